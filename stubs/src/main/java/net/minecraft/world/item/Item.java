// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind, damageable (a tool, weapon or armor piece) or not.
package net.minecraft.world.item;

public class Item {
    /** What sort of thing the item is; enchantments are matched against it. */
    public enum Kind { OTHER, SWORD, BOW, HELMET, CHESTPLATE, LEGGINGS, BOOTS, BOOK }

    private final String id;
    private final Kind kind;
    private final boolean damageable;

    public Item(String id, Kind kind, boolean damageable) {
        this.id = id;
        this.kind = kind;
        this.damageable = damageable;
    }

    public Kind getKind() { return kind; }
    public boolean isDamageable() { return damageable; }

    /** A damageable item, or a plain book, can be enchanted. */
    public boolean isEnchantable(ItemStack stack) {
        return damageable || this == Items.BOOK;
    }

    @Override
    public String toString() {
        return id;
    }
}
