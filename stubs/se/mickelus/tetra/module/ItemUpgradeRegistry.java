// Stand-in for Tetra's ItemUpgradeRegistry: modules by key (the host registers them, as Tetra does from data).
package se.mickelus.tetra.module;

import java.util.HashMap;
import java.util.Map;

public class ItemUpgradeRegistry {
    public static final ItemUpgradeRegistry instance = new ItemUpgradeRegistry();
    private final Map<String, ItemModule> modules = new HashMap<>();

    public ItemModule getModule(String key) {
        return modules.get(key);
    }

    /** Host side. */
    public void registerModule(ItemModule module) {
        modules.put(module.getKey(), module);
    }
}
