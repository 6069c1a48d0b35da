/*
 * Shows speed force as a tetra stat bar and, on each EffectLevelEvent whose m_7639_ source is
 * living, turns the attacker's f_22279_ attribute into a bonus multiplier. The attribute is scaled
 * by 10, and the amount above 1 is added, capped at the effect level divided by 100. Nothing is
 * added at level 0 or below, or when the scaled value is 1 or less.
 */
package com.zaldator.more_mod_tetra.Effect.Extrabotany;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class SpeedForce {

    @OnlyIn(Dist.CLIENT)
    public static void init() {

        // The bar spans 0 to 100, and the same level getter feeds both the bar value and the
        // tooltip.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.speed_force.name", 0, 100, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.speedForceEffect, 1), LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.speed_force.tooltip",
                        new StatGetterEffectLevel(EffectGuiStats.speedForceEffect, 1)));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);

    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity){
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.speedForceEffect);
            if (effectLevel > 0){

                // movement speed scaled by 10; the part above 1 is the bonus, capped by the effect level
                float speed = (float) livingEntity.m_21133_(Attributes.f_22279_) * 10;
                // An attribute value of 0.13 gives speed 1.3 and an excess of 0.3. Level 20 caps
                // that at 0.2, while level 50 keeps the full 0.3. A value of 0.1 gives exactly 1,
                // so nothing is added.
                if (speed > 1){
                    float number = effectLevel / 100f;
                    float finish = Math.min(speed - 1f, number);
                    event.addNormalMulti(finish);
                }
            }
        }
    }
}
