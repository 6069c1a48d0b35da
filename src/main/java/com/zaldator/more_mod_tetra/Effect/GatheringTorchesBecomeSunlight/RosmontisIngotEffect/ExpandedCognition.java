/*
 * Extra hits on a hit and on mobs near it, driven by two effect levels read by MMTEffectHelper
 * from the hit's source entity. init is client-only and adds one stat bar for the expanded
 * cognition level to the workbench and holo stats GUIs. hurt handles an EffectLevelEvent and runs
 * only when the source is a LivingEntity. The expanded cognition part hits the attacked entity
 * again with a share of the source's f_22281_ value. The nociceptor part, checked on its own, hits
 * each mob from MMTUtil.mobList and may add two effect instances. Its multiplier and chance double
 * when the hit is not melee.
 */
package com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.RosmontisIngotEffect;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTDamageSourceHelper;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

public class ExpandedCognition {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel expandedCognition = new StatGetterEffectLevel(EffectGuiStats.expandedCognitionEffect, 1.0);
        // The same bar object goes to both GUIs, and its scale runs from 0 to 180.
        GuiStatBar expandedCognitionBar = new GuiStatBar
                (0, 0, 59, "more_mod_tetra.effect.expanded_cognition.name",
                        0, 180, false, false,
                        false, expandedCognition,
                        LabelGetterBasic.integerLabel,
                        new TooltipGetterInteger("more_mod_tetra.effect.expanded_cognition.tooltip", expandedCognition));

        WorkbenchStatsGui.addBar(expandedCognitionBar);
        HoloStatsGui.addBar(expandedCognitionBar);
    }

    /**
     * The class has no bus-subscriber annotation, so hurt runs only if the class is registered on
     * the bus that posts EffectLevelEvent.
     */
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // If the source entity is not a LivingEntity, neither effect does anything on this hit.
        if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity livingEntity) {
            LivingEntity mob = event.getAttacked();

            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.expandedCognitionEffect);
            if (effectLevel > 0) {
                mob.f_19802_ = 0;
                if (livingEntity instanceof Player player) {
                    mob.m_6598_(player);
                }
                // The amount is the source's f_22281_ value times level / 100; for example, a
                // value of 10 at level 50 gives 10 * 50 / 100 = 5.
                float atk = (float) livingEntity.m_21133_(Attributes.f_22281_);
                mob.m_6469_(mob.m_269291_().m_269425_(), atk * effectLevel / 100);
                if (livingEntity instanceof Player player) {
                    mob.m_6598_(player);
                }
            }

            // This check does not depend on the expanded cognition level, so one hit can run both
            // parts.
            float nociceptorEffectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.nociceptorInhibitionEffect);
            if (nociceptorEffectLevel > 0) {
                if (MMTDamageSourceHelper.isMeleeAttack(event.hurtEvent.getSource())) {
                    // The list is built from the attacked entity, not the source entity.
                    List<Mob> mobList = MMTUtil.mobList(3, mob);
                    // For a melee hit at level 20 the multiplier is 1 + 20 / 100 = 1.2, so a
                    // source f_22281_ value of 10 gives 12 per mob.
                    float number = 1 + nociceptorEffectLevel / 100;
                    for (Mob mobs : mobList) {
                        if (mobs == null) {
                            continue;
                        }

                        // Mobs whose m_269323_() returns a Player are skipped and get neither the
                        // hit nor the effect instances.
                        if (mobs instanceof OwnableEntity ownableEntity) {
                            if (ownableEntity.m_269323_() instanceof Player) {
                                continue;
                            }
                        }
                        mobs.f_19802_ = 0;
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                        float atk = (float) livingEntity.m_21133_(Attributes.f_22281_);
                        mobs.m_6469_(mobs.m_269291_().m_269425_(), atk * number);
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                        Random random = new Random();
                        // nextInt(100) gives 0 to 99, so at level 20 the values 0 to 19 pass, 20
                        // of 100. Any level of 100 or more always passes.
                        int chance = random.nextInt(100);
                        if (chance < nociceptorEffectLevel) {
                            mobs.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3));
                            mobs.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1));
                        }
                    }

                } else {
                    List<Mob> mobList = MMTUtil.mobList(3, mob);
                    // The non-melee branch divides by 50 instead of 100. At level 20 the
                    // multiplier is 1 + 20 / 50 = 1.4, so a value of 10 gives 14 per mob.
                    float number = 1 + nociceptorEffectLevel / 50;
                    for (Mob mobs : mobList) {
                        if (mobs == null) {
                            continue;
                        }

                        if (mobs instanceof OwnableEntity ownableEntity) {
                            if (ownableEntity.m_269323_() instanceof Player) {
                                continue;
                            }
                        }
                        mobs.f_19802_ = 0;
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                        float atk = (float) livingEntity.m_21133_(Attributes.f_22281_);
                        mobs.m_6469_(mobs.m_269291_().m_269425_(), atk * number);
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                        Random random = new Random();
                        int chance = random.nextInt(100);
                        // The threshold is twice the level, so level 20 passes on 40 of 100
                        // values, and any level of 50 or more always passes.
                        if (chance < 2 * nociceptorEffectLevel) {
                            mobs.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3));
                            mobs.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 30, 1));
                        }
                    }

                }
            }

        }
    }
}
