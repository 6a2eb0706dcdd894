// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: an enchantment kind, the items it fits and its top level.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.world.item.Item;

public class Enchantment {
    private final String id;
    private final Set<Item.Kind> fits;
    private final int maxLevel;
    private final boolean treasure;

    /** @param fits item kinds it can go on (an empty set: any damageable item) */
    public Enchantment(String id, Set<Item.Kind> fits, int maxLevel, boolean treasure) {
        this.id = id;
        this.fits = fits;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
    }

    public int getMaxLevel() { return maxLevel; }
    public boolean isTreasureOnly() { return treasure; }

    public boolean canEnchant(Item item) {
        return fits.isEmpty() ? item.isDamageable() : fits.contains(item.getKind());
    }

    @Override
    public String toString() {
        return id;
    }
}
