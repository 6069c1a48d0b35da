// Stand-in for Forge's registry: values by name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> values = new HashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public V getValue(ResourceLocation key) {
        // Unknown keys give null, where Forge may return a default.
        return values.get(key);
    }

    @Override
    public void register(ResourceLocation key, V value) {
        values.put(key, value);
    }
}
