// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: holds the main camera
// (nothing is drawn).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }
}
