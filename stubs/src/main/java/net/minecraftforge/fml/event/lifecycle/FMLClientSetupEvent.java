// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: posted on each mod bus after common setup (client).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;

public class FMLClientSetupEvent extends Event {
    private final ModContainer container;

    public FMLClientSetupEvent(ModContainer container) {
        this.container = container;
    }

    public ModContainer getContainer() {
        return container;
    }
}
