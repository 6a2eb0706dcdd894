// Stand-in for Minecraft's net.minecraft.nbt.ListTag: an ordered list of tags that all share one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public int size() { return list.size(); }

    public boolean isEmpty() { return list.isEmpty(); }

    /** Element type id; TAG_END while empty. */
    public byte getElementType() { return type; }

    /** Adds a tag; false (and not added) if its type differs from the list's. */
    public boolean add(Tag tag) {
        // Minecraft's ListTag.add throws UnsupportedOperationException on a type mismatch instead
        // of returning false.
        if (type != TAG_END && tag.getId() != type) return false;
        type = tag.getId();
        list.add(tag);
        return true;
    }

    public double getDouble(int i) {
        // Any number tag is read here; Minecraft's getDouble returns 0.0 unless the element is a
        // DoubleTag.
        return i >= 0 && i < list.size() && list.get(i) instanceof NumericTag n ? n.getAsDouble() : 0.0;
    }

    public String getString(int i) {
        return i >= 0 && i < list.size() ? list.get(i).getAsString() : "";
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    static ListTag readPayload(DataInput in, int depth) throws IOException {
        byte elem = in.readByte();
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative list length");
        ListTag out = new ListTag();
        for (int i = 0; i < n; i++) out.add(Tag.readPayload(elem, in, depth + 1));
        return out;
    }

    @Override
    public byte getId() { return TAG_LIST; }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() { return list.toString(); }

    @Override
    public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }

    @Override
    public int hashCode() { return list.hashCode(); }
}
