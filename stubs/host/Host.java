// Stand-in for the host that loads the mod (Forge's loader in a Minecraft client or server), not
// the real one: it loads the mod as Forge does, lets clients connect, and runs ticks and frames.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Host {
    /** The side this host runs as: a client (with its integrated server) or a dedicated server. */
    public static Dist dist = Dist.CLIENT;
    private static String modId;

    /**
     * Once per game: finds the mod by its META-INF/mods.toml, constructs its @Mod class, and registers
     * every FORGE-bus @Mod.EventBusSubscriber class for this side on the Forge bus.
     */
    public static void load(Dist side) throws Exception {
        dist = side;
        URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        List<Config> mods = TomlFormat.instance().createParser().parse(toml).get("mods");
        modId = mods.get(0).get("modId");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                    .<Class<?>>map(f -> load(f.substring(0, f.length() - 6).replace(File.separatorChar, '.'))).toList();
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE && List.of(subscriber.value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(c);
            }
        }
    }

    /** A server starts in runDir: loads the mod's SERVER config from runDir/serverconfig/MODID-server.toml. */
    public static void startServer(Path runDir) throws IOException {
        ForgeConfigSpec spec = ModLoadingContext.get().configs.get(ModConfig.Type.SERVER);
        if (spec != null) spec.load(runDir.resolve("serverconfig").resolve(modId + "-server.toml"));
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A client joins: every channel checks the client's version and the client checks the server's; refused, it stays out. */
    public static boolean connect(ServerLevel level, ServerPlayer player) {
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            if (!channel.clientAccepts.test(player.f_8906_.f_9742_.channelVersion) || !channel.serverAccepts.test(channel.version.get())) return false;
        }
        level.addEntity(player);
        return true;
    }

    /** One game tick: the server's, then on a client the client's. */
    public static void tick(ServerLevel level) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        if (dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** One frame: every render stage, drawn into fresh buffers, which are returned. */
    public static MultiBufferSource.BufferSource frame(Camera camera, float partialTick) {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        buffers.buffers.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera, partialTick));
        }
        return buffers;
    }
}
