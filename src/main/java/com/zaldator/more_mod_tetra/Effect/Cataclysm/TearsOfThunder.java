/*
 * Turns a hit into splash damage. When the damage source resolves to a living entity with a
 * positive tears of thunder level, each mob within 3.0 of the damaged entity takes the source's
 * f_22281_ attribute value times level / 100. Unlike the other effects here, hurt has no
 * mod-loaded check. It tries the m_7639_ entity first and otherwise the m_7640_ entity, while init
 * registers the client stat bar.
 */
package com.zaldator.more_mod_tetra.Effect.Cataclysm;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

public class TearsOfThunder {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel statGetterEffectLevel = new StatGetterEffectLevel(EffectGuiStats.tearsOfThunderEffect, 1);
        // This bar uses 0 and 100 after the key instead of the 0 and 1 used by the other bars,
        // since hurt reads the level as a percentage.
        GuiStatBar bar = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.tears_of_thunder.name", 0, 100, false, false, false,
                statGetterEffectLevel, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.tears_of_thunder.tooltip", statGetterEffectLevel));
        WorkbenchStatsGui.addBar(bar);
        HoloStatsGui.addBar(bar);
    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        if (event.hurtEvent.getSource().m_7639_() instanceof LivingEntity livingEntity) {
            LivingEntity mob = event.getAttacked();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.tearsOfThunderEffect);
            if (effectLevel > 0) {
                // Mobs are gathered around the damaged entity, not around the attacker.
                List<Mob> mobList = MMTUtil.mobList(3.0, mob);
                // For example, effectLevel 50 gives number 0.5, so an f_22281_ value of 8 deals 4
                // to each nearby mob.
                float number = effectLevel / 100;
                for (Mob mobs : mobList) {
                    if (mobs != null) {
                        // OwnableEntity mobs whose m_269323_ is a Player are skipped, and all
                        // other non-null mobs in range are hit.
                        if (!(mobs instanceof OwnableEntity ownableEntity) || !(ownableEntity.m_269323_() instanceof Player)) {
                            // f_19802_ is zeroed on each hit mob just before its m_6469_ call.
                            mobs.f_19802_ = 0;
                            if (livingEntity instanceof Player player) {
                                // When the source is a Player, m_6598_ is called with it both
                                // before and after the damage.
                                mobs.m_6598_(player);
                            }
                            float atk = (float) livingEntity.m_21133_(Attributes.f_22281_);
                            // The damage uses a source built from the hit mob's own
                            // m_269291_().m_269548_(), not the event's source.
                            mobs.m_6469_(mobs.m_269291_().m_269548_(), atk * number);
                            if (livingEntity instanceof Player player) {
                                mobs.m_6598_(player);
                            }
                        }
                    }
                }
            }
        } else if (event.hurtEvent.getSource().m_7640_() instanceof LivingEntity livingEntity) {
            LivingEntity mob = event.getAttacked();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(livingEntity, EffectGuiStats.tearsOfThunderEffect);
            if (effectLevel > 0) {
                List<Mob> mobList = MMTUtil.mobList(3.0, mob);
                float number = effectLevel / 100;
                for (Mob mobs : mobList) {
                    if (mobs != null) {
                        if (!(mobs instanceof OwnableEntity ownableEntity) || !(ownableEntity.m_269323_() instanceof Player)) {
                            mobs.f_19802_ = 0;
                            if (livingEntity instanceof Player player) {
                                mobs.m_6598_(player);
                            }
                            float atk = (float) livingEntity.m_21133_(Attributes.f_22281_);
                            mobs.m_6469_(mobs.m_269291_().m_269548_(), atk * number);
                            if (livingEntity instanceof Player player) {
                                mobs.m_6598_(player);
                            }
                        }
                    }
                }
            }
        }
    }
}
