package com.zaldator.more_mod_tetra.Event.Post;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted for each hit whose source entity is living. Normal multipliers add up, independent ones
 * multiply: the hit becomes amount * (1 + normal) * independent. A DENY result cancels the hit.
 */
public class EffectLevelEvent extends Event {
    public final LivingHurtEvent hurtEvent;
    private float normalMulti = 0.0F;
    private float independentMulti = 1.0F;

    public EffectLevelEvent(LivingHurtEvent hurtEvent) {
        this.hurtEvent = hurtEvent;
    }

    public LivingEntity getAttacker() {
        return (LivingEntity) hurtEvent.getSource().m_7639_();
    }

    public LivingEntity getAttacked() {
        return hurtEvent.getEntity();
    }

    public void addNormalMulti(float multi) {
        normalMulti += multi;
    }

    public void addIndependentMulti(float multi) {
        independentMulti *= multi;
    }

    public float getNormalMulti() {
        return normalMulti;
    }

    public float getIndependentMulti() {
        return independentMulti;
    }
}
