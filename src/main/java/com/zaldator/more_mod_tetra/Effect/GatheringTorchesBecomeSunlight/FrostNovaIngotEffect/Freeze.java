/*
 * Adjusts damage through EffectLevelEvent multipliers for several held-item effects, and registers
 * the freeze stat bar on the client. hurt runs four independent stages in order: a freeze bonus
 * against targets that have MobEffects.f_19597_, the defender spending a holy guard layer, the
 * attacker gaining layers and bonus damage, and an exhortation term added per nearby mob. Stages
 * that read the attacker run only when the source's m_7639_ is a LivingEntity.
 */
package com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.FrostNovaIngotEffect;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class Freeze {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // The getter reads the freeze level with multiplier 1.0, so the bar, range 0 to 100, and
        // its integer tooltip show the raw level; the same bar object goes to both the workbench
        // and holo screens.
        StatGetterEffectLevel statGetterEffectLevel =
                new StatGetterEffectLevel(EffectGuiStats.freezeEffect, 1.0D);
        GuiStatBar bar =
                new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.freeze.name",
                        0.0D, 100.0D, false, false, false,
                        statGetterEffectLevel, LabelGetterBasic.integerLabel,
                        (new TooltipGetterInteger("more_mod_tetra.effect.freeze.tooltip", statGetterEffectLevel)));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // The freeze level comes from the attacker's hands, but the f_19597_ check is made on the
        // attacked; level 30 adds 0.3 to the normal multiplier.
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity attacked = event.getAttacked();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.freezeEffect);
            if (effectLevel > 0 && attacked.m_21023_(MobEffects.f_19597_)) {
                event.addNormalMulti(effectLevel / 100.0F);
            }
        } else if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity attacked = event.getAttacked();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.freezeEffect);
            if (effectLevel > 0 && attacked.m_21023_(MobEffects.f_19597_)) {
                event.addNormalMulti(effectLevel / 100.0F);
            }
        }
        // The defender consumes one layer of holy guard to reduce the damage
        if (event.getAttacked() != null) {
            LivingEntity attacked = event.getAttacked();
            // This stage uses the defender's holy guard efficiency, not its level.
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectEfficiency(attacked, EffectGuiStats.ritualOfHolyGuardEffect);
            if (effectLevel > 0 && attacked.m_21023_(MMTEffectsRegister.RitualOfHolyGuard.get())) {
                int buffLevel = attacked.m_21124_(MMTEffectsRegister.RitualOfHolyGuard.get()).m_19564_();
                int buffTime = attacked.m_21124_(MMTEffectsRegister.RitualOfHolyGuard.get()).m_19557_();
                // With efficiency 10 and buffLevel 2 the independent factor is 1 - 3 × 0.1 = 0.7,
                // and a new instance with buffLevel 1 and the same buffTime replaces the old one;
                // at buffLevel 0 the factor is 0.9 and the instance is removed with no
                // replacement. The factor drops below zero once (buffLevel + 1) × efficiency
                // exceeds 100.
                if (buffLevel != 0) {
                    event.addIndependentMulti(1F - (buffLevel + 1) * (effectLevel / 100.0F));
                    attacked.m_21195_(MMTEffectsRegister.RitualOfHolyGuard.get());
                    attacked.m_7292_(new MobEffectInstance(MMTEffectsRegister.RitualOfHolyGuard.get(), buffTime, buffLevel - 1));
                } else {
                    event.addIndependentMulti(1F - (buffLevel + 1) * (effectLevel / 100.0F));
                    attacked.m_21195_(MMTEffectsRegister.RitualOfHolyGuard.get());
                }
            }
        }
        // The attacker gains holy guard layers and deals more damage per layer
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.ritualOfHolyGuardEffect);
            float patriotLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.exhortationOfGunKnightPatriotEffect);
            // patriotEfficiency is truncated to int and added directly to the new layer count.
            int patriotEfficiency = (int) MMTEffectHelper.getInstance().getMainOffHandMaxEffectEfficiency(attacker, EffectGuiStats.exhortationOfGunKnightPatriotEffect);
            if (effectLevel > 0) {
                if (patriotLevel > 0 && event.getAttacked() != null) {
                    // BanHeal goes on the attacked for 20 × 20 ticks with 3 as its third argument,
                    // but only when the patriot level is positive.
                    event.getAttacked().m_7292_(new MobEffectInstance(MMTEffectsRegister.BanHeal.get(), 20 * 20, 3));
                }
                if (attacker.m_21023_(MMTEffectsRegister.RitualOfHolyGuard.get())) {
                    int buffLevel = attacker.m_21124_(MMTEffectsRegister.RitualOfHolyGuard.get()).m_19564_();
                    // The layer count grows by 1 plus patriotEfficiency, capped at 8, while the
                    // bonus uses the old buffLevel: with levels 10 and 5, efficiency 1 and
                    // buffLevel 2, the new count is 4 and the normal multiplier gains 3 × 0.15 =
                    // 0.45.
                    attacker.m_7292_(new MobEffectInstance(MMTEffectsRegister.RitualOfHolyGuard.get(), 20 * 20, Math.min(8, buffLevel + 1 + patriotEfficiency)));
                    event.addNormalMulti((buffLevel + 1) * ((patriotLevel + effectLevel) / 100.0F));
                } else {
                    // With no existing instance the count starts at patriotEfficiency, and the
                    // bonus is (patriotLevel + effectLevel) / 100 taken once.
                    attacker.m_7292_(new MobEffectInstance(MMTEffectsRegister.RitualOfHolyGuard.get(), 20 * 20, patriotEfficiency));
                    event.addNormalMulti((patriotLevel + effectLevel) / 100.0F);
                }
            }
        }
        if (event.getAttacked() != null) {
            LivingEntity attacked = event.getAttacked();
            Entity attacker = event.hurtEvent.getSource().m_7639_();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacked, EffectGuiStats.ritualOfExhortationEffect);
            if (effectLevel > 0) {
                // finish is added once for each qualifying mob: at level 20, three mobs within 8.0
                // that are neither player-owned nor the attacker add 0.8 each, 2.4 in total, and
                // with no such mobs nothing is added.
                float finish = 1 - effectLevel / 100.0F;
                List<Mob> mobList = MMTUtil.mobList(8.0D, attacked);
                for (Mob mobs : mobList) {
                    if (mobs != null && (!(mobs instanceof OwnableEntity ownableEntity) || !(ownableEntity.m_269323_() instanceof Player)) &&
                            mobs != attacker) {
                        event.addNormalMulti(finish);
                    }
                }
            }
        }
    }
}
