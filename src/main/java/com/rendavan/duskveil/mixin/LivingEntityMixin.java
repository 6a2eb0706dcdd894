/*
 * Cancels LivingEntity.startSleeping at its head when the entity's m_9236_ result is a TideLevel
 * in a tide night and the server no_sleep option is on. In every other case the sleeping logic
 * proceeds.
 */
package com.rendavan.duskveil.mixin;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    @Inject(
        method = "startSleeping",
        at = @At("HEAD"),
        cancellable = true
    )
    protected void duskveil$startSleeping(CallbackInfo ci) {
        // The cast through Object lets the mixin class refer to the instance it is applied to.
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!(entity.m_9236_() instanceof TideLevel tide)) {
            return;
        }
        if (!tide.isTideNight()) {
            return;
        }
        if (DuskveilConfig.SERVER.event.no_sleep.get()) {
            ci.cancel();
        }
    }
}
