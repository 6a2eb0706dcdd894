/*
 * Hooks the head of ServerPlayer.startSleepInBed: on a TideLevel during a tide night with no_sleep
 * enabled, the method returns Either.left(OTHER_PROBLEM) without running its body, and the player
 * gets the translatable duskveil.message.no_sleep text through m_5661_ with true. Otherwise the
 * bed logic runs as usual.
 */
package com.rendavan.duskveil.mixin;

import com.mojang.datafixers.util.Either;
import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    @Inject(
        method = "startSleepInBed",
        at = @At("HEAD"),
        cancellable = true
    )
    private void duskveil$startSleepInBed(CallbackInfoReturnable<Either<Player.BedSleepingProblem, Unit>> cir) {
        Player player = (Player) (Object) this;
        if (!(player.m_9236_() instanceof TideLevel tide)) {
            return;
        }
        if (!tide.isTideNight()) {
            return;
        }
        if (DuskveilConfig.SERVER.event.no_sleep.get()) {
            // A return value is required because the caller expects an Either; the left side
            // reports a sleep problem rather than success.
            cir.setReturnValue(Either.left(Player.BedSleepingProblem.OTHER_PROBLEM));
            cir.cancel();
            player.m_5661_(Component.m_237115_("duskveil.message.no_sleep"), true);
        }
    }
}
