/*
 * Damage is scaled by the gap between the two sides' m_21223_ values, capped at 80, in two
 * independent passes over each EffectLevelEvent. The first pass takes the attacker from m_7639_,
 * or from m_7640_ when that is not living. It reads the attacker's level from MMTEffectHelper and
 * adds a positive multiplier. The second pass checks m_7640_ first, then m_7639_. It sums the
 * positive levels on the hurt entity's own hand items and adds a negative multiplier. Both passes
 * feed the same event, so both contribute when each side carries the effect. The client-only init
 * registers one stat bar with the workbench and holo stat screens.
 */
package com.zaldator.more_mod_tetra.Effect.MMT.Titan;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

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
 * 按双方生命值差额（最多按80计算）调整伤害倍率
 */
public class TorchTheLawsOfOld {
    /**
     * Client-only. The same getter drives the bar and the integer tooltip, and one bar instance is
     * shared by both screens.
     */
    @OnlyIn(Dist.CLIENT)
    public static void init() {

        StatGetterEffectLevel statGetter =
                new StatGetterEffectLevel(EffectGuiStats.torchTheLawsOfOldEffect, 1);
        GuiStatBar statBar = new GuiStatBar(0, 0, 59,
                "more_mod_tetra.effect.torch_the_laws_of_old.name", 0, 1,
                false, false, false, statGetter,
                LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.torch_the_laws_of_old.tooltip", statGetter));

        WorkbenchStatsGui.addBar(statBar);
        HoloStatsGui.addBar(statBar);
    }


    //触发加伤事件
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        //判断造成伤害的来源：生物
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            //判断等级
            LivingEntity mob = event.getAttacked();//受伤者，Entity
            // This pass gets an int level from the helper. The defending pass below instead sums
            // the victim's hand levels itself as a float.
            int effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.torchTheLawsOfOldEffect);
            float mobHp = mob.m_21223_();//敌生命值
            float attackerHp = attacker.m_21223_();//玩家生命值

            // Equal values add nothing. Both branches use the same positive formula, so only the
            // size of the gap matters, not which side is ahead. The 100.0F keeps the int division
            // fractional. Example: level 20, mobHp 100, attackerHp 40 gives a gap of 60 and
            // 0.2*60/80 = 0.15; a gap of 120 is capped to 80 and gives 0.2.
            if (effectLevel > 0 & mobHp != attackerHp) {
                if (mobHp > attackerHp) {//优势加成
                    float dhp = Math.min(80, (mobHp - attackerHp));//最大只按80差额计算增伤
                    float finish = (0 + ((effectLevel / 100.0F) * (dhp / 80)));//总增伤=无 + （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                } else if (attackerHp > mob.m_21223_()) {//劣势加成
                    float dhp = Math.min(80, (attackerHp - mobHp));
                    float finish = (0 + ((effectLevel / 100.0F) * (dhp / 80)));//总增伤=无 + （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                }
            }
        } else if(event.hurtEvent.getSource().m_7640_() instanceof LivingEntity attacker) {
            //判断等级
            LivingEntity mob = event.getAttacked();//受伤者，Entity
            // Reached only when m_7639_ is not a LivingEntity, including null. It repeats the same
            // calculation with the m_7640_ entity.
            int effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.torchTheLawsOfOldEffect);
            float mobHp = mob.m_21223_();//敌生命值
            float attackerHp = attacker.m_21223_();//玩家生命值

