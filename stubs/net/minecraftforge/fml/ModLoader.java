// Stand-in for FML's mod loading, the host's part: finds the mod beside its META-INF/mods.toml, creates its
// @Mod class, registers its @Mod.EventBusSubscriber classes, fills the registers and object holders, then posts
// common and client setup (the stand-in host plays a client). Each load starts a new game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ObjectHolder;
import net.minecraftforge.registries.RegisterEvent;
import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;
import top.theillusivec4.curios.common.CuriosInventory;

public class ModLoader {
    /** The mods every load has: the game, Forge, and the mod's two required mods. */
    private static final List<String> BASE_MODS = List.of("minecraft", "forge", "tetra", "curios");

    /** Loads the mod found on the class path, with the named other mods present too; returns its @Mod object. */
    public static Object load(String... otherMods) {
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        WorkbenchStatsGui.clearBars();
        HoloStatsGui.clearBars();
        MinecraftForge.EVENT_BUS.register(CuriosInventory.class);
        Set<String> mods = new HashSet<>(BASE_MODS);
        Collections.addAll(mods, otherMods);
        try {
            List<Class<?>> found = modClasses();
            Class<?> modClass = found.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("no @Mod class beside META-INF/mods.toml"));
            mods.add(modClass.getAnnotation(Mod.class).value());
            // the class path also holds the host: only the mod's own package is the mod
            List<Class<?>> classes = found.stream().filter(c -> c.getName().startsWith(modClass.getPackageName())).toList();
            ModList.get().setLoaded(mods);
            registerOtherMods(mods);

            IEventBus modBus = new EventBus();
            FMLJavaModLoadingContext.get().setModEventBus(modBus);
            Object mod = modClass.getDeclaredConstructor().newInstance();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Every annotated class is registered here, whatever sides its annotation names,
                // unlike Forge, which skips classes whose listed sides exclude the running one.
                if (subscriber != null) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
            // One RegisterEvent is posted here for all registries, unlike Forge, which posts one
            // per registry.
            modBus.post(new RegisterEvent());
            for (Class<?> c : classes) {
                fillObjectHolders(c);
            }
            // Common and client setup run here one after the other on the calling thread, unlike
            // FML, which dispatches them to parallel workers.
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            return mod;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("loading failed", e);
        }
    }

    /** The other mods' content, registered as each of those mods does when it is loaded. */
    private static void registerOtherMods(Set<String> mods) throws ClassNotFoundException {
        Map<String, String> content = Map.of("cataclysm", "com.github.L_Ender.cataclysm.init.ModEffect",
                "biomancy", "com.github.elenterius.biomancy.init.ModMobEffects",
                "irons_spellbooks", "io.redspace.ironsspellbooks.api.registry.AttributeRegistry",
                "familiarslib", "net.alshanex.familiarslib.registry.AttributeRegistry");
        for (Map.Entry<String, String> mod : content.entrySet()) {
            if (mods.contains(mod.getKey())) {
                Class.forName(mod.getValue(), true, ModLoader.class.getClassLoader());
            }
        }
        if (mods.contains("irons_spellbooks")) {
            for (String name : List.of("oakskin", "true_invisibility")) {
                ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("irons_spellbooks", name), new MobEffect(MobEffectCategory.BENEFICIAL, 0) {
                });
            }
        }
        if (mods.contains("traveloptics")) {
            for (String name : List.of("aqua_spell_power", "aqua_magic_resist")) {
                ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("traveloptics", name), new Attribute("attribute.traveloptics." + name, 1.0));
            }
        }
    }

    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("no META-INF/mods.toml on the class path");
        }
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.')).sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, false, loader));
        }
        return classes;
    }

    private static void fillObjectHolders(Class<?> c) throws IllegalAccessException {
        for (Field field : c.getDeclaredFields()) {
            ObjectHolder holder = field.getAnnotation(ObjectHolder.class);
            if (holder != null && Modifier.isStatic(field.getModifiers())) {
                // Only the item, effect and attribute registries are searched here, unlike Forge,
                // which fills holders for any registry; a holder naming another registry fails
                // here with NoSuchElementException.
                IForgeRegistry<?> registry = Stream.of(ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.ATTRIBUTES)
                        .filter(r -> ((ForgeRegistry<?>) r).getName().equals(holder.registryName())).findFirst().orElseThrow();
                field.setAccessible(true);
                field.set(null, registry.getValue(new ResourceLocation(holder.value())));
            }
        }
    }
}
