// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind with durability, enchantability and a kind used to match enchantments/slots.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class Item {
    /** What sort of thing the item is; enchantments and equipment slots are matched against it. */
    public enum Kind { OTHER, SWORD, AXE, DIGGER, BOW, CROSSBOW, HELMET, CHESTPLATE, LEGGINGS, BOOTS, BOOK }

    private final String id;
    private final Kind kind;
    private final int maxDamage;
    private final int enchantmentValue;
    private final int maxStackSize;

    public Item(String id, Kind kind, int maxDamage, int enchantmentValue) {
        this.id = id;
        this.kind = kind;
        this.maxDamage = maxDamage;
        this.enchantmentValue = enchantmentValue;
        this.maxStackSize = maxDamage > 0 ? 1 : 64;
    }

    public String getId() { return id; }
    public Kind getKind() { return kind; }
    public int getMaxDamage() { return maxDamage; }
    public int getMaxStackSize() { return maxStackSize; }
    public boolean canBeDepleted() { return maxDamage > 0; }

    /** How well the item takes enchantments (0 = not at all). */
    public int getEnchantmentValue() {
        return enchantmentValue;
    }

    /** A damageable, unstackable item, or a plain book, can be enchanted. */
    public boolean isEnchantable(ItemStack stack) {
        return (maxStackSize == 1 && canBeDepleted()) || this == Items.BOOK;
    }

    /** The armor slot this item is worn in, or MAINHAND for anything else. */
    public EquipmentSlot getEquipmentSlot() {
        return switch (kind) {
            case HELMET -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS -> EquipmentSlot.LEGS;
            case BOOTS -> EquipmentSlot.FEET;
            default -> EquipmentSlot.MAINHAND;
        };
    }

    @Override
    public String toString() {
        return id;
    }
}
