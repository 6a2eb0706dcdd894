// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: a spec bound to a TOML file, loaded by standin.ModLoader.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    static {
        // Sub-tables are created with night-config's default map: keep the spec's order in the written files too.
        Config.setInsertionOrderPreserved(true);
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public String getFileName() {
        return fileName;
    }

    /** An absolute file name as it is; a relative one under FMLPaths.CONFIGDIR. */
    public Path getFullPath() {
        Path path = Paths.get(fileName);
        return path.isAbsolute() ? path : FMLPaths.CONFIGDIR.get().resolve(path);
    }

    /** The open CommentedFileConfig, or null when not loaded. */
    public CommentedConfig getConfigData() {
        return configData;
    }

    /** Opens and reads the file (created if missing), corrects missing/invalid values, writes comments, saves, hands it to the spec. */
    public void load() {
        Path path = getFullPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to create config directory for " + path, e);
        }
        if (configData != null) configData.close();
        CommentedFileConfig config = CommentedFileConfig.builder(path)
                .sync()
                .preserveInsertionOrder()
                .autosave()
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY)
                .writingMode(WritingMode.REPLACE)
                .build();
        config.load();
        spec.correct(config);
        config.save();
        spec.acceptConfig(config);
        configData = config;
    }

    /** Saves and closes the file; the spec's values are unavailable until the next load. */
    public void unload() {
        if (configData == null) return;
        configData.save();
        configData.close();
        configData = null;
        spec.acceptConfig(null);
    }
}
