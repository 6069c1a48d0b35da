/*
 * Reduces the damage an entity takes according to its aqua and spell resistance, scaled by its
 * summed effect level. init adds a stat bar for the level to the workbench and holo screens. hurt
 * handles EffectLevelEvent and contributes one independent multiplier when the level from
 * MMTEffectHelper.getAllEffectLevel is positive.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.TO;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class AquaArcaneGuardEffect {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.aqua_arcane_guard.name", 0, 100, false, false, false,
                (new StatGetterEffectLevel(EffectGuiStats.aquaArcaneGuardEffect, 1)),LabelGetterBasic.integerLabel,
                (new TooltipGetterInteger("more_mod_tetra.effect.aqua_arcane_guard.tooltip",
                        (new StatGetterEffectLevel(EffectGuiStats.aquaArcaneGuardEffect, 1)))));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        LivingEntity living = event.getAttacked();
        float effectLevel = MMTEffectHelper.getInstance().getAllEffectLevel(living, EffectGuiStats.aquaArcaneGuardEffect );
        if(effectLevel>0){

            // requireNonNull throws here if the traveloptics aqua_magic_resist attribute is not
            // registered.
            float aquaResist=(float) (living.m_21133_(Objects.requireNonNull(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("traveloptics", "aqua_magic_resist")))));
            float spellResist=(float) (living.m_21133_(AttributeRegistry.SPELL_RESIST.get()));

            // Only resistance above a base of 1 counts for each attribute. For example, aqua 1.3
            // and spell 1.1 at level 50 give 1 − (0.4 × 0.5) = 0.8. A sum below 2 makes the factor
            // exceed 1.
            event.addIndependentMulti(1F-(aquaResist+spellResist-2)*(effectLevel/100));//直接减伤
        }
    }
}
