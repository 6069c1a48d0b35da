// Stand-in for Minecraft's Registry, as the level's data registries hold it: a key of the game or of a loaded
// mod gets its value once, made by the registry's factory; any other key is missing.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public class Registry<T> {
    private final Function<ResourceLocation, T> factory;
    private final Map<ResourceKey<T>, Holder<T>> holders = new HashMap<>();

    public Registry(Function<ResourceLocation, T> factory) {
        this.factory = factory;
    }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        String namespace = key.m_135782_().m_135827_();
        if (!namespace.equals("minecraft") && !ModList.get().isLoaded(namespace)) {
            throw new IllegalStateException("Missing key in registry: " + key);
        }
        return holders.computeIfAbsent(key, k -> new Holder<>(k, factory.apply(k.m_135782_())));
    }
}
