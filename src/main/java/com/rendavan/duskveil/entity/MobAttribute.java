/*
 * Scales a mob's attributes by multipliers from the server entity config, using one fixed UUID
 * modifier per attribute type. modify removes and re-adds these modifiers for health, armor,
 * toughness and attack damage, plus one speed attribute chosen by the kind of mob, then refills
 * health. restore removes every type's modifier, so the fixed UUIDs are what let restore find
 * exactly what modify added and let repeated modify calls replace modifiers instead of stacking
 * them.
 */
package com.rendavan.duskveil.entity;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.config.EntityConfig;

import java.util.UUID;

import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraftforge.common.ForgeMod;

public final class MobAttribute {
    private final Mob mob;
    private final EntityConfig config;

    MobAttribute(Mob mob) {
        this.mob = mob;
        // The config holder is read once per instance, and each multiplier is fetched when modify
        // runs.
        this.config = DuskveilConfig.SERVER.entity;
    }

    void modify() {
        apply(Type.MAX_HEALTH, this.config.max_health_mul.get());

        // Health is set from m_21233_ after the health multiplier is applied, so the mob starts at
        // its scaled maximum instead of its old current value.
        AttributeInstance healthAttribute = mob.m_21051_(Type.MAX_HEALTH.attribute);
        if (healthAttribute != null) {
            mob.m_21153_(mob.m_21233_());
        }

        apply(Type.ARMOR, this.config.armor_mul.get());
        apply(Type.ARMOR_TOUGHNESS, this.config.armor_toughness_mul.get());
        apply(Type.ATTACK_DAMAGE, this.config.attack_damage_mul.get());

        // Only one speed attribute is scaled: FlyingMob is checked first, then WaterAnimal, and
        // every other mob gets movement speed.
        double speedMul = this.config.speed_mul.get();
        if (this.mob instanceof FlyingMob) {
            apply(Type.FLYING_SPEED, speedMul);
        }
        else if (this.mob instanceof WaterAnimal) {
            apply(Type.SWIM_SPEED, speedMul);
        }
        else {
            apply(Type.MOVEMENT_SPEED, speedMul);
        }
    }

    /**
     * Removes all seven modifier UUIDs, including speed types that modify never applied to this
     * mob; attributes the mob lacks are skipped.
     */
    void restore() {
        for (Type type : Type.values()) {
            if (type.attribute != null) {
                AttributeInstance attribute = mob.m_21051_(type.attribute);
                if (attribute != null) {
                    attribute.m_22120_(type.uuid);
                }
            }
        }
    }

    /**
     * The old modifier with the same UUID is removed first, because an attribute does not accept
     * two modifiers with one UUID, and this makes repeated calls replace the value. MULTIPLY_TOTAL
     * scales the value by 1 + amount, so passing multiplier - 1.0 yields the multiplier itself:
     * 1.5 gives amount 0.5, so 20 health becomes 30, and 1.0 gives amount 0 and no change.
     */
    private void apply(Type type, double multiplier) {
        if (type.attribute == null) {
            return;
        }

        AttributeInstance attribute = mob.m_21051_(type.attribute);
        if (attribute == null) {
            return;
        }

        attribute.m_22120_(type.uuid);
        AttributeModifier modifier = new AttributeModifier(
                type.uuid,
                type.name,
                multiplier - 1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
        attribute.m_22125_(modifier);
    }

    /**
     * The three speed types share one modifier name but keep separate UUIDs, so each can be
     * removed independently.
     */
    private enum Type {
        MAX_HEALTH(Attributes.f_22276_, UUIDS.MAX_HEALTH, Name.MAX_HEALTH),
        ARMOR(Attributes.f_22284_, UUIDS.ARMOR, Name.ARMOR),
        ARMOR_TOUGHNESS(Attributes.f_22285_, UUIDS.ARMOR_TOUGHNESS, Name.ARMOR_TOUGHNESS),
        ATTACK_DAMAGE(Attributes.f_22281_, UUIDS.ATTACK_DAMAGE, Name.ATTACK_DAMAGE),
        MOVEMENT_SPEED(Attributes.f_22279_, UUIDS.MOVEMENT_SPEED, Name.SPEED),
        FLYING_SPEED(Attributes.f_22280_, UUIDS.FLYING_SPEED, Name.SPEED),
        SWIM_SPEED(ForgeMod.SWIM_SPEED.get(), UUIDS.SWIM_SPEED, Name.SPEED),
        ;

        private final Attribute attribute;
        private final UUID uuid;
        private final String name;

        Type(Attribute attribute, UUID uuid, String name) {
            this.attribute = attribute;
            this.uuid = uuid;
            this.name = name;
        }
    }

    /**
     * Fixed UUIDs identify this class's modifiers on any mob, across calls and instances.
     */
    private static class UUIDS {
        private static final UUID MAX_HEALTH = UUID.fromString("8efdbb46-4325-4ad0-8305-18b39821e7be");
        private static final UUID ARMOR = UUID.fromString("8f8d45cb-57ac-47cf-b299-8ccf009fd00b");
        private static final UUID ARMOR_TOUGHNESS = UUID.fromString("3a0e5412-afa1-4449-b4ca-2fe90b7a125c");
        private static final UUID ATTACK_DAMAGE = UUID.fromString("a114602c-8350-49a8-8412-c21452e066fc");
        private static final UUID MOVEMENT_SPEED = UUID.fromString("3c491b7f-84f7-4024-a24a-025c74336f3b");
        private static final UUID FLYING_SPEED = UUID.fromString("9026fa64-63ff-4794-b2b7-d0fdb8f1df85");
        private static final UUID SWIM_SPEED = UUID.fromString("63fe1bb5-079f-4fd1-b2db-6db3d5472d51");
    }

    /**
     * Modifier names are labels only; lookup and removal use the UUIDs.
     */
    private static class Name {
        private static final String MAX_HEALTH = "duskveil.max_health";
        private static final String ARMOR = "duskveil.armor";
        private static final String ARMOR_TOUGHNESS = "duskveil.toughness";
        private static final String ATTACK_DAMAGE = "duskveil.melee_damage";
        private static final String SPEED = "duskveil.speed";
    }
}
