// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: a status effect kind, known by its name.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public String getDescriptionId() { return "effect.minecraft." + name; }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
