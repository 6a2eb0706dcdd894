// Stand-in for Minecraft's net.minecraft.world.entity.Mob: goal selectors, navigation toward a followed entity,
// attack target and aggression, persistence and spawn finalising.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation();
    }

    protected PathNavigation createNavigation() {
        return new PathNavigation(this);
    }

    /** getNavigation */
    public PathNavigation m_21573_() {
        return navigation;
    }

    /** getTarget */
    public LivingEntity m_5448_() {
        return target;
    }

    /** setTarget: sets or clears (null) the attack target. */
    public void m_6710_(LivingEntity newTarget) {
        this.target = newTarget;
    }

    /** isAggressive */
    public boolean m_5912_() {
        return aggressive;
    }

    /** setPersistenceRequired */
    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    /** First setup of a freshly spawned mob: its default equipment; returns the group data (unchanged here). */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                        SpawnGroupData groupData, CompoundTag tag) {
        populateDefaultEquipmentSlots(difficulty);
        return groupData;
    }

    /** Gives the mob what it holds or wears at spawn. */
    protected void populateDefaultEquipmentSlots(DifficultyInstance difficulty) {
    }

    /** One tick: goals, targets, movement; aggression follows having a live target, whom it then walks toward. */
    @Override
    public void tick() {
        super.tick();
        if (!m_6084_()) return;
        if (target != null && (!target.m_6084_() || target.isSpectator() || target.m_9236_() != m_9236_())) {
            m_6710_(null);
        }
        f_21345_.tick();
        targetSelector.tick();
        // In vanilla, goals set aggression and movement. Here any live target makes the mob walk
        // toward it at speed 1.0.
        aggressive = target != null && target.m_6084_();
        if (aggressive) navigation.m_5624_(target, 1.0);
        navigation.tick();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
    }
}
