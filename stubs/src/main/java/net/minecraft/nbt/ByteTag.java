// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: an immutable byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * Makes a new tag each call; Minecraft caches all 256 values.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override
    public byte getId() { return TAG_BYTE; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeByte(value); }

    @Override
    public Number getAsNumber() { return Byte.valueOf(value); }
}
