// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: folders of the game directory (the working folder).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        return Paths.get(relative).toAbsolutePath();
    }
}
