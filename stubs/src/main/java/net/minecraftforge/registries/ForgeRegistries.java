// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the entity-type and mob-effect registries,
// filled with the vanilla entries the stand-in has.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;

/**
 * Only these two registries exist here, and MOB_EFFECTS holds just the listed effects, while
 * Forge's registries hold every registered entry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = entityTypes();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = mobEffects();

    private static IForgeRegistry<EntityType<?>> entityTypes() {
        Simple<EntityType<?>> registry = new Simple<>();
        for (EntityType<?> type : EntityType.all()) registry.register(new ResourceLocation(type.getId()), type);
        return registry;
    }

    private static IForgeRegistry<MobEffect> mobEffects() {
        Simple<MobEffect> registry = new Simple<>();
        for (MobEffect effect : new MobEffect[] {MobEffects.MOVEMENT_SPEED, MobEffects.MOVEMENT_SLOWDOWN, MobEffects.DAMAGE_BOOST,
                MobEffects.DAMAGE_RESISTANCE, MobEffects.REGENERATION, MobEffects.f_19607_, MobEffects.f_19591_,
                MobEffects.INVISIBILITY, MobEffects.JUMP, MobEffects.ABSORPTION}) {
            registry.register(new ResourceLocation("minecraft", effect.getName()), effect);
        }
        return registry;
    }

    /** A fixed registry held in insertion order. */
    private static final class Simple<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

        void register(ResourceLocation key, V value) {
            byKey.put(key, value);
            keys.put(value, key);
        }

        @Override
        public V getValue(ResourceLocation key) {
            return key == null ? null : byKey.get(key);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return keys.get(value);
        }

        @Override
        public boolean containsKey(ResourceLocation key) {
            return byKey.containsKey(key);
        }

        @Override
        public Collection<V> getValues() {
            return Collections.unmodifiableCollection(byKey.values());
        }
    }
}
