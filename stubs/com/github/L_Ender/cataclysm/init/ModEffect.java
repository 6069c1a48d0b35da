// Stand-in for Cataclysm's ModEffect: its effects, registered when its class is first used.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffect {
    public static final RegistryObject<MobEffect> EFFECTBLAZING_BRAND = register("blazing_brand");
    public static final RegistryObject<MobEffect> EFFECTWETNESS = register("wetness");

    static {
        register("curse_of_desert");
        register("blessing_of_amethyst");
    }

    private static RegistryObject<MobEffect> register(String name) {
        ResourceLocation key = new ResourceLocation("cataclysm", name);
        ForgeRegistries.MOB_EFFECTS.register(key, new MobEffect(MobEffectCategory.HARMFUL, 0) {
        });
        return RegistryObject.create(key, ForgeRegistries.MOB_EFFECTS);
    }
}
