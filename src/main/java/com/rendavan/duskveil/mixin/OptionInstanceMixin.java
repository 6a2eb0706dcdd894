/*
 * Client hook at the head of OptionInstance.set that, with lock_gamma on, cancels writes to the
 * option returned by m_231927_ while that option's current value is zero. A missing Minecraft
 * instance or options, any other option, or a nonzero current value lets the set run.
 */
package com.rendavan.duskveil.mixin;

import com.rendavan.duskveil.config.DuskveilConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OptionInstance.class)
public abstract class OptionInstanceMixin {
    @Inject(
        method = "set",
        at = @At("HEAD"),
        cancellable = true
    )
    private void duskveil$set(CallbackInfo ci) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }
        Options options = minecraft.f_91066_;
        if (options == null) {
            return;
        }
        // The mixin applies to every OptionInstance, so an identity check picks out the one
        // instance this hook cares about.
        if ((OptionInstance<?>) (Object) this != options.m_231927_()) {
            return;
        }
        // The gamma option holds a Double. Once its value is nonzero, sets are no longer blocked.
        if (options.m_231927_().m_231551_() != 0) {
            return;
        }
        if (DuskveilConfig.CLIENT.other.lock_gamma.get()) {
            ci.cancel();
        }
    }
}
