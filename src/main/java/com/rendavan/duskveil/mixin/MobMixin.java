/*
 * Cancels Mob.setTarget at its head when dis_att_allied is enabled and both the mob and the new
 * target have SpawnerExecutor.SPAWN in their m_19880_ collection, so two such mobs never take each
 * other as targets.
 */
package com.rendavan.duskveil.mixin;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.spawner.SpawnerExecutor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobMixin {
    @Inject(
        method = "setTarget",
        at = @At("HEAD"),
        cancellable = true
    )
    private void duskveil$setTarget(LivingEntity target, CallbackInfo ci) {
        // Null passes through unchanged, which also keeps target.m_19880_ below from being called
        // on null.
        if (target == null) {
            return;
        }
        if (!DuskveilConfig.SERVER.entity.dis_att_allied.get()) {
            return;
        }
        Mob self = (Mob) (Object) this;
        if (self.m_19880_().contains(SpawnerExecutor.SPAWN) && target.m_19880_().contains(SpawnerExecutor.SPAWN)) {
            ci.cancel();
        }
    }
}
