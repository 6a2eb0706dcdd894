// Stand-in for Minecraft's net.minecraft.tags.TagKey: the id of a tag (a named set of registry entries);
// membership is kept by the entries themselves (e.g. Block's tag set).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @Override
    public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
