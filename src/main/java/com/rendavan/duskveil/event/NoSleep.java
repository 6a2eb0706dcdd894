/*
 * During a tide night with the no_sleep option on, cancels right-clicks on blocks in tag f_13038_.
 * On player ticks it calls m_5796_ for players whose m_5803_ check passes. Both paths notify the
 * player through send. The two handlers are private and deprecated; only send is public.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class NoSleep {
    @Deprecated(since = "2.3.1")
    private static void toBed(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel() instanceof TideLevel tide) {
            ServerLevelAccessor level = tide.levelAccessor();
            // The block state is read through the tide's level accessor at the clicked position.
            if (level.m_8055_(event.getPos()).m_204336_(BlockTags.f_13038_)) {
                if (tide.isTideNight() && DuskveilConfig.SERVER.event.no_sleep.get()) {
                    event.setCanceled(true);
                    // The message follows the cancellation, so the player learns why the click did
                    // nothing.
                    send(event.getEntity());
                }
            }
        }
    }

    @Deprecated(since = "2.3.1")
    private static void inBed(TickEvent.PlayerTickEvent event) {
        final Player player = event.player;
        if (player.m_9236_() instanceof TideLevel tide) {
            // The config check runs first, so the night and m_5803_ checks are skipped when the
            // option is off.
            if (DuskveilConfig.SERVER.event.no_sleep.get() && tide.isTideNight() && player.m_5803_()) {
                player.m_5796_();
                send(player);
            }
        }
    }

    public static void send(Player player) {
        // Builds a red component from the message key and sends it with the flag true, the same
        // call GazeGoal uses for its message.
        player.m_5661_(Component.m_237115_("message.duskveil.no_sleep").m_130940_(ChatFormatting.RED), true);
    }
}
