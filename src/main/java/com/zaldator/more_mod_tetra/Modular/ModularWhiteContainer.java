/*
 * A Tetra modular item worn as a Curios accessory. It is built from eight colour-named major
 * module slots, of which the white slot is required, and it has no minor slots. Module lookup
 * reads each slot key from the stack's NBT tag and resolves it through Tetra's upgrade registry.
 * While it is equipped, its attribute modifiers come from Tetra's cached per-stack modifiers,
 * passed through a Curios helper together with the slot context. On each server tick it grants
 * potion effects that match the item effects found on the stack, unless the buff config option is
 * true.
 */
package com.zaldator.more_mod_tetra.Modular;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MoreModTetraItemRegister;
import com.zaldator.more_mod_tetra.Util.MMTCuriosHelper;
import com.zaldator.more_mod_tetra.Util.MMTCuriousHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;
import com.zaldator.more_mod_tetra.config.MMTConfig;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.gui.GuiModuleOffsets;
import se.mickelus.tetra.items.modular.ModularItem;
import se.mickelus.tetra.module.ItemModule;
import se.mickelus.tetra.module.ItemUpgradeRegistry;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * As an ICurioItem, its Curios behaviour comes from canEquip, getAttributeModifiers and curioTick
 * below; the other members set up Tetra's module layout and lookup.
 */
