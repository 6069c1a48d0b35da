/*
 * Adds an outgoing multiplier in EffectLevelEvent when the source's living entity holds an item
 * with the flawless attack effect whose m_41773_() value is 0. It then raises that value to 1, so
 * later hits skip the bonus until the value returns to 0.
 */
package com.zaldator.more_mod_tetra.ArmorEffect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FlawlessEffect
{
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event)
    {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity)
        {
            // The main hand is checked first. The off hand is tried only when the main hand lacks
            // the effect or its value is not 0, so at most one hand triggers per hit.
            if (MMTEffectHelper.getInstance().getMainHandEffectLevel(livingEntity, EffectGuiStats.flawless_attack_Effect) > 0 && livingEntity.m_21205_().m_41773_() == 0)
            {
                // The main hand adds level / 100; level 40 gives 0.4.
                event.addNormalMulti(MMTEffectHelper.getInstance().getMainHandEffectLevel(livingEntity, EffectGuiStats.flawless_attack_Effect)/100.0F);
                int currentDamage = livingEntity.m_21205_().m_41773_();
                int newDamage = currentDamage + 1;
                // This branch requires a value of 0, so newDamage is always 1 here and the
                // Math.max clamp never changes it.
                livingEntity.m_21205_().m_41721_(Math.max(0, newDamage));
            }
            else if (MMTEffectHelper.getInstance().getOffHandEffectLevel(livingEntity, EffectGuiStats.flawless_attack_Effect) > 0 && livingEntity.m_21206_().m_41773_() == 0)
            {
                // The off hand gets half strength: level 40 adds 0.2.
                event.addNormalMulti(MMTEffectHelper.getInstance().getOffHandEffectLevel(livingEntity, EffectGuiStats.flawless_attack_Effect)/200.0F);
                int currentDamage = livingEntity.m_21206_().m_41773_();
                int newDamage = currentDamage + 1;
                livingEntity.m_21206_().m_41721_(Math.max(0, newDamage));
            }
        }
    }
}
