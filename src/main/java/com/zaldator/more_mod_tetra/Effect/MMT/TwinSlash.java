/*
 * Registers a client-side stat bar for the twin slash effect in Tetra's workbench and holo stat
 * screens, and on every living-entity tick strips three dual-wield mob effects from entities whose
 * held items no longer qualify. The two static methods share no state. init is not an event
 * handler, so it runs only when called, and only on the client. tick is picked up by the Forge
 * event bus through the class annotation.
 */
package com.zaldator.more_mod_tetra.Effect.MMT;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.ItemModularHandheld;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

@Mod.EventBusSubscriber(modid = "more_mod_tetra" ,bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TwinSlash {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        // Reads the twin slash effect level from the item with a multiplier of 1, so the bar and
        // the tooltip show the raw level.
        StatGetterEffectLevel twinSlashGetter = new StatGetterEffectLevel(EffectGuiStats.twinSlashEffect,1f);
        // The bar's range is 0 to 1, so any level of 1 or more fills it completely.
        GuiStatBar twinSlashBar = new GuiStatBar(0,0,59,"more_mod_tetra.effect.twin_slash.name",0,1,false,
                false,false,twinSlashGetter,LabelGetterBasic.integerLabel,
                new TooltipGetterInteger("more_mod_tetra.effect.twin_slash.tooltip",twinSlashGetter));
        // The same bar instance is added to both screens, so any change to it shows in both.
        WorkbenchStatsGui.addBar(twinSlashBar);
        HoloStatsGui.addBar(twinSlashBar);
    }

    // Dual-wield effects are removed unless both hands hold a modular item carrying the matching effect
    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event){
        LivingEntity livingEntity = event.getEntity();
        // Each of the three blocks below has the same shape. The effect is removed in three cases:
        // the first hand's item is not an ItemModularHandheld, the second hand's item is not, or
        // either item's level for the matching stat is zero or less.
        if (livingEntity.m_21023_(MMTEffectsRegister.StarBurstStream.get())){
            if (livingEntity.m_21205_().m_41720_() instanceof ItemModularHandheld starBurstMainHand){
                if (livingEntity.m_21206_().m_41720_() instanceof ItemModularHandheld starBurstOffItem){
                    // With ||, a single hand lacking the effect is enough to remove it. For
                    // example, levels of 3 and 0 remove it, while 1 and 1 keep it.
                    if (starBurstMainHand.getEffectLevel(livingEntity.m_21205_(), EffectGuiStats.starBurstStreamEffect) <=0 ||
                            starBurstOffItem.getEffectLevel(livingEntity.m_21206_(), EffectGuiStats.starBurstStreamEffect) <= 0){
                        livingEntity.m_21195_(MMTEffectsRegister.StarBurstStream.get());
                    }
                }else{
                    livingEntity.m_21195_(MMTEffectsRegister.StarBurstStream.get());
                }
            }else {
                livingEntity.m_21195_(MMTEffectsRegister.StarBurstStream.get());
            }
        }
        if (livingEntity.m_21023_(MMTEffectsRegister.Eclipse.get())){
            if (livingEntity.m_21205_().m_41720_() instanceof ItemModularHandheld eclipseMainItem){
                if (livingEntity.m_21206_().m_41720_() instanceof ItemModularHandheld eclipseOffItem){
                    if (eclipseMainItem.getEffectLevel(livingEntity.m_21205_(), EffectGuiStats.eclipseEffect) <=0 ||
                            eclipseOffItem.getEffectLevel(livingEntity.m_21206_(), EffectGuiStats.eclipseEffect) <= 0){
                        livingEntity.m_21195_(MMTEffectsRegister.Eclipse.get());
                    }
                }else{
                    livingEntity.m_21195_(MMTEffectsRegister.Eclipse.get());
                }
            }else {
                livingEntity.m_21195_(MMTEffectsRegister.Eclipse.get());
            }
        }
        // The combined effect is checked on its own, against its own stat. An entity holding
        // several of these effects has each one kept or removed independently.
        if (livingEntity.m_21023_(MMTEffectsRegister.EclipseStarBurstStream.get())){
            if (livingEntity.m_21205_().m_41720_() instanceof ItemModularHandheld eclipseStarBurstMainItem){
                if (livingEntity.m_21206_().m_41720_() instanceof ItemModularHandheld eclipseStarBurstOffItem){
                    if (eclipseStarBurstMainItem.getEffectLevel(livingEntity.m_21205_(), EffectGuiStats.eclipseStarBurstStreamEffect) <=0 ||
                            eclipseStarBurstOffItem.getEffectLevel(livingEntity.m_21206_(), EffectGuiStats.eclipseStarBurstStreamEffect) <= 0){
                        livingEntity.m_21195_(MMTEffectsRegister.EclipseStarBurstStream.get());
                    }
                }else{
                    livingEntity.m_21195_(MMTEffectsRegister.EclipseStarBurstStream.get());
                }
            }else {
                livingEntity.m_21195_(MMTEffectsRegister.EclipseStarBurstStream.get());
            }
        }
    }
}
