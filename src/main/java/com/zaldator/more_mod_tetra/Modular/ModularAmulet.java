/*
 * Defines a Tetra modular item worn as a Curios accessory, built from two required major modules
 * and one optional minor module. Tetra reads the module keys and GUI offsets set here to assemble
 * and display the item. Curios calls canEquip, getAttributeModifiers and curioTick on the equipped
 * stack. Attribute modifiers come from Tetra's cached modifiers unless the stack is broken, and
 * are then passed through a Curios helper together with the slot context. On each tick where
 * m_5776_ reports false, and only while the buff config is off, the effects carried by the stack
 * decide which effects are removed from the wearer, whether vanilla or from other loaded mods.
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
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
 * Extends Tetra's ModularItem for module handling and implements ICurioItem so Curios treats the
 * stack as an accessory. Beyond the module arrays and hone flag set in the constructor, it adds no
 * per-instance state.
 */
public class ModularAmulet extends ModularItem implements ICurioItem {

    /**
     * Tetra module slot keys. getAllModules reuses the same strings as tag keys, where the value
     * stored under each key names the module installed in that slot.
     */
    public static final String mmt_amuletChain = "mmt_amulet/envelope";
    public static final String mmt_amuletPendant = "mmt_amulet/fill";
    public static final String mmt_amuletDye = "mmt_amulet/dye";

    /**
     * Registry path of this item, joined to the tetra namespace in the object holder below to form
     * the id it resolves.
     */
    public static final String identifier = "modular_mmt_amulet";

    /**
     * Filled in by Forge's object holder mechanism once an item with id tetra:modular_mmt_amulet
     * is registered; before that it holds null.
     */
    @ObjectHolder(registryName = "item", value = "tetra:" + identifier)
    public static ModularAmulet instance;

    /**
     * Fixed GUI offsets returned for every stack by getMajorGuiOffsets. This holds four values
     * against two in minorOffsets, matching the two major keys and one minor key set in the
     * constructor.
     */
    private static final GuiModuleOffsets majorOffsets = new GuiModuleOffsets(
            -13, -1,
            3, 19);

    private static final GuiModuleOffsets minorOffsets = new GuiModuleOffsets(
            6, 1);

    /**
     * The arrays assigned here are instance fields on the single item object, so the layout
     * applies to every stack of this item.
     */
    public ModularAmulet() {
        // Item properties are fixed here with m_41487_(1) and m_41486_(). The module fields below
        // can only be assigned after this super call.
        super(new Item.Properties().m_41487_(1).m_41486_());

        // Turns off Tetra's honing for this item.
        this.canHone = false;

        // getAllModules walks these arrays in this order, so its result lists the chain module
        // first, then the pendant, then the dye.
        majorModuleKeys = new String[]{mmt_amuletChain, mmt_amuletPendant};
        minorModuleKeys = new String[]{mmt_amuletDye};
        // Only the dye key is left out of the required set.
        requiredModules = new String[]{mmt_amuletChain, mmt_amuletPendant};
    }

