// Stand-in for Forge's net.minecraftforge.network.NetworkRegistry: creates named channels (a name can be used once).
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new HashMap<>();

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                              Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String key = name.toString();
        if (CHANNELS.containsKey(key)) throw new IllegalArgumentException("Network channel " + key + " already registered");
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion.get(), clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.put(key, channel);
        return channel;
    }
}
