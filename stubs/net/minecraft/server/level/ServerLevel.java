// Stand-in for Minecraft 1.20.1's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    public List<ServerPlayer> m_6907_() { return entities.values().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }
}
