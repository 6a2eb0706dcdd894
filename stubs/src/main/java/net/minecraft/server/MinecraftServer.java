// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the (integrated) server with its three
// levels, player list, commands and world folder; start, tick and stop post Forge's events in the game's order.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import standin.ModLoader;
import standin.Out;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogManager.getLogger();
    private final Path worldDir;
    private PrimaryLevelData worldData = new PrimaryLevelData();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private boolean running;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    public Path getWorldDir() { return worldDir; }

    /** The world data shared by all levels (time, weather, difficulty, game rules). */
    public PrimaryLevelData getWorldData() { return worldData; }

    public boolean isRunning() { return running; }

    private Path levelDat() { return worldDir.resolve("level.dat"); }

    /**
     * Becomes the current server, reads level.dat if present, creates the overworld, nether and end,
     * loads the SERVER configs, creates the commands (RegisterCommandsEvent), then posts
     * ServerStartingEvent and ServerStartedEvent.
     */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        if (Files.exists(levelDat())) {
            try {
                worldData = PrimaryLevelData.load(NbtIo.readCompressed(levelDat()).getCompound("Data"));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read " + levelDat(), e);
            }
        }
        levels.clear();
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
        ModLoader.loadConfigs(ModConfig.Type.SERVER);
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One tick: ServerTickEvent START, each level's tick, each player's tick (with PlayerTickEvent), ServerTickEvent END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : playerList.m_11314_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * ServerStoppingEvent, every player leaves, the world data goes to level.dat and each level's dirty
     * SavedData to its data folder, the SERVER configs unload and the server is no longer current.
     */
    public void stop() {
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        playerList.removeAll();
        save();
        ModLoader.unloadConfigs(ModConfig.Type.SERVER);
        running = false;
        if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Writes level.dat and every level's dirty SavedData. */
    public void save() {
        CompoundTag root = new CompoundTag();
        root.put("Data", worldData.save());
        try {
            NbtIo.writeCompressed(root, levelDat());
        } catch (IOException e) {
            LOGGER.error("Could not save {}", levelDat(), e);
        }
        levels.values().forEach(ServerLevel::save);
    }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return new ArrayList<>(levels.values()); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    public PlayerList getPlayerList() { return playerList; }

    /** getPlayerCount */
    public int m_7416_() { return playerList.getPlayerCount(); }

    /** createCommandSourceStack: the console, permission 4, in the overworld at (0, 0, 0). */
    public CommandSourceStack m_129893_() {
        // The console sits at (0, 0, 0) here; Minecraft places it at the overworld's spawn point.
        return new CommandSourceStack(this, Vec3.f_82478_, m_129783_(), 4, "Server", Component.m_237113_("Server"), this, null);
    }

    // ---- the server console as a command source ----

    @Override
    public void sendSystemMessage(Component message) { Out.line("[Server] " + message.getString()); }

    @Override
    public boolean acceptsSuccess() { return true; }

    @Override
    public boolean acceptsFailure() { return true; }

    @Override
    public boolean shouldInformAdmins() { return true; }
}
