// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: a named holder of a registered value.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final T value;

    private RegistryObject(ResourceLocation id, T value) {
        this.id = id;
        this.value = value;
    }

    public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
        return new RegistryObject<>(id, value);
    }

    public ResourceLocation getId() {
        return id;
    }

    /**
     * Gives the stored value even if null, whereas Forge's get() throws then.
     */
    @Override
    public T get() {
        return value;
    }
}
