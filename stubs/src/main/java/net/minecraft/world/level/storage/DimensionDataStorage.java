// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: a level's SavedData
// by name, one instance each, loaded from <dataDir>/<name>.dat on first use and saved there.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Path dataDir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataDir) { this.dataDir = dataDir; }

    public Path getDataFile(String name) { return dataDir.resolve(name + ".dat"); }

    /** computeIfAbsent: the cached data, else loaded from its file, else newly created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData known = cache.get(name);
        if (known != null) return (T) known;
        T data = null;
        Path file = getDataFile(name);
        if (Files.exists(file)) {
            try {
                // No DataFixer upgrade is applied, unlike Minecraft.
                data = loader.apply(NbtIo.readCompressed(file).getCompound("data"));
            } catch (IOException e) {
                LOGGER.error("Error loading saved data: {}", name, e);
            }
        }
        if (data == null) data = factory.get();
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty data to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            try {
                data.save(getDataFile(name));
            } catch (IOException e) {
                LOGGER.error("Could not save data {}", name, e);
            }
        });
    }
}
