// Stand-in for Forge's mod loading (FML): constructs each @Mod class found beside a META-INF/mods.toml, loads its
// configs by type and posts the setup events on its mod bus.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean booted;

    private ModLoader() {
    }

    /** Loads every mod once: construct, load COMMON and CLIENT configs, post common then client setup. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        if (Minecraft.m_91087_() == null) Minecraft.create();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (ModsToml toml : ModsToml.findAll(loader)) {
            Map<String, String> modClasses = null;
            for (String modId : toml.modIds()) {
                // A mod id seen again is skipped without complaint, whereas Forge reports
                // duplicate mods as a loading error.
                if (getMod(modId) != null) continue; // same mod seen through a second class-path entry
                if (modClasses == null) modClasses = scanModClasses(toml.root());
                String className = modClasses.get(modId);
                if (className == null) throw new IllegalStateException("No class annotated @Mod(\"" + modId + "\") in " + toml.root());
                ModContainer container = new ModContainer(modId);
                construct(loader, className, container);
                MODS.add(container);
            }
        }
        loadConfigs(ModConfig.Type.COMMON);
        loadConfigs(ModConfig.Type.CLIENT);
        for (ModContainer mod : MODS) mod.getEventBus().post(new FMLCommonSetupEvent(mod));
        // Client setup is posted to every mod unconditionally, whereas Forge fires
        // FMLClientSetupEvent only on the physical client.
        for (ModContainer mod : MODS) mod.getEventBus().post(new FMLClientSetupEvent(mod));
    }

    public static synchronized List<ModContainer> getMods() {
        return List.copyOf(MODS);
    }

    public static synchronized ModContainer getMod(String modId) {
        for (ModContainer mod : MODS) if (mod.getModId().equals(modId)) return mod;
        return null;
    }

    /** Loads every config of that type the mods added (SERVER ones when the server starts). */
    public static synchronized void loadConfigs(ModConfig.Type type) {
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) if (config.getType() == type) config.load();
        }
    }

    /** Saves and closes every config of that type (SERVER ones when the server stops). */
    public static synchronized void unloadConfigs(ModConfig.Type type) {
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) if (config.getType() == type) config.unload();
        }
    }

    private static void construct(ClassLoader loader, String className, ModContainer container) {
        try {
            Class<?> modClass = Class.forName(className, true, loader);
            Constructor<?> withContext = null;
            for (Constructor<?> ctor : modClass.getDeclaredConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                if (params.length == 1 && params[0] == FMLJavaModLoadingContext.class) withContext = ctor;
            }
            if (withContext != null) {
                withContext.setAccessible(true);
                withContext.newInstance(new FMLJavaModLoadingContext(container));
            } else {
                Constructor<?> noArgs = modClass.getDeclaredConstructor();
                noArgs.setAccessible(true);
                noArgs.newInstance();
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }

    /** Reads (without loading) every class file under the root and maps @Mod values to class names. */
    private static Map<String, String> scanModClasses(Path root) {
        Map<String, String> found = new HashMap<>();
        try {
            if (Files.isDirectory(root)) {
                scan(root, found);
            } else {
                try (FileSystem jar = FileSystems.newFileSystem(root)) {
                    scan(jar.getPath("/"), found);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to scan " + root, e);
        }
        return found;
    }

    private static void scan(Path dir, Map<String, String> found) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    readModAnnotation(new ClassReader(in), found);
                }
            }
        }
    }

    private static void readModAnnotation(ClassReader reader, Map<String, String> found) {
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!MOD_ANNOTATION.equals(descriptor)) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("value".equals(name)) found.put((String) value, reader.getClassName().replace('/', '.'));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
