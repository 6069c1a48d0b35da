/*
 * Turns a qualifying melee hit into aqua magic damage scaled by the attacker's spell attributes.
 * init builds one stat bar for the effect level and adds it to both the workbench and holo stat
 * screens. hurt runs on LivingHurtEvent. When the attacker's main-hand modular item has the effect
 * and the value under more_mod_tetra:attack_combo2 equals 0, it writes 6 there, deals a second hit
 * through an aqua_magic source and sets the original event's amount to 0.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.TO;

import com.zaldator.more_mod_tetra.Damage.MMTTickZero;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTDamageSourceHelper;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class AquaArcaneEdgeEffect {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // One StatGetterEffectLevel with multiplier 1 feeds both the bar and its tooltip integer,
        // so both show the raw effect level.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.aqua_arcane_edge.name", 0, 100, false, false, false,
                (new StatGetterEffectLevel(EffectGuiStats.aquaArcaneEdgeEffect, 1)),LabelGetterBasic.integerLabel,
                (new TooltipGetterInteger("more_mod_tetra.effect.aqua_arcane_edge.tooltip",
                        (new StatGetterEffectLevel(EffectGuiStats.aquaArcaneEdgeEffect, 1)))));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }


    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // A null or non-living result here fails the instanceof check below, leaving the event
        // unchanged.
        Entity entity = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();
        if(entity instanceof LivingEntity attacker) {
            // Only a zero value lets the effect fire. Because 6 is written before the extra hit,
            // if that hit raises this listener again for the same attacker, this check stops it
            // from repeating.
            if(attacker.getPersistentData().m_128451_("more_mod_tetra:attack_combo2")==0){
                ItemStack mainHandStack = attacker.m_21205_(); // 目前暂时修改为只支持右手
                if (mainHandStack.m_41720_() instanceof IModularItem item) {
                    float effectLevel = item.getEffectLevel(mainHandStack, EffectGuiStats.aquaArcaneEdgeEffect);
                    if(effectLevel>0&& MMTDamageSourceHelper.isMeleeAttack(event.getSource())){
                        attacker.getPersistentData().m_128405_("more_mod_tetra:attack_combo2",6);

                        // Each factor scales the attribute's excess over 1 by the level as a
                        // percent. For example, aqua_spell_power 1.4 at level 50 gives 0.4 × 0.5 +
                        // 1 = 1.2, spell power 1.2 gives 1.1, and a 10 damage hit becomes 1.2 ×
                        // 1.1 × 10 = 13.2. requireNonNull throws if the traveloptics attribute is
                        // absent.
                        float aqua=(float) (attacker.m_21133_(Objects.requireNonNull(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("traveloptics", "aqua_spell_power")))) - 1) * (effectLevel/100)+1;
                        float power=(float) (attacker.m_21133_(AttributeRegistry.SPELL_POWER.get()) - 1) * (effectLevel/100)+1;
                        float finish = aqua * power * event.getAmount();

                        //被攻击着的无敌帧~
                        int time = target.f_19802_;
                        // The extra hit is dealt with f_19802_ at 0, and the saved value is
                        // written back at the end.
                        target.f_19802_ = 0;
                        //写一个来源,根据方法来的
                        DamageSource AQUA_MAGIC_DAMAGE = MMTTickZero.hasSource(attacker.m_9236_(), ResourceKey.m_135785_(Registries.f_268580_,
                                new ResourceLocation("traveloptics", "aqua_magic")),attacker);
                        //使用伤害源去造成额外伤害~
                        target.m_6469_(AQUA_MAGIC_DAMAGE, finish);

                        if (attacker instanceof Player player){
                            target.m_6598_(player);
                        }else {
                            target.m_6703_(attacker);
                        }

                        // Zeroing the original amount leaves the aqua hit as the only damage from
                        // this swing.
                        event.setAmount(0.0f);
                        target.f_19802_ = time;
                    }
                }
            }
        }
    }
}
