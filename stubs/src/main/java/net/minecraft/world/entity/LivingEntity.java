// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, attributes, effects, equipment,
// sleeping and death of living entities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private boolean dead;
    private BlockPos sleepingPos;
    /** deathTime: ticks since death, 0 while alive. */
    public int f_20919_;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.getBaseAttributes().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        this.health = m_21233_();
    }

    // ---- attributes and health ----

    /** getAttribute: null if the entity lacks it. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.getDefaultValue() : instance.m_22135_();
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    /** setHealth: clamped to 0..max health. */
    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    /** setAbsorptionAmount: negatives become 0. */
    public void m_7911_(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    /** Takes damage: absorption first, then health; dies at 0. Returns false if it could not be hurt. */
    public boolean hurt(float amount) {
        // Takes no damage source and skips the game's armor reduction and invulnerability ticks,
        // so each call takes the full amount from absorption and then health.
        if (isRemoved() || dead || amount <= 0.0F) return false;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        m_21153_(health - (amount - absorbed));
        if (health <= 0.0F) die();
        return true;
    }

    /** isAlive: not removed and health above 0. */
    @Override
    public boolean m_6084_() {
        return !isRemoved() && health > 0.0F;
    }

    /** Death: posts LivingDeathEvent (a cancelled event keeps the entity), then the entity is gone. */
    public void die() {
        if (dead || isRemoved()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        dead = true;
        f_20919_ = 1;
        if (m_5803_()) m_5796_();
        // The game keeps a dead entity in the level while its death time counts up; this stub
        // removes it at once with KILLED.
        remove(RemovalReason.KILLED);
    }

    // ---- effects ----

    /** addEffect: adds the effect, or upgrades one already there. */
    public boolean m_7292_(MobEffectInstance instance) {
        if (!canBeAffected(instance)) return false;
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old == null) {
            MobEffectInstance copy = new MobEffectInstance(instance.getEffect(), instance.getDuration(), instance.getAmplifier(),
                    instance.isAmbient(), instance.isVisible(), instance.showIcon());
            effects.put(instance.getEffect(), copy);
            if (copy.getEffect() == MobEffects.f_19607_) clearFire();
            return true;
        }
        old.update(instance);
        return true;
    }

    public boolean canBeAffected(MobEffectInstance instance) {
        // The game lets any effect apply except some that undead mobs reject; this stub instead
        // refuses only durations of zero or less.
        return instance.getDuration() > 0;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(effects.values());
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public void removeAllEffects() {
        for (MobEffect effect : new ArrayList<>(effects.keySet())) removeEffect(effect);
    }

    @Override
    public boolean fireImmune() {
        // The game takes fire immunity from the entity type, not from an active effect as this
        // stub does.
        return hasEffect(MobEffects.f_19607_);
    }

    private void tickEffects() {
        effects.values().removeIf(instance -> !instance.tick(this));
    }

    // ---- equipment and hands ----

    /** getItemBySlot: EMPTY if nothing there. */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (stack == null || stack.isEmpty()) equipment.remove(slot);
        else equipment.put(slot, stack);
    }

    /** swing: starts the arm-swing animation. */
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    /** isBaby */
    public boolean m_6162_() {
        return false;
    }

    @Override
    public float getScale() {
        return m_6162_() ? 0.5F : 1.0F;
    }

    /** hasLineOfSight: no solid block on the straight line between the two eye positions (128 blocks at most). */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        double fx = m_20185_(), fy = getEyeY(), fz = m_20189_();
        double dx = other.m_20185_() - fx, dy = other.getEyeY() - fy, dz = other.m_20189_() - fz;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length > 128.0) return false;
        // Samples points a quarter block apart where the game traces the exact block ray, so a
        // block the line only clips between samples is missed.
        int steps = (int) Math.ceil(length / 0.25);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            if (isSolidAt(BlockPos.m_274561_(fx + dx * t, fy + dy * t, fz + dz * t))) return false;
        }
        return true;
    }

    // ---- sleeping ----

    /** startSleeping: lies down in the bed at that position. */
    public void m_5802_(BlockPos pos) {
        setPos(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        sleepingPos = pos;
    }

    /** stopSleeping: gets up next to the bed. */
    public void m_5796_() {
        if (sleepingPos != null) {
            // The game looks for a free stand-up spot around the bed; this stub always puts the
            // entity on top of it.
            setPos(sleepingPos.m_123341_() + 0.5, sleepingPos.m_123342_() + 1.0, sleepingPos.m_123343_() + 0.5);
        }
        sleepingPos = null;
    }

    /** isSleeping */
    public boolean m_5803_() {
        return sleepingPos != null;
    }

    // ---- tick ----

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        tickEffects();
        if (health > m_21233_()) health = m_21233_();
        if (health <= 0.0F) die();
    }

    // ---- save / load ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorption);
        tag.putInt("DeathTime", f_20919_);
        ListTag list = new ListTag();
        for (AttributeInstance instance : attributes.values()) {
            CompoundTag entry = new CompoundTag();
            // The game saves the attribute's registry key here, not its description id, so these
            // entries don't match the game's saves.
            entry.putString("Name", instance.getAttribute().getDescriptionId());
            entry.putDouble("Base", instance.getBaseValue());
            ListTag modifiers = new ListTag();
            for (AttributeModifier modifier : instance.getModifiers()) {
                if (!instance.isPermanent(modifier.getId())) continue;
                CompoundTag m = new CompoundTag();
                m.putUUID("UUID", modifier.getId());
                m.putString("Name", modifier.getName());
                m.putDouble("Amount", modifier.getAmount());
                m.putInt("Operation", modifier.getOperation().ordinal());
                modifiers.add(m);
            }
            if (!modifiers.isEmpty()) entry.put("Modifiers", modifiers);
            list.add(entry);
        }
        // Active effects are not saved, unlike in the game.
        tag.put("Attributes", list);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        m_7911_(tag.getFloat("AbsorptionAmount"));
        if (tag.contains("Attributes", Tag.TAG_LIST)) {
            ListTag list = tag.getList("Attributes", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.getCompound(i);
                for (AttributeInstance instance : attributes.values()) {
                    if (!instance.getAttribute().getDescriptionId().equals(entry.getString("Name"))) continue;
                    instance.setBaseValue(entry.getDouble("Base"));
                    ListTag modifiers = entry.getList("Modifiers", Tag.TAG_COMPOUND);
                    for (int j = 0; j < modifiers.size(); j++) {
                        CompoundTag m = modifiers.getCompound(j);
                        UUID id = m.getUUID("UUID");
                        instance.m_22120_(id);
                        int op = Math.max(0, Math.min(2, m.getInt("Operation")));
                        instance.m_22125_(new AttributeModifier(id, m.getString("Name"), m.getDouble("Amount"),
                                AttributeModifier.Operation.values()[op]));
                    }
                }
            }
        }
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) m_21153_(tag.getFloat("Health"));
        f_20919_ = tag.getInt("DeathTime");
    }
}
