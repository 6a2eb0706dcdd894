// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: handed to the @Mod constructor.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;

public class FMLJavaModLoadingContext {
    private final ModContainer container;

    public FMLJavaModLoadingContext(ModContainer container) {
        this.container = container;
    }

    public ModContainer getContainer() {
        return container;
    }

    public IEventBus getModEventBus() {
        return container.getEventBus();
    }
}
