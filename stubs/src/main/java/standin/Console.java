// The stand-in's program (no Minecraft counterpart): boots the mod in the stand-in host, starts the
// integrated server with an op player "Dev" and the client, then reads host lines from stdin
// (see the README): /command, tick n, render, join/leave/as name, bed [name], gamma v, stop.
package standin;

import com.mojang.datafixers.util.Either;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public final class Console {
    public final MinecraftServer server;
    public final Minecraft client;
    public ServerPlayer current;

    private Console(MinecraftServer server, Minecraft client) {
        this.server = server;
        this.client = client;
    }

    public static void main(String[] args) throws IOException {
        Console console = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            try {
                console.run(line);
            } catch (RuntimeException e) {
                Out.line("error: " + e.getMessage());
            }
        }
        console.stop();
    }

    /** Boots the mod (once), starts the server on ./world, joins the op player Dev and the client. */
    public static Console start() {
        ModLoader.boot();
        MinecraftServer server = new MinecraftServer(Paths.get("world"));
        server.start();
        Console console = new Console(server, Minecraft.m_91087_());
        console.current = console.join("Dev", 4);
        console.client.join(server, console.current);
        Out.line("ready");
        return console;
    }

    public void stop() {
        client.leave();
        server.stop();
        Out.line("stopped");
    }

    public void run(String line) {
        if (line.startsWith("/")) {
            command(line);
            return;
        }
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "render" -> render();
            case "join" -> current = join(argument(words), 0);
            case "leave" -> leave(player(argument(words)));
            case "as" -> current = player(argument(words));
            case "bed" -> bed(words.length > 1 ? player(words[1]) : currentPlayer());
            case "gamma" -> gamma(Double.parseDouble(argument(words)));
            default -> Out.line("unknown line: " + line);
        }
    }

    /** Typed in chat: Forge client commands first, then the server's commands with the player's source. */
    private void command(String line) {
        ServerPlayer player = currentPlayer();
        if (player == client.serverPlayer() && client.runClientCommand(line)) return;
        server.m_129892_().m_230957_(player.createCommandSourceStack(), line);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
        long time = server.m_129783_().m_6106_().m_6792_();
        Out.line("day time " + time + " (day " + Math.floorDiv(time, 24000L) + ")");
    }

    private void render() {
        Minecraft.Frame frame = client.render();
        Out.line(String.format(Locale.ROOT, "fog %.3f %.3f %.3f", frame.red(), frame.green(), frame.blue()));
        for (GuiGraphics.Draw draw : frame.draws()) {
            Out.line(String.format(Locale.ROOT, "draw %d,%d #%06x %s", draw.x(), draw.y(), draw.colour(), draw.text()));
        }
    }

    private ServerPlayer join(String name, int permissionLevel) {
        if (server.m_6846_().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, name);
        player.permissionLevel = permissionLevel;
        player.setPos(0.5D, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5D);
        server.m_6846_().placeNewPlayer(player);
        Out.line(name + " joined");
        return player;
    }

    private void leave(ServerPlayer player) {
        if (player == client.serverPlayer()) client.leave();
        server.m_6846_().remove(player);
        if (player == current) current = server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0);
        Out.line(player.m_7755_().getString() + " left");
    }

    /** The player right-clicks a bed at its feet. */
    private void bed(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        String name = player.m_7755_().getString();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos))) {
            Out.line("bed " + name + ": cancelled");
            return;
        }
        Either<Player.BedSleepingProblem, Unit> result = player.m_7720_(pos);
        Out.line("bed " + name + ": " + result.map(Enum::name, unit -> "sleeping"));
    }

    private void gamma(double value) {
        client.f_91066_.m_231927_().m_231514_(value);
        Out.line("gamma " + client.f_91066_.m_231927_().m_231551_());
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private ServerPlayer currentPlayer() {
        if (current == null) throw new IllegalStateException("no current player");
        return current;
    }

    private static String argument(String[] words) {
        if (words.length < 2) throw new IllegalArgumentException(words[0] + " needs an argument");
        return words[1];
    }
}
