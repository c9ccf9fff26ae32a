// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: sends packets over a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection) { f_9742_ = connection; }

    public void m_9829_(Packet packet) { f_9742_.received.add(packet); }
}
