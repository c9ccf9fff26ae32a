// Stand-in for Forge's SimpleChannel: a message goes through bytes to the receiving client, which
// decodes it, keeps it on its connection and hands it to the registered handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    public final ResourceLocation name;
    public final Supplier<String> version;
    public final Predicate<String> clientAccepts, serverAccepts;
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name; this.version = version; this.clientAccepts = clientAccepts; this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    public boolean isRemotePresent(Connection connection) { return connection.channelVersion != null; }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> out = (Message<M>) messages.values().stream().filter(m -> m.type == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.id);
        out.encoder.accept(message, buf);

        // Unlike Forge, which sends these bytes over the network for the client to decode and
        // handle there, this stub decodes them at once within the same call, records the message
        // on the player's connection and runs the handler synchronously.
        Message<Object> in = (Message<Object>) messages.get((int) buf.readByte());
        Object received = in.decoder.apply(buf);
        target.player().f_8906_.f_9742_.received.add(received);
        NetworkEvent.Context context = new NetworkEvent.Context();
        in.handler.accept(received, () -> context);
    }
}
