// Stand-in for Minecraft 1.20.1's Connection: what the remote client reports of the mod's channel,
// and what it received.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class Connection {
    /** The channel version the client reports; null when it lacks the channel (no mod). */
    public final String channelVersion;
    public final List<Object> received = new ArrayList<>();

    public Connection(String channelVersion) { this.channelVersion = channelVersion; }
}
