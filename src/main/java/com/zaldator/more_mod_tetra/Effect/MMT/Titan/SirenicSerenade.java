/*
 * On each EffectLevelEvent whose source gives a LivingEntity through m_7639_, the positive sirenic
 * serenade levels on that entity's two hand items are summed. If the total is positive, one of
 * seven outcomes is rolled and applied to the hurt target. The code then counts which of those
 * seven conditions the target now has and passes level/100 times that count to addNormalMulti. The
 * client-only init registers one stat bar for the same effect with both the workbench and holo
 * stat screens.
 */
package com.zaldator.more_mod_tetra.Effect.MMT.Titan;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;

import java.util.Map;
import java.util.Random;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

/**
 * 攻击时随机施加一种负面状态，并按目标身上的负面状态数量提高伤害
 */
public class SirenicSerenade {
    /**
     * Client-only. The same statGetter feeds both the bar and the integer tooltip, so both show
     * one value.
     */
    @OnlyIn(Dist.CLIENT)
    public static void init() {

        StatGetterEffectLevel statGetter =
                new StatGetterEffectLevel(EffectGuiStats.sirenicSerenadeEffect, 1);
        GuiStatBar statBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.sirenic_serenade.name", 0, 1, false, false, false, statGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.sirenic_serenade.tooltip", statGetter));

        // One GuiStatBar instance is shared by both screens, so a change to its arguments shows in
        // each.
        WorkbenchStatsGui.addBar(statBar);
        HoloStatsGui.addBar(statBar);
    }



    /**
     * Sources whose m_7639_ is not a LivingEntity, including null, leave the event unchanged.
     */
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        //判断造成伤害的来源：生物
        if(event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker){
            //受伤者，Entity
            LivingEntity mob = event.getAttacked();// 获取攻击目标
            //获取目标的所有药水效果
            Map<MobEffect, MobEffectInstance> map = mob.m_21221_();

            //手上的物品
            final ItemStack mainHandItem = attacker.m_21205_();
            final ItemStack offhandItem = attacker.m_21206_();

            // Hand levels are summed, not maxed, and each counts only if positive: main 5 and
            // offhand 3 give 8, while main 5 with offhand -2 stays 5.
            float effectLevel = 0;
            if(mainHandItem.m_41720_() instanceof IModularItem mainModularItem){
                float mainEffectLevel = mainModularItem.getEffectLevel(mainHandItem, EffectGuiStats.sirenicSerenadeEffect);
                if(mainEffectLevel > 0){
                    effectLevel += mainEffectLevel;
                }
            }
            if(offhandItem.m_41720_() instanceof IModularItem offhandModularItem){
                float offEffectLevel = offhandModularItem.getEffectLevel(offhandItem, EffectGuiStats.sirenicSerenadeEffect);
                if(offEffectLevel > 0){
                    effectLevel += offEffectLevel;
                }
            }

            if(effectLevel > 0){
                Random random = new Random();
                int debuffNumber = 0;
                // nextInt(70) yields 0 to 69, split into seven bands of ten, so each outcome has a
                // 1 in 7 chance.
                int roll = random.nextInt(70);
                //效果未能施加时直接写入效果表
                if(roll < 10){
                    // Each effect branch uses duration 200 and amplifier 0. If m_21023_ still
                    // reports false after m_7292_, the instance is put straight into the map from
                    // m_21221_, unless the target type's key string equals the compared one.
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_,200,0));
                    if(!mob.m_21023_(MobEffects.f_19613_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_19613_, new MobEffectInstance(MobEffects.f_19613_,200,0));
                    }
                }else if(roll < 20 &&roll >= 10){
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_,200,0));
                    if(!mob.m_21023_(MobEffects.f_19614_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_19614_, new MobEffectInstance(MobEffects.f_19614_,200,0));
                    }
                }else if(roll < 30 &&roll >= 20){
                    // This band adds no effect instance. m_7311_ is set to m_20094_ plus 200 only
                    // when m_20094_ is zero or less, so a positive value is neither extended nor
                    // replaced.
                    if(mob.m_20094_() <= 0){
                        mob.m_7311_(mob.m_20094_() + 200);
                    }
                }else if(roll < 40 &&roll >= 30){
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_,200,0));
                    if(!mob.m_21023_(MobEffects.f_19597_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_19597_, new MobEffectInstance(MobEffects.f_19597_,200,0));
                    }
                }else if(roll < 50 &&roll >= 40){
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19615_,200,0));
                    if(!mob.m_21023_(MobEffects.f_19615_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_19615_, new MobEffectInstance(MobEffects.f_19615_,200,0));
                    }
                }else if(roll < 60 &&roll >= 50){
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_216964_,200,0));
                    if(!mob.m_21023_(MobEffects.f_216964_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_216964_, new MobEffectInstance(MobEffects.f_216964_,200,0));
                    }
                }else if(roll >= 60){
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19610_,200,0));
                    if(!mob.m_21023_(MobEffects.f_19610_) &&!EntityType.m_20613_(mob.m_6095_()).toString().equals("eeeabsmobs:immortal")){
                        map.put(MobEffects.f_19610_, new MobEffectInstance(MobEffects.f_19610_,200,0));
                    }
                }

                // Only these seven conditions are counted, not other map entries, so the count
                // runs 0 to 7. A positive m_20094_ counts as one, and the condition rolled on this
                // hit can already be included.
                if(mob.m_21023_(MobEffects.f_19613_)){
                    debuffNumber += 1;
                }
                if(mob.m_21023_(MobEffects.f_19614_)){
                    debuffNumber += 1;
                }
                if(!(mob.m_20094_() <= 0)){
                    debuffNumber += 1;
                }
                if(mob.m_21023_(MobEffects.f_19597_)){
                    debuffNumber += 1;
                }
                if(mob.m_21023_(MobEffects.f_19615_)){
                    debuffNumber += 1;
                }
                if(mob.m_21023_(MobEffects.f_216964_)){
                    debuffNumber += 1;
                }
                if(mob.m_21023_(MobEffects.f_19610_)){
                    debuffNumber += 1;
                }

                // Example: a total level of 8 with three counted conditions passes 8/100*3 = 0.24.
                // A count of 0 adds nothing.
                if(debuffNumber >0){
                    event.addNormalMulti( (effectLevel/100 * debuffNumber));
                }
            }
        }
    }
}
