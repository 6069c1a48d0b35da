/*
 * Adds a damage bonus that grows with the number of distinct damage types an attacker has dealt
 * recently, and registers client-side stat bars for it and six other effects. hurt records the
 * damage type of each qualifying hit as its own key in the attacker's persistent data, resets a
 * 200-tick timer, and turns the capped count of recorded types into a multiplier on the event.
 * tick counts that timer down while the attacker still wields the effect, and clears the recorded
 * types once it reaches zero. The two handlers share state only through these persistent-data
 * keys.
 */
package com.zaldator.more_mod_tetra.Effect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.IStatFormat;
import se.mickelus.tetra.gui.stats.getter.IStatGetter;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatFormat;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectEfficiency;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterMultiValue;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UniversePower {

    /**
     * Persistent-data key holding the remaining ticks before the recorded damage types are
     * forgotten.
     */
    private static final String UNIVERSE_POWER_TIME_NBT = "more_mod_tetra:universe_power_time";
    /**
     * Appended to each damage type's text to form its key. Any persistent-data key containing this
     * text is counted as a recorded type by hurt and deleted by tick.
     */
    private static final String DAMAGE_TYPE_TAG_SUFFIX = "more_mod_tetra_damage_type";

    @OnlyIn(Dist.CLIENT)
    public static void init() {

        // Effect Bar
        StatGetterEffectLevel universePowerStatGetter = new StatGetterEffectLevel(EffectGuiStats.universe_power_Effect, 1D);
        // The bar shows the level, while the tooltip shows both the level and the efficiency, each
        // formatted without decimals.
        StatGetterEffectEfficiency statGetter = new StatGetterEffectEfficiency(EffectGuiStats.universe_power_Effect, 1D);
        IStatGetter[] tooltipStatGetters = new IStatGetter[] {universePowerStatGetter, statGetter};
        IStatFormat[] tooltipStatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        // The universe power bar runs from 0 to 100. The two armor bars below use 30, and the
        // remaining four use 10.
        GuiStatBar universePowerBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.universe_power.name", 0, 100, false,
                false, false, universePowerStatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.universe_power.tooltip", tooltipStatGetters, tooltipStatFormats));
        WorkbenchStatsGui.addBar(universePowerBar);
        HoloStatsGui.addBar(universePowerBar);

        // Effect Bar
        StatGetterEffectLevel armor_last_stand_StatGetter = new StatGetterEffectLevel(EffectGuiStats.armor_last_stand_Effect, 1D);
        StatGetterEffectEfficiency armor_last_stand_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.armor_last_stand_Effect, 1D);
        IStatGetter[] armor_last_stand_StatGetters = new IStatGetter[] {armor_last_stand_StatGetter, armor_last_stand_NumberStatGetter};
        IStatFormat[] armor_last_stand_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        // Same level-plus-efficiency layout as the bar above, but with a maximum of 30.
        GuiStatBar armor_last_stand_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.armor_last_stand.name", 0, 30, false,
                false, false, armor_last_stand_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.armor_last_stand.tooltip", armor_last_stand_StatGetters, armor_last_stand_StatFormats));
        WorkbenchStatsGui.addBar(armor_last_stand_StatBar);
        HoloStatsGui.addBar(armor_last_stand_StatBar);

        // Effect Bar
        StatGetterEffectLevel armor_final_stand_StatGetter = new StatGetterEffectLevel(EffectGuiStats.armor_final_stand_Effect, 1D);
        StatGetterEffectEfficiency armor_final_stand_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.armor_final_stand_Effect, 1D);
        IStatGetter[] armor_final_stand_StatGetters = new IStatGetter[] {armor_final_stand_StatGetter, armor_final_stand_NumberStatGetter};
        IStatFormat[] armor_final_stand_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        GuiStatBar armor_final_stand_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.armor_final_stand.name", 0, 30, false,
                false, false, armor_final_stand_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.armor_final_stand.tooltip", armor_final_stand_StatGetters, armor_final_stand_StatFormats));
        WorkbenchStatsGui.addBar(armor_final_stand_StatBar);
        HoloStatsGui.addBar(armor_final_stand_StatBar);

        // Effect Bar
        StatGetterEffectLevel mineral_essence_StatGetter = new StatGetterEffectLevel(EffectGuiStats.mineral_essence_Effect, 1D);
        StatGetterEffectEfficiency mineral_essence_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.mineral_essence_Effect, 1D);
        IStatGetter[] mineral_essence_StatGetters = new IStatGetter[] {mineral_essence_StatGetter, mineral_essence_NumberStatGetter};
        IStatFormat[] mineral_essence_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        // The remaining four bars all use a maximum of 10.
        GuiStatBar mineral_essence_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.mineral_essence.name", 0, 10, false,
                false, false, mineral_essence_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.mineral_essence.tooltip", mineral_essence_StatGetters, mineral_essence_StatFormats));
        WorkbenchStatsGui.addBar(mineral_essence_StatBar);
        HoloStatsGui.addBar(mineral_essence_StatBar);

        // Effect Bar
        StatGetterEffectLevel archaeology_StatGetter = new StatGetterEffectLevel(EffectGuiStats.archaeology_Effect, 1D);
        StatGetterEffectEfficiency archaeology_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.archaeology_Effect, 1D);
        IStatGetter[] archaeology_StatGetters = new IStatGetter[] {archaeology_StatGetter, archaeology_NumberStatGetter};
        IStatFormat[] archaeology_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        GuiStatBar archaeology_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.archaeology.name", 0, 10, false,
                false, false, archaeology_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.archaeology.tooltip", archaeology_StatGetters, archaeology_StatFormats));
        WorkbenchStatsGui.addBar(archaeology_StatBar);
        HoloStatsGui.addBar(archaeology_StatBar);

        // Effect Bar
        StatGetterEffectLevel hunting_StatGetter = new StatGetterEffectLevel(EffectGuiStats.hunting_Effect, 1D);
        StatGetterEffectEfficiency hunting_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.hunting_Effect, 1D);
        IStatGetter[] hunting_StatGetters = new IStatGetter[] {hunting_StatGetter, hunting_NumberStatGetter};
        IStatFormat[] hunting_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        GuiStatBar hunting_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.hunting.name", 0, 10, false,
                false, false, hunting_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.hunting.tooltip", hunting_StatGetters, hunting_StatFormats));
        WorkbenchStatsGui.addBar(hunting_StatBar);
        HoloStatsGui.addBar(hunting_StatBar);

        // Effect Bar
        StatGetterEffectLevel warden_killer_StatGetter = new StatGetterEffectLevel(EffectGuiStats.warden_killer_Effect, 1D);
        StatGetterEffectEfficiency warden_killer_NumberStatGetter = new StatGetterEffectEfficiency(EffectGuiStats.warden_killer_Effect, 1D);
        IStatGetter[] warden_killer_StatGetters = new IStatGetter[] {warden_killer_StatGetter, warden_killer_NumberStatGetter};
        IStatFormat[] warden_killer_StatFormats = new IStatFormat[] {StatFormat.noDecimal, StatFormat.noDecimal};
        GuiStatBar warden_killer_StatBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.warden_killer.name", 0, 10, false,
                false, false, warden_killer_StatGetter, LabelGetterBasic.integerLabel,
                new TooltipGetterMultiValue("more_mod_tetra.effect.warden_killer.tooltip", warden_killer_StatGetters, warden_killer_StatFormats));
        WorkbenchStatsGui.addBar(warden_killer_StatBar);
        HoloStatsGui.addBar(warden_killer_StatBar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event){
        LivingHurtEvent hurtEvent = event.hurtEvent;
        // Only hits whose source's m_7639_ result is a LivingEntity count. Other hits leave both
        // the timer and the recorded types unchanged.
        if (hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker){
            float level = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.universe_power_Effect);
            // The efficiency is truncated to an int, so 2.9 becomes 2. An efficiency below 1
            // therefore disables the bonus, even when the level is positive.
            int efficiency = (int) MMTEffectHelper.getInstance().getMainOffHandMaxEffectEfficiency(attacker, EffectGuiStats.universe_power_Effect);

            if (level > 0 && efficiency > 0){
                CompoundTag nbt = attacker.getPersistentData();
                // The timer is reset to 200 on every qualifying hit, even one that is already
                // running, so the window lasts 200 ticks after the last hit.
                nbt.m_128405_(UNIVERSE_POWER_TIME_NBT, 200);

                // Remember each damage type dealt as its own key in the persistent data
                String damageType = hurtEvent.getSource().m_269415_().toString();
                String damageTypeTag = damageType + DAMAGE_TYPE_TAG_SUFFIX;
                nbt.m_128359_(damageTypeTag, damageTypeTag);

                // The list holds one entry per matching key, and the loop that follows only
                // measures its size. The result is simply the number of keys containing the
                // suffix.
                List<Integer> damageTypeTagsFound = new ArrayList<>();
                for (String key : nbt.m_128431_()) {
                    if (key.contains(DAMAGE_TYPE_TAG_SUFFIX)) {
                        damageTypeTagsFound.add(1);
                    }
                }

                int uniqueDamageTypes = 0;
                for (Integer ignored : damageTypeTagsFound) {
                    uniqueDamageTypes++;
                }
                // Caps the types counted at the efficiency. For example, 4 recorded types with
                // efficiency 3 gives 3.
                int effectiveDamageTypes = Math.min(uniqueDamageTypes, efficiency);

                // Each counted type adds level percent. For example, level 10 with 3 counted types
                // gives 3 * 10 / 100 = 0.3.
                float multiplier = effectiveDamageTypes * level / 100F;
                event.addNormalMulti(multiplier);
            }
        }
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event){
        // Runs for every living entity on each tick, whether or not it has attacked.
        LivingEntity attacker = event.getEntity();

        float level = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.universe_power_Effect);
        int efficiency = (int) MMTEffectHelper.getInstance().getMainOffHandMaxEffectEfficiency(attacker, EffectGuiStats.universe_power_Effect);

        // The countdown advances only while the attacker still wields the effect. Otherwise the
        // timer and the recorded types stay frozen until it is wielded again.
        if (level > 0 && efficiency > 0){
            CompoundTag nbt = attacker.getPersistentData();
            // The key exists only after at least one qualifying hit.
            if (nbt.m_128441_(UNIVERSE_POWER_TIME_NBT)){
                int time = nbt.m_128451_(UNIVERSE_POWER_TIME_NBT);
                // After 200 ticks without a qualifying hit the timer reaches 0, and the next tick
                // clears the types. It stays at 0 and repeats the scan every tick until a hit
                // resets it.
                if (time > 0){
                    nbt.m_128405_(UNIVERSE_POWER_TIME_NBT, time - 1);
                } else {
                    // Timer ran out: forget all recorded damage types
                    Set<String> keys = nbt.m_128431_();
                    // Matching keys are collected first and removed in a second loop, so the key
                    // set is not changed while it is being iterated.
                    List<String> keysToRemove = new ArrayList<>();
                    for (String key : keys) {
                        if (key.contains(DAMAGE_TYPE_TAG_SUFFIX) && !key.equals(UNIVERSE_POWER_TIME_NBT)) {
                            keysToRemove.add(key);
                        }
                    }
                    for (String key : keysToRemove) {
                        nbt.m_128473_(key);
                    }
                }
            }
        }
    }
}
