// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a growable byte buffer that is
// written and then read from its start; NBT goes in as bytes (type byte 0 = no tag).
package net.minecraft.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex, readerIndex;

    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        @Override
        public void write(int b) {
            if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
            data[writerIndex++] = (byte) b;
        }
    });

    private final DataInputStream in = new DataInputStream(new InputStream() {
        @Override
        public int read() {
            return readerIndex < writerIndex ? data[readerIndex++] & 0xFF : -1;
        }
    });

    public FriendlyByteBuf() {}

    public int readableBytes() { return writerIndex - readerIndex; }

    /** writeNbt: the compound (type byte, empty name, payload), or a single 0 byte for null. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            if (tag == null) {
                out.writeByte(Tag.TAG_END);
            } else {
                out.writeByte(Tag.TAG_COMPOUND);
                out.writeUTF("");
                tag.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt: the compound written by m_130079_, or null when none was written (0 byte or nothing left). */
    public CompoundTag m_130260_() {
        // An empty buffer gives null in this stub; Minecraft's buffer, over Netty, throws
        // IndexOutOfBoundsException when nothing is left to read.
        if (readableBytes() == 0) return null;
        try {
            byte id = in.readByte();
            if (id == Tag.TAG_END) return null;
            if (id != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound, got type " + id);
            in.readUTF();
            return CompoundTag.read(in);
        } catch (IOException e) {
            throw new IllegalStateException("Bad NBT in buffer", e);
        }
    }
}
