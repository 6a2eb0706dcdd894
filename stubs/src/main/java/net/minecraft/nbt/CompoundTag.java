// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named tags, with a plain binary form
// (type id, UTF name, payload per entry, ended by a 0 byte).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Entries keep insertion order for writing and toString; Minecraft's CompoundTag uses a
     * HashMap, so its order is not fixed.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // ---- SRG members the mod calls ----
    public void m_128359_(String key, String value) { putString(key, value); }
    public void m_128379_(String key, boolean value) { putBoolean(key, value); }
    public void m_128405_(String key, int value) { putInt(key, value); }
    public int m_128451_(String key) { return getInt(key); }
    public String m_128461_(String key) { return getString(key); }
    public boolean m_128471_(String key) { return getBoolean(key); }

    // ---- plain members for the stand-in ----
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    public void putBoolean(String key, boolean value) { tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }
    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public void putFloat(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }
    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    public void putUUID(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }

    public byte getByte(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsByte(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public int getInt(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); }
    public long getLong(String key) { NumericTag n = num(key); return n == null ? 0L : n.getAsLong(); }
    public float getFloat(String key) { NumericTag n = num(key); return n == null ? 0f : n.getAsFloat(); }
    public double getDouble(String key) { NumericTag n = num(key); return n == null ? 0.0 : n.getAsDouble(); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under key if its elements have the given type (or it is empty), else a new empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

    public UUID getUUID(String key) {
        if (!hasUUID(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] a = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    public boolean contains(String key) { return tags.containsKey(key); }

    /** True if the key holds a tag of that type (TAG_ANY_NUMERIC matches every number tag). */
    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.getId() == type || (type == TAG_ANY_NUMERIC && t instanceof NumericTag);
    }

    public void remove(String key) { tags.remove(key); }

    // ---- binary form ----
    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /** Reads what write(DataOutput) wrote. */
    public static CompoundTag read(DataInput in) throws IOException {
        // Short, byte-array and long-array tags are not read and end in an IOException, and only
        // nesting depth is limited, with no byte budget; Minecraft reads every tag type and also
        // caps the total size read.
        return readPayload(in, 0);
    }

    static CompoundTag readPayload(DataInput in, int depth) throws IOException {
        CompoundTag tag = new CompoundTag();
        byte id;
        while ((id = in.readByte()) != TAG_END) {
            String name = in.readUTF();
            tag.tags.put(name, Tag.readPayload(id, in, depth + 1));
        }
        return tag;
    }

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override
    public String getAsString() { return toString(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
