// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: a small list of vanilla enchantments.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item.Kind;

public class Enchantments {
    private static final Set<Kind> ARMOR = Set.of(Kind.HELMET, Kind.CHESTPLATE, Kind.LEGGINGS, Kind.BOOTS);
    private static final Set<Kind> WEAPON = Set.of(Kind.SWORD, Kind.AXE);
    private static final Set<Kind> ANY_DAMAGEABLE = Set.of();

    public static final Enchantment ALL_DAMAGE_PROTECTION = new Enchantment("minecraft:protection", ARMOR, 4, 10, 1, 11, 11, false, "protection");
    public static final Enchantment FIRE_PROTECTION = new Enchantment("minecraft:fire_protection", ARMOR, 4, 5, 10, 8, 8, false, "protection");
    public static final Enchantment PROJECTILE_PROTECTION = new Enchantment("minecraft:projectile_protection", ARMOR, 4, 5, 3, 6, 6, false, "protection");
    public static final Enchantment THORNS = new Enchantment("minecraft:thorns", Set.of(Kind.CHESTPLATE), 3, 1, 10, 20, 50, false, null);
    public static final Enchantment FALL_PROTECTION = new Enchantment("minecraft:feather_falling", Set.of(Kind.BOOTS), 4, 5, 5, 6, 6, false, null);
    public static final Enchantment SHARPNESS = new Enchantment("minecraft:sharpness", WEAPON, 5, 10, 1, 11, 20, false, "damage");
    public static final Enchantment SMITE = new Enchantment("minecraft:smite", WEAPON, 5, 5, 5, 8, 20, false, "damage");
    public static final Enchantment KNOCKBACK = new Enchantment("minecraft:knockback", Set.of(Kind.SWORD), 2, 5, 5, 20, 50, false, null);
    public static final Enchantment FIRE_ASPECT = new Enchantment("minecraft:fire_aspect", Set.of(Kind.SWORD), 2, 2, 10, 20, 50, false, null);
    public static final Enchantment BLOCK_EFFICIENCY = new Enchantment("minecraft:efficiency", Set.of(Kind.DIGGER, Kind.AXE), 5, 10, 1, 10, 50, false, null);
    public static final Enchantment POWER_ARROWS = new Enchantment("minecraft:power", Set.of(Kind.BOW), 5, 10, 1, 10, 15, false, null);
    public static final Enchantment PUNCH_ARROWS = new Enchantment("minecraft:punch", Set.of(Kind.BOW), 2, 2, 12, 20, 25, false, null);
    public static final Enchantment FLAMING_ARROWS = new Enchantment("minecraft:flame", Set.of(Kind.BOW), 1, 2, 20, 0, 30, false, null);
    public static final Enchantment UNBREAKING = new Enchantment("minecraft:unbreaking", ANY_DAMAGEABLE, 3, 5, 5, 8, 50, false, null);
    public static final Enchantment MENDING = new Enchantment("minecraft:mending", ANY_DAMAGEABLE, 1, 2, 25, 25, 50, true, null);
    public static final Enchantment FROST_WALKER = new Enchantment("minecraft:frost_walker", Set.of(Kind.BOOTS), 2, 2, 10, 10, 15, true, null);

    /** Every enchantment the stand-in knows, in a fixed order. */
    public static final List<Enchantment> ALL = List.of(ALL_DAMAGE_PROTECTION, FIRE_PROTECTION, PROJECTILE_PROTECTION, THORNS,
            FALL_PROTECTION, SHARPNESS, SMITE, KNOCKBACK, FIRE_ASPECT, BLOCK_EFFICIENCY, POWER_ARROWS, PUNCH_ARROWS,
            FLAMING_ARROWS, UNBREAKING, MENDING, FROST_WALKER);
}
