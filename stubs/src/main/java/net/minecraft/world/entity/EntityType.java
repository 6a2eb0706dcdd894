// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the vanilla entity types the stand-in can make,
// each with its id, hitbox size, factory and base attributes.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public class EntityType<T extends Entity> {
    /** Makes a new entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Holds only the ten types registered below, far fewer than the game's entity registry, so
     * all() returns just these.
     */
    private static final Map<String, EntityType<?>> BY_ID = new LinkedHashMap<>();

    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F,
            monster().with(Attributes.f_22277_, 35.0).with(Attributes.f_22279_, 0.23).with(Attributes.f_22281_, 3.0).with(Attributes.f_22284_, 2.0));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F,
            monster().with(Attributes.f_22279_, 0.25));
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F,
            monster().with(Attributes.f_22279_, 0.25));
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F,
            monster().with(Attributes.f_22276_, 16.0).with(Attributes.f_22279_, 0.3));
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new, 0.6F, 2.9F,
            monster().with(Attributes.f_22276_, 40.0).with(Attributes.f_22279_, 0.3).with(Attributes.f_22281_, 7.0).with(Attributes.f_22277_, 64.0));
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F,
            monster().with(Attributes.f_22277_, 35.0).with(Attributes.f_22279_, 0.23).with(Attributes.f_22281_, 5.0).with(Attributes.f_22284_, 2.0));
    public static final EntityType<Phantom> PHANTOM = register("phantom", Phantom::new, 0.9F, 0.5F,
            monster().with(Attributes.f_22281_, 6.0));
    public static final EntityType<Squid> SQUID = register("squid", Squid::new, 0.8F, 0.8F,
            mob().with(Attributes.f_22276_, 10.0));
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, new Base());
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F,
            living().with(Attributes.f_22279_, 0.1).with(Attributes.f_22281_, 1.0));

    private final String id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final Map<Attribute, Double> baseAttributes;

    private EntityType(String id, EntityFactory<T> factory, float width, float height, Map<Attribute, Double> baseAttributes) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.baseAttributes = Collections.unmodifiableMap(baseAttributes);
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float width, float height, Base base) {
        EntityType<T> type = new EntityType<>("minecraft:" + name, factory, width, height, base.values);
        BY_ID.put(type.id, type);
        return type;
    }

    /** create: a new entity of this type, not yet added to the level; null if the type can't be made this way. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** getWidth */
    public float m_20678_() {
        return width;
    }

    /** getHeight */
    public float m_20679_() {
        return height;
    }

    /** Full id, e.g. "minecraft:zombie". */
    public String getId() {
        return id;
    }

    public String getDescriptionId() {
        return "entity." + id.replace(':', '.');
    }

    /** Attribute -> base value for entities of this type (empty for non-living ones). */
    public Map<Attribute, Double> getBaseAttributes() {
        // In the game, base attribute values are kept in a separate registry of default
        // attributes, not on the entity type.
        return baseAttributes;
    }

    public static Collection<EntityType<?>> all() {
        return Collections.unmodifiableCollection(BY_ID.values());
    }

    @Override
    public String toString() {
        return id;
    }

    /** Builder of base attribute values. */
    private static final class Base {
        final Map<Attribute, Double> values = new LinkedHashMap<>();

        Base with(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }
    }

    private static Base living() {
        // The game's living base set also has attributes that are missing here, such as knockback
        // resistance, so getAttribute gives null for them.
        return new Base().with(Attributes.f_22276_, Attributes.f_22276_.getDefaultValue())
                .with(Attributes.f_22279_, Attributes.f_22279_.getDefaultValue())
                .with(Attributes.f_22284_, 0.0)
                .with(Attributes.f_22285_, 0.0)
                .with(ForgeMod.SWIM_SPEED.get(), ForgeMod.SWIM_SPEED.get().getDefaultValue());
    }

    private static Base mob() {
        return living().with(Attributes.f_22277_, 16.0);
    }

    private static Base monster() {
        return mob().with(Attributes.f_22281_, Attributes.f_22281_.getDefaultValue());
    }
}
