/*
 * Declares the mod's eight mob effects in one deferred register under the more_mod_tetra
 * namespace. Each entry is only a category and a colour with no behaviour of its own; other
 * classes give them meaning by checking whether an entity has them, as LivingEvents does for Pure
 * and BanHeal.
 */
package com.zaldator.more_mod_tetra.Register;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MMTEffectsRegister {
    /**
     * The register must be attached to the mod bus in MoreModTetra's constructor before any of
     * these RegistryObjects can be read.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "more_mod_tetra");

    /**
     * The empty braces make an anonymous subclass, because the MobEffect constructor is protected;
     * the second argument is the colour.
     */
    public static final RegistryObject<MobEffect> Pure = EFFECTS.register("pure", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFFFF) {});
    public static final RegistryObject<MobEffect> StormEye = EFFECTS.register("storm_eye", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x3D6CB2) {});
    public static final RegistryObject<MobEffect> RitualOfHolyGuard = EFFECTS.register("ritual_of_holy_guard", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xF2D77A) {});
    // Stops all healing while it lasts (see LivingEvents).
    public static final RegistryObject<MobEffect> BanHeal = EFFECTS.register("ban_heal", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x4B0F0F) {});
    public static final RegistryObject<MobEffect> DragonIce = EFFECTS.register("dragon_ice", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x9FE3F5) {});
    public static final RegistryObject<MobEffect> StarBurstStream = EFFECTS.register("star_burst_stream", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x5FA8E8) {});
    public static final RegistryObject<MobEffect> Eclipse = EFFECTS.register("eclipse", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x2B2340) {});
    public static final RegistryObject<MobEffect> EclipseStarBurstStream = EFFECTS.register("eclipse_star_burst_stream", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0x7A5FD0) {});
}
