/*
 * Grants Biomancy's Frenzy effect to the event's attacker when the damage source's m_7639_ entity
 * has a positive frenzy serum level from MMTEffectHelper, and shows that level as a stat bar in
 * Tetra's screens. init builds the bar and is marked client-only, so it must only be called on the
 * client. hurt handles EffectLevelEvent and does nothing unless the biomancy mod is loaded.
 */
package com.zaldator.more_mod_tetra.Effect.Biomancy;

import com.github.elenterius.biomancy.init.ModMobEffects;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import java.util.Objects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class FrenzySerum {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // One getter, with a multiplier of 1, feeds both the bar value and the tooltip number.
        StatGetterEffectLevel statGetterEffectLevel = new StatGetterEffectLevel(EffectGuiStats.frenzySerumEffect, 1);
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.frenzy_serum.name", 0, 1, false, false, false,
                statGetterEffectLevel, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.frenzy_serum.tooltip", statGetterEffectLevel));
        // The same bar object is registered with both the workbench and the holo stats screens.
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    /**
     * @implNote 给攻击者叠加狂暴效果，最多三级
     */
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // The mod check comes first, so ModMobEffects is only reached when biomancy is present.
        // The m_7639_ entity must be a LivingEntity for the level lookup.
        if (ModList.get().isLoaded("biomancy")
                && (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity)) {
            float effectLevel = MMTEffectHelper.getInstance(). getMainOffHandMaxEffectLevel(livingEntity,
                    EffectGuiStats.frenzySerumEffect);
            // Any positive level triggers the effect, and the level's size does not change its
            // strength or duration.
            if (effectLevel > 0) {
                if (event.getAttacker().m_21023_(ModMobEffects.FRENZY.get())) {
                    // The existing amplifier is raised by one and capped at 2, so 0 becomes 1, 1
                    // becomes 2 and 2 stays 2. The m_21023_ check above means requireNonNull
                    // should not throw here, and every hit resets the duration to 200 ticks.
                    int level = Objects.requireNonNull(event.getAttacker().m_21124_(ModMobEffects.FRENZY.get())).m_19564_();
                    event.getAttacker().m_7292_(new MobEffectInstance(ModMobEffects.FRENZY.get(), 200,
                            Math.min(2, (level + 1)), true, true, true));
                } else {
                    // Without Frenzy already present, the effect starts at amplifier 0 for 200
                    // ticks.
                    event.getAttacker().m_7292_(new MobEffectInstance(ModMobEffects.FRENZY.get(), 200,
                            0, true, true, true));
                }
            }
        }
    }
}
