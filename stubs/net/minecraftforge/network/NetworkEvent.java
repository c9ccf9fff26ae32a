// Stand-in for Forge's NetworkEvent: the context a packet handler gets; work runs at once here.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public boolean handled;

        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
