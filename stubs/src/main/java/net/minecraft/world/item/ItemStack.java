// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and its enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getCount() { return isEmpty() ? 0 : count; }

    /** isEnchantable: the item takes enchantments and this stack has none yet. */
    public boolean m_41792_() {
        return !isEmpty() && item.isEnchantable(this) && !isEnchanted();
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    /** Adds (or raises) an enchantment on this stack. */
    public void enchant(Enchantment enchantment, int level) {
        if (this == EMPTY) return;
        // Keeps the higher level of a repeated enchantment; the game's enchant adds a second entry
        // instead.
        enchantments.merge(enchantment, level, Math::max);
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        // Lists the enchantments too, which the game's toString leaves out.
        return getCount() + " " + getItem() + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
