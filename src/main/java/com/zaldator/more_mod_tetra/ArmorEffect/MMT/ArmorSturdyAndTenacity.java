/*
 * Applies a chain of reductions to LivingHurtEvent damage from the hurt entity's armor, held-item
 * and curio effects and from the kind of source entity. Each step reads the amount the previous
 * step set, so reductions compound instead of adding: a 30% cut followed by a 50% cut leaves 35%
 * of the original. The fixed sturdy value is subtracted before any percentage, so reordering the
 * steps changes the result.
 */
package com.zaldator.more_mod_tetra.ArmorEffect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTCuriosHelper;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ArmorSturdyAndTenacity
{
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void hurt(LivingHurtEvent event)
    {
        LivingEntity attacked = event.getEntity();
        float percentage = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(attacked, EffectGuiStats.armor_tenacity_Effect);
        float fixedValue = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(attacked, EffectGuiStats.armor_sturdy_Effect);
        if (percentage > 0 || fixedValue > 0)
        {
            // Sturdy subtracts first, then tenacity scales what remains: amount 10, sturdy 2 and
            // tenacity 25 give (10 - 2) * 0.75 = 6. With tenacity 0 this is a plain subtraction.
            event.setAmount((event.getAmount() - fixedValue) * (1.0F - percentage/100));
        }
        float effectLevel = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(attacked, EffectGuiStats.etheriumGuardEffect);
        // Armor-summed etherium guard applies only at or below half of mhp. It is separate from
        // the hand-held check further down, so an entity with both gets two cuts.
        if(effectLevel > 0.0F && attacked.m_21223_() <= attacked.m_21233_()/2)
        {
            event.setAmount(event.getAmount() * (1.0F - effectLevel/100));
        }
        // Flawless protection uses getAllEffectLevel rather than the armor-summed lookup used
        // above.
        float allEffectLevel = MMTEffectHelper.getInstance().getAllEffectLevel(attacked, EffectGuiStats.flawless_protection_Effect);
        if(allEffectLevel > 0.0F)
        {
            event.setAmount(event.getAmount() * (1.0F - allEffectLevel/100));
        }
        if (event.getSource().m_7639_() instanceof LivingEntity mob)
        {
            float undead = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(attacked, EffectGuiStats.undead_protection_Effect);
            float arthropods = MMTEffectHelper.getInstance().getAllArmorSumEffectLevel(attacked, EffectGuiStats.arthropods_protection_Effect);
            // Undead and arthropod protections apply only when the source's entity is a
            // LivingEntity whose m_6336_() equals the listed MobType constant; a non-living or
            // absent source skips both.
            if(undead > 0.0F && mob.m_6336_() == MobType.f_21641_)
            {
                event.setAmount(event.getAmount() * (1.0F - undead/100));
            }
            if(arthropods > 0.0F && mob.m_6336_() == MobType.f_21642_)
            {
                event.setAmount(event.getAmount() * (1.0F - arthropods/100));
            }
        }
        if(event.getSource().m_7639_() instanceof Warden)
        {
            // The Warden cut is driven by the effect's efficiency, not its level.
            float wardenKillerEffect = MMTEffectHelper.getInstance().getAllEffectEfficiency(attacked, EffectGuiStats.warden_killer_Effect);
            if(wardenKillerEffect > 0.0F)
            {
                event.setAmount(event.getAmount() * (1.0F - wardenKillerEffect/100));
            }
        }
        int etheriumGuardEffectLevel = MMTEffectHelper.getInstance().getMainOffHandSumEffectLevel(attacked, EffectGuiStats.etheriumGuardEffect);
        float hp = attacked.m_21223_();
        float mhp = attacked.m_21233_();
        float finish = hp / mhp;
        // Uses the hp / mhp ratio, so the cut still applies at exactly half.
        if(etheriumGuardEffectLevel > 0 && finish <= 0.5F)
        {
            // The hand-held etherium guard is capped at a 75% cut: level 90 gives min(0.75, 0.9) =
            // 0.75.
            float number = Math.min(0.75F , (float) etheriumGuardEffectLevel/100);
            event.setAmount(event.getAmount() * (1.0F - number));
        }
        if (attacked instanceof Player player && !(event.getSource().m_7639_() instanceof Player))
        {
            int reverseMirrorEffectLevel = MMTCuriosHelper.getInstance().getCuriosEffectMaxLevel(player, EffectGuiStats.reverseMirrorEffect);
            // Only players hurt by a non-player source qualify, and only when the curio level is
            // above 1 and the source carries DamageTypeTags.f_268731_. Each level cuts 10%, so
            // level 3 multiplies by 0.7.
            if (reverseMirrorEffectLevel > 1 && event.getSource().m_269533_(DamageTypeTags.f_268731_))
            {
                event.setAmount(event.getAmount() * (1.0F - (reverseMirrorEffectLevel * 0.1F)));
            }
        }
        float curiosFeatherFallingEffectLevel = MMTCuriosHelper.getInstance().getCuriosEffectMaxLevel(attacked, EffectGuiStats.curiosFeatherFallingEffect);
        // Curio feather falling takes the highest curio level and applies to any attacked entity
        // whose damage source carries DamageTypeTags.f_268549_.
        if (curiosFeatherFallingEffectLevel > 0.0F && event.getSource().m_269533_(DamageTypeTags.f_268549_))
        {
            event.setAmount(event.getAmount() * (1.0F - (curiosFeatherFallingEffectLevel/100)));
        }
    }
}
