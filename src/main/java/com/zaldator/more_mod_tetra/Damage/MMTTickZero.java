/*
 * Builds damage sources for a damage type key, looking the type up in the level's damage type
 * registry and naming the given entity as the cause.
 */
package com.zaldator.more_mod_tetra.Damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class MMTTickZero {
    // A damage source of that type caused by the attacker.
    public static DamageSource hasSource(Level level, ResourceKey<DamageType> type, Entity attacker) {
        // The type is looked up again on every call.
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), attacker);
    }
}
