// Stand-in for Minecraft's net.minecraft.nbt.Tag: one NBT value with its type id and binary payload.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    /** Used with contains(key, type): any numeric tag matches. */
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    /** Writes the payload only (no type id, no name). */
    void write(DataOutput out) throws IOException;

    Tag copy();

    String getAsString();

    /** Reads the payload of a tag of the given type. */
    static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree is too deep");
        return switch (id) {
            case TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case TAG_INT -> IntTag.valueOf(in.readInt());
            case TAG_LONG -> LongTag.valueOf(in.readLong());
            case TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case TAG_STRING -> StringTag.valueOf(in.readUTF());
            case TAG_LIST -> ListTag.readPayload(in, depth);
            case TAG_COMPOUND -> CompoundTag.readPayload(in, depth);
            case TAG_INT_ARRAY -> IntArrayTag.readPayload(in);
            // Short, byte array and long array tags fail here; Minecraft reads them.
            default -> throw new IOException("Unknown NBT tag type " + id);
        };
    }
}
