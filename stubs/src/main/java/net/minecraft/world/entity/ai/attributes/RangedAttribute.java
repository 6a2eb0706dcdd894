// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.RangedAttribute: an attribute clamped to [min, max].
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        if (minValue > maxValue || defaultValue < minValue || defaultValue > maxValue) {
            throw new IllegalArgumentException("Bad range for attribute " + descriptionId);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public double sanitizeValue(double value) {
        if (Double.isNaN(value)) return minValue;
        return Math.max(minValue, Math.min(maxValue, value));
    }
}
