/*
 * Handles lightning dragonsteel on EffectLevelEvent, both as defence and as offence against Ice
 * and Fire dragons. A victim holding the effect gets an independent multiplier below 1 when the
 * damage comes from a fire, ice or lightning dragon. An attacker holding it gets an added
 * multiplier against those same dragons. Both blocks run for every event, so each side is checked
 * on its own. init shows the effect level as a 0 to 100 bar on Tetra's stat screens.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire.LightningDragonSteel;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.EntityType;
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

public class LightningDragonsteelMaterial {
        /**
         * Client-only. The one bar is shared by the workbench and holo screens.
         */
        @OnlyIn(Dist.CLIENT)
        public static void init() {
            StatGetterEffectLevel statGetter = new StatGetterEffectLevel(EffectGuiStats.lightningDragonsteelMaterialEffect, 1.0);
    
            GuiStatBar statBar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.lightning_dragonsteel_material.name", 0, 100, false, false, false,
                statGetter, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.lightning_dragonsteel_material.tooltip", statGetter));
            WorkbenchStatsGui.addBar(statBar);
            HoloStatsGui.addBar(statBar);
        }

        @SubscribeEvent
        public static void hurt(EffectLevelEvent event) {
            // There is no iceandfire check in this method. Without that mod, no entity id can
            // equal the iceandfire: strings, so no multiplier is added.
            if(event.getAttacked() != null){
                LivingEntity mob = event.getAttacked();           
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(mob, EffectGuiStats.lightningDragonsteelMaterialEffect);
                if (effectLevel > 0) {
                    // Defence side example: level 30 gives 1 - 0.3 = 0.7 against fire and ice
                    // dragons, and 1 - 0.15 = 0.85 against lightning dragons.
                    float number = effectLevel / 100;
                    float numberA = effectLevel / 200;
                    // The entity from m_7639_ is checked for null before its type id is read.
                    if (event.hurtEvent.getSource().m_7639_() != null){
                        if(EntityType.m_20613_(event.hurtEvent.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:fire_dragon") ||
                            EntityType.m_20613_(event.hurtEvent.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:ice_dragon")) {
                                event.addIndependentMulti(1 - number);
                            }
                        if(EntityType.m_20613_(event.hurtEvent.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:lightning_dragon")) {
                            event.addIndependentMulti(1 - numberA);
                        }
                    }
                }
            }
            // Offence side: the attacker's best hand level becomes an addNormalMulti bonus against
            // the victim, with the same full/half split. For example, level 30 gives 0.3 against
            // fire or ice dragons and 0.15 against lightning dragons.
            if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
                LivingEntity mob = event.getAttacked();           
                float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.lightningDragonsteelMaterialEffect);
                if (effectLevel > 0) {
                    float number = effectLevel / 100;
                    float numberA = effectLevel / 200;
                    if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:fire_dragon") ||
                        EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:ice_dragon")) {
                        event.addNormalMulti(number);
                    }
                    if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:lightning_dragon")) {
                        event.addNormalMulti(numberA);
                    }
                }
            }
        }
}
