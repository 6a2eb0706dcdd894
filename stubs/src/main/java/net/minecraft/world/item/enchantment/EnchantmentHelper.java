// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper: random enchanting at a given power
// (the stand-in's own plain rule: more power, more and higher enchantments).
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /**
     * enchantItem: gives the stack 1 + up to power/15 enchantments that fit it (treasure ones only if allowed), each at
     * a random level up to power/30 of its top level; a book becomes a new enchanted book that is returned instead.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        boolean book = stack.getItem() == Items.BOOK;
        List<Enchantment> fitting = new ArrayList<>();
        for (Enchantment enchantment : Enchantments.ALL)
            if ((treasure || !enchantment.isTreasureOnly()) && (book || enchantment.canEnchant(stack.getItem()))) fitting.add(enchantment);
        if (fitting.isEmpty() || stack.isEmpty()) return stack;
        ItemStack result = book ? new ItemStack(Items.ENCHANTED_BOOK) : stack;
        int count = 1 + random.nextInt(1 + Math.max(0, power) / 15);
        for (int i = 0; i < count && !fitting.isEmpty(); i++) {
            Enchantment enchantment = fitting.remove(random.nextInt(fitting.size()));
            int top = enchantment.getMaxLevel();
            result.enchant(enchantment, Math.min(top, 1 + random.nextInt(1 + Math.max(0, power) * top / 30)));
        }
        return result;
    }
}
