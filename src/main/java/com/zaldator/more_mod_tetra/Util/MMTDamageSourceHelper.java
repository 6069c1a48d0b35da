package com.zaldator.more_mod_tetra.Util;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;

public class MMTDamageSourceHelper {
    // A living entity's own direct attack; a projectile or a magic re-hit is not melee.
    public static boolean isMeleeAttack(DamageSource source) {
        return (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_))
                && source.m_7639_() instanceof LivingEntity && source.m_7640_() == source.m_7639_();
    }
}
