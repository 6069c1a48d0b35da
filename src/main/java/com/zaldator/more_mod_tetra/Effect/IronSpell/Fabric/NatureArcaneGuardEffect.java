/*
 * Scales the damage an entity takes by its Iron's Spellbooks nature and spell resistances,
 * weighted by the target's level of this effect. init adds a client-side stat bar to both Tetra
 * stat GUIs, and hurt passes a multiplier to EffectLevelEvent.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.Fabric;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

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

public class NatureArcaneGuardEffect {
    @OnlyIn(Dist.CLIENT)
    public static void init(){
        // The same getter, at a factor of 1.0, feeds both the bar and its tooltip, so both show
        // one value on the bar's 0 to 100 range.
        StatGetterEffectLevel statGetter = new StatGetterEffectLevel(EffectGuiStats.natureArcaneGuardEffect, 1.0);
        GuiStatBar statBar = new GuiStatBar(0, 0, 59,"more_mod_tetra.effect.nature_arcane_guard.name", 0d, 100d, false,
                false, false, statGetter, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.nature_arcane_guard.tooltip", statGetter));


        WorkbenchStatsGui.addBar(statBar);
        HoloStatsGui.addBar(statBar);
    }

    @SubscribeEvent
    public static void hurt (EffectLevelEvent event){
        LivingEntity target = event.getAttacked();
        float effectLevel = MMTEffectHelper.getInstance().getAllEffectLevel(target, EffectGuiStats.natureArcaneGuardEffect);
        // A target with no level leaves the event untouched.
        if(effectLevel>0){
            float magic = (float) target.m_21133_(AttributeRegistry.NATURE_MAGIC_RESIST.get());
            float resist = (float) target.m_21133_(AttributeRegistry.SPELL_RESIST.get()) ;
            // Each resistance above the 1.0 baseline cuts damage by its excess times level/100:
            // resists 1.2 and 1.1 at level 50 give 1 - 0.3*0.5 = 0.85. Resists below 1.0 make the
            // sum negative and push the factor above 1.
            float finish = (1 - (magic +resist - 2)*
                    (effectLevel/100.0f));
            event.addIndependentMulti(finish);
        }


    }
}
