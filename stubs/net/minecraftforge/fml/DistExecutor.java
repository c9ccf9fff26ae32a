// Stand-in for Forge's DistExecutor: runs code only on the side the host runs as.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import host.Host;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> code) { if (dist == Host.dist) code.get().run(); }
}
