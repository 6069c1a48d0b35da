/*
 * Multiplies sound magic damage by 1.10 when the attacker holds a Tetra item with the sound staff
 * socket effect in either hand. The LivingHurtEvent handler takes the attacker from m_7639_, or
 * from m_7640_ when the first is not a LivingEntity. init adds the level as a 0 to 10 stat bar on
 * the client.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.AF;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;

import net.alshanex.familiarslib.registry.FDamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class SoundStaffSocket {
        /**
         * Client-only. The same bar instance goes to both stat screens.
         */
        @OnlyIn(Dist.CLIENT)
        public static void init() {
            StatGetterEffectLevel statGetter = new StatGetterEffectLevel(EffectGuiStats.soundStaffSocketEffect, 1.0);
    
            GuiStatBar statBar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.sound_staff_socket.name", 0, 10, false, false, false,
                statGetter, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.sound_staff_socket.tooltip", statGetter));
            WorkbenchStatsGui.addBar(statBar);
            HoloStatsGui.addBar(statBar);
        }

        @SubscribeEvent
        public static void hurt(LivingHurtEvent event) {
            if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
                // Only sources that m_276093_ matches against FDamageTypes.SOUND_MAGIC are
                // changed. Any other source keeps its amount.
                if (event.getSource().m_276093_(FDamageTypes.SOUND_MAGIC)){
                    ItemStack mainStack = attacker.m_21205_();
                    ItemStack offStack = attacker.m_21206_();
                    // level carries the main-hand result into the off-hand check, so the off hand
                    // is read only when the main hand lacks the effect. The 1.10 factor is
                    // therefore applied at most once per event: 20 damage becomes 22 whichever
                    // hand holds the item.
                    float level = 0;
                    if (mainStack.m_41720_() instanceof IModularItem item) {
                        level = item.getEffectLevel(mainStack, EffectGuiStats.soundStaffSocketEffect);  
                        // Any positive level gives the same 10 percent; a higher level does not
                        // change the factor.
                        if (level > 0) {
                            event.setAmount(event.getAmount() * 1.10f);
                        }
                    }
                    if (level <= 0 && offStack.m_41720_() instanceof IModularItem item) {
                        level = item.getEffectLevel(offStack, EffectGuiStats.soundStaffSocketEffect);  
                        if (level > 0) {
                            event.setAmount(event.getAmount() * 1.10f);
                        }
                    }
                }
            }
            else if (event.getSource().m_7640_() instanceof LivingEntity attacker) {
                if (event.getSource().m_276093_(FDamageTypes.SOUND_MAGIC)){
                    ItemStack mainStack = attacker.m_21205_();
                    ItemStack offStack = attacker.m_21206_();
                    float level = 0;
                    if (mainStack.m_41720_() instanceof IModularItem item) {
                        level = item.getEffectLevel(mainStack, EffectGuiStats.soundStaffSocketEffect);  
                        if (level > 0) {
                            event.setAmount(event.getAmount() * 1.10f);
                        }
                    }
                    if (level <= 0 && offStack.m_41720_() instanceof IModularItem item) {
                        level = item.getEffectLevel(offStack, EffectGuiStats.soundStaffSocketEffect);  
                        if (level > 0) {
                            event.setAmount(event.getAmount() * 1.10f);
                        }
                    }
                }
            }
        }
}
