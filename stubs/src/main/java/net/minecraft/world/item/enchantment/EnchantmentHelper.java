// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper: random enchanting at a given power.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /** An enchantment at a level, a candidate for picking. */
    public record Choice(Enchantment enchantment, int level) {
    }

    /**
     * enchantItem: enchants the stack at the given power (treasure ones only if allowed) and returns it; a book becomes a
     * new enchanted book that is returned instead.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<Choice> picked = selectEnchantment(random, stack, power, treasure);
        ItemStack result = stack;
        if (stack.getItem() == Items.BOOK) {
            if (picked.isEmpty()) return stack;
            result = new ItemStack(Items.ENCHANTED_BOOK);
        }
        for (Choice choice : picked) {
            result.enchant(choice.enchantment(), choice.level());
        }
        return result;
    }

    /** Picks the enchantments for a stack at that power: one weighted pick, then more while a roll under the (halving) power succeeds. */
    public static List<Choice> selectEnchantment(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<Choice> picked = new ArrayList<>();
        Item item = stack.getItem();
        int enchantability = item.getEnchantmentValue();
        if (enchantability <= 0 || stack.isEmpty()) return picked;

        int quarter = enchantability / 4 + 1;
        long base = (long) power + 1 + random.nextInt(quarter) + random.nextInt(quarter);
        double spread = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15;
        int level = (int) Math.max(1L, Math.min(Integer.MAX_VALUE, Math.round(base + base * spread)));

        List<Choice> candidates = available(level, item, treasure);
        if (candidates.isEmpty()) return picked;
        picked.add(pickWeighted(random, candidates));
        while (random.nextInt(50) <= level) {
            Choice last = picked.get(picked.size() - 1);
            candidates.removeIf(c -> !last.enchantment().isCompatibleWith(c.enchantment()));
            if (candidates.isEmpty()) break;
            picked.add(pickWeighted(random, candidates));
            level /= 2;
        }
        return picked;
    }

    /** For each enchantment fitting the item, its highest level whose cost range holds the power. */
    public static List<Choice> available(int power, Item item, boolean treasure) {
        List<Choice> list = new ArrayList<>();
        boolean book = item == Items.BOOK;
        for (Enchantment enchantment : Enchantments.ALL) {
            if (enchantment.isTreasureOnly() && !treasure) continue;
            if (!book && !enchantment.canEnchant(item)) continue;
            for (int lvl = enchantment.getMaxLevel(); lvl >= enchantment.getMinLevel(); lvl--) {
                if (power >= enchantment.getMinCost(lvl) && power <= enchantment.getMaxCost(lvl)) {
                    list.add(new Choice(enchantment, lvl));
                    break;
                }
            }
        }
        return list;
    }

    private static Choice pickWeighted(RandomSource random, List<Choice> choices) {
        int total = 0;
        for (Choice c : choices) total += c.enchantment().getWeight();
        int roll = random.nextInt(total);
        for (Choice c : choices) {
            roll -= c.enchantment().getWeight();
            if (roll < 0) return c;
        }
        return choices.get(choices.size() - 1);
    }

    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        return stack.getEnchantments();
    }
}
