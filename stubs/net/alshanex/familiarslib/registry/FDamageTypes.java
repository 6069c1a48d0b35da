// Stand-in for familiarslib's FDamageTypes.
package net.alshanex.familiarslib.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class FDamageTypes {
    public static final ResourceKey<DamageType> SOUND_MAGIC = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("familiarslib", "sound_magic"));
}
