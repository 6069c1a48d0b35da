/*
 * Gives fire dragonsteel a stat bar and three combat rules. The EffectLevelEvent handler adds to
 * the damage multiplier against some iceandfire dragon types. The first block of the
 * LivingHurtEvent handler raises a value on anything a holder hits. Its second block scales down
 * the damage a holder takes from those dragon types. Each handler reads the level with the same
 * effect key through MMTEffectHelper, from the attacker for bonuses and from the hurt entity for
 * the reduction.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire.FireDragonSteel;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

/**
 * 火龙钢材料
 * 含义信息：加强对冰龙系和雷龙系的伤害，对火龙系的加成减半；持有者受到龙族攻击时减伤
 */
public class FireDragonsteelMaterial {
    @OnlyIn(Dist.CLIENT)
    public static void init() {

        // effect control
        StatGetterEffectLevel effectDragonsteel = new StatGetterEffectLevel(EffectGuiStats.fireDragonsteelMaterialEffect, 1);
        // Unlike the blood coating bars, this one spans 0 to 100, which matches the level being
        // divided by 100 below.
        GuiStatBar barDragonsteel = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.fire_dragonsteel_material.name", 0,100, false, false, false, effectDragonsteel, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.fire_dragonsteel_material.tooltip", effectDragonsteel));
        WorkbenchStatsGui.addBar(barDragonsteel);
        HoloStatsGui.addBar(barDragonsteel);


    }
    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // The handler does nothing unless iceandfire is loaded and the source's m_7639_ result is
        // a LivingEntity.
        if (ModList.get().isLoaded("iceandfire") && event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity mob = event.getAttacked();

            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.fireDragonsteelMaterialEffect);
            if (effectLevel > 0) {

                // Level 20 adds 0.2 against ice and lightning dragons and 0.1 against fire
                // dragons.
                float number = effectLevel / 100;
                float numberA = effectLevel / 200;
                if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:ice_dragon") || EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:lightning_dragon")) {
                    event.addNormalMulti(number);
                }
                if (EntityType.m_20613_(mob.m_6095_()).toString().equals("iceandfire:fire_dragon")) {
                    event.addNormalMulti(numberA);
                }
            }
        }
    }

    /**
     * 命中时延长目标的燃烧时间；
     * 持有者受到冰龙、雷龙或火龙攻击时减少所受伤害
     * */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {

        // This block does not check whether iceandfire is loaded, so it applies to any target hurt
        // by a LivingEntity holding the effect.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity mob = event.getEntity();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.fireDragonsteelMaterialEffect);
            if (effectLevel > 0) {
                // Adds 200 to the target's m_20094_ value through m_7311_, so each hit stacks
                // another 200 on top of what remains.
                mob.m_7311_(mob.m_20094_() + 200);
            }
        }
        // Runs whenever the source's m_7639_ result is not a Player, including when it is null;
        // the null case is filtered just below.
        if (event.getEntity() != null && !(event.getSource().m_7639_() instanceof Player)) {
            LivingEntity mob = event.getEntity();

            // Here the level is read from the hurt entity, so the reduction benefits the holder,
            // not the attacker.
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(mob, EffectGuiStats.fireDragonsteelMaterialEffect);
            if (effectLevel > 0) {
                if (event.getSource().m_7639_() != null) {
                    // Level 30 scales damage by 0.7 from ice or lightning dragons and by 0.85 from
                    // fire dragons, and level 100 cancels ice and lightning dragon damage
                    // entirely.
                    float number = effectLevel / 100;
                    float numberA = effectLevel / 200;
                    if (EntityType.m_20613_(event.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:ice_dragon") || EntityType.m_20613_(event.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:lightning_dragon")) {
                        // Scales whatever amount the event holds at this point, so it compounds
                        // with any earlier change to the amount.
                        event.setAmount(event.getAmount() * (1 - number));
                    }
                    if (EntityType.m_20613_(event.getSource().m_7639_().m_6095_()).toString().equals("iceandfire:fire_dragon")) {
                        event.setAmount(event.getAmount() * (1 - numberA));
                    }

                }
            }
        }
    }


}
