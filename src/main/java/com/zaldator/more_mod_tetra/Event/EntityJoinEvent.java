/*
 * Gives projectiles fired by a living shooter with the projectile tracking effect a target filter
 * when they join the world. On join, the owner is checked for a positive level from its effect
 * items or its curios. The two levels are summed, and a projectile that implements MMTTargetMode
 * receives a selector through mmt$setMode.
 */
package com.zaldator.more_mod_tetra.Event;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTCuriosHelper;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTTargetMode;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EntityJoinEvent {

    @SubscribeEvent
    public static void addMode(EntityJoinLevelEvent event){
        if(event.getEntity() instanceof Projectile projectile){
            Entity owner = projectile.m_19749_();

            if(owner instanceof LivingEntity shooter
            && (MMTEffectHelper.getInstance().getAllEffectLevel(shooter, EffectGuiStats.projectileTrackingEffect)
                    > 0|| MMTCuriosHelper.getInstance()
                    .getCuriosEffectLevel(shooter, EffectGuiStats.curiosProjectileTrackingEffect)
                    > 0)){

                Random chance = new Random();

                int number = 0;

                number += MMTCuriosHelper.getInstance().getCuriosEffectLevel(shooter, EffectGuiStats.curiosProjectileTrackingEffect);
                number += MMTEffectHelper.getInstance().getAllEffectLevel(shooter, EffectGuiStats.projectileTrackingEffect);

                // With number 1 the bound is 100 while nextInt(100) yields 0 to 99, so the roll
                // passes for any positive total.
                if (number > 0 && chance.nextInt(100) <= 100 * number){

                    // The selector accepts only living non-player entities that MMTUtil.canAttack
                    // allows against this shooter.
                    Predicate<Entity> selector = target -> (target instanceof LivingEntity)
                            && !(target instanceof Player) && MMTUtil.canAttack((LivingEntity)target,shooter);

                    // Projectiles that do not implement MMTTargetMode are left unchanged.
                    if(projectile instanceof MMTTargetMode modeObj){
                        modeObj.mmt$setMode(selector);
                    }
                }
            }
        }
    }
}