public class ModularWhiteContainer extends ModularItem implements ICurioItem {
    /**
     * Slot keys for the eight major modules. Each one is also the NBT key under which the
     * installed module's key is stored, which is how getAllModules reads it.
     */
    public static final String mmt_white_container_white = "mmt_white_container/white";
    public static final String mmt_white_container_red = "mmt_white_container/red";
    public static final String mmt_white_container_orange = "mmt_white_container/orange";
    public static final String mmt_white_container_yellow = "mmt_white_container/yellow";
    public static final String mmt_white_container_green = "mmt_white_container/green";
    public static final String mmt_white_container_cyan = "mmt_white_container/cyan";
    public static final String mmt_white_container_blue = "mmt_white_container/blue";
    public static final String mmt_white_container_purple = "mmt_white_container/purple";
    /**
     * Registry path of this item, joined with the tetra namespace in the ObjectHolder below.
     */
    public static final String identifier = "modular_mmt_white_container";

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Equipping is allowed only when MMTUtil.noSameCurio returns true for the wearer and the
        // registered container item, so the check uses the item type, not this particular stack.
        return MMTUtil.noSameCurio(slotContext.entity(), MoreModTetraItemRegister.MODULAR_WhiteContainer.get()) ;
    }
    /**
     * A flat list of GUI offsets for the major module slots, read as x,y pairs.
     */
    private static final GuiModuleOffsets majorOffsets = new GuiModuleOffsets(
            new int[]{90, 18, -100, 0,
                    -14, 0, -100, 18,
                    -14, 18, 4, 0,
                    90, 0, 4, 18,
                    -32, 27});
    private static final GuiModuleOffsets minorOffsets = new GuiModuleOffsets(
            new int[]{-12, -3, -12, 27});

    /**
     * Forge fills this with the item registered as tetra:modular_mmt_white_container once
     * registries load, and it is null before then.
     */
    @ObjectHolder(registryName = "item", value = "tetra:" + identifier)
    public static ModularWhiteContainer instance;

    public ModularWhiteContainer() {
        super(new Properties().m_41487_(1).m_41486_());
        // Honing is turned off for this item.
        this.canHone = false;
        // The eight slot keys, white first. getAllModules walks them in this order, so installed
        // modules are reported in the same order.
        this.majorModuleKeys = new String[]{mmt_white_container_white, //白
                mmt_white_container_red, //红
                mmt_white_container_orange, //橙
                mmt_white_container_yellow, //黄
                mmt_white_container_green, //绿
                mmt_white_container_cyan, //青
                mmt_white_container_blue,  //蓝
                mmt_white_container_purple}; //紫
        this.minorModuleKeys = new String[]{};
        // Marks the white slot as the one module Tetra requires on this item.
        this.requiredModules = new String[]{mmt_white_container_white};

    }
    /**
     * Collects the installed modules. Each major and minor slot key is used as a string key into
     * the stack's tag, and the stored value is resolved through ItemUpgradeRegistry. Values that
     * resolve to no module are dropped by the nonNull filter. A stack with no tag reports an empty
     * list rather than null. Example: a stack with only the white and red slots filled yields two
     * modules, white first, because major keys are streamed in declared order and the minor keys
     * add none.
     */
    public Collection<ItemModule> getAllModules(ItemStack itemStack) {
        // Reads the stack's existing tag; the null branch covers stacks that have never had one
        // written.
        CompoundTag tag = itemStack.m_41783_();
        if (tag != null) {
            return Stream.concat(Arrays.stream(this.getMajorModuleKeys(itemStack)), Arrays.stream(this.getMinorModuleKeys(itemStack))).map(tag::m_128461_).map(ItemUpgradeRegistry.instance::getModule).filter(Objects::nonNull).collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Client-only, like the rest of Tetra's workbench GUI. Both getters return the same shared
     * static layout for every stack.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack) {
        return majorOffsets;
    }
    @OnlyIn(Dist.CLIENT)
    @Override
    public GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack) {
        return minorOffsets;
    }
    //获取属性修饰符
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // A fresh multimap per call, so the cached modifiers are copied in by putAll and callers
        // changing the result do not alter Tetra's cache.
        Multimap<Attribute, AttributeModifier> result = ArrayListMultimap.create();
        // A broken stack contributes no modifiers, but the empty map is still passed through the
        // Curios helper below.
        if (!isBroken(stack)) {
            //tetra属性修饰符
            Multimap<Attribute, AttributeModifier> tetraModifiers = getAttributeModifiersCached(stack);
            result.putAll(tetraModifiers);
        }
        //识别结果
        return MMTCuriousHelper.Curios$fixIdentifiers(slotContext, result);
    }
    //饰品Tick
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Only apply effects on server side
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }
        LivingEntity livingEntity = slotContext.entity();
        // Every branch below tests membership in this set of Tetra item effects read from the
        // stack.
        Set<ItemEffect> effects = MMTCuriosHelper.getEffectsFromStack(stack);

        // When the buff config option is true, this item grants no potion effects at all; both
        // timers below sit inside this check.
        if(!MMTConfig.buff.get()){
            // Apply effects every 2 seconds (40 ticks)
            if(livingEntity.m_9236_().m_46467_() % 40 == 0) {
                // The durations used here (300 and 400 ticks) are much longer than the 40-tick
                // period, so while the item is worn each effect is topped up before it runs out. A
                // 400-tick effect never drops below 360 ticks remaining. Timing uses world game
                // time, so every wearer refreshes on the same tick. An item equipped just after a
                // multiple of 40 waits up to 39 ticks for its first effects.
                if(effects.contains(EffectGuiStats.curiosStrengthEffect)){
                    // Amplifier 0 is level one. This is the only effect in this block given 300
                    // ticks instead of 400, so it is refreshed with at least 260 ticks left.
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 300, 0));
                }
                if (effects.contains(EffectGuiStats.curios_ars_spell_damage_Effect)) {
                    // The registry lookup is wrapped in requireNonNull, so an effect id missing
                    // from the registry throws instead of applying a null effect.
                    livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("ars_nouveau", "spell_damage"))), 400, 0));
                }
                if (effects.contains(EffectGuiStats.curios_ars_mana_regen_Effect)) {
                    livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("ars_nouveau", "mana_regen"))), 400, 0));
                }
                // Any one of these three item effects grants the same single effect. Having
                // several of them neither stacks the effect nor lengthens it.
                if (effects.contains(EffectGuiStats.curiosFireResistanceEffect) || effects.contains(EffectGuiStats.fieryEffectTraitEffect)|| effects.contains(EffectGuiStats.fire_resistance_buff_Effect) ) {
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 400, 0));
                }
                if (effects.contains(EffectGuiStats.invisibility_buff_Effect)) {
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 400, 0));
                }
                // Effects from other mods are looked up inside an isLoaded check for that mod,
                // because requireNonNull would throw if the mod's effect were not in the registry.
                if (ModList.get().isLoaded("irons_spellbooks")) {
                    if (effects.contains(EffectGuiStats.curios_irons_spellbooks_oakskin_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("irons_spellbooks", "oakskin"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("goety")){
                    if(effects.contains(EffectGuiStats.curios_goety_climbing_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "climbing"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_explosive_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "explosive"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_swift_swim_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "swift_swim"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_flame_hands_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "flame_hands"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_venomous_hands_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "venomous_hands"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_repulsive_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "repulsive"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_fiery_aura_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "fiery_aura"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_frosty_aura_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "frosty_aura"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_photosynthesis_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "photosynthesis"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_insight_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "insight"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_fortunate_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "fortunate"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_bottling_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "bottling"))), 400, 0));
                    }
                    // These three goety effects are granted only when goety_revelation is not
                    // loaded. With it loaded, the matching item effects grant nothing here.
                    if(!ModList.get().isLoaded("goety_revelation")){
                        if(effects.contains(EffectGuiStats.curios_goety_radiance_Effect)) {
                            livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "radiance"))), 400, 0));
                        }
                        if(effects.contains(EffectGuiStats.curios_goety_deflective_Effect)) {
                            livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "deflective"))), 400, 0));
                        }
                        if(effects.contains(EffectGuiStats.curios_goety_swirling_Effect)) {
                            livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "swirling"))), 400, 0));
                        }
                    }
                    // Back outside the goety_revelation check, so the remaining goety effects
                    // apply whenever goety itself is loaded.
                    if(effects.contains(EffectGuiStats.curios_goety_shielding_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "shielding"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_rallying_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "rallying"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_goety_gravity_pulse_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "gravity_pulse"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("cataclysm")){
                    if(effects.contains(EffectGuiStats.curios_cataclysm_blessing_of_amethyst_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "blessing_of_amethyst"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("quark")){
                    if(effects.contains(EffectGuiStats.curios_quark_resilience_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("quark", "resilience"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("alexsmobs")){
                    if(effects.contains(EffectGuiStats.curios_alexsmobs_bug_pheromones_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexsmobs", "bug_pheromones"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_alexsmobs_mosquito_repellent_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexsmobs", "mosquito_repellent"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_alexsmobs_clinging_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexsmobs", "clinging"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_alexsmobs_knockback_resistance_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexsmobs", "knockback_resistance"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_alexsmobs_soulsteal_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexsmobs", "soulsteal"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("alexscaves")){
                    if(effects.contains(EffectGuiStats.curios_alexscaves_deepsight_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexscaves", "deepsight"))), 400, 0));
                    }
                }
                if(ModList.get().isLoaded("youkaishomecoming")){
                    if(effects.contains(EffectGuiStats.curios_youkaishomecoming_caffeinated_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("youkaishomecoming", "caffeinated"))), 400, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_youkaishomecoming_tea_polyphenols_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("youkaishomecoming", "tea_polyphenols"))), 400, 0));
                    }
                }
            }
            // A second timer: every 400 ticks these effects are given for 220 ticks, so they come
            // in pulses rather than staying on. Example: granted at game time 4000, active until
            // 4220, absent from 4220 to 4400, then granted again.
            if(livingEntity.m_9236_().m_46467_() % 400 == 0) {
                // Both timers fire on the same tick whenever the game time is a multiple of 400,
                // since every such value is also a multiple of 40.
                if(ModList.get().isLoaded("irons_spellbooks")){
                    if(effects.contains(EffectGuiStats.curios_irons_spellbooks_true_invisibility_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("irons_spellbooks", "true_invisibility"))), 220, 0));
                    }
                }
                if(ModList.get().isLoaded("youkaishomecoming")){
                    // The same 220-tick pulse as above, applied only while youkaishomecoming is
                    // loaded.
                    if(effects.contains(EffectGuiStats.curios_youkaishomecoming_unconscious_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("youkaishomecoming", "unconscious"))), 220, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_youkaishomecoming_youkaified_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("youkaishomecoming", "youkaified"))), 220, 0));
                    }
                    if(effects.contains(EffectGuiStats.curios_youkaishomecoming_youkaifying_Effect)) {
                        livingEntity.m_7292_(new MobEffectInstance(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("youkaishomecoming", "youkaifying"))), 220, 0));
                    }
                }
            }
        }
    }
}
