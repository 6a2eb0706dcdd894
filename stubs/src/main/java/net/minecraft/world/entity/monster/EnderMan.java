// Stand-in for Minecraft's net.minecraft.world.entity.monster.EnderMan: a tall neutral monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

/**
 * Only a constructor; unlike the game's enderman, it never teleports.
 */
public class EnderMan extends Monster implements NeutralMob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }
}