    /**
     * Reads, for each major key and then each minor key, the string stored under that key in the
     * stack's tag and resolves it through ItemUpgradeRegistry. Keys that resolve to null are
     * dropped, so the list holds at most three modules.
     */
    @SuppressWarnings("rawtypes")
	public Collection<ItemModule> getAllModules(ItemStack itemStack) {
		// m_41783_ can give null for a stack without a tag, and that case falls through to the
		// empty list.
		final CompoundTag stackTag = itemStack.m_41783_();
		if (stackTag != null) {
			// The stream is built fresh on each call. For example, with chain and pendant
			// resolving but no dye resolving, the result is the chain module followed by the
			// pendant module.
			return Stream.concat(Arrays.stream(getMajorModuleKeys(itemStack)), Arrays.stream(getMinorModuleKeys(itemStack))).map(stackTag::m_128461_).map(ItemUpgradeRegistry.instance::getModule).filter(Objects::nonNull).collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

    /**
     * Client only; the same offsets come back for every stack, and the argument is ignored.
     */
    @OnlyIn(Dist.CLIENT)
    public GuiModuleOffsets getMajorGuiOffsets(ItemStack itemStack) {
        return majorOffsets;
    }

    /**
     * Client only; the single minor slot always uses minorOffsets, whatever stack is passed.
     */
    @OnlyIn(Dist.CLIENT)
    public GuiModuleOffsets getMinorGuiOffsets(ItemStack itemStack) {
        return minorOffsets;
    }

    /**
     * Curios asks for these modifiers for a stack in a slot. A broken stack contributes nothing.
     * Otherwise Tetra's cached modifiers are copied into a fresh multimap and handed, with the
     * slot context, to MMTCuriousHelper.Curios$fixIdentifiers, whose result is returned. The uuid
     * argument is not read.
     */
    @SuppressWarnings("deprecation")
	@Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // A new multimap is filled rather than passing the cached one on, so the helper never
        // receives Tetra's cached instance itself.
        Multimap<Attribute, AttributeModifier> curiosAttributeModifier = ArrayListMultimap.create();
        // When isBroken is true the copy is skipped, and the helper receives an empty multimap.
        if (!isBroken(stack)) {
            Multimap<Attribute, AttributeModifier> tetraModifiers = getAttributeModifiersCached(stack);
            curiosAttributeModifier.putAll(tetraModifiers);
        }
        // The slot context goes along with the modifiers, and the caller receives the helper's
        // return value, not the local multimap.
        return MMTCuriousHelper.Curios$fixIdentifiers(slotContext, curiosAttributeModifier);
    }

    /*
     * Check before use equip.
     */
    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Equipping is allowed only when MMTUtil.noSameCurio returns true for the wearer and the
        // registered amulet item. The stack argument itself is not inspected.
        return MMTUtil.noSameCurio(slotContext.entity(), MoreModTetraItemRegister.MODULAR_Amulet.get());
    }

