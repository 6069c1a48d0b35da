/*
 * Every 20 world-time steps, this hits mobs near any ticking entity whose wither realm level is
 * above zero, and adds an f_19615_ instance to each. The level comes from MMTEffectHelper. Targets
 * come from MMTUtil.mobList(8, entity), minus mobs owned by a player. init is client-only and adds
 * a stat bar for the level to the workbench and holo stats GUIs. Past the check for a level above
 * zero, the level does not scale the duration, amplifier or amount.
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
public class WitherRealm {

    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel witherRealm = new StatGetterEffectLevel(EffectGuiStats.witherRealmEffect, 1.0);
        // With a scale of 0 to 1, any level of 1 or more shows the bar as full.
        GuiStatBar witherRealmBar = new GuiStatBar
                (0, 0, 59, "more_mod_tetra.effect.wither_realm.name",
                        0, 1, false, false,
                        false, witherRealm,
                        LabelGetterBasic.integerLabel,
                        new TooltipGetterInteger("more_mod_tetra.effect.wither_realm.tooltip", witherRealm));

        WorkbenchStatsGui.addBar(witherRealmBar);
        HoloStatsGui.addBar(witherRealmBar);
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity livingEntity = event.getEntity();
        float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.witherRealmEffect);

        // The handler does work only when m_46467_() is a multiple of 20, for example 0, 20 or 40.
        // Every other value skips it, so one step in 20 does any work.
        if (effectLevel > 0 && livingEntity.m_9236_().m_46467_() % 20 == 0) {
            List<Mob> mobList = MMTUtil.mobList(8, livingEntity);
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

                // The duration of 40 is twice the 20-step gate, so the next pass comes while an
                // earlier instance still has time left.
                mobs.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 2));
                mobs.f_19802_ = 0;
                if (livingEntity instanceof Player player) {
                    mobs.m_6598_(player);
                }
                // The amount is a fixed 2.0F whatever the level; a higher level changes nothing
                // here.
                mobs.m_6469_(mobs.m_269291_().m_269251_(), 2.0F);
                if (livingEntity instanceof Player player) {
                    mobs.m_6598_(player);
                }

            }
        }

    }
}
