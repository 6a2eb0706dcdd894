// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the stand-in's mobs hold and wear.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("minecraft:air", Item.Kind.OTHER, 0, 0);
    public static final Item BOW = new Item("minecraft:bow", Item.Kind.BOW, 384, 1);
    public static final Item IRON_SWORD = new Item("minecraft:iron_sword", Item.Kind.SWORD, 250, 14);
    public static final Item GOLDEN_SWORD = new Item("minecraft:golden_sword", Item.Kind.SWORD, 32, 22);
    public static final Item IRON_SHOVEL = new Item("minecraft:iron_shovel", Item.Kind.DIGGER, 250, 14);
    public static final Item IRON_HELMET = new Item("minecraft:iron_helmet", Item.Kind.HELMET, 165, 9);
    public static final Item IRON_CHESTPLATE = new Item("minecraft:iron_chestplate", Item.Kind.CHESTPLATE, 240, 9);
    public static final Item IRON_LEGGINGS = new Item("minecraft:iron_leggings", Item.Kind.LEGGINGS, 225, 9);
    public static final Item IRON_BOOTS = new Item("minecraft:iron_boots", Item.Kind.BOOTS, 195, 9);
    public static final Item LEATHER_HELMET = new Item("minecraft:leather_helmet", Item.Kind.HELMET, 55, 15);
    public static final Item BOOK = new Item("minecraft:book", Item.Kind.BOOK, 0, 1);
    public static final Item ENCHANTED_BOOK = new Item("minecraft:enchanted_book", Item.Kind.OTHER, 0, 0);
    public static final Item ROTTEN_FLESH = new Item("minecraft:rotten_flesh", Item.Kind.OTHER, 0, 0);
}
