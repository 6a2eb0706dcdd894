// Stand-in for Forge's net.minecraftforge.common.ForgeMod: Forge's own attributes (swim speed).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

/**
 * Unlike Forge, only swim speed is defined here.
 */
public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = RegistryObject.of(new ResourceLocation("forge", "swim_speed"),
            new RangedAttribute("forge.swimSpeed", 1.0, 0.0, 1024.0));
}
