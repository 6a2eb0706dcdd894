// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /** Ticks an item lies before it vanishes. */
    public static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * No random starting motion, unlike the game.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack == null ? ItemStack.EMPTY : stack;
    }

    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty() || ++age >= LIFETIME) m_146870_();
    }

    /**
     * Saves only the age; the game also saves the item stack.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getInt("Age");
    }
}
