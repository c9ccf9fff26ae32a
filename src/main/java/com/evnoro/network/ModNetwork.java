/*
 * Creates the mod's network channel, registers the hook sync packet on it, and lets server code
 * check whether a player's connection has the channel before sending to that player.
 * registerPackets must run before any packet is sent, since it assigns the ids used on the wire.
 */
package com.evnoro.network;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    public static final String PROTOCOL_VERSION = "1";

    // 两端都允许缺少此通道, 未安装模组的一端也能连接
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("zombies_with_fishing_rods", "main"),
            () -> PROTOCOL_VERSION,
            clientVersion -> NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION).test(clientVersion),
            serverVersion -> NetworkRegistry.acceptMissingOr(PROTOCOL_VERSION).test(serverVersion)
    );


    /**
     * Incremented per registration, so ids follow registration order, which must be the same on
     * client and server.
     */
    private static int packetId = 0;

    public static void registerPackets() {
        CHANNEL.registerMessage(
                packetId++,
                ClientboundHookSyncPacket.class,
                ClientboundHookSyncPacket::encode,
                ClientboundHookSyncPacket::decode,
                ClientboundHookSyncPacket::handle
        );
    }

    /** 检查服务器端玩家是否有客户端模组(服务器给多人玩家发包, 先检查有没有mod) */
    public static boolean isClientModded(ServerPlayer player) {
        // Returns false instead of throwing when the player, its f_8906_ or that field's f_9742_
        // is null.
        if (player == null || player.f_8906_ == null) return false;
        Connection conn = player.f_8906_.f_9742_;
        if (conn == null) return false;
        return CHANNEL.isRemotePresent(conn);
    }

}
