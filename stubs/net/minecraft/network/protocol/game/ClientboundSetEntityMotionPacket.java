// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket: an entity's id and motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet {
    public final int id;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity e) { id = e.m_19879_(); motion = e.getDeltaMovement(); }
}
