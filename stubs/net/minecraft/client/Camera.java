// Stand-in for Minecraft 1.20.1's Camera: a position and a rotation; yaw 0 looks toward +Z and
// pitch +90 looks down, as an entity's look does. setup is the host's.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    public void setup(Vec3 position, float yRot, float xRot) {
        this.position = position;
        rotation.rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0);
    }

    public Vec3 m_90583_() { return position; }
    public Vector3f m_253058_() { return new Vector3f(0, 0, 1).rotate(rotation); }
    public Quaternionf m_253121_() { return rotation; }
}
