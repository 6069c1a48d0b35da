/*
 * Adds a nullable target predicate to every Projectile. mmt$setMode stores the predicate, and
 * after each run of m_8119_ a projectile that has one picks the closest matching living entity and
 * points its velocity at that entity's box centre.
 */
package com.zaldator.more_mod_tetra.mixin;

import com.zaldator.more_mod_tetra.Util.MMTTargetMode;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Projectile tracking: a projectile given a mode (EntityJoinEvent) turns each tick toward the
 * nearest living entity within 16 that the mode accepts, its speed kept.
 */
@Mixin(Projectile.class)
public abstract class ProjectileMixin implements MMTTargetMode {
    @Unique
    private Predicate<Entity> mmt$mode;

    @Override
    public void mmt$setMode(Predicate<Entity> mode) {
        mmt$mode = mode;
    }

    @Inject(method = "m_8119_", at = @At("TAIL"))
    private void mmt$track(CallbackInfo callbackInfo) {
        if (mmt$mode == null) {
            return;
        }
        Projectile projectile = (Projectile) (Object) this;
        // With speed 2 and the target's centre 3 across and 4 up from the projectile, the new
        // velocity is (1.2, 1.6) along those axes.
        projectile.m_9236_().m_6443_(LivingEntity.class, projectile.m_20191_().m_82400_(16.0D), mmt$mode).stream()
                .min(Comparator.comparingDouble(target -> target.m_20182_().m_82557_(projectile.m_20182_())))
                .ifPresent(target -> projectile.m_20256_(target.m_20191_().m_82399_().m_82546_(projectile.m_20182_())
                        .m_82541_().m_82490_(projectile.m_20184_().m_82553_())));
    }
}