            if (effectLevel > 0 & mobHp != attackerHp) {
                if (mobHp > attackerHp) {//优势加成
                    float dhp = Math.min(80, (mobHp - attackerHp));//最大只按80差额计算增伤
                    float finish = (0 + ((effectLevel / 100.0F) * (dhp / 80)));//总增伤=无 + （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                } else if (attackerHp > mob.m_21223_()) {//劣势加成
                    float dhp = Math.min(80, (attackerHp - mobHp));
                    float finish = (0 + ((effectLevel / 100.0F) * (dhp / 80)));//总增伤=无 + （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                }
            }
        }
        // This is a separate if, not an else, so it runs whether or not the offensive pass fired.
        // Its source order is reversed, so when m_7639_ and m_7640_ are both living but differ,
        // the two passes compare the victim against different entities.
        if(event.hurtEvent.getSource().m_7640_() instanceof LivingEntity attacker){
            LivingEntity mob = event.getAttacked();//这是我们的Entity！

            //手上的物品
            final ItemStack mainHandItem = mob.m_21205_();
            final ItemStack offhandItem = mob.m_21206_();

            // The levels come from the victim's own hands, and each positive one is added: main 30
            // and offhand 10 make 40.
            float effectLevel = 0;
            if(mainHandItem.m_41720_() instanceof IModularItem mainModularItem){
                float mainEffectLevel = mainModularItem.getEffectLevel(mainHandItem, EffectGuiStats.torchTheLawsOfOldEffect);
                if(mainEffectLevel > 0){
                    effectLevel += mainEffectLevel;
                }
            }
            if(offhandItem.m_41720_() instanceof IModularItem offhandModularItem){
                float offEffectLevel = offhandModularItem.getEffectLevel(offhandItem, EffectGuiStats.torchTheLawsOfOldEffect);
                if(offEffectLevel > 0){
                    effectLevel += offEffectLevel;
                }
            }

            float attackerHp = attacker.m_21223_();//那家伙的生命值
            float mobHp = mob.m_21223_();//我们的生命值

            // effectLevel is a float here, so effectLevel / 100 keeps its fraction, and the sign
            // is negative in both branches. Example: level 40, attackerHp 50, mobHp 10 gives a gap
            // of 40 and 0.4*40/80 = 0.2, so -0.2 is passed. Equal values pass nothing.
            if (effectLevel > 0 & attackerHp != mobHp) {
                if (attackerHp > mobHp) {//劣势...然而我们不一样！
                    float dhp = Math.min(80, (attackerHp - mobHp));//最大只按80差额计算减伤
                    float finish = (0 - ((effectLevel / 100) * (dhp / 80)));//总减伤=无 - （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                } else if (mobHp > attackerHp) {//优势太多也会加成
                    float dhp = Math.min(80, (mobHp - attackerHp));
                    float finish = (0 - ((effectLevel / 100) * (dhp / 80)));//总减伤=无 - （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                }
            }
        }else if(event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker){
            // Fallback when m_7640_ is not living. It runs the same defensive calculation against
            // the m_7639_ entity.
            LivingEntity mob = event.getAttacked();//这是我们的Entity！

            //手上的物品
            final ItemStack mainHandItem = mob.m_21205_();
            final ItemStack offhandItem = mob.m_21206_();

            float effectLevel = 0;
            if(mainHandItem.m_41720_() instanceof IModularItem mainModularItem){
                float mainEffectLevel = mainModularItem.getEffectLevel(mainHandItem, EffectGuiStats.torchTheLawsOfOldEffect);
                if(mainEffectLevel > 0){
                    effectLevel += mainEffectLevel;
                }
            }
            if(offhandItem.m_41720_() instanceof IModularItem offhandModularItem){
                float offEffectLevel = offhandModularItem.getEffectLevel(offhandItem, EffectGuiStats.torchTheLawsOfOldEffect);
                if(offEffectLevel > 0){
                    effectLevel += offEffectLevel;
                }
            }

            float attackerHp = attacker.m_21223_();//那家伙的生命值
            float mobHp = mob.m_21223_();//我们的生命值

            if (effectLevel > 0 & attackerHp != mobHp) {
                if (attackerHp > mobHp) {//劣势...然而我们不一样！
                    float dhp = Math.min(80, (attackerHp - mobHp));//最大只按80差额计算减伤
                    float finish = (0 - ((effectLevel / 100) * (dhp / 80)));//总减伤=无 - （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                } else if (mobHp > attackerHp) {//优势太多也会加成
                    float dhp = Math.min(80, (mobHp - attackerHp));
                    float finish = (0 - ((effectLevel / 100) * (dhp / 80)));//总减伤=无 - （等级/百分比）×（血量差除80）
                    event.addNormalMulti(finish);
                }
            }
        }
    }
}
