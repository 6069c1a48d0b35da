// Stand-in for Biomancy's ModMobEffects: its frenzy effect, registered when its class is first used.
package com.github.elenterius.biomancy.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMobEffects {
    public static final RegistryObject<MobEffect> FRENZY = register();

    private static RegistryObject<MobEffect> register() {
        ResourceLocation key = new ResourceLocation("biomancy", "frenzy");
        ForgeRegistries.MOB_EFFECTS.register(key, new MobEffect(MobEffectCategory.BENEFICIAL, 0) {
        });
        return RegistryObject.create(key, ForgeRegistries.MOB_EFFECTS);
    }
}
