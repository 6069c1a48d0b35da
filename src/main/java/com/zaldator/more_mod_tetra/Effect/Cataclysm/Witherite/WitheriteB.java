/*
 * When the cataclysm mod is loaded and the damage source's m_7639_ entity is living, the witherite
 * level that getMainOffHandMaxEffectLevel reads from that entity applies MobEffects.f_19615_ to
 * the attacked entity or strengthens it. If the target already has the effect, the old instance is
 * removed and a stronger one is applied, and the event multiplier also grows. Otherwise a fresh
 * instance lasting 200 ticks is applied. Nothing happens when the level is 0 or below.
 */
package com.zaldator.more_mod_tetra.Effect.Cataclysm.Witherite;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

public class WitheriteB {
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event){
        if (ModList.get().isLoaded("cataclysm")){
            if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity){
                LivingEntity mob = event.getAttacked();
                int level = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.witheriteEffect);
                if (level > 0){
                    if (mob.m_21023_(MobEffects.f_19615_)){
                        // buffLevel and buffTime are read before m_21195_ removes the instance, so
                        // the new instance is built from the old values.
                        int buffLevel = mob.m_21124_(MobEffects.f_19615_).m_19564_();
                        int buffTime = mob.m_21124_(MobEffects.f_19615_).m_19557_();
                        // replace the active wither effect with a stronger, longer one
                        mob.m_21195_(MobEffects.f_19615_);
                        // Duration is twice the remaining time, clamped to 200..1200: 50 gives
                        // 200, 300 gives 600 and 900 gives 1200. The amplifier is buffLevel plus
                        // level, capped at 4.
                        mob.m_7292_(new MobEffectInstance(MobEffects.f_19615_, Math.min(1200, Math.max(200, buffTime * 2)), Math.min(4, buffLevel + level)));
                        // The divisor falls from 5 at buffLevel 0 to 1 at buffLevel 4 or above.
                        // Level 10 with buffLevel 2 adds 10 / 100 / 3 ≈ 0.033.
                        event.addNormalMulti(level / 100.0f / (6 - Math.min(5, buffLevel + 1)));
                    } else {
                        // With no effect present, the weapon level itself is used as the
                        // amplifier.
                        mob.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, level));
                    }
                }
            }
        }
    }
}
