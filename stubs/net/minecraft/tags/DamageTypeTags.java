// Stand-in for Minecraft's DamageTypeTags, with the vanilla members of each tag the mod reads.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268549_ = tag("is_fall", "fall", "stalagmite");
    public static final TagKey<DamageType> f_268725_ = tag("is_lightning", "lightning_bolt");
    public static final TagKey<DamageType> f_268731_ = tag("witch_resistant_to", "magic", "indirect_magic", "sonic_boom", "thorns");

    private static TagKey<DamageType> tag(String name, String... members) {
        // Members are fixed here, while in Minecraft data packs, including those of mods, can add
        // to a tag.
        Set<ResourceLocation> set = Set.of(java.util.Arrays.stream(members).map(ResourceLocation::new).toArray(ResourceLocation[]::new));
        return new TagKey<>(Registries.f_268580_, new ResourceLocation(name), set);
    }
}
