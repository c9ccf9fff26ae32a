/*
 * Checks the network side. Each ClientboundHookSyncPacket kind must keep every field through
 * ModNetwork.CHANNEL, and only modded players within 64 blocks may receive hook packets.
 * Host.connect must refuse a client with another channel version.
 */
package com.evnoro;

import static com.evnoro.TestWorld.assertVec;
import static com.evnoro.TestWorld.hookPackets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evnoro.network.ClientboundHookSyncPacket;
import com.evnoro.network.ModNetwork;

import host.Host;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTest {
    @TempDir Path dir;

    @Test
    void everyPacketKindSurvivesTheBytes() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        ServerPlayer player = w.player(0, 0, ModNetwork.PROTOCOL_VERSION);
        Vec3 pos = new Vec3(1.5, -2.25, 300), vel = new Vec3(-0.125, 0.5, 0.001);
        // The values include negatives, fractions and an id of 200000, and every field is compared
        // for each kind, even fields the factory was given no value for, such as the positions of
        // a removal.
        for (ClientboundHookSyncPacket sent : List.of(ClientboundHookSyncPacket.spawn(1001, 7, 300, pos, vel),
                ClientboundHookSyncPacket.updatePos(1002, vel, pos), ClientboundHookSyncPacket.hooked(1003, 200000),
                ClientboundHookSyncPacket.remove(1004))) {
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), sent);
            // The newest hook packet received is taken as the copy of the one just sent.
            ClientboundHookSyncPacket got = hookPackets(player).get(hookPackets(player).size() - 1);
            assertEquals(sent.getType(), got.getType());
            assertEquals(sent.getHookId(), got.getHookId());
            assertEquals(sent.getZombieId(), got.getZombieId());
            assertEquals(sent.getTargetPlayerId(), got.getTargetPlayerId());
            assertVec(sent.getPos().f_82479_, sent.getPos().f_82480_, sent.getPos().f_82481_, got.getPos());
            assertVec(sent.getVel().f_82479_, sent.getVel().f_82480_, sent.getVel().f_82481_, got.getVel());
        }
    }

    @Test
    void onlyModdedPlayersWithin64BlocksReceive() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        w.aim(0, 10);
        // near is 60 blocks from the casting zombie at the origin and far is 70, so only near,
        // within 64, gets the spawn.
        ServerPlayer near = w.player(0, 60, ModNetwork.PROTOCOL_VERSION);
        ServerPlayer far = w.player(0, 70, ModNetwork.PROTOCOL_VERSION);
        // The unmodded player joins with no channel version, stands only 5 blocks away, and still
        // receives nothing.
        ServerPlayer unmodded = w.player(0, 5, null);
        w.tick(1);
        assertEquals(ClientboundHookSyncPacket.TYPE_SPAWN, hookPackets(near).get(0).getType());
        assertTrue(far.f_8906_.f_9742_.received.isEmpty());
        assertTrue(unmodded.f_8906_.f_9742_.received.isEmpty());
    }

    @Test
    void aClientWithAnotherProtocolVersionIsRefused() throws Exception {
        TestWorld w = new TestWorld(dir, null);
        // A channel version of "2" is refused and that player never enters the level, while a null
        // version, a client without the mod, is accepted.
        ServerPlayer other = new ServerPlayer(w.level, new Connection("2"));
        assertFalse(Host.connect(w.level, other));
        assertFalse(w.level.m_6907_().contains(other));
        assertTrue(Host.connect(w.level, new ServerPlayer(w.level, new Connection(null))));
    }
}
