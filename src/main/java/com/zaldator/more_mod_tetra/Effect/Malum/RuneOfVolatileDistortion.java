/*
 * Gives hits a random damage multiplier when the attacker holds Tetra modular items carrying the
 * volatile distortion effect, and on the client registers a stat bar for that effect. init runs
 * client-side to add the bar. hurt listens for EffectLevelEvent, takes the attacker from the
 * wrapped hurt event and sums the effect level on both hand stacks. When that sum is positive, it
 * passes a rolled value to addNormalMulti.
 */
package com.zaldator.more_mod_tetra.Effect.Malum;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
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

public class RuneOfVolatileDistortion {
    @OnlyIn(Dist.CLIENT)
    public static void init(){
        //增伤
        GuiStatBar bar = new GuiStatBar(
                0,0,59,"more_mod_tetra.effect.rune_of_volatile_distortion.name",
                0, 1, false, false, false,
                new StatGetterEffectLevel(EffectGuiStats.runeOfVolatileDistortionEffect, 1),
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.rune_of_volatile_distortion.tooltip",new StatGetterEffectLevel(EffectGuiStats.runeOfVolatileDistortionEffect, 1))
        );

        // The same bar instance goes to both the workbench and the holo stat screens, so the level
        // bar shows in both places.
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event){
        Entity entity = event.hurtEvent.getSource().m_7639_();
        // Damage whose source entity is null or not living adds nothing, since instanceof fails
        // for both.
        if(entity instanceof LivingEntity livingEntity){
                ItemStack mainHand = livingEntity.m_21205_();
                ItemStack offHand = livingEntity.m_21206_();
                int effectLevel = 0;

                //主
                if(mainHand.m_41720_() instanceof IModularItem modularItem){
                    float handLevel;

                    handLevel = modularItem.getEffectLevel(mainHand, EffectGuiStats.runeOfVolatileDistortionEffect);

                    if(handLevel > 0){
                        // Each hand's level is truncated before summing, so a level of 0.5 passes
                        // the check yet adds 0, while main 1 plus off 2 gives 3.
                        effectLevel += (int)handLevel;
                    }
                }

                //副
                if(offHand.m_41720_() instanceof IModularItem modularItem){
                    float handLevel;

                    handLevel = modularItem.getEffectLevel(offHand, EffectGuiStats.runeOfVolatileDistortionEffect);

                    if(handLevel > 0){
                        effectLevel += (int)handLevel;
                    }
                }

                // Only whether the sum is positive matters here; the value rolled below does not
                // depend on its size.
                if(effectLevel > 0){
                    RandomSource random = livingEntity.m_217043_();

                    float value = Mth.m_216267_(random,-0.1F,0.2F);

                    if(random.m_188501_() < 0.1F){
                        // When the second draw from the same random source is below 0.1, the value
                        // gains 1.0, so a roll of 0.15 becomes 1.15.
                        value += 1.0F;
                    }

                    event.addNormalMulti(value);
                }
            }
    }
}
