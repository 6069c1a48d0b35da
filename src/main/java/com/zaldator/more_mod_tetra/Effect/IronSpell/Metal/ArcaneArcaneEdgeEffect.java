/*
 * Turns a melee hit from a Tetra modular weapon with this effect into an eldritch magic hit that
 * grows with the attacker's maximum mana and spell power. init is client-only and adds one 0 to
 * 100 stat bar to the workbench and holo GUIs. hurt deals the boosted magic damage as a separate
 * hit, then zeroes the original event so the target is not damaged twice.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.Metal;

import com.zaldator.more_mod_tetra.Damage.MMTTickZero;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTDamageSourceHelper;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.IModularItem;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class ArcaneArcaneEdgeEffect {
    @OnlyIn(Dist.CLIENT)
    public static void init(){
        StatGetterEffectLevel statGetter = new StatGetterEffectLevel(EffectGuiStats.arcaneArcaneEdgeEffect, 1.0);
        GuiStatBar statBar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.arcane_arcane_edge.name", 0d, 100d, false,
                false, false, statGetter, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.arcane_arcane_edge.tooltip", statGetter));


        WorkbenchStatsGui.addBar(statBar);
        HoloStatsGui.addBar(statBar);
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        Entity attackingEntity = event.getSource().m_7639_();
        LivingEntity target = event.getEntity();
        if (attackingEntity instanceof LivingEntity attacker) {
            // The attack_combo2 tag reads 0 when absent. Once it is set to 6 below, this handler
            // and the other arcane-edge handlers skip, which also stops the magic hit below from
            // re-entering here.
            if (attacker.getPersistentData().m_128451_("more_mod_tetra:attack_combo2") == 0) {
                ItemStack stack = attacker.m_21205_();
                if (stack.m_41720_() instanceof IModularItem item) {
                    float effectLevel = MMTEffectHelper.getInstance().getMainHandEffectLevel(attacker, EffectGuiStats.arcaneArcaneEdgeEffect);
                    if (effectLevel > 0.0F && MMTDamageSourceHelper.isMeleeAttack(event.getSource())) {
                        // Set before the magic hit is dealt, because that hit fires this event
                        // again with the same attacker.
                        attacker.getPersistentData().m_128405_("more_mod_tetra:attack_combo2", 6);
                        float amount = event.getAmount();
                        // Mana adds maxMana/2000 times level/100, and spell power adds its excess
                        // over 1.0 times level/100. With max mana 1000, spell power 1.2 and level
                        // 50, the factors are 1.25 and 1.1, so a 10 damage hit becomes 13.75.
                        float mana = (float) (attacker.m_21133_(AttributeRegistry.MAX_MANA.get()) / 2000.0) * (effectLevel / 100.0F) + 1.0F;
                        float power = 1.0F + (float) (attacker.m_21133_(AttributeRegistry.SPELL_POWER.get()) - 1.0) * (effectLevel / 100.0F);
                        float finish = amount * mana * power;
                        // The target's f_19802_ is saved and zeroed so the extra hit can land
                        // during this event, then restored afterwards.
                        int time = target.f_19802_;
                        target.f_19802_ = 0;
                        DamageSource ELDRITCH_MAGIC_DAMAGE = MMTTickZero.hasSource(attacker.m_9236_(), ISSDamageTypes.ELDRITCH_MAGIC, attacker);
                        target.m_6469_(ELDRITCH_MAGIC_DAMAGE, finish);
                        // Records the attacker on the target, using the player-specific call when
                        // the attacker is a player.
                        if(attacker instanceof Player player){
                            target.m_6598_(player);
                        }else {
                            target.m_6703_(attacker);
                        }

                        // With the melee amount zeroed, the magic hit is the only damage this
                        // swing deals.
                        event.setAmount(0.0F);
                        target.f_19802_ = time;
                    }
                }
            }
        }
    }
}
