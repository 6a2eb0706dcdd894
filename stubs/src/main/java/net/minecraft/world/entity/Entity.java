// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, box, UUID, tags, Forge persistent data,
// fire, removal and save/load of any entity in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    /** tickCount: ticks this entity has existed. */
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getServer: the level's server, null on a client. */
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    /** One game tick: counts ticks, burns down fire, catches fire in lava. */
    public void tick() {
        f_19797_++;
        if (m_20077_() && !fireImmune()) setSecondsOnFire(15);
        if (remainingFireTicks > 0) {
            remainingFireTicks = fireImmune() ? Math.max(0, remainingFireTicks - 4) : remainingFireTicks - 1;
        }
    }

    // ---- removal ----

    public boolean isRemoved() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    /** discard: removed without dying. */
    public void m_146870_() {
        remove(RemovalReason.DISCARDED);
    }

    /** isAlive */
    public boolean m_6084_() {
        return !isRemoved();
    }

    /** is: the same entity. */
    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public boolean isSpectator() {
        return false;
    }

    // ---- position and box ----

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** getX */
    public double m_20185_() { return x; }
    /** getY */
    public double m_20186_() { return y; }
    /** getZ */
    public double m_20189_() { return z; }
    /** getBlockX */
    public int m_146903_() { return (int) Math.floor(x); }
    /** getBlockY */
    public int m_146904_() { return (int) Math.floor(y); }
    /** getBlockZ */
    public int m_146907_() { return (int) Math.floor(z); }

    public BlockPos blockPosition() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    /** getOnPos: the block the entity stands on. */
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y - 0.2, z);
    }

    /** Size factor of the hitbox (babies are smaller). */
    public float getScale() {
        return 1.0F;
    }

    /** getBbWidth */
    public float m_20205_() {
        return type.m_20678_() * getScale();
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.m_20679_() * getScale();
    }

    public float getEyeHeight() {
        return m_20206_() * 0.85F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public AABB getBoundingBox() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    // ---- blocks around ----

    /** A block whose box stops movement (the stand-in's solid test). */
    protected boolean isSolidAt(BlockPos pos) {
        return level != null && level.m_8055_(pos).blocksMotion();
    }

    /** onGround: the block under the feet is solid. */
    public boolean m_20096_() {
        // This is worked out from the block just below the feet. In Minecraft, onGround is a flag
        // that movement collision sets.
        return isSolidAt(BlockPos.m_274561_(x, y - 0.01, z));
    }

    /** isInWall: the block at eye height is solid. */
    public boolean m_5830_() {
        return isSolidAt(BlockPos.m_274561_(x, getEyeY(), z));
    }

    /** isInLava: lava at the feet or body. */
    public boolean m_20077_() {
        if (level == null) return false;
        // Only the block column at the entity's centre is checked. Minecraft tests the lava height
        // across the whole box.
        int top = (int) Math.floor(y + Math.max(0.0, m_20206_() - 0.001));
        for (int by = (int) Math.floor(y); by <= top; by++) {
            BlockPos pos = new BlockPos(m_146903_(), by, m_146907_());
            if (level.m_6425_(pos).m_76152_() == Fluids.f_76195_) return true;
        }
        return false;
    }

    // ---- fire ----

    public boolean fireImmune() {
        return false;
    }

    public void setSecondsOnFire(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0 && !fireImmune();
    }

    // ---- identity, tags, data ----

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** getStringUUID */
    public String m_20149_() {
        return uuid.toString();
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag: false if already there or 1024 tags. */
    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    /** Forge's per-entity custom data, saved as "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    // ---- save / load ----

    /** saveWithoutId: writes all of this entity's save data into the tag (same-named keys replaced). */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only position, UUID, fire, tags and ForgeData are written here. Minecraft also saves
        // motion, rotation, air and more.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        tag.putUUID("UUID", uuid);
        tag.putInt("Fire", remainingFireTicks);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String t : tags) list.add(StringTag.valueOf(t));
            tag.put("Tags", list);
        }
        if (persistentData != null) tag.put("ForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    /** load: reads this entity's state back from a save tag. */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("Tags", Tag.TAG_LIST)) {
            tags.clear();
            ListTag list = tag.getList("Tags", Tag.TAG_STRING);
            for (int i = 0; i < list.size() && i < 1024; i++) tags.add(list.getString(i));
        }
        if (tag.contains("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.getCompound("ForgeData").copy();
        readAdditionalSaveData(tag);
    }

    /** Subclass save data. */
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    /** Subclass load data. */
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return String.format("%s['%s'/%s, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), m_7755_().getString(), uuid, x, y, z);
    }
}
