/*
 * Cuts damage taken while the victim's m_6144_ check passes, in proportion to its summed effect
 * level. init adds a stat bar to both stat screens, and hurt turns the level into an independent
 * multiplier on EffectLevelEvent.
 */
package com.zaldator.more_mod_tetra.Effect.L2hostility;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class HidingInShulkerShell {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.hiding_in_shulker_shell.name", 0, 100, false, false, false,
                (new StatGetterEffectLevel(EffectGuiStats.hidingInShulkerShellEffect, 1)),LabelGetterBasic.integerLabel,
                (new TooltipGetterInteger("more_mod_tetra.effect.hiding_in_shulker_shell.tooltip",
                        (new StatGetterEffectLevel(EffectGuiStats.hidingInShulkerShellEffect, 1)))));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    //做效果等级减伤的类
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // Returning early keeps getAllEffectLevel and m_6144_ from running on a null entity.
        if(event.getAttacked() == null) return;

        LivingEntity livingEntity = event.getAttacked();
        float effectLevel = MMTEffectHelper.getInstance().getAllEffectLevel(livingEntity, EffectGuiStats.hidingInShulkerShellEffect);
        if (effectLevel > 0) {
            // With a positive level but a false m_6144_, no multiplier is added.
            if(livingEntity.m_6144_()) {
                // Level 30 gives 0.7, letting 70% through this factor, and level 100 gives 0.
                float delta =  (1.0f - effectLevel/100f);
                event.addIndependentMulti(delta);
            }
        }
    }
}
