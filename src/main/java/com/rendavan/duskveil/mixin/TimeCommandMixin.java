/*
 * Guards TimeCommand.setTime and addTime: both static hooks pass to one shared check that, when
 * bad_time_cmd is on and the source's m_81372_ level is a TideLevel in a tide night, sends the
 * translatable duskveil.command.time.fail message through m_81352_ and returns 0 from the command
 * instead of changing the time.
 */
package com.rendavan.duskveil.mixin;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.TimeCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TimeCommand.class)
public abstract class TimeCommandMixin {
    @Inject(
        method = "setTime",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void duskveil$setTime(CommandSourceStack source, int time, CallbackInfoReturnable<Integer> cir) {
        duskveil$prevent(source, cir);
    }

    @Inject(
        method = "addTime",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void duskveil$addTime(CommandSourceStack source, int duration, CallbackInfoReturnable<Integer> cir) {
        duskveil$prevent(source, cir);
    }

    @Unique
    private static void duskveil$prevent(CommandSourceStack source, CallbackInfoReturnable<Integer> cir) {
        if (!DuskveilConfig.SERVER.event.bad_time_cmd.get()) {
            return;
        }
        // The pattern variable binds only when instanceof succeeds, so isTideNight is reached only
        // for TideLevel sources.
        if (source.m_81372_() instanceof TideLevel tide && tide.isTideNight()) {
            source.m_81352_(Component.m_237115_("duskveil.command.time.fail"));
            cir.setReturnValue(0);
            cir.cancel();
        }
    }
}
