// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: an int array (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;

    /**
     * Copies the array in and out; Minecraft's IntArrayTag keeps and returns the caller's array
     * itself.
     */
    public IntArrayTag(int[] data) { this.data = data.clone(); }

    public int[] getAsIntArray() { return data.clone(); }

    static IntArrayTag readPayload(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative int array length");
        int[] a = new int[n];
        for (int i = 0; i < n; i++) a[i] = in.readInt();
        return new IntArrayTag(a);
    }

    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    @Override
    public Tag copy() { return new IntArrayTag(data); }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() { return "[I;" + Arrays.toString(data).substring(1); }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
