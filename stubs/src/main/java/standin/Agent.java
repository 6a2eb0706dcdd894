// Stand-in for the part of Forge's launcher that starts Mixin: the -javaagent entry point. It boots Mixin with
// standin.MixinService, side CLIENT, adds the [[mixins]] configs of every META-INF/mods.toml, moves to the DEFAULT
// phase and hands each class being defined to the Mixin transformer.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/",
        "org/apache/logging/", "com/electronwill/", "net/jodah/", "standin/"
    };

    private static volatile IMixinTransformer transformer;

    private Agent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModsToml toml : ModsToml.findAll(ClassLoader.getSystemClassLoader())) {
            for (String config : toml.mixinConfigs()) Mixins.addConfiguration(config);
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        transformer = service.createTransformer();
        instrumentation.addTransformer(new MixinTransformer(service), false);
    }

    /** MixinEnvironment.gotoPhase is package-private; launchers call it reflectively. */
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to move Mixin to phase " + phase, e);
        }
    }

    private record MixinTransformer(MixinService service) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || className == null || redefined != null) return null;
            for (String prefix : SKIPPED) if (className.startsWith(prefix)) return null;
            service.classLoaded(className);
            String name = className.replace('/', '.');
            try {
                byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                return transformed == bytes ? null : transformed;
            } catch (Throwable t) {
                // The JVM ignores exceptions thrown here (and an empty result), so report the failure and hand back a
                // truncated class file: defining the class then fails, as a fatal Mixin error would stop the game.
                System.err.println("[standin.Agent] Mixin failed to transform " + name);
                t.printStackTrace();
                return new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE};
            }
        }
    }
}
