// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

/**
 * None is registered here; the game's MobEffects registers each effect when the class loads.
 */
public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423);
    public static final MobEffect f_19607_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xE49A3A);
    public static final MobEffect f_19609_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x7F8392);
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19612_ = new MobEffect(MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331);
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0x352A27);
    public static final MobEffect f_19620_ = new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF);
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721);
}
