/*
 * On every LivingTickEvent, the ticking entity's weakness realm level is read through
 * MMTEffectHelper. When that level is above zero, each mob from MMTUtil.mobList(17, entity) gets
 * an f_19613_ instance, except mobs owned by a player. init is client-only and adds a stat bar for
 * the level to the workbench and holo stats GUIs. The handler does not scale anything by the
 * level. Any positive level gives the same result.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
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
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WeaknessRealm {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel weaknessRealm = new StatGetterEffectLevel(EffectGuiStats.weaknessRealmEffect, 1.0);
        // With a scale of 0 to 1, a level of 1 already shows the bar as full.
        GuiStatBar weaknessRealmBar = new GuiStatBar
                (0, 0, 59, "more_mod_tetra.effect.weakness_realm.name",
                        0, 1, false, false,
                        false, weaknessRealm,
                        LabelGetterBasic.integerLabel,
                        new TooltipGetterInteger("more_mod_tetra.effect.weakness_realm.tooltip", weaknessRealm));

        WorkbenchStatsGui.addBar(weaknessRealmBar);
        HoloStatsGui.addBar(weaknessRealmBar);
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        // The event fires for every ticking LivingEntity, not only players, so a mob whose level
        // comes back above zero also applies the effect to mobs around it.
        LivingEntity livingEntity = event.getEntity();
        float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.weaknessRealmEffect);
        if (effectLevel > 0) {
            // The list is built around the ticking entity itself with the argument 17.
            List<Mob> mobList = MMTUtil.mobList(17, livingEntity);
            for (Mob mobs : mobList) {
                if (mobs == null) {
                    continue;
                }

                //如果存在所属那么跳过（避免误伤vb）
                if (mobs instanceof OwnableEntity ownableEntity) {
                    if (ownableEntity.m_269323_() instanceof Player) {
                        continue;
                    }
                }
                // There is no tick gate here, so while the level stays above zero every listed mob
                // gets this 100-duration instance again on each tick.
                mobs.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            }
        }
    }
}
