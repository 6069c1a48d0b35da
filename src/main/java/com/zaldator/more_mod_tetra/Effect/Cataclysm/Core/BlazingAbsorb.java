/*
 * Rewards hits on targets carrying Cataclysm's blazing brand effect, when the damage source
 * resolves to a living entity with a positive blazing absorb level. The source gets a scaled
 * amount passed to its m_5634_, and the event's normal multiplier is increased. init registers the
 * matching client stat bar. Nothing in hurt runs unless the cataclysm mod is loaded.
 */
package com.zaldator.more_mod_tetra.Effect.Cataclysm.Core;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

public class BlazingAbsorb {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel statGetterEffectLevel = new StatGetterEffectLevel(EffectGuiStats.blazingAbsorbEffect, 1);
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.blazing_absorb.name", 0, 1, false, false, false,
                statGetterEffectLevel, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.blazing_absorb.tooltip", statGetterEffectLevel));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (ModList.get().isLoaded("cataclysm")) {
            // The m_7639_ entity is tried first. The m_7640_ branch below runs only when m_7639_
            // is not a LivingEntity, and it repeats the same steps for that entity.
            if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity) {
                LivingEntity mob = event.getAttacked();
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.blazingAbsorbEffect);
                if (effectLevel > 0) {
                    if (mob.m_21023_(ModEffect.EFFECTBLAZING_BRAND.get())) {
                        // The m_21023_ check just above guarantees the brand instance exists
                        // before its m_19564_ value is read.
                        int buffLevel = mob.m_21124_(ModEffect.EFFECTBLAZING_BRAND.get()).m_19564_();
                        float mhp = (float) livingEntity.m_21133_(Attributes.f_22276_);
                        // The amount is mhp / 100 + 1 for each brand level. For example, mhp 40
                        // and buffLevel 2 give a heal of 1.4 and pass 2.8, while buffLevel 0
                        // passes 0.
                        float heal = mhp / 100 + 1;
                        livingEntity.m_5634_(heal * buffLevel);

                        // The effect level is read as a percentage, so a level of 25 adds 0.25 to
                        // the normal multiplier.
                        event.addNormalMulti(effectLevel / 100);
                    }
                }
            } else if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity livingEntity) {
                LivingEntity mob = event.getAttacked();
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.blazingAbsorbEffect);
                if (effectLevel > 0) {
                    if (mob.m_21023_(ModEffect.EFFECTBLAZING_BRAND.get())) {
                        int buffLevel = mob.m_21124_(ModEffect.EFFECTBLAZING_BRAND.get()).m_19564_();
                        float mhp = (float) livingEntity.m_21133_(Attributes.f_22276_);
                        float heal = mhp / 100 + 1;
                        livingEntity.m_5634_(heal * buffLevel);

                        event.addNormalMulti(effectLevel / 100);
                    }
                }
            }
        }
    }
}
