/*
 * Carries one hook event from server to client as one of four kinds, chosen by a type byte. The
 * static factories build each kind and fill unused fields with 0 or Vec3.f_82478_. encode writes
 * the type and hookId, then only the fields that kind uses, and decode must read them back in the
 * same order, rebuilding the packet with defaults for the rest. handle queues the decoded packet
 * and, on the client side only, passes it to ClientHookManager.handlePacket.
 */
package com.evnoro.network;

import com.evnoro.client.ClientHookManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundHookSyncPacket {

    /**
     * Type byte values that encode and decode branch on, so both sides must agree on each number
     * and on the field layout that follows it.
     */
    public static final byte TYPE_SPAWN = 0;
    public static final byte TYPE_UPDATE_POS = 1;
    public static final byte TYPE_HOOKED = 2;
    public static final byte TYPE_REMOVE = 3;

    private final byte type;
    private final int hookId;
    private final int zombieId;
    private final int targetPlayerId;
    private final Vec3 pos;
    private final Vec3 vel;

    public static ClientboundHookSyncPacket spawn(int hookId, int zombieId, int targetPlayerId, Vec3 pos, Vec3 vel) {
        return new ClientboundHookSyncPacket(TYPE_SPAWN, hookId, zombieId, targetPlayerId, pos, vel);
    }

    public static ClientboundHookSyncPacket updatePos(int hookId, Vec3 pos, Vec3 vel) {
        return new ClientboundHookSyncPacket(TYPE_UPDATE_POS, hookId, 0, 0, pos, vel);
    }

    public static ClientboundHookSyncPacket hooked(int hookId, int targetPlayerId) {
        return new ClientboundHookSyncPacket(TYPE_HOOKED, hookId, 0, targetPlayerId, Vec3.f_82478_, Vec3.f_82478_);
    }

    public static ClientboundHookSyncPacket remove(int hookId) {
        return new ClientboundHookSyncPacket(TYPE_REMOVE, hookId, 0, 0, Vec3.f_82478_, Vec3.f_82478_);
    }

    public ClientboundHookSyncPacket(byte type, int hookId, int zombieId, int targetPlayerId, Vec3 pos, Vec3 vel) {
        this.type = type;
        this.hookId = hookId;
        this.zombieId = zombieId;
        this.targetPlayerId = targetPlayerId;
        // Null pos or vel is replaced here so encode never dereferences null when it writes the
        // vector components.
        this.pos = pos != null ? pos : Vec3.f_82478_;
        this.vel = vel != null ? vel : Vec3.f_82478_;
    }

    public static void encode(ClientboundHookSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.type);
        buf.m_130130_(msg.hookId);

        // For TYPE_SPAWN the order is zombieId, targetPlayerId, then the three components of pos
        // and the three of vel; decode reads them in exactly this order.
        if (msg.type == TYPE_SPAWN) {
            buf.m_130130_(msg.zombieId);
            buf.m_130130_(msg.targetPlayerId);
            buf.writeDouble(msg.pos.f_82479_);
            buf.writeDouble(msg.pos.f_82480_);
            buf.writeDouble(msg.pos.f_82481_);
            buf.writeDouble(msg.vel.f_82479_);
            buf.writeDouble(msg.vel.f_82480_);
            buf.writeDouble(msg.vel.f_82481_);

        } else if (msg.type == TYPE_UPDATE_POS) {
            buf.writeDouble(msg.pos.f_82479_);
            buf.writeDouble(msg.pos.f_82480_);
            buf.writeDouble(msg.pos.f_82481_);
            buf.writeDouble(msg.vel.f_82479_);
            buf.writeDouble(msg.vel.f_82480_);
            buf.writeDouble(msg.vel.f_82481_);

        } else if (msg.type == TYPE_HOOKED) {
            buf.m_130130_(msg.targetPlayerId);
        }

    }

    public static ClientboundHookSyncPacket decode(FriendlyByteBuf buf) {
        byte type = buf.readByte();
        int hookId = buf.m_130242_();
        // These defaults match what the factories store in unused fields, so a decoded packet
        // carries the same field values as one built by a factory on the sending side.
        int zombieId = 0;
        int targetPlayerId = 0;
        Vec3 pos = Vec3.f_82478_;
        Vec3 vel = Vec3.f_82478_;

        if (type == TYPE_SPAWN) {
            zombieId = buf.m_130242_();
            targetPlayerId = buf.m_130242_();
            pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            vel = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());

        } else if (type == TYPE_UPDATE_POS) {
            pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            vel = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());

        } else if (type == TYPE_HOOKED) {
            targetPlayerId = buf.m_130242_();
        }

        return new ClientboundHookSyncPacket(type, hookId, zombieId, targetPlayerId, pos, vel);
    }

    public static void handle(ClientboundHookSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        // 只处理客户端逻辑
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientHookManager.handlePacket(msg)
        ));

        // Marked handled right away, before the queued work has run.
        ctx.setPacketHandled(true);
    }

    public byte getType() { return type; }
    public int getHookId() { return hookId; }
    public int getZombieId() { return zombieId; }
    public int getTargetPlayerId() { return targetPlayerId; }
    public Vec3 getPos() { return pos; }
    public Vec3 getVel() { return vel; }
}
