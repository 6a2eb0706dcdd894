// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: an enchantment kind, the items it fits and its cost per level.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.world.item.Item;

public class Enchantment {
    private final String id;
    private final Set<Item.Kind> fits;
    private final int maxLevel;
    private final int weight;
    private final int baseCost;
    private final int costPerLevel;
    private final int costSpan;
    private final boolean treasure;
    private final String exclusiveGroup;

    /**
     * @param fits      item kinds it can go on (an empty set: any damageable item)
     * @param weight    how often it is picked
     * @param baseCost  enchanting power needed for level 1; each level adds costPerLevel; the power may exceed it by costSpan
     * @param exclusiveGroup enchantments sharing a non-null group don't go together
     */
    public Enchantment(String id, Set<Item.Kind> fits, int maxLevel, int weight, int baseCost, int costPerLevel, int costSpan,
                       boolean treasure, String exclusiveGroup) {
        this.id = id;
        this.fits = fits;
        this.maxLevel = maxLevel;
        this.weight = weight;
        this.baseCost = baseCost;
        this.costPerLevel = costPerLevel;
        this.costSpan = costSpan;
        this.treasure = treasure;
        this.exclusiveGroup = exclusiveGroup;
    }

    public String getId() { return id; }
    public int getMaxLevel() { return maxLevel; }
    public int getMinLevel() { return 1; }
    public int getWeight() { return weight; }
    public boolean isTreasureOnly() { return treasure; }

    public int getMinCost(int level) {
        return baseCost + (level - 1) * costPerLevel;
    }

    public int getMaxCost(int level) {
        return getMinCost(level) + costSpan;
    }

    public boolean canEnchant(Item item) {
        return fits.isEmpty() ? item.canBeDepleted() : fits.contains(item.getKind());
    }

    public boolean isCompatibleWith(Enchantment other) {
        if (other == this) return false;
        return exclusiveGroup == null || !exclusiveGroup.equals(other.exclusiveGroup);
    }

    @Override
    public String toString() {
        return id;
    }
}
