/*
 * Lazily starts one Console after wiping the world and config folders, routes every printed line
 * into out, and runs host lines through it. set saves a config value's original before changing
 * it, and fresh writes those originals back and resets players, entities, time, weather and the
 * TideLevel fields, so one test's changes do not reach the next. restart replaces the console so
 * that settings read at start are applied.
 */
package com.rendavan.duskveil;

import com.rendavan.duskveil.core.TideLevel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

import standin.Console;
import standin.Out;

/**
 * Test helper: the program (standin.Console) in the stand-in host, started once per test JVM in a
 * fresh game folder; tests type its host lines and read what it printed.
 */
final class Host {
    /**
     * Null until the first console() call; restart replaces it.
     */
    static Console console;
    /**
     * Emptied at the start of each run and by fresh. run returns a copy, so a list a test holds is
     * not changed by later runs.
     */
    static final List<String> out = new ArrayList<>();
    /**
     * Original value for each config changed since the last fresh, kept in the order the changes
     * were made.
     */
    private static final Map<ConfigValue<Object>, Object> changed = new LinkedHashMap<>();

    static Console console() {
        if (console == null) {
            // Both folders are deleted before the first start, so the server makes a new world and
            // writes its config files again.
            wipe(Paths.get("world"));
            wipe(Paths.get("config"));
            // The sink is set before start so that startup lines are captured too; each line is
            // also echoed to standard out.
            Out.sink = line -> { out.add(line); System.out.println(line); };
            console = Console.start();
        }
        return console;
    }

    /** Runs host lines and returns what they printed. */
    static List<String> run(String... lines) {
        console();
        out.clear();
        for (String line : lines) console.run(line);
        return new ArrayList<>(out);
    }

    static void restart() {
        // console() starts the server if needed, so a restart called before any other use still
        // works.
        console().stop();
        console = Console.start();
    }

    static TideLevel tide() {
        return (TideLevel) console().server.m_129783_();
    }

    static ServerPlayer dev() {
        return console().server.m_6846_().getPlayerByName("Dev");
    }

    /** Sets a config value for this test; fresh() puts it back. */
    @SuppressWarnings("unchecked")
    static <T> void set(ConfigValue<T> value, T to) {
        // putIfAbsent keeps only the first original: after set(true) then set(false), fresh
        // restores the value from before set(true).
        changed.putIfAbsent((ConfigValue<Object>) value, value.get());
        value.set(to);
    }

    /** Back to a new world's state: configs restored, no tide night, day 0, game time 0, clear, Dev alone, awake, in survival at spawn. */
    static void fresh() {
        console();
        // The originals are restored before the world reset, so the reset steps below run with the
        // default configs.
        changed.forEach(ConfigValue::set);
        changed.clear();
        var server = console.server;
        // Every player except Dev leaves through a host line.
        for (ServerPlayer p : server.m_6846_().m_11314_())
            if (!p.m_7755_().getString().equals("Dev")) console.run("leave " + p.m_7755_().getString());
        // Dev becomes the player whose lines run next.
        console.current = dev();
        dev().setGameMode(GameType.SURVIVAL);
        if (dev().m_5803_()) dev().m_5796_();
        dev().setPos(0.5D, 64D, 0.5D);
        // Every non-player entity in every level is removed; the "tick 1" below lets the removals
        // take effect before the TideLevel is reset.
        server.m_129785_().forEach(level -> level.m_8583_().forEach(e -> { if (!(e instanceof Player)) e.m_146870_(); }));
        console.run("tick 1");
        TideLevel tide = tide();
        tide.setTideNight(false);
        tide.setTrigger(false);
        tide.setEventCount(0);
        tide.setInspected(false);
        tide.setNextFixDay(-1);
        tide.setLastTide(0);
        tide.setWaveCount(0);
        tide.setNextWave(0);
        // Pushes the reset night fields out before the time and weather are set.
        tide.syncData();
        tide.worldTime(0);
        tide.playTime(0);
        // Keeps rain and thunder away for 240000 ticks.
        tide.setClearWeather(240000);
        dev().received.clear();
        out.clear();
    }

    static void wipe(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes files before the folders holding them; a failed delete is
            // ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<Entity> tagged() {
        List<Entity> list = new ArrayList<>();
        console().server.m_129785_().forEach(level -> level.m_8583_().forEach(e -> {
            // Wave mobs carry the "duskveil.spawn" tag, so this collects every one of them across
            // all levels.
            if (e.m_19880_().contains("duskveil.spawn")) list.add(e);
        }));
        return list;
    }
}
