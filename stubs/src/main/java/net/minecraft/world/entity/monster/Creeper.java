// Stand-in for Minecraft's net.minecraft.world.entity.monster.Creeper: a monster with a "powered" (charged) flag kept in its save data.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public boolean isPowered() {
        return powered;
    }

    /** As in the game, "powered" is only written when the creeper is charged. */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (powered) tag.putBoolean("powered", true);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        powered = tag.getBoolean("powered");
    }
}
