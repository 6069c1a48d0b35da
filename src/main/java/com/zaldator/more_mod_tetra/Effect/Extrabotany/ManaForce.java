/*
 * Shows mana force as a tetra stat bar and, on each EffectLevelEvent whose m_7639_ source is a
 * Player, buys a bonus to the event's multiplier with Botania mana. The main-hand stack is checked
 * first. The off hand is used only when the main hand is not a modular item with a positive mana
 * force level, so at most one hand pays mana and adds a bonus. The bonus is that hand's level
 * divided by 100, scaled by the size of the first mana request that succeeds.
 */
package com.zaldator.more_mod_tetra.Effect.Extrabotany;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

import vazkii.botania.api.mana.ManaItemHandler;

public class ManaForce {

    @OnlyIn(Dist.CLIENT)
    public static void init() {

        // The bar spans 0 to 100, the same scale on which hurt reads levels as percentages.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.mana_force.name", 0, 100, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.manaForceEffect, 1), LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.mana_force.tooltip",
                        new StatGetterEffectLevel(EffectGuiStats.manaForceEffect, 1)));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);

    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (event.hurtEvent.getSource().m_7639_() instanceof Player player) {
            ItemStack mainStack = player.m_21205_();
            ItemStack offStack = player.m_21206_();
            // the bonus shrinks as less mana can be drawn
            if (mainStack.m_41720_() instanceof IModularItem modularItem && modularItem.getEffectLevel(mainStack, EffectGuiStats.manaForceEffect) > 0) {
                int mTier = modularItem.getEffectLevel(mainStack, EffectGuiStats.manaForceEffect);
                // requestManaExactForTool asks for the exact amount for this stack. With the last
                // argument true the mana is taken. Tiers are tried from 2,000,000 downwards, and
                // the first that succeeds sets the factor to 1, 0.85 or 0.7. If every request
                // fails, the event is left unchanged.
                if (ManaItemHandler.INSTANCE.requestManaExactForTool(mainStack, player, 2000000, true)) {
                    float number = mTier / 100f;
                    // Level 30 with the full 2,000,000 drawn adds 30 / 100 = 0.3.
                    event.addNormalMulti(number);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(mainStack, player, 1500000, true)) {
                    float number = mTier / 100f;
                    // Level 30 with 1,500,000 drawn adds 0.3 × 0.85 = 0.255.
                    event.addNormalMulti(number * 0.85f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(mainStack, player, 1000000, true)) {
                    float number = mTier / 100f;
                    // Level 30 at this tier adds 0.3 × 0.7 = 0.21.
                    event.addNormalMulti(number * 0.7f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(mainStack, player, 500000, true)) {
                    float number = mTier / 100f;
                    event.addNormalMulti(number * 0.7f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(mainStack, player, 500000, false)) {
                    float number = mTier / 100f;
                    event.addNormalMulti(number * 0.7f);
                }
            } else if (offStack.m_41720_() instanceof IModularItem modularItem
                    && modularItem.getEffectLevel(offStack, EffectGuiStats.manaForceEffect) > 0) {
                // The off-hand path repeats the same tiers and factors, but requests mana for
                // offStack instead.
                int oTier = modularItem.getEffectLevel(offStack, EffectGuiStats.manaForceEffect);
                if (ManaItemHandler.INSTANCE.requestManaExactForTool(offStack, player, 2000000, true)) {
                    float number = oTier / 100f;
                    event.addNormalMulti(number);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(offStack, player, 1500000, true)) {
                    float number = oTier / 100f;
                    event.addNormalMulti(number * 0.85f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(offStack, player, 1000000, true)) {
                    float number = oTier / 100f;
                    event.addNormalMulti(number * 0.7f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(offStack, player, 500000, true)) {
                    float number = oTier / 100f;
                    event.addNormalMulti(number * 0.7f);
                } else if (ManaItemHandler.INSTANCE.requestManaExactForTool(offStack, player, 500000, false)) {
                    float number = oTier / 100f;
                    event.addNormalMulti(number * 0.7f);
                }
            }
        }
    }

}
