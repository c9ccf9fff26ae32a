// Stand-in for Minecraft 1.20.1's ServerPlayer: a Player with the connection to its client.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(ServerLevel level, Connection connection) { super(level); f_8906_ = new ServerGamePacketListenerImpl(connection); }
}
