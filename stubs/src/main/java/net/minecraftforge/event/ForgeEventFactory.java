// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: hooks Forge runs around vanilla code; here the
// spawn finalising of a mob.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;

public class ForgeEventFactory {
    /** Finalises a fresh mob's spawn (equipment, baby...) and returns the group data. */
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
                                                 MobSpawnType spawnType, SpawnGroupData groupData, CompoundTag spawnTag) {
        // Posts no event here, unlike Forge, which first posts a cancellable finalize-spawn event.
        return mob.finalizeSpawn(level, difficulty, spawnType, groupData, spawnTag);
    }
}
