// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: only the framebuffer size and GUI scale
// (no real window); 854x480 at GUI scale 2 gives the 427x240 GUI-scaled screen.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return (width + guiScale - 1) / guiScale;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return (height + guiScale - 1) / guiScale;
    }
}
