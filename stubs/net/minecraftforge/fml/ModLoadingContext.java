// Stand-in for FML's ModLoadingContext: registering a config loads it with its defaults.
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load();
        configs.put(type, spec);
    }

    /** Host side: the configs that the mod registered, by type. */
    public Map<ModConfig.Type, ForgeConfigSpec> configs() {
        return configs;
    }
}
