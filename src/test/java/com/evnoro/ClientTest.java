/*
 * Checks the client half of the hook: how ClientHookManager tracks ClientboundHookSyncPacket
 * messages, moves hooks on client ticks and draws the bobber and line. Each test first builds a
 * TestWorld. That gives the shared Minecraft instance a fresh ClientLevel, no local player, no
 * pause and an empty ClientHookManager, so no hook from an earlier test remains. Host.frame
 * returns buffers whose recorded vertices are camera-relative positions.
 */
package com.evnoro;

import static com.evnoro.TestWorld.assertVec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnoro.client.ClientHookManager;
import com.evnoro.client.ClientVisualHook;
import com.evnoro.network.ClientboundHookSyncPacket;

import host.Host;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    @TempDir Path dir;

    private static ClientVisualHook onlyHook() {
        assertEquals(1, ClientHookManager.getActiveHooks().size());
        return ClientHookManager.getActiveHooks().iterator().next();
    }

    @Test
    void managerAddsUpdatesHooksAndRemoves() throws Exception {
        new TestWorld(dir, null);
        // The arguments are hook id, zombie id, target player id, position and velocity; neither
        // entity 2 nor 3 exists on the client level, yet the hook is still tracked.
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.spawn(1, 2, 3, new Vec3(1, 2, 3), new Vec3(0, 0, 1)));
        assertEquals(2, onlyHook().getZombieId());
        assertFalse(onlyHook().isHooked());
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.updatePos(1, new Vec3(4, 5, 6), Vec3.f_82478_));
        // Partial tick 1 yields the latest position, here the updated one, before any client tick
        // has run.
        assertVec(4, 5, 6, onlyHook().getInterpolatedPos(1));
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.hooked(1, 9));
        assertTrue(onlyHook().isHooked());
        assertEquals(9, onlyHook().getTargetPlayerId());
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.remove(1));
        assertTrue(ClientHookManager.getActiveHooks().isEmpty());
    }

    @Test
    void clientTicksMoveTheHookAndDropItAfter120UnlessPaused() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.spawn(1, 2, 3, new Vec3(0, 10, 0), new Vec3(1, 0, 0)));
        w.tick(1);
        assertVec(1, 10, 0, onlyHook().getInterpolatedPos(1));
        // Each client tick moves the hook by its velocity, then adds -0.035 to y and scales by
        // 0.92: (1, 0, 0) becomes (0.92, -0.0322, 0), so the second tick lands at (1.92, 9.9678,
        // 0).
        w.tick(1);
        assertVec(1.92, 9.9678, 0, onlyHook().getInterpolatedPos(1));

        Minecraft.m_91087_().paused = true;
        w.tick(200);
        assertVec(1.92, 9.9678, 0, onlyHook().getInterpolatedPos(1));
        Minecraft.m_91087_().paused = false;
        // Two unpaused ticks plus these 118 make the 120 asserted next, so the 200 paused ticks
        // did not count towards the hook's age.
        w.tick(118);
        assertEquals(120, onlyHook().getTicksExisted());
        w.tick(1);
        assertTrue(ClientHookManager.getActiveHooks().isEmpty());
    }

    private static List<Vector3f> bobber(MultiBufferSource.BufferSource drawn) {
        return drawn.buffers.get(RenderType.m_110452_(new ResourceLocation("textures/entity/fishing_hook.png"))).vertices;
    }

    private static Vec3 centre(List<Vector3f> quad) {
        Vector3f sum = new Vector3f();
        quad.forEach(sum::add);
        return new Vec3(sum.div(quad.size()));
    }

    @Test
    void bobberSitsOnTheInterpolatedHookAndTheLineEndsOnTheRodTip() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        Zombie zombie = new Zombie(Minecraft.m_91087_().f_91073_);
        zombie.setPos(1, 0, 2);
        zombie.tick();
        Minecraft.m_91087_().f_91073_.addEntity(zombie);
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.spawn(1, zombie.m_19879_(), 99, new Vec3(1, 1.5, 8), new Vec3(0, 0, 1)));
        w.tick(2);
        Camera camera = new Camera();
        camera.setup(new Vec3(0, 1.62, 12), 180, 0);
        MultiBufferSource.BufferSource drawn = Host.frame(camera, 0.5F);

        // Half way between the second tick's (1, 1.5, 9) and (1, 1.4678, 9.92), seen from the camera.
        List<Vector3f> bobber = bobber(drawn);
        assertEquals(4, bobber.size());
        // y is (1.5 + 1.4678) / 2 = 1.4839 less the camera's 1.62, giving -0.1361; z is (9 + 9.92)
        // / 2 = 9.46 less 12, giving -2.54.
        assertVec(1, -0.1361, -2.54, centre(bobber));
        List<Vector3f> line = drawn.buffers.get(RenderType.m_173247_()).vertices;
        assertEquals(17, line.size());
        assertVec(1, -0.1361, -2.54, new Vec3(line.get(0)));
        // The rod tip is the zombie's (1, 0, 2) shifted by -0.35, +1.95 and +1.18, minus the
        // camera's (0, 1.62, 12); target player 99 does not exist, yet the line is drawn.
        assertVec(1 - 0.35, 1.95 - 1.62, 2 + 1.18 - 12, new Vec3(line.get(16)));
    }

    @Test
    void hookOnTheLocalPlayerIsDrawn125AheadOfTheCameraInFirstPersonElseAtTheChest() throws Exception {
        new TestWorld(dir, null);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.f_91074_.setPos(0, 0, 12);
        mc.f_91074_.tick();
        mc.f_91073_.addEntity(mc.f_91074_);
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.spawn(1, 2, mc.f_91074_.m_19879_(), new Vec3(0, 1, 0), Vec3.f_82478_));
        // Once the hook is on the local player, its own position (0, 1, 0) is ignored: in first
        // person the bobber sits 1.25 along -z and 0.12 above the camera, with no tick run.
        ClientHookManager.handlePacket(ClientboundHookSyncPacket.hooked(1, mc.f_91074_.m_19879_()));
        Camera camera = new Camera();
        camera.setup(new Vec3(0, 1.62, 12), 180, 0);
        List<Vector3f> bobber = bobber(Host.frame(camera, 0.5F));
        assertVec(0, 0.12, -1.25, centre(bobber));

        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        bobber = bobber(Host.frame(camera, 0.5F));
        // The camera type is restored before asserting, because the Minecraft instance outlives
        // the test and TestWorld does not reset it.
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
        // In third person the bobber sits at 0.85 of the 1.62 eye height, 1.377 above the feet,
        // which is 0.243 below the camera.
        assertVec(0, 1.62 * 0.85 - 1.62, 0, centre(bobber));
    }
}
