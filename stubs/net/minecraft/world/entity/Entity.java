// Stand-in for Minecraft 1.20.1's Entity, written from the mod's calls: id, position, rotation,
// size, motion and last tick's values. Methods without an SRG name are the host's.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Level level;
    private final float width, height, eyeHeight;
    private final RandomSource random = new RandomSource();
    private int id = NEXT_ID.incrementAndGet();
    private boolean alive = true;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public double f_19854_, f_19855_, f_19856_;
    /**
     * Only the previous pitch is kept; Minecraft's Entity also keeps the previous yaw, which this
     * stub's tick never records.
     */
    public float f_19860_;
    public int f_19797_;
    public boolean f_19812_, f_19864_;

    /**
     * Width, height and eye height are passed in directly, unlike Minecraft's Entity, whose
     * constructor takes an EntityType and takes its size from that type.
     */
    protected Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level; this.width = width; this.height = height; this.eyeHeight = eyeHeight;
    }

    public int m_19879_() { return id; }
    public boolean m_6084_() { return alive; }
    public boolean m_5833_() { return false; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + height * scale; }
    public double m_20188_() { return y + eyeHeight; }
    public float m_20192_() { return eyeHeight; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return random; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public double m_20238_(Vec3 p) { double dx = x - p.f_82479_, dy = y - p.f_82480_, dz = z - p.f_82481_; return dx * dx + dy * dy + dz * dz; }
    public double m_20280_(Entity e) { return m_20238_(new Vec3(e.x, e.y, e.z)); }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    /** The unit vector of the rotation: yaw 0 looks toward +Z, pitch +90 looks down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void setId(int id) { this.id = id; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void kill() { alive = false; }

    /** One game tick: keeps last tick's values, then counts the tick. */
    public void tick() { f_19854_ = x; f_19855_ = y; f_19856_ = z; f_19860_ = xRot; f_19797_++; }
}
