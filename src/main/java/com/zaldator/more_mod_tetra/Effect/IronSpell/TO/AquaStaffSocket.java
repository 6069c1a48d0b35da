/*
 * Raises traveloptics aqua_magic damage by 10% when the dealer's stack from m_21205_ is a modular
 * item with a positive aqua staff socket level. init adds a stat bar for that level to the
 * workbench and holo screens. hurt, on each LivingHurtEvent, looks for the dealer through m_7639_
 * and, failing that, through m_7640_. The two branches are otherwise identical.
 */
package com.zaldator.more_mod_tetra.Effect.IronSpell.TO;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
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

public class AquaStaffSocket {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // Unlike the other effect bars, this one spans 0 to 10.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.aqua_staff_socket.name", 0, 10, false, false, false,
                (new StatGetterEffectLevel(EffectGuiStats.aquaStaffSocketEffect, 1)),LabelGetterBasic.integerLabel,
                (new TooltipGetterInteger("more_mod_tetra.effect.aqua_staff_socket.tooltip",
                        (new StatGetterEffectLevel(EffectGuiStats.aquaStaffSocketEffect, 1)))));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    //做效果等级增伤的类
    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        // m_7639_ is tried first, and the else-if below checks m_7640_ only when this yields no
        // living entity, so each event is boosted at most once.
        if(event.getSource().m_7639_() instanceof LivingEntity attacker){
            // Only sources matching the traveloptics:aqua_magic damage type key via m_276093_ are
            // raised. This includes the extra hit AquaArcaneEdgeEffect deals, if its source
            // carries that key.
            if(event.getSource().m_276093_((ResourceKey.m_135785_(Registries.f_268580_,
                    new ResourceLocation("traveloptics", "aqua_magic"))))){
                ItemStack mainHandStack = attacker.m_21205_(); // 目前暂时修改为只支持右手
                ItemStack offHandStack = attacker.m_21205_(); // 预留的副手

                if (mainHandStack.m_41720_() instanceof IModularItem item) {
                    float effectLevel = item.getEffectLevel(mainHandStack, EffectGuiStats.aquaStaffSocketEffect);
                    if(effectLevel>0){
                        // The level only gates the boost: any positive level multiplies by 1.1, so
                        // 20 damage becomes 22.
                        event.setAmount(event.getAmount()*1.1f);
                    }
                }else if(offHandStack.m_41720_() instanceof IModularItem item1){
                    float effectLevel = item1.getEffectLevel(offHandStack, EffectGuiStats.aquaStaffSocketEffect);
                    if(effectLevel>0){
                        event.setAmount(event.getAmount()*1.1f);
                    }

            }
            }
        } else if (event.getSource().m_7640_() instanceof LivingEntity attacker) {
            if(event.getSource().m_276093_((ResourceKey.m_135785_(Registries.f_268580_,
                    new ResourceLocation("traveloptics", "aqua_magic"))))) {
                ItemStack mainHandStack = attacker.m_21205_(); // 目前暂时修改为只支持右手
                ItemStack offHandStack = attacker.m_21205_(); // 预留的副手
                if (mainHandStack.m_41720_() instanceof IModularItem item) {
                    float effectLevel = item.getEffectLevel(mainHandStack, EffectGuiStats.aquaStaffSocketEffect);
                    if(effectLevel>0){
                        event.setAmount(event.getAmount()*1.1f);
                    }
                }else if(offHandStack.m_41720_() instanceof IModularItem item1){
                    float effectLevel = item1.getEffectLevel(offHandStack, EffectGuiStats.aquaStaffSocketEffect);
                    if(effectLevel>0){
                        event.setAmount(event.getAmount()*1.1f);
                    }
                }
        }
    }
    }
}
