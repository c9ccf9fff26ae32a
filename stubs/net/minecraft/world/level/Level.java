// Stand-in for Minecraft 1.20.1's Level, written from the mod's calls: its entities by id and the
// sounds played. Members without an SRG name are the host's.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) { }

    public final boolean f_46443_;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<AABB> walls = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }
    public Entity m_6815_(int id) { return entities.get(id); }

    /** Adds the entity and posts its EntityJoinLevelEvent. */
    public void addEntity(Entity e) { entities.put(e.m_19879_(), e); MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)); }
    public void tick() { entities.values().forEach(Entity::tick); }
}
