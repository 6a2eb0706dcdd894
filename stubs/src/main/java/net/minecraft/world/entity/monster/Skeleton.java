// Stand-in for Minecraft's net.minecraft.world.entity.monster.Skeleton: a monster that spawns holding a bow.
package net.minecraft.world.entity.monster;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    @Override
    protected void populateDefaultEquipmentSlots(DifficultyInstance difficulty) {
        // Skips the game's random armor roll; only the bow is set.
        setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
    }
}
