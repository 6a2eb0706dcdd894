// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData: data a mod keeps with the
// world; written to <dir>/<name>.dat when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import java.io.IOException;
import java.nio.file.Path;

public abstract class SavedData {
    private boolean dirty;

    /** save: writes the data into the tag, returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() { setDirty(true); }

    public void setDirty(boolean dirty) { this.dirty = dirty; }

    /** Writes {"data": save(...)} to the file if dirty, then clears the flag. */
    public void save(Path file) throws IOException {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        // Writes no DataVersion beside data, unlike Minecraft.
        root.put("data", m_7176_(new CompoundTag()));
        NbtIo.writeCompressed(root, file);
        dirty = false;
    }
}
