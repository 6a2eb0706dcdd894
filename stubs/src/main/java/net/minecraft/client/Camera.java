// Stand-in for Minecraft's net.minecraft.client.Camera: a first-person camera placed at the eyes of
// the entity it follows, each frame.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;

    /** Places the camera at the entity's eye position. */
    public void setup(Entity entity) {
        // No partial-tick smoothing or third-person offset, unlike the game's camera.
        position = new Vec3(entity.m_20185_(), entity.getEyeY(), entity.m_20189_());
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }
}
