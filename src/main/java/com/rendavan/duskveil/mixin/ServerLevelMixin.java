/*
 * Makes ServerLevel implement TideLevel through @Implements, so instanceof TideLevel checks can
 * match server levels; implementing methods use the duskveil$ prefix.
 */
package com.rendavan.duskveil.mixin;

import com.rendavan.duskveil.core.TideLevel;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(ServerLevel.class)
@Implements(@Interface(iface = TideLevel.class, prefix = "duskveil$"))
public abstract class ServerLevelMixin {
}