    /**
     * Runs for the equipped stack whenever Curios ticks it. The removals below are a chain of
     * independent checks, so several effects can be cleared in one tick. Each check needs both the
     * effect present on the wearer and a matching clear effect on the stack.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {

        // Returns at once when the entity's level reports true from m_5776_, so every removal
        // below runs only where it reports false.
        if (slotContext.entity().m_9236_().m_5776_()) {
            return;
        }

        LivingEntity livingEntity = slotContext.entity();

        // Read once per tick and shared by every check below. A stack with none of the clear
        // effects makes every check fail.
        Set<ItemEffect> effects = MMTCuriosHelper.getEffectsFromStack(stack);
        //buff or debuff
        boolean isDebuff = !MMTConfig.buff.get();

        // Clearing runs only while MMTConfig.buff is false. When it is true, the method does
        // nothing further after reading the effects.
        if (isDebuff) {

            //Effect Handle
            //vanilla effects
            if (livingEntity.m_21023_(MobEffects.f_19610_)
                    && effects.contains(EffectGuiStats.curiosBlindnessClearEffect)) {
                // Each vanilla check calls m_21195_ only after m_21023_ finds the effect on the
                // wearer and the stack holds the EffectGuiStats clear effect named for it.
                livingEntity.m_21195_(MobEffects.f_19610_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19615_)
                    && effects.contains(EffectGuiStats.curiosWitherClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19615_);
            }
            if (livingEntity.m_21023_(MobEffects.f_216964_)
                    && effects.contains(EffectGuiStats.curiosDarknessClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_216964_);
            }
            // This check is not on a mob effect. A positive value from m_20094_ is reset with
            // m_7311_(0) when curiosFireClearEffect is on the stack, and a value of zero or below
            // is left alone.
            if (livingEntity.m_20094_() > 0
                    && effects.contains(EffectGuiStats.curiosFireClearEffect)) {
                //使其不发生燃
                livingEntity.m_7311_(0);
            }
            if (livingEntity.m_21023_(MobEffects.f_19612_)
                    && effects.contains(EffectGuiStats.curiosHungerClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19612_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19620_)
                    && effects.contains(EffectGuiStats.curiosLevitationClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19620_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19599_)
                    && effects.contains(EffectGuiStats.curiosMiningFatigueClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19599_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19614_)
                    && effects.contains(EffectGuiStats.curiosPoisonClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19614_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19597_)
                    && effects.contains(EffectGuiStats.curiosSlownessClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19597_);
            }
            if (livingEntity.m_21023_(MobEffects.f_19613_)
                    && effects.contains(EffectGuiStats.curiosWeaknessClearEffect)) {
                livingEntity.m_21195_(MobEffects.f_19613_);
            }

            //effects from other mods
            if (ModList.get().isLoaded("chapter_of_yuusha_3_core")) {
                // Effects from other mods are fetched from Forge's MOB_EFFECTS registry by
                // namespace and path, and only after ModList reports that namespace as loaded, so
                // absent mods are never queried. If the lookup yields null, requireNonNull throws
                // instead of passing null on. Each of these checks accepts either of two stack
                // effects: the plain one or its curios_ variant.
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("chapter_of_yuusha_3_core", "voidification")))) && (effects.contains(EffectGuiStats.chapter_of_yuusha_3_core_voidification_clear_Effect) || effects.contains(EffectGuiStats.curios_chapter_of_yuusha_3_core_voidification_clear_Effect))) {
                    // The registry is queried a second time here for the same id instead of
                    // reusing the first lookup.
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("chapter_of_yuusha_3_core", "voidification"))));
                }
            }
            // The three l2complements checks each test isLoaded on their own and differ only in
            // effect path and paired stack effects.
            if (ModList.get().isLoaded("l2complements")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "curse")))) && (effects.contains(EffectGuiStats.l2complements_curse_clear_Effect) || effects.contains(EffectGuiStats.curios_l2complements_curse_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "curse"))));
                }
            }
            if (ModList.get().isLoaded("l2complements")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "flame")))) && (effects.contains(EffectGuiStats.l2complements_flame_clear_Effect) || effects.contains(EffectGuiStats.curios_l2complements_flame_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "flame"))));
                }
            }
            if (ModList.get().isLoaded("l2complements")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "frozen")))) && (effects.contains(EffectGuiStats.l2complements_frozen_clear_Effect) || effects.contains(EffectGuiStats.curios_l2complements_frozen_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("l2complements", "frozen"))));
                }
            }
            // The goety checks follow the same pattern, one isLoaded test per effect path.
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "cursed")))) && (effects.contains(EffectGuiStats.goety_cursed_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_cursed_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "cursed"))));
                }
            }
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "plunge")))) && (effects.contains(EffectGuiStats.goety_plunge_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_plunge_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "plunge"))));
                }
            }
            // crippled is cleared only when goety is loaded and goety_revelation is not. With
            // goety_revelation present, this check is skipped even though goety is loaded.
            if (!ModList.get().isLoaded("goety_revelation")) {
                if (ModList.get().isLoaded("goety")) {
                    if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "crippled")))) && (effects.contains(EffectGuiStats.goety_crippled_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_crippled_clear_Effect))) {
                        livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "crippled"))));
                    }
                }
            }
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "burn_hex")))) && (effects.contains(EffectGuiStats.goety_burn_hex_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_burn_hex_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "burn_hex"))));
                }
            }
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "sapped")))) && (effects.contains(EffectGuiStats.goety_sapped_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_sapped_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "sapped"))));
                }
            }
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "freezing")))) && (effects.contains(EffectGuiStats.goety_freezing_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_freezing_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "freezing"))));
                }
            }
            if (ModList.get().isLoaded("goety")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "doom")))) && (effects.contains(EffectGuiStats.goety_doom_clear_Effect) || effects.contains(EffectGuiStats.curios_goety_doom_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("goety", "doom"))));
                }
            }
            // The alexscaves magnetizing and irradiated checks pair each path with its two stack
            // effects in the same way.
            if (ModList.get().isLoaded("alexscaves")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexscaves", "magnetizing")))) && (effects.contains(EffectGuiStats.alexscaves_magnetizing_clear_Effect) || effects.contains(EffectGuiStats.curios_alexscaves_magnetizing_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexscaves", "magnetizing"))));
                }
            }
            if (ModList.get().isLoaded("alexscaves")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexscaves", "irradiated")))) && (effects.contains(EffectGuiStats.alexscaves_irradiated_clear_Effect) || effects.contains(EffectGuiStats.curios_alexscaves_irradiated_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("alexscaves", "irradiated"))));
                }
            }
            // aether inebriation follows the same sequence: loaded test, presence test, either
            // stack effect, then removal.
            if (ModList.get().isLoaded("aether")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("aether", "inebriation")))) && (effects.contains(EffectGuiStats.aether_inebriation_clear_Effect) || effects.contains(EffectGuiStats.curios_aether_inebriation_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("aether", "inebriation"))));
                }
            }
            // The cataclysm checks pair blazing_brand and curse_of_desert with their stack effects
            // the same way.
            if (ModList.get().isLoaded("cataclysm")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "blazing_brand")))) && (effects.contains(EffectGuiStats.cataclysm_blazing_brand_clear_Effect) || effects.contains(EffectGuiStats.curios_cataclysm_blazing_brand_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "blazing_brand"))));
                }
            }
            if (ModList.get().isLoaded("cataclysm")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "curse_of_desert")))) && (effects.contains(EffectGuiStats.cataclysm_curse_of_desert_clear_Effect) || effects.contains(EffectGuiStats.curios_cataclysm_curse_of_desert_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "curse_of_desert"))));
                }
            }
            // Five born_in_chaos_v1 checks follow, each behind its own isLoaded test.
            if (ModList.get().isLoaded("born_in_chaos_v1")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "bone_fracture")))) && (effects.contains(EffectGuiStats.born_in_chaos_v1_bone_fracture_clear_Effect) || effects.contains(EffectGuiStats.curios_born_in_chaos_v1_bone_fracture_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "bone_fracture"))));
                }
            }
            if (ModList.get().isLoaded("born_in_chaos_v1")) {
                // Here the registry path intoxication is paired with the stack effects named for
                // intoxicating_decoction, whereas in the other checks the path and field name
                // match.
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "intoxication")))) && (effects.contains(EffectGuiStats.born_in_chaos_v1_intoxicating_decoction_clear_Effect) || effects.contains(EffectGuiStats.curios_born_in_chaos_v1_intoxicating_decoction_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "intoxication"))));
                }
            }
            if (ModList.get().isLoaded("born_in_chaos_v1")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "magic_depletion")))) && (effects.contains(EffectGuiStats.born_in_chaos_v1_magic_depletion_clear_Effect) || effects.contains(EffectGuiStats.curios_born_in_chaos_v1_magic_depletion_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "magic_depletion"))));
                }
            }
            if (ModList.get().isLoaded("born_in_chaos_v1")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "myiasis")))) && (effects.contains(EffectGuiStats.born_in_chaos_v1_myiasis_clear_Effect) || effects.contains(EffectGuiStats.curios_born_in_chaos_v1_myiasis_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "myiasis"))));
                }
            }
            if (ModList.get().isLoaded("born_in_chaos_v1")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "rotten_smell")))) && (effects.contains(EffectGuiStats.born_in_chaos_v1_rotten_smell_clear_Effect) || effects.contains(EffectGuiStats.curios_born_in_chaos_v1_rotten_smell_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("born_in_chaos_v1", "rotten_smell"))));
                }
            }
            // The lookup uses the attributeslib namespace, while the paired stack effects carry
            // apotheosis in their names.
            if (ModList.get().isLoaded("attributeslib")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "grievous")))) && (effects.contains(EffectGuiStats.apotheosis_grievous_clear_Effect) || effects.contains(EffectGuiStats.curios_apotheosis_grievous_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "grievous"))));
                }
            }
            if (ModList.get().isLoaded("attributeslib")) {
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "bleeding")))) && (effects.contains(EffectGuiStats.apotheosis_bleeding_clear_Effect) || effects.contains(EffectGuiStats.curios_apotheosis_bleeding_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "bleeding"))));
                }
            }
            if (ModList.get().isLoaded("attributeslib")) {
                // This is the last check. The method keeps no state between ticks, so an effect
                // applied again later is removed on a following tick for as long as the clear
                // effect stays on the stack.
                if (livingEntity.m_21023_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "sundering")))) && (effects.contains(EffectGuiStats.apotheosis_sundering_clear_Effect) || effects.contains(EffectGuiStats.curios_apotheosis_sundering_clear_Effect))) {
                    livingEntity.m_21195_(Objects.requireNonNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("attributeslib", "sundering"))));
                }
            }
            //Effect Handle End

        }

    }


}
