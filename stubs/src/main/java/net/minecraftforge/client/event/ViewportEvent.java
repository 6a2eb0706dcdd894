// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent: per-frame camera/fog events listeners may adjust.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, these events carry only the partial tick; no renderer or camera is held or given
 * to listeners.
 */
public class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** The fog colour for this frame; the renderer uses whatever the listeners leave. */
    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public float getGreen() {
            return green;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public float getBlue() {
            return blue;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
