// Stand-in for Minecraft 1.20.1's RenderType: a named way of drawing, with its texture if any.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    private static final RenderType LINES = new RenderType("lines", null);

    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType m_173247_() { return LINES; }
}
