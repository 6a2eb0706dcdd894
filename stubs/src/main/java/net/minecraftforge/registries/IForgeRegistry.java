// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: id -> value lookup of one registry.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** The value with that id, or null if unknown. */
    V getValue(ResourceLocation key);

    /** The id of a registered value, or null. */
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();
}
