// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /**
     * Forge sets the server itself, but here callers must set it.
     */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
