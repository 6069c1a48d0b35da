/*
 * Damages nearby mobs on behalf of any living entity whose held items carry the cold wave effect,
 * on ticks where its f_19797_ value is a multiple of 20. The handler takes the highest level
 * across main and off hand, collects mobs through MMTUtil.mobList with range 5.0, and hits only
 * those that already have MobEffects.f_19597_.
 */
package com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.FrostNovaIngotEffect;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ColdWaveTick {
    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        // Nothing runs unless the mod with id torchesbecomesunlight is loaded, even when an item
        // carries the effect.
        if (ModList.get().isLoaded("torchesbecomesunlight")) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.coldWaveEffect);
            if (effectLevel > 0 && event.getEntity().f_19797_ % 20 == 0) {
                // number turns the level into a fraction, so level 50 gives 0.5.
                float number = effectLevel / 100.0F;
                List<Mob> mobList = MMTUtil.mobList(5.0D, livingEntity);
                for (Mob mobs : mobList) {
                    if (mobs != null && mobs.m_21023_(MobEffects.f_19597_)) {
                        // Skip mobs owned by a player
                        if ((mobs instanceof OwnableEntity ownableEntity)) {
                            // Only mobs owned by a Player are skipped; mobs with any other owner
                            // are still hit.
                            if ((ownableEntity.m_269323_() instanceof Player)) {
                                continue;
                            }
                        }
                        // f_19802_ is set to 0 both before and after the m_6469_ call, and m_6598_
                        // is likewise called on both sides, but only when the holder is a Player.
                        mobs.f_19802_ = 0;
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                        // Damage is the holder's Attributes.f_22281_ value times number, so a
                        // value of 8 at level 50 deals 4.
                        float attackDamage = (float) livingEntity.m_21133_(Attributes.f_22281_);
                        mobs.m_6469_(mobs.m_269291_().m_269109_(), attackDamage * number);
                        mobs.f_19802_ = 0;
                        if (livingEntity instanceof Player player) {
                            mobs.m_6598_(player);
                        }
                    }
                }
            }
        }
    }
}
