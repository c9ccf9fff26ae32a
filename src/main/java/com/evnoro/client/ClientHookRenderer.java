package com.evnoro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Collection;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Gestisce il rendering 3D Vanilla di ganci e lenze da pesca.
 * Utilizza RenderLevelStageEvent.
 */
@Mod.EventBusSubscriber(modid = "zombies_with_fishing_rods", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientHookRenderer {

    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("textures/entity/fishing_hook.png");
    /**
     * Built once and shared by every bobber quad.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110452_(TEXTURE_LOCATION);

    /**
     * Esegue il rendering dei ganci e delle lenze dopo i blocchi traslucidi del mondo.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // This event fires for every render stage. Filtering on one stage draws hooks exactly once
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Collection<ClientVisualHook> activeHooks = ClientHookManager.getActiveHooks();
        if (activeHooks.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();
        float partialTicks = event.getPartialTick();

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        for (ClientVisualHook hook : activeHooks) {
            renderVisualHook(hook, level, mc, camera, camPos, partialTicks, poseStack, buffer);
        }
    }

    /**
     * Disegna il bobber e la lenza collegata alla canna dello Zombie.
     */
    private static void renderVisualHook(ClientVisualHook hook, ClientLevel level, Minecraft mc, Camera camera, Vec3 camPos, float partialTicks, PoseStack poseStack, MultiBufferSource buffer) {
        // ==========================================
        // 1. CALCOLO DELLA POSIZIONE INTERPOLATA DEL BOBBER
        // ==========================================
        Vec3 visualBobberPos;

        // Distingue se la visualizzazione avviene in prima persona sul soggetto vittima pescato
        boolean isLocalFirstPerson = mc.f_91074_ != null && mc.f_91066_.m_92176_().m_90612_();
        boolean isHookedToLocalPlayer = hook.isHooked() && mc.f_91074_ != null && hook.getTargetPlayerId() == mc.f_91074_.m_19879_();

        // In this case the bobber is pinned 1.25 blocks along the camera look vector and 0.12
        // higher, independent of where the hook was simulated.
        if (isHookedToLocalPlayer && isLocalFirstPerson) {
            // Fissa l'amo fluttuante davanti al visore della camera in caso di vittima in prima persona
            Vec3 look = new Vec3(camera.m_253058_());
            visualBobberPos = camPos.m_82549_(look.m_82490_(1.25)).m_82520_(0.0, 0.12, 0.0);
        } else if (hook.isHooked()) {
            // Aggancia il bobber direttamente al torso dell'entità pescata (visibile a tutti)
            Entity target = level.m_6815_(hook.getTargetPlayerId());
            // If the hooked player is not loaded on this client, the locally simulated position is
            // used instead.
            if (target != null) {
                double tx = Mth.m_14139_(partialTicks, target.f_19854_, target.m_20185_());
                double ty = Mth.m_14139_(partialTicks, target.f_19855_, target.m_20186_()) + target.m_20192_() * 0.85;
                double tz = Mth.m_14139_(partialTicks, target.f_19856_, target.m_20189_());
                visualBobberPos = new Vec3(tx, ty, tz);
            } else {
                visualBobberPos = hook.getInterpolatedPos(partialTicks);
            }
        } else {
            visualBobberPos = hook.getInterpolatedPos(partialTicks);
        }

        // ==========================================
        // 2. RENDER DEL BOBBER (QUADRILATERO RIVOLTO ALLA CAMERA)
        // ==========================================
        poseStack.m_85836_();
        // The pose stack works relative to the camera, so the camera position is subtracted from
        // the world position.
        poseStack.m_85837_(visualBobberPos.f_82479_ - camPos.f_82479_, visualBobberPos.f_82480_ - camPos.f_82480_, visualBobberPos.f_82481_ - camPos.f_82481_);
        // The quad spans -0.5 to 0.5, so this scale gives a bobber 0.25 blocks wide.
        poseStack.m_85841_(0.25F, 0.25F, 0.25F);
        // Order matters: translate, then scale, then rotate. Rotating first would move the
        // translation.
        poseStack.m_252781_(camera.m_253121_()); // Rivolge sempre il quadrilatero verso la camera
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        PoseStack.Pose bobberPose = poseStack.m_85850_();
        Matrix4f bobberMatrix4f = bobberPose.m_252922_();
        Matrix3f bobberMatrix3f = bobberPose.m_252943_();
        VertexConsumer bobberConsumer = buffer.m_6299_(RENDER_TYPE);

        // Parametri di illuminazione: piena luminosita'
        int light = 0xF000F0; 

        // Pubblica i 4 vertici del quadrilatero che ospita il rendering della texture del bobber
        vertex(bobberConsumer, bobberMatrix4f, bobberMatrix3f, light, -0.5F, -0.5F, 0.0F, 1.0F);
        vertex(bobberConsumer, bobberMatrix4f, bobberMatrix3f, light,  0.5F, -0.5F, 1.0F, 1.0F);
        vertex(bobberConsumer, bobberMatrix4f, bobberMatrix3f, light,  0.5F,  0.5F, 1.0F, 0.0F);
        vertex(bobberConsumer, bobberMatrix4f, bobberMatrix3f, light, -0.5F,  0.5F, 0.0F, 0.0F);

        // Every push must be matched by a pop. Otherwise later rendering in the frame inherits
        // this bobber's transform.
        poseStack.m_85849_();

        // ==========================================
        // 3. RENDER DELLA LENZA COLLEGATA ALLO ZOMBIE PESCATORE
        // ==========================================
        Entity ownerEntity = level.m_6815_(hook.getZombieId());
        // Without a loaded Zombie owner, the bobber is still drawn but no line is.
        if (!(ownerEntity instanceof Zombie zombie)) {
            return;
        }

        // Calcolo della posizione della punta della canna dello Zombie
        float bodyYaw = Mth.m_14179_(partialTicks, zombie.f_20884_, zombie.f_20883_) * 0.017453292F;
        // 0.017453292 is pi/180, which converts degrees to radians.
        float pitch = Mth.m_14179_(partialTicks, zombie.f_19860_, zombie.m_146909_()) * 0.017453292F;
        double zx = Mth.m_14139_(partialTicks, zombie.f_19854_, zombie.m_20185_());
        double zy = Mth.m_14139_(partialTicks, zombie.f_19855_, zombie.m_20186_());
        double zz = Mth.m_14139_(partialTicks, zombie.f_19856_, zombie.m_20189_());

        boolean isBaby = zombie.m_6162_();
        double forwardOffset;
        double rightOffset;
        double upOffset;

        if (isBaby) {
            // The baby offsets are about half the adult ones: 0.6 versus 1.18 forward, 0.18 versus
            // 0.35 right, 0.98 versus 1.95 up.
            forwardOffset = 0.6 * Math.cos(pitch);
            rightOffset = 0.18;
            upOffset = 0.98 - Math.sin(pitch) * 0.45;
        } else {
            forwardOffset = 1.18 * Math.cos(pitch);
            rightOffset = 0.35;
            upOffset = 1.95 - Math.sin(pitch) * 0.9;
        }

        double sinYaw = Math.sin(bodyYaw);
        double cosYaw = Math.cos(bodyYaw);
        // Forward uses (-sin, cos), as in the cast goal, and the side offset uses (cos, sin). At
        // yaw 0 and pitch 0, an adult's tip is 1.18 toward +Z, 0.35 toward -X and 1.95 up.
        double rodTipX = zx - sinYaw * forwardOffset - cosYaw * rightOffset;
        double rodTipY = zy + upOffset;
        double rodTipZ = zz + cosYaw * forwardOffset - sinYaw * rightOffset;
        Vec3 rodTip = new Vec3(rodTipX, rodTipY, rodTipZ);

        // Calcolo cartesiano del vettore relativo da Bobber a Canna per costruzione poligonale lineare
        float dx = (float) (rodTip.f_82479_ - visualBobberPos.f_82479_);
        float dy = (float) (rodTip.f_82480_ - visualBobberPos.f_82480_);
        float dz = (float) (rodTip.f_82481_ - visualBobberPos.f_82481_);

        poseStack.m_85836_();
        // La lenza partirà esattamente dal centro del Bobber
        poseStack.m_85837_(visualBobberPos.f_82479_ - camPos.f_82479_, visualBobberPos.f_82480_ - camPos.f_82480_, visualBobberPos.f_82481_ - camPos.f_82481_);

        VertexConsumer lineConsumer = buffer.m_6299_(RenderType.m_173247_());
        PoseStack.Pose linePose = poseStack.m_85850_();
        Matrix4f lineMatrix4f = linePose.m_252922_();
        Matrix3f lineMatrix3f = linePose.m_252943_();

        // Esegui il rendering della lenza mediante interpolazione segmentata (con variazione della Y)
        int segments = 16;
        // The loop is inclusive, so 16 segments produce 17 vertices, and the last one lands
        // exactly on the rod tip.
        for (int i = 0; i <= segments; i++) {
            float fraction = (float) i / segments;
            // The sag term 0.2*(f - f*f) is zero at both ends and peaks at 0.05 at the midpoint,
            // so the endpoints stay fixed.
            float lx = dx * fraction;
            // Leggera curvatura parabolica della lenza
            float ly = dy * fraction + (0.2F * (fraction - (fraction * fraction)));
            float lz = dz * fraction;

            lineConsumer.m_252986_(lineMatrix4f, lx, ly, lz)
                    .m_6122_(0, 0, 0, 255) // Lenza nera opaca
                    .m_252939_(lineMatrix3f, 0.0F, 1.0F, 0.0F)
                    .m_5752_();
        }

        poseStack.m_85849_();
    }

    /**
     * Aggiunge un vertice texturizzato al consumer.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, int packedLight,
                               float x, float y, float u, float v) {
        // Every vertex lies in the quad plane at z = 0, with a white tint and no overlay.
        consumer.m_252986_(pose, x, y, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normal, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
