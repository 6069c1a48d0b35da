/*
 * Adjusts damage on EffectLevelEvent around wardens, using levels from
 * getMainOffHandMaxEffectLevel. The first block lowers damage by the victim's own level unless the
 * hit is attributed to a Warden. The second block raises it by the attacker's level unless the
 * victim is a Warden. init adds a stat bar for the level to the workbench and holo screens.
 */
package com.zaldator.more_mod_tetra.Effect.L2hostility;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class ObsessionOfWarden {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.obsession_of_warden.name", 0, 100, false, false, false,
                (new StatGetterEffectLevel(EffectGuiStats.obsessionOfWardenEffect, 1)), LabelGetterBasic.integerLabel,
                (new TooltipGetterInteger("more_mod_tetra.effect.obsession_of_warden.tooltip",
                        (new StatGetterEffectLevel(EffectGuiStats.obsessionOfWardenEffect, 1)))));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    //做效果等级增伤的类
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // A Warden from m_7639_ alone still reaches the else-if, so the reduction is skipped only
        // when both m_7639_ and m_7640_ return a Warden.
        if (!(event.hurtEvent.getSource().m_7639_() instanceof Warden)) {
            LivingEntity livingEntity = event.getAttacked();
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.obsessionOfWardenEffect);
                if (effectLevel > 0) {
                    // Level 40 gives an independent factor of 0.6.
                    float delta = (1.0f - effectLevel / 100f);
                    event.addIndependentMulti(delta);//乘法减伤
                }
        } else if (!(event.hurtEvent.getSource().m_7640_() instanceof Warden)) {
            LivingEntity livingEntity = event.getAttacked();
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.obsessionOfWardenEffect);
                if (effectLevel > 0) {
                    float delta = (1.0f - effectLevel / 100f);
                    event.addIndependentMulti(delta);//乘法减伤
                }
        }

        // This block runs whatever the first one did, so a hit between two holders, neither of
        // them a Warden, gets both the victim's reduction and the attacker's boost.
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity && !(event.getAttacked() instanceof Warden)) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.obsessionOfWardenEffect);
            if (effectLevel > 0) {
                // The level as a fraction (40 → 0.4) goes to addNormalMulti, not to the
                // addIndependentMulti used for the reductions above.
                float delta = effectLevel / 100f;
                event.addNormalMulti(delta);//增加！
            }
        } else if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity livingEntity && !(event.getAttacked() instanceof Warden)) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.obsessionOfWardenEffect);
            if (effectLevel > 0) {
                float delta = effectLevel / 100f;
                event.addNormalMulti(delta);//增加！
            }
        }
    }
}
