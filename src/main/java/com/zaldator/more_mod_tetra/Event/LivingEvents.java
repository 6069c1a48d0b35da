package com.zaldator.more_mod_tetra.Event;

import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Posts EffectLevelEvent for each hit of a living attacker and applies its multipliers, keeps the
 * per-entity counters that the effects read, and stops healing under BanHeal.
 */
@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LivingEvents {

    // Low priority: runs after the arcane edges have moved the hit into their magic re-hit.
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof LivingEntity) {
            EffectLevelEvent effectLevelEvent = new EffectLevelEvent(event);
            MinecraftForge.EVENT_BUS.post(effectLevelEvent);
            if (effectLevelEvent.getResult() == Event.Result.DENY) {
                event.setCanceled(true);
                return;
            }
            event.setAmount(event.getAmount() * (1.0F + effectLevelEvent.getNormalMulti()) * effectLevelEvent.getIndependentMulti());
        }
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        CompoundTag data = livingEntity.getPersistentData();
        // The arcane edges wait while attack_combo2 counts down to 0.
        int combo = data.m_128451_("more_mod_tetra:attack_combo2");
        if (combo > 0) {
            data.m_128405_("more_mod_tetra:attack_combo2", combo - 1);
        }
        // Ticks of Pure without a break, read by Orders.
        if (livingEntity.m_21023_(MMTEffectsRegister.Pure.get())) {
            data.m_128405_("more_mod_tetra:pure", data.m_128451_("more_mod_tetra:pure") + 1);
        } else {
            data.m_128473_("more_mod_tetra:pure");
        }
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        if (event.getEntity().m_21023_(MMTEffectsRegister.BanHeal.get())) {
            event.setCanceled(true);
        }
    }
}
