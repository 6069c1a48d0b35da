/*
 * Scales damage by how far hp has fallen below mhp, using two armor effects. The final stand
 * effect on the source's living entity adds an outgoing multiplier through EffectLevelEvent. The
 * last stand effect on the hurt entity cuts the incoming LivingHurtEvent amount. Both handlers
 * read armor-summed level and efficiency from MMTEffectHelper and share the same ramp. Neither
 * changes damage when the level is zero or hp is not above zero.
 */
package com.zaldator.more_mod_tetra.ArmorEffect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ArmorLastAndFinalStand
{
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event)
    {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity)
        {
            float effectLevelN = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(livingEntity, EffectGuiStats.armor_final_stand_Effect);
            float effectLevelD = MMTEffectHelper.getInstance().getAllArmorSumEffectEfficiency(livingEntity, EffectGuiStats.armor_final_stand_Effect);
            float mhp = livingEntity.m_21233_();
            float hp = livingEntity.m_21223_();
            float dhp = (mhp - hp)/mhp;
            float dEffect = 1.0F - effectLevelD / 100.0F;
            // The ramp starts once the missing fraction dhp passes dEffect and reaches 1 at twice
            // dEffect. Example: efficiency 60 gives dEffect 0.4, so dhp 0.7 yields (0.7 - 0.4) /
            // 0.4 = 0.75, and level 20 then adds 0.75 * 0.2 = 0.15.
            float finalDhp = Math.max(0.0F, Math.min(1.0F, (dhp - dEffect) / dEffect));
            if (effectLevelN > 0.0F && hp > 0.0F)
            {
                event.addNormalMulti(finalDhp * (effectLevelN / 100));
            }
        }
    }

    /**
     * HIGH priority runs this before normal-priority LivingHurtEvent listeners read the amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hurt(LivingHurtEvent event)
    {
        if (event.getEntity() != null)
        {
            LivingEntity livingEntity = event.getEntity();
            float effectLevel = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(livingEntity, EffectGuiStats.armor_last_stand_Effect);
            float effectEfficiency = MMTEffectHelper.getInstance().getAllArmorSumEffectEfficiency(livingEntity, EffectGuiStats.armor_last_stand_Effect);
            float mhp = livingEntity.m_21233_();
            float hp = livingEntity.m_21223_();
            float dhp = (mhp - hp)/mhp;
            float dEffect = 1.0F - effectEfficiency / 100.0F;
            float finalDhp = Math.max(0.0F, Math.min(1.0F, (dhp - dEffect) / dEffect));
            if (effectLevel > 0.0F && hp > 0.0F)
            {
                // Same ramp, applied as a reduction: with finalDhp 0.75 and level 20 the amount is
                // multiplied by 0.85.
                event.setAmount(event.getAmount() * (1.0F - (finalDhp * (effectLevel / 100))));
            }
        }
    }
}
