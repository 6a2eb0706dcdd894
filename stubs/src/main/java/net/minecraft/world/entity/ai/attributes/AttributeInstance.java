// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: base value plus modifiers of one entity's attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the game's class, this stub has no way to add a transient modifier and keeps no cached
 * value or change callback.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<UUID, Boolean> permanent = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { this.baseValue = value; }
    public Collection<AttributeModifier> getModifiers() { return Collections.unmodifiableCollection(modifiers.values()); }
    public boolean isPermanent(UUID id) { return permanent.getOrDefault(id, false); }

    /** addPermanentModifier: also saved with the entity. */
    public void m_22125_(AttributeModifier modifier) {
        add(modifier, true);
    }

    private void add(AttributeModifier modifier, boolean keep) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
        permanent.put(modifier.getId(), keep);
    }

    /** removeModifier by UUID; absent ones are ignored. */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
        permanent.remove(id);
    }

    /** getValue: base + additions, then each MULTIPLY_BASE adds base*amount, then each MULTIPLY_TOTAL multiplies; clamped. */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        }
        return attribute.sanitizeValue(value);
    }
}
