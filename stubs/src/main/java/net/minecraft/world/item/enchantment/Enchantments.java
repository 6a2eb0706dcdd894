// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: a few vanilla enchantments.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item.Kind;

/**
 * Seven enchantments, unregistered; the game has no ALL list.
 */
public class Enchantments {
    public static final Enchantment ALL_DAMAGE_PROTECTION = new Enchantment("minecraft:protection", Set.of(Kind.HELMET, Kind.CHESTPLATE, Kind.LEGGINGS, Kind.BOOTS), 4, false);
    /**
     * The game's sharpness also fits axes; here only swords.
     */
    public static final Enchantment SHARPNESS = new Enchantment("minecraft:sharpness", Set.of(Kind.SWORD), 5, false);
    public static final Enchantment POWER_ARROWS = new Enchantment("minecraft:power", Set.of(Kind.BOW), 5, false);
    public static final Enchantment PUNCH_ARROWS = new Enchantment("minecraft:punch", Set.of(Kind.BOW), 2, false);
    public static final Enchantment FLAMING_ARROWS = new Enchantment("minecraft:flame", Set.of(Kind.BOW), 1, false);
    public static final Enchantment UNBREAKING = new Enchantment("minecraft:unbreaking", Set.of(), 3, false);
    public static final Enchantment MENDING = new Enchantment("minecraft:mending", Set.of(), 1, true);

    /** Every enchantment the stand-in knows, in a fixed order. */
    public static final List<Enchantment> ALL = List.of(ALL_DAMAGE_PROTECTION, SHARPNESS, POWER_ARROWS, PUNCH_ARROWS,
            FLAMING_ARROWS, UNBREAKING, MENDING);
}
