package com.zaldator.more_mod_tetra.Util;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

/**
 * A projectile that turns toward the nearest entity its mode accepts (see ProjectileMixin).
 */
public interface MMTTargetMode {
    void mmt$setMode(Predicate<Entity> mode);
}
