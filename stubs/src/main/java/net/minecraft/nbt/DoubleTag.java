// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: an immutable double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    /**
     * Always a new tag; Minecraft returns one shared tag for 0.0.
     */
    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }

    @Override
    public byte getId() { return TAG_DOUBLE; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeDouble(value); }

    @Override
    public Number getAsNumber() { return Double.valueOf(value); }
}
