/*
 * Shows shining power as a tetra stat bar and, on each EffectLevelEvent, raises the multiplier
 * when the attacker stands in light. The attacker is the m_7639_ entity if that is living, and
 * otherwise the m_7640_ entity. Its level, from getMainOffHandMaxEffectLevel, divided by 100 is
 * added when m_46803_ at its position is 8 or more.
 */
package com.zaldator.more_mod_tetra.Effect.Extrabotany;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class ShiningPower {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // The bar spans 0 to 100, like the other power and force bars.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.shining_power.name", 0, 100, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.shiningPowerEffect, 1), LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.shining_power.tooltip",
                        new StatGetterEffectLevel(EffectGuiStats.shiningPowerEffect, 1)));

        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // m_7639_ takes priority. m_7640_ is checked only when m_7639_ is not a LivingEntity, so
        // at most one entity adds a bonus per event.
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity){
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.shiningPowerEffect);
            Level level = livingEntity.m_9236_();
            BlockPos pos = livingEntity.m_20183_();
            int brightness = level.m_46803_(pos);
            // bonus only in light
            if (effectLevel > 0 && brightness >= 8){
                float number = effectLevel / 100f;
                event.addNormalMulti(number);
            }
        } else if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity livingEntity) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.shiningPowerEffect);
            Level level = livingEntity.m_9236_();
            BlockPos pos = livingEntity.m_20183_();
            int brightness = level.m_46803_(pos);
            if (effectLevel > 0 && brightness >= 8){
                float number = effectLevel / 100f;
                event.addNormalMulti(number);
            }
        }
    }
}
