// Stand-in for Minecraft's TagKey; it also holds the members that the game's data gives the tag.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> members;

    public TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location, Set<ResourceLocation> members) {
        this.registry = registry;
        this.location = location;
        this.members = members;
    }

    public boolean contains(ResourceLocation member) {
        return members.contains(member);
    }
}
