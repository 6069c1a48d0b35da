/*
 * Adds a client stat bar for the fire dragon blood coating effect and, on each EffectLevelEvent,
 * raises the damage multiplier when an attacker holding the effect hits certain iceandfire entity
 * types. init only builds and registers the GUI bar. hurt reads the attacker's level through
 * MMTEffectHelper and adds a full rate against ice and lightning dragons and a half rate against
 * fire dragons.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire.FireDragonSteel;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

/**
 * 火焰血液被覆效果
 * 含义信息：对其他龙族提供弱加成
 **/
public class FireDragonBloodCoating {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // effect control
        StatGetterEffectLevel effectBloodCoating = new StatGetterEffectLevel(EffectGuiStats.fireDragonBloodCoatingEffect, 1);
        // The 0 and 1 arguments bound the bar, and this one instance is added to both the
        // workbench and holo stat views.
        GuiStatBar barBloodCoating = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.fire_dragon_blood_coating.name", 0, 1, false, false, false, effectBloodCoating, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.fire_dragon_blood_coating.tooltip", effectBloodCoating));
        WorkbenchStatsGui.addBar(barBloodCoating);
        HoloStatsGui.addBar(barBloodCoating);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // Both checks must pass: iceandfire must be loaded, and the source's m_7639_ result must
        // be a LivingEntity. A null result fails instanceof, so the handler then does nothing.
        if (ModList.get().isLoaded("iceandfire") && event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity mob = event.getAttacked();

            // A level of 0 or below skips every bonus.
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.fireDragonBloodCoatingEffect);
            if (effectLevel > 0) {
                // Example: level 10 gives number 0.1 and numberA 0.05, and one of them is passed
                // to addNormalMulti.
                float number = effectLevel / 100;
                float numberA = effectLevel / 200;
                // The target's type key from EntityType.m_20613_ is compared as text, so the ids
                // must match exactly.
                if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:ice_dragon") || EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:lightning_dragon")) {
                    event.addNormalMulti(number);
                }
                // The ids are distinct, so at most one of the two ifs fires for a given target.
                if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:fire_dragon")) {
                    event.addNormalMulti(numberA);
                }
            }
        }
    }


}
