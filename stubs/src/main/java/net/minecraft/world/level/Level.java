// Stand-in for Minecraft's net.minecraft.world.level.Level: a flat world (bedrock at -64, stone up to 62,
// grass block at 63, air above) with placed blocks, block and sky light, heightmap, world border,
// entities, collision, time/weather/difficulty through its LevelData, and a random source.
// A client level is a view sharing the content of a server level (see Level(Level, boolean)).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    private static final ResourceLocation DIMENSION_REGISTRY = new ResourceLocation("dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION_REGISTRY, new ResourceLocation("the_end"));

    public static final int MIN_BUILD_HEIGHT = -64, MAX_BUILD_HEIGHT = 320;
    /** y of the flat world's grass layer; the surface (first air) is one above. */
    public static final int GRASS_Y = 63;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.create();

    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final LevelData levelData;
    private final Content content;

    /** What a level holds; shared between a server level and its client views. */
    private static final class Content {
        final Map<Long, BlockState> placed = new HashMap<>();
        final Map<BlockPos, Integer> emitters = new HashMap<>();
        /** Highest y ever placed per column (x, z): the top of the heightmap scan. */
        final Map<Long, Integer> columnTop = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final WorldBorder border = new WorldBorder();
    }

    /** A new flat level. */
    protected Level(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.levelData = levelData;
        this.f_46443_ = clientSide;
        this.content = new Content();
    }

    /** A view of another level: same blocks, entities, border and level data (a client view has no server). */
    protected Level(Level viewed, boolean clientSide) {
        this.server = clientSide ? null : viewed.server;
        this.dimension = viewed.dimension;
        this.levelData = viewed.levelData;
        this.f_46443_ = clientSide;
        this.content = viewed.content;
    }

    // ---- identity, data ----

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public LevelData m_6106_() { return levelData; }

    @Override
    public RandomSource m_213780_() { return f_46441_; }

    /** getGameTime */
    public long m_46467_() { return levelData.m_6793_(); }

    public long getDayTime() { return levelData.m_6792_(); }

    @Override
    public Difficulty m_46791_() { return levelData.getDifficulty(); }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // The game's local difficulty also weighs day count, moon phase and time spent in the
        // chunk; here pos is ignored.
        return new DifficultyInstance(m_46791_());
    }

    /** getWorldBorder */
    public WorldBorder m_6857_() { return content.border; }

    /** getMinBuildHeight */
    public int m_141937_() { return MIN_BUILD_HEIGHT; }

    /** getMaxBuildHeight (exclusive) */
    public int m_151558_() { return MAX_BUILD_HEIGHT; }

    /** Only the overworld has sky light. */
    public boolean hasSkyLight() { return dimension == OVERWORLD; }

    // ---- blocks ----

    private static long column(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    /** The untouched flat world. */
    private static BlockState generated(int y) {
        if (y == MIN_BUILD_HEIGHT) return Blocks.BEDROCK.defaultBlockState();
        if (y < GRASS_Y) return Blocks.STONE.defaultBlockState();
        if (y == GRASS_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    private static boolean outside(int y) { return y < MIN_BUILD_HEIGHT || y >= MAX_BUILD_HEIGHT; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        // The game gives void air outside the build height; this stub gives plain air.
        if (outside(y)) return Blocks.AIR.defaultBlockState();
        BlockState placed = content.placed.get(BlockPos.asLong(pos.m_123341_(), y, pos.m_123343_()));
        return placed != null ? placed : generated(y);
    }

    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }

    @Override
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).getFluidState(); }

    /** Places a block; false outside the build height. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        if (outside(y)) return false;
        long key = BlockPos.asLong(x, y, z);
        if (state == generated(y)) content.placed.remove(key);
        else content.placed.put(key, state);
        BlockPos at = new BlockPos(x, y, z);
        if (state.getLightEmission() > 0) content.emitters.put(at, state.getLightEmission());
        else content.emitters.remove(at);
        content.columnTop.merge(column(x, z), y, Math::max);
        return true;
    }

    /** destroyBlock: replaces the block with air (the stand-in has no item drops); false if it was air. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        // Unlike the game, a block holding fluid becomes air rather than that fluid, and drop and
        // breaker are ignored.
        if (m_8055_(pos).isAir()) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = Math.max(GRASS_Y, content.columnTop.getOrDefault(column(x, z), GRASS_Y));
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Math.min(top, MAX_BUILD_HEIGHT - 1); y >= MIN_BUILD_HEIGHT; y--) {
            if (type.isOpaque(m_8055_(p.m_122178_(x, y, z)))) return y + 1;
        }
        return MIN_BUILD_HEIGHT;
    }

    /**
     * Block light: the strongest emitter's level minus its Manhattan distance (occlusion ignored).
     * Sky light: 15 at or above the highest solid block of the column (overworld only), else 0.
     */
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            if (!hasSkyLight()) return 0;
            return pos.m_123342_() >= m_6924_(Heightmap.Types.OCEAN_FLOOR, pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
        }
        int best = 0;
        for (Map.Entry<BlockPos, Integer> e : content.emitters.entrySet()) {
            best = Math.max(best, e.getValue() - e.getKey().distManhattan(pos));
            if (best == 15) break;
        }
        return best;
    }

    /** noCollision: no solid block and no (non-spectator) entity box overlaps the box. */
    public boolean m_45772_(AABB box) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = floor(box.f_82288_); x <= floor(box.f_82291_); x++)
            for (int y = floor(box.f_82289_); y <= floor(box.f_82292_); y++)
                for (int z = floor(box.f_82290_); z <= floor(box.f_82293_); z++) {
                    // A blocking block fills its whole cube here, where the game uses its
                    // collision shape.
                    if (!box.intersects(x, y, z, x + 1, y + 1, z + 1)) continue;
                    if (m_8055_(p.m_122178_(x, y, z)).blocksMotion()) return false;
                }
        // With no entity given, the game counts only entities that can be collided with, such as
        // boats. Here every non-spectator entity blocks.
        for (Entity e : content.entities) {
            if (e.isRemoved() || e.isSpectator()) continue;
            if (e.getBoundingBox().intersects(box)) return false;
        }
        return true;
    }

    private static int floor(double d) { return (int) Math.floor(d); }

    // ---- entities ----

    /** The live entity list (players included). */
    public List<Entity> entityList() { return content.entities; }

    /** addFreshEntity: posts EntityJoinLevelEvent; adds the entity unless cancelled, removed or already here. */
    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || m_8791_(entity.m_20148_()) != null) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        content.entities.add(entity);
        return true;
    }

    /** Takes the entity out of this level at once. */
    public void removeEntity(Entity entity) { content.entities.remove(entity); }

    /** getEntity: the loaded entity with that UUID, or null. */
    public Entity m_8791_(UUID id) {
        for (Entity e : content.entities) if (!e.isRemoved() && e.m_20148_().equals(id)) return e;
        return null;
    }

    /** getAllEntities: a snapshot of the loaded entities. */
    public Iterable<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : content.entities) if (!e.isRemoved()) out.add(e);
        return out;
    }

    /** getEntities: entities in the box passing the predicate, except the given one. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : content.entities) {
            if (e == except || e.isRemoved()) continue;
            if (e.getBoundingBox().intersects(box) && (predicate == null || predicate.test(e))) out.add(e);
        }
        return out;
    }

    /** getEntities: non-spectator entities in the box, except the given one. */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> !e.isSpectator());
    }

    /** The players in this level. */
    public List<Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : content.entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** getNearestPlayer: nearest player passing the predicate within distance (negative = any). */
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player best = null;
        double bestSq = -1;
        for (Player p : players()) {
            if (predicate != null && !predicate.test(p)) continue;
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double sq = dx * dx + dy * dy + dz * dz;
            if ((distance < 0 || sq < distance * distance) && (bestSq < 0 || sq < bestSq)) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    /** getNearestPlayer: nearest non-spectator player within distance of the entity. */
    public Player m_45930_(Entity entity, double distance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, e -> !e.isSpectator());
    }
}
