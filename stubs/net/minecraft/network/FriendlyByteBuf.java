// Stand-in for Minecraft 1.20.1's FriendlyByteBuf, written from the mod's calls: bytes, doubles and
// VarInts over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public void writeByte(int b) { buf.writeByte(b); }
    public byte readByte() { return buf.readByte(); }
    public void writeDouble(double d) { buf.writeDouble(d); }
    public double readDouble() { return buf.readDouble(); }

    /** 7 bits a byte, low bits first; the top bit says another byte follows. */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        byte b;
        int shift = 0;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
