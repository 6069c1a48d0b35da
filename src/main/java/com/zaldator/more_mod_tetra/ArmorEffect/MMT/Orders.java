/*
 * Adds outgoing multipliers to EffectLevelEvent from two independent sources, and both can apply
 * to the same hit. An owned attacker hitting something other than what m_269323_() returns gains
 * the strongest orders effect found among mobs and players from MMTUtil's lists. Separately, an
 * attacker with the pure effect gets a bonus that grows with a counter in its persistent data,
 * which this code only reads.
 */
package com.zaldator.more_mod_tetra.ArmorEffect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;
import com.zaldator.more_mod_tetra.Util.MMTCuriosHelper;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Orders
{
    /**
     * HIGHEST priority runs this before lower-priority EffectLevelEvent listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void hurt(EffectLevelEvent event)
    {
        if (event.getAttacker() instanceof OwnableEntity ownable && ownable.m_21805_() != null && ownable instanceof LivingEntity livingEntity && ownable.m_269323_() != event.getAttacked())
        {
            List<Mob> mobList = MMTUtil.mobList(13D, livingEntity);
            List<Player> playerList = MMTUtil.PlayerList(13D, livingEntity);
            float level1 = 0.0F;
            float level2 = 0.0F;
            for (Mob mobs:mobList)
            {
                // Each entity's level is its strongest hand level plus its strongest curio level.
                // Each group keeps only the single highest entity, not a sum.
                float mobLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(mobs, EffectGuiStats.orders_Effect);
                mobLevel += MMTCuriosHelper.getInstance().getCuriosEffectMaxLevel(mobs, EffectGuiStats.orders_Effect);
                level1 = Math.max(level1, mobLevel);
            }
            for (Player player:playerList)
            {
                float playerLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(player, EffectGuiStats.orders_Effect);
                playerLevel += MMTCuriosHelper.getInstance().getCuriosEffectMaxLevel(player, EffectGuiStats.orders_Effect);
                level2 = Math.max(level2, playerLevel);
            }
            float finish = Math.max(level1, level2);
            if(finish > 0)
            {
                // Example: a mob at 20 + 10 = 30 and a player at 25 give finish 30 and a 0.3
                // multiplier.
                event.addNormalMulti(finish / 100.0F);
            }
        }
        LivingEntity attacker = event.getAttacker();
        // Level and efficiency each take the larger of the curio and hand values, so they may come
        // from different items.
        float effectLevel = Math.max(MMTCuriosHelper.getInstance().getCuriosEffectMaxLevel(attacker, EffectGuiStats.pure_Effect), MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.pure_Effect));
        float effectEfficiency = Math.max(MMTCuriosHelper.getInstance().getCuriosEffectMaxEfficiency(attacker, EffectGuiStats.pure_Effect), MMTEffectHelper.getInstance().getMainOffHandMaxEffectEfficiency(attacker, EffectGuiStats.pure_Effect));
        // The stored integer is divided by 40 as a float: a stored 400 gives time 10.
        float time = (float) attacker.getPersistentData().m_128451_("more_mod_tetra:pure")/40;
        float number = 0;
        if (effectLevel > 0 && effectEfficiency > 0)
        {
            // Pure is reapplied for 200 ticks at amplifier 0 on every qualifying hit, even when
            // the bonus below stays zero.
            attacker.m_7292_(new MobEffectInstance(MMTEffectsRegister.Pure.get(), 200, 0));
            Random random = new Random();
            if(time>0)
            {
                // The bonus is time / 5 * level / 100: time 10 and level 20 give 0.4.
                number = number + (time / 5 * effectLevel / 100);
            }
            // When time exceeds 2, efficiency is the percent chance to multiply the bonus by 1.5,
            // turning 0.4 into 0.6. nextInt(100) returns 0 to 99, so efficiency 100 or more always
            // succeeds.
            if (time > 2 && random.nextInt(100) < effectEfficiency)
            {
                number = number * 1.5F;
            }
            if(number > 0)
            {
                event.addNormalMulti(number);
            }
        }
    }
}
