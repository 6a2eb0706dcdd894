// Stand-in for Minecraft's net.minecraft.client.Options: the client settings the mod reads
// (hide-GUI/F1, debug screen/F3, brightness and render distance).
package net.minecraft.client;

public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;
    /** renderDebug (F3) */
    public boolean f_92063_;
    private final OptionInstance<Double> gamma =
            new OptionInstance<>("options.gamma", 0.5D, v -> v >= 0.0D && v <= 1.0D);
    /**
     * Always up to 32, while the game caps it at 16 on 32-bit or low-memory systems.
     */
    private final OptionInstance<Integer> renderDistance =
            new OptionInstance<>("options.renderDistance", 12, v -> v >= 2 && v <= 32);

    /** gamma: the brightness slider, 0 (moody) to 1 (bright) */
    public OptionInstance<Double> m_231927_() {
        return gamma;
    }

    /** renderDistance, in chunks */
    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }
}
