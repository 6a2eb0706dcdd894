/*
 * Turns Forge tick events into two coarser events posted on the Forge event bus. Handlers in Post
 * act only in a tick's END phase: the server handler posts a ServerIntervalEvent when the
 * TideLevel's play time is a multiple of 100, and the level handler posts a LevelIntervalEvent
 * when m_46467_ is a multiple of 100 and the player count is positive. Both event constructors are
 * private, so only this file creates them.
 */
package com.rendavan.duskveil.nl;

import com.rendavan.duskveil.core.TideLevel;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

//Post Event
public class PeriodicTickEvent {
    //server tick event
    public static class ServerIntervalEvent extends Event {
        private final TideLevel tide;
        private final MinecraftServer server;
        
        private ServerIntervalEvent(TideLevel tide) {
            this.tide = tide;
            // The server is read once here, so getServer never goes back to the level.
            this.server = tide.level().m_7654_();
        }
        
        public TideLevel tideLevel() {
            return tide;
        }
        
        public MinecraftServer getServer(){
            return server;
        }
        
        public ServerLevel level() {
            return tide.level();
        }
    }
    
    //level tick event
    public static class LevelIntervalEvent extends Event {
        private final Level level;
        
        private LevelIntervalEvent(Level level) {
            this.level = level;
        }
        
        public Level getLevel() {
            return level;
        }
    }
    
    public static class Post {
        @SubscribeEvent
        public static void server(TickEvent.ServerTickEvent event) {
            // Forge fires START and END each tick; keeping only END counts every tick once.
            if (event.phase != TickEvent.Phase.END) return;
            MinecraftServer server = event.getServer();
            if (server.m_7416_() == 0) return;
            // The cast throws ClassCastException if m_129783_ returns a level that is not a
            // TideLevel.
            TideLevel tide = (TideLevel) server.m_129783_();
            // divisible uses floorMod, so play times 0, 100 and 200 post an event while 150 does
            // not.
            if (NLMath.divisible(tide.playTime(), 100)) {
                MinecraftForge.EVENT_BUS.post(new ServerIntervalEvent(tide));
            }
        }
        
        @SubscribeEvent
        public static void level(TickEvent.LevelTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Level level = event.level;
            if (level.m_46467_() % 100 != 0) return;
            int playerCount;
            if (level.m_5776_()) {
                // requireNonNull throws if m_91403_ returns null rather than letting a null reach
                // m_105142_.
                playerCount = Objects.requireNonNull(Minecraft.m_91087_().m_91403_()).m_105142_().size();
            } else {
                playerCount = ServerLifecycleHooks.getCurrentServer().m_7416_();
            }
            if (playerCount > 0) MinecraftForge.EVENT_BUS.post(new LevelIntervalEvent(level));
        }
    }
}
