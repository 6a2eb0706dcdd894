// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the stand-in's mobs hold.
package net.minecraft.world.item;

/**
 * Five items, created here, not registered as in the game.
 */
public class Items {
    public static final Item AIR = new Item("minecraft:air", Item.Kind.OTHER, false);
    public static final Item BOW = new Item("minecraft:bow", Item.Kind.BOW, true);
    public static final Item GOLDEN_SWORD = new Item("minecraft:golden_sword", Item.Kind.SWORD, true);
    public static final Item BOOK = new Item("minecraft:book", Item.Kind.BOOK, false);
    public static final Item ENCHANTED_BOOK = new Item("minecraft:enchanted_book", Item.Kind.OTHER, false);
}
