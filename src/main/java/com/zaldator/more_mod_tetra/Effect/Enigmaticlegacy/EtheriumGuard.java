/*
 * Shows the etherium guard effect as a tetra stat bar and caps the healing of entities that carry
 * it. On the client, init registers one GuiStatBar with both the workbench and the holo stat GUIs.
 * On each LivingHealEvent, heal sums the effect level over the entity's main and off hand. When
 * that sum is positive, it trims the heal so that health plus heal stops at half of m_21233_.
 */
package com.zaldator.more_mod_tetra.Effect.Enigmaticlegacy;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class EtheriumGuard {
    
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // The bar runs from 0 to 1, and the same level getter feeds both the bar value and the
        // tooltip number.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.etherium_guard.name", 0, 1, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.etheriumGuardEffect, 1), LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.etherium_guard.tooltip",
                        new StatGetterEffectLevel(EffectGuiStats.etheriumGuardEffect, 1)));
        // The one bar object is added to both GUIs, so they share it.
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        // The sum is used here, unlike the max that the other effects use, but only its sign
        // matters, since the cap does not depend on it.
        int level = MMTEffectHelper.getInstance().getMainOffHandSumEffectLevel(entity, EffectGuiStats.etheriumGuardEffect);
        float amount = event.getAmount();
        float health = entity.m_21223_();
        float halfMaxHealth = entity.m_21233_() / 2;
        // healing may not raise health above half of max health
        if (level > 0 && amount + health > halfMaxHealth) {
            // overflow is the part of the heal above the cap. Health 6, heal 8 and m_21233_ 20
            // give a cap of 10, an overflow of 4 and a heal of 4, which ends at 10.
            float overflow = (amount + health) - halfMaxHealth;
            if (overflow <= 0) {
                event.setAmount(0);
            } else {
                event.setAmount(amount - overflow);
            }
        }
    }
}
