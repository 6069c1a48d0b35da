/*
 * Shows shadowium power as a tetra stat bar and, on each EffectLevelEvent whose m_7639_ source is
 * living, raises the event's multiplier in the dark. The level is the value
 * getMainOffHandMaxEffectLevel returns for that entity. The bonus is level divided by 100, added
 * only when m_46803_ at the attacker's own position is 8 or less.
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

public class ShadowiumPower {

    @OnlyIn(Dist.CLIENT)
    public static void init() {

        // The bar spans 0 to 100, matching the division by 100 in hurt.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.shadow_power.name", 0, 100, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.shadowiumPowerEffect, 1), LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.shadow_power.tooltip",
                        new StatGetterEffectLevel(EffectGuiStats.shadowiumPowerEffect, 1)));

        // The same bar object is added to both the workbench and the holo stat GUIs.
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.shadowiumPowerEffect);
            Level level = livingEntity.m_9236_();
            BlockPos pos = livingEntity.m_20183_();
            // Light is read at the attacker's position from m_20183_, not at the target's
            // position.
            int brightness = level.m_46803_(pos);
            // bonus only in darkness
            if (effectLevel > 0 && brightness <= 8){
                float number = effectLevel / 100f;
                event.addNormalMulti(number);
            }
        }
    }
}
