// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton with its options, window,
// font, camera, fps, and, while joined to the integrated server, a client level, local player,
// connection and client-command dispatcher. tick() and render() post the events the game posts
// each client tick and frame; render() records the overlay instead of drawing it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    /** Daytime fog colour under a clear sky; the level's sky darkness scales it. */
    private static final float[] DAY_FOG = {0.75F, 0.85F, 1.0F};
    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** options */
    public final Options f_91066_ = new Options();
    /** level: the client level, null outside a world */
    @Nullable public ClientLevel f_91073_;
    /** player: the local player, null outside a world */
    @Nullable public LocalPlayer f_91074_;
    /** Frames per second reported by getFps (settable for tests). */
    public int fps = 60;
    /**
     * Never resized or rescaled, unlike the game's window.
     */
    private final Window window = new Window(854, 480, 2);
    @Nullable private ClientPacketListener connection;
    private CommandDispatcher<CommandSourceStack> clientDispatcher = new CommandDispatcher<>();

    /** What one frame produced: the final fog colour and the strings the GUI drew. */
    public record Frame(float red, float green, float blue, List<GuiGraphics.Draw> draws) {
    }

    private Minecraft() {
    }

    public static synchronized Minecraft create() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        // Null until create() has run, unlike the game, which sets its instance while starting up.
        return instance;
    }

    /** getFps */
    public int m_260875_() {
        // Gives the settable field, not the measured frame rate the game reports.
        return fps;
    }

    public int getFps() {
        return fps;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getConnection: null while no local player */
    @Nullable
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Joins the integrated server as that player: level view, local player, connection, client commands. */
    public void join(MinecraftServer server, ServerPlayer player) {
        if (f_91074_ != null) leave();
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        connection = new ClientPacketListener(server);
        clientDispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientDispatcher));
    }

    /** Leaves the world: no level, player, connection or client commands any more. */
    public void leave() {
        f_91073_ = null;
        f_91074_ = null;
        connection = null;
        clientDispatcher = new CommandDispatcher<>();
    }

    /** The server player the client plays as, or null. */
    @Nullable
    public ServerPlayer serverPlayer() {
        return f_91074_ == null ? null : f_91074_.serverPlayer();
    }

    /** One client tick: ClientTickEvent START, the client level's tick events, ClientTickEvent END. */
    public void tick() {
        if (f_91074_ != null) f_91074_.follow();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, f_91073_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, f_91073_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame, at partial tick 0: the fog colour event, then the GUI overlay event. */
    public Frame render() {
        // Always partial tick 0, where the game passes the fraction of a tick elapsed.
        float partialTick = 0.0F;
        float[] fog = {0.0F, 0.0F, 0.0F};
        if (f_91074_ != null) {
            f_91074_.follow();
            f_91063_.m_109153_().setup(f_91074_);
        }
        if (f_91073_ != null) {
            // Only sky darkness shapes the fog here, while the game also blends in biome fog and
            // sky colours.
            float darken = f_91073_.m_104805_(partialTick);
            for (int i = 0; i < 3; i++) fog[i] = DAY_FOG[i] * darken;
        }
        ViewportEvent.ComputeFogColor fogEvent = new ViewportEvent.ComputeFogColor(partialTick, fog[0], fog[1], fog[2]);
        MinecraftForge.EVENT_BUS.post(fogEvent);
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, partialTick));
        return new Frame(fogEvent.getRed(), fogEvent.getGreen(), fogEvent.getBlue(), graphics.draws());
    }

    /**
     * Runs a chat command (with or without its '/') on the client if a client command has its root literal,
     * as Forge's client command handler does; returns false when it is left to the server.
     */
    public boolean runClientCommand(String command) {
        if (f_91074_ == null) return false;
        if (command.startsWith("/")) command = command.substring(1);
        int space = command.indexOf(' ');
        String root = space < 0 ? command : command.substring(0, space);
        if (!clientDispatcher.hasRoot(root)) return false;
        Commands.perform(clientDispatcher, clientSource(), command);
        return true;
    }

    /** The client command source: feedback goes to the local player's chat; permission is the player's op level. */
    private CommandSourceStack clientSource() {
        LocalPlayer player = f_91074_;
        CommandSource chat = new CommandSource() {
            @Override public void sendSystemMessage(Component message) { player.m_5661_(message, false); }
            @Override public boolean acceptsSuccess() { return true; }
            @Override public boolean acceptsFailure() { return true; }
            @Override public boolean shouldInformAdmins() { return false; }
        };
        return new CommandSourceStack(chat, player.m_20182_(), null, player.serverPlayer().permissionLevel,
                player.m_7755_().getString(), player.m_7755_(), null, player);
    }
}
