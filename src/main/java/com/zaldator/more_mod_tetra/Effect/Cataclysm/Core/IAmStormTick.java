/*
 * Stacks Cataclysm's wetness effect on nearby mobs while a living entity with a positive I Am
 * Storm level ticks and the cataclysm mod is loaded. The annotation registers it on the Forge bus.
 * The work runs only where the level's m_5776_ is false and m_46467_ is a multiple of 20, and it
 * gathers mobs within 7.0 of the ticking entity. OwnableEntity mobs whose m_269323_ is a Player
 * are left alone.
 */
package com.zaldator.more_mod_tetra.Effect.Cataclysm.Core;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class IAmStormTick {

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        if (ModList.get().isLoaded("cataclysm")) {
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.iAmStormEffect);
            if (effectLevel > 0) {
                // The modulo gate limits the mob scan to one pass per 20 counts of m_46467_
                // instead of running it every tick.
                if (!livingEntity.m_9236_().m_5776_() && livingEntity.m_9236_().m_46467_() % 20 == 0) {
                    List<Mob> mobList = MMTUtil.mobList(7.0, livingEntity);
                    for (Mob mob : mobList) {
                        if (mob != null) {
                            // Unowned mobs get the effect, and so do owned mobs whose m_269323_ is
                            // not a Player.
                            if (!(mob instanceof OwnableEntity ownableEntity) || !(ownableEntity.m_269323_() instanceof Player)) {
                                // 每秒叠加一层潮湿，最多十层
                                if (mob.m_21023_(ModEffect.EFFECTWETNESS.get())) {
                                    int buffLevel = mob.m_21124_(ModEffect.EFFECTWETNESS.get()).m_19564_();
                                    // The amplifier is capped at 9, so 8 becomes 9 and 9 stays 9.
                                    // Each pass resets the duration to 200 ticks, which outlasts
                                    // the 20-count interval, so stacks persist while passes keep
                                    // reaching the mob.
                                    mob.m_7292_(new MobEffectInstance(ModEffect.EFFECTWETNESS.get(), 200, Math.min(9, buffLevel + 1)));
                                } else {
                                    mob.m_7292_(new MobEffectInstance(ModEffect.EFFECTWETNESS.get(), 200, 0));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
