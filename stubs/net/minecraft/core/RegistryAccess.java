// Stand-in for Minecraft's RegistryAccess: the level's data registries (here the damage types).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess() {
        // Only the damage type registry exists here, while a Minecraft level holds many more data
        // registries.
        registries.put(Registries.f_268580_, new Registry<>(location -> new DamageType(location.m_135815_())));
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<T>) registry;
    }
}
