/*
 * Registers the freeze ring stat bar on the client and, on each EffectLevelEvent, lowers damage
 * for a defender whose held items carry freeze ring when the attacker has MobEffects.f_19597_.
 * init adds one GuiStatBar, range 0 to 100, to both the workbench and holo stat screens.
 */
package com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.FrostNovaIngotEffect;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.effect.MobEffects;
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

public class FreezeRing {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // The getter reads the freeze ring level with multiplier 1.0, so the bar and tooltip show
        // the raw value.
        StatGetterEffectLevel statGetterEffectLevel =
                new StatGetterEffectLevel(EffectGuiStats.freezeRingEffect, 1.0D);
        GuiStatBar bar =
                new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.freeze_ring.name", 0.0D, 100.0D, false, false, false,
                        statGetterEffectLevel, LabelGetterBasic.integerLabel,
                        (new TooltipGetterInteger("more_mod_tetra.effect.freeze_ring.tooltip", statGetterEffectLevel)));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity livingEntity = event.getAttacked();
            // The level is taken from the attacked entity's hands, while the effect check is made
            // on the attacker.
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.freezeRingEffect);
            if (effectLevel > 0 && attacker.m_21023_(MobEffects.f_19597_)) {
                // Level 25 gives an independent factor of 0.75, and levels above 100 make the
                // factor negative.
                event.addIndependentMulti(1F - effectLevel / 100.0F);
            }
        }
    }
}
