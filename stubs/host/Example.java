// The example, not part of the mod and not a test: it does the host's part for one short game as a
// client with its integrated server (run directory run/), from a zombie's spawn to the drawn line,
// and prints what the mod did. Argument: the player's distance from the zombie in blocks (default 10).
package host;

import com.evnoro.client.ClientHookManager;
import com.evnoro.equipment.FishingRodWeaponHandler;
import com.evnoro.network.ClientboundHookSyncPacket;
import com.evnoro.network.ModNetwork;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.joml.Vector3f;

public class Example {
    public static void main(String[] args) throws Exception {
        double distance = args.length > 0 ? Double.parseDouble(args[0]) : 10;
        Host.load(Dist.CLIENT);
        Host.startServer(Path.of("run"));

        ServerLevel server = new ServerLevel();
        Zombie zombie = new Zombie(server);
        server.addEntity(zombie);
        FishingRodWeaponHandler.applyFishingRod(zombie, zombie.m_217043_()); // where FLAME's Zombie Lib would
        ServerPlayer player = new ServerPlayer(server, new Connection(ModNetwork.PROTOCOL_VERSION));
        player.setPos(0, 0, distance);
        player.setRot(180, 0);
        ServerPlayer unmodded = new ServerPlayer(server, new Connection(null));
        unmodded.setPos(6, 0, 6);
        System.out.printf("zombie %d at (0, 0, 0); player %d (modded, survival) at (0, 0, %s); player %d (no mod) at (6, 0, 6); joined: %b, %b%n",
                zombie.m_19879_(), player.m_19879_(), distance, unmodded.m_19879_(), Host.connect(server, player), Host.connect(server, unmodded));
        zombie.setTarget(player);

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        server.entities.values().forEach(mc.f_91073_::addEntity);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.f_91074_.setId(player.m_19879_());
        Camera camera = new Camera();
        camera.setup(new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_()), player.m_146908_(), player.m_146909_());

        List<Object> received = player.f_8906_.f_9742_.received;
        boolean cast = false;
        for (int tick = 1; tick <= 40; tick++) {
            int before = received.size();
            Host.tick(server);
            MultiBufferSource.BufferSource drawn = Host.frame(camera, 0.5F);
            for (Object packet : received.subList(before, received.size())) {
                if (packet instanceof ClientboundSetEntityMotionPacket motion) {
                    System.out.printf("tick %d: pulled, the player's motion is now %s%n", tick, motion.motion);
                    continue;
                }
                ClientboundHookSyncPacket p = (ClientboundHookSyncPacket) packet;
                switch (p.getType()) {
                    case ClientboundHookSyncPacket.TYPE_SPAWN -> {
                        cast = true;
                        System.out.printf("tick %d: cast hook %d from %s, velocity %s (speed %.3f); sound %s; swing %s%n", tick, p.getHookId(),
                                p.getPos(), p.getVel(), Math.sqrt(p.getVel().f_82479_ * p.getVel().f_82479_ + p.getVel().f_82480_ * p.getVel().f_82480_ + p.getVel().f_82481_ * p.getVel().f_82481_),
                                server.sounds.get(server.sounds.size() - 1).sound().location(), zombie.swungHand);
                    }
                    case ClientboundHookSyncPacket.TYPE_UPDATE_POS -> System.out.printf("tick %d: hook flies at %s%n", tick, p.getPos());
                    case ClientboundHookSyncPacket.TYPE_HOOKED -> System.out.printf("tick %d: hook hooked player %d%s%n", tick, p.getTargetPlayerId(),
                            received.stream().anyMatch(ClientboundSetEntityMotionPacket.class::isInstance) ? "" : "; no pull");
                    default -> System.out.printf("tick %d: hook %d removed%n", tick, p.getHookId());
                }
                if (p.getType() == ClientboundHookSyncPacket.TYPE_SPAWN || p.getType() == ClientboundHookSyncPacket.TYPE_HOOKED) {
                    printClient(drawn, camera.m_90583_());
                }
            }
        }
        if (!cast) System.out.println("no cast: the player is outside 3 to 16 blocks, or not a valid target");
        long hookPackets = received.stream().filter(ClientboundHookSyncPacket.class::isInstance).count();
        System.out.printf("packets received: player %d %d hook and %d motion, player %d (no mod) %d%n", player.m_19879_(),
                hookPackets, received.size() - hookPackets, unmodded.m_19879_(), unmodded.f_8906_.f_9742_.received.size());
    }

    /** The client's hooks, and where this frame drew the bobber and the line (world coordinates). */
    private static void printClient(MultiBufferSource.BufferSource drawn, Vec3 cam) {
        ClientHookManager.getActiveHooks().forEach(h -> System.out.printf("  client hook %d: zombie %d, hooked %b%n", h.getHookId(), h.getZombieId(), h.isHooked()));
        List<Vector3f> bobber = drawn.m_6299_(RenderType.m_110452_(new ResourceLocation("textures/entity/fishing_hook.png"))).vertices;
        List<Vector3f> line = drawn.m_6299_(RenderType.m_173247_()).vertices;
        Vector3f centre = new Vector3f();
        bobber.forEach(v -> centre.add(v.x() / bobber.size(), v.y() / bobber.size(), v.z() / bobber.size()));
        System.out.printf("  drawn bobber centre %s; line of %d vertices from %s to %s%n", world(centre, cam), line.size(),
                world(line.get(0), cam), world(line.get(line.size() - 1), cam));
    }

    private static Vec3 world(Vector3f v, Vec3 cam) { return cam.m_82549_(new Vec3(v)); }
}
