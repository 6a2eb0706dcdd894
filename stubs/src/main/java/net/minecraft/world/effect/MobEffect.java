// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: a status effect kind, optionally changing one attribute per level.
package net.minecraft.world.effect;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final String name;
    private final boolean beneficial;
    private Attribute attribute;
    private UUID modifierId;
    private double amountPerLevel;
    private AttributeModifier.Operation operation;

    public MobEffect(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    /** Each level of this effect changes the attribute by amount (a transient modifier under that UUID). */
    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        this.attribute = attribute;
        this.modifierId = UUID.fromString(uuid);
        this.amountPerLevel = amount;
        this.operation = operation;
        return this;
    }

    public String getName() { return name; }
    public boolean isBeneficial() { return beneficial; }
    public String getDescriptionId() { return "effect.minecraft." + name; }

    /** Called when an instance starts (or is upgraded) on an entity. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        if (attribute == null) return;
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(modifierId);
        instance.addTransientModifier(new AttributeModifier(modifierId, name + " " + amplifier, amountPerLevel * (amplifier + 1), operation));
    }

    /** Called when an instance ends on an entity. */
    public void removeAttributeModifiers(LivingEntity entity, int amplifier) {
        if (attribute == null) return;
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) instance.m_22120_(modifierId);
    }

    /** Per-tick work of the effect while it lasts; duration is what is left. */
    public void applyEffectTick(LivingEntity entity, int amplifier, int duration) {
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
