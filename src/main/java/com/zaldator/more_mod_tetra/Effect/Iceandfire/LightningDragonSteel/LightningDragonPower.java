/*
 * Gives the lightning dragon power effect two roles on EffectLevelEvent when iceandfire is loaded.
 * An attacker holding it adds a multiplier to hits whose source has the DamageTypeTags.f_268725_
 * tag. A victim holding it has the event denied for one particular source. The level is the larger
 * of the two hands, read through MMTEffectHelper. init adds the matching 0 to 100 stat bar to
 * Tetra's workbench and holo screens on the client.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire.LightningDragonSteel;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class LightningDragonPower {
        /**
         * Client-only. The one bar instance goes to both stat screens.
         */
        @OnlyIn(Dist.CLIENT)
        public static void init() {
            StatGetterEffectLevel statGetter = new StatGetterEffectLevel(EffectGuiStats.lightningDragonPowerEffect, 1.0);
    
            GuiStatBar statBar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.lightning_dragon_power.name", 0, 100, false, false, false,
                statGetter, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.lightning_dragon_power.tooltip", statGetter));
            WorkbenchStatsGui.addBar(statBar);
            HoloStatsGui.addBar(statBar);
        }

        @SubscribeEvent
        public static void hurt(EffectLevelEvent event) {
            if (ModList.get().isLoaded("iceandfire")){
                // The attacker is taken from m_7639_ first. The else branch tries m_7640_ only
                // when that result is not a LivingEntity, so one hit never adds the bonus twice.
                if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
                    
                    float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.lightningDragonPowerEffect);
                    if (effectLevel > 0 && event.hurtEvent.getSource().m_269533_(DamageTypeTags.f_268725_)) {
                        // Level 25 passes 0.25 to addNormalMulti.
                        float number = effectLevel / 100;
                        event.addNormalMulti(number);
                    }
                }
                else if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity attacker) {
                    
                    float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.lightningDragonPowerEffect);
                    if (effectLevel > 0 && event.hurtEvent.getSource().m_269533_(DamageTypeTags.f_268725_)) {
                        float number = effectLevel / 100;
                        event.addNormalMulti(number);
                    }
                }
                // This runs independently of the attacker branches above, so a single event can
                // both gain the attacker's bonus and be denied for the victim.
                if(event.getAttacked() != null){
                    LivingEntity mob = event.getAttacked();
                    float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(mob, EffectGuiStats.lightningDragonPowerEffect);
                    // The source is compared by identity with the object returned by the victim's
                    // m_269291_().m_269548_(). When they are the same object and the victim holds
                    // the effect, the result is set to DENY.
                    if (effectLevel > 0 && event.hurtEvent.getSource() == mob.m_269291_().m_269548_()) {
                        event.setResult(Event.Result.DENY);
                    }
                }
            }
        }
}
