/*
 * Drives the ice dragon power effect for an attacker holding it. Each hit adds to the damage
 * multiplier when the target has the f_19597_ effect, and it also builds a DragonIce stack on the
 * target. A hit on a target already at stack level 4 sets off a burst on the mobs from
 * MMTUtil.mobList(3, target). Those mobs get f_19597_ and damage, and then DragonIce is removed
 * from the target so the cycle restarts. init only registers the client stat bar.
 */
package com.zaldator.more_mod_tetra.Effect.Iceandfire.IceDragonSteel;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;
import com.zaldator.more_mod_tetra.Util.MMTEffectHelper;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.gui.stats.getter.LabelGetterBasic;
import se.mickelus.tetra.gui.stats.getter.StatGetterEffectLevel;
import se.mickelus.tetra.gui.stats.getter.TooltipGetterInteger;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

/**
 * 冰霜之力
 * 1、目标处于缓慢状态时增加伤害
 * 2、攻击时为目标叠加龙冰效果，满层后使周围非玩家所属的生物获得缓慢并受到伤害，随后清除目标的龙冰效果
 */
public class IceDragonPower {
    @OnlyIn(Dist.CLIENT)
    public static void init() {
        StatGetterEffectLevel effectIceDragonPower = new StatGetterEffectLevel(EffectGuiStats.iceDragonPowerEffect, 1);
        GuiStatBar barIceDragonPower = new GuiStatBar(0, 0, 59, "more_mod_tetra.effect.ice_dragon_power.name", 0, 1, false, false, false, effectIceDragonPower, LabelGetterBasic.integerLabel, new TooltipGetterInteger("more_mod_tetra.effect.ice_dragon_power.tooltip", effectIceDragonPower));
        WorkbenchStatsGui.addBar(barIceDragonPower);
        HoloStatsGui.addBar(barIceDragonPower);

    }

    @SubscribeEvent
    public static void hurt(EffectLevelEvent event) {
        // Nothing happens unless iceandfire is loaded and the source's m_7639_ result is a
        // LivingEntity.
        if (ModList.get().isLoaded("iceandfire") && event.hurtEvent.getSource().m_7639_() instanceof LivingEntity attacker) {
            LivingEntity mob = event.getAttacked();
            float effectLevel = MMTEffectHelper.getInstance().getMainOffHandMaxEffectLevel(attacker, EffectGuiStats.iceDragonPowerEffect);
            if (effectLevel > 0) {
                // Level 15 adds 0.15 when the target has f_19597_, and this bonus is independent
                // of the stacking below.
                if (mob.m_21023_(MobEffects.f_19597_)) {
                    event.addNormalMulti(effectLevel / 100);
                }
                if (mob.m_21023_(MMTEffectsRegister.DragonIce.get())){
                    // buffLevel is read from the target's current DragonIce instance and rises by
                    // one with each hit until it reaches 4.
                    int buffLevel = mob.m_21124_(MMTEffectsRegister.DragonIce.get()).m_19564_();
                    if (buffLevel < 4) {//这里是设置最大Buff层数，4就是5层
                        // Trace: the first hit applies level 0 in the else branch, and hits two to
                        // five raise it to 1, 2, 3 and 4. The sixth hit therefore finds 4 and
                        // triggers the burst.
                        mob.m_7292_(new MobEffectInstance(MMTEffectsRegister.DragonIce.get(), 200, buffLevel + 1));
                        //这里的200指时间，单位是tick
                    } else {
                        List<Mob> entityList = MMTUtil.mobList(3, mob);
                        for (Mob mobs : entityList) {
                            if (mobs != null) {
                                // Mobs whose m_269323_ result is a Player are skipped, so
                                // player-owned mobs escape the burst.
                                if (mobs instanceof OwnableEntity ownable && ownable.m_269323_() instanceof Player) {
                                    continue;
                                }
                                // The map is fetched before m_7292_, then given the same f_19597_
                                // instance with put, so the effect is set through both paths.
                                Map<MobEffect, MobEffectInstance> effectInstanceMap = mobs.m_21221_();
                                mobs.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
                                effectInstanceMap.put(MobEffects.f_19597_, new MobEffectInstance(MobEffects.f_19597_, 200, 2));

                                mobs.f_19802_ = 0;
                                if (attacker instanceof Player player) {
                                    mobs.m_6598_(player);
                                }
                                // Burst damage is 1.5 times the attacker's f_22281_ attribute
                                // value, so 8 gives 12, dealt through the source from
                                // m_269291_().m_269109_().
                                float atk = (float)attacker.m_21133_(Attributes.f_22281_);
                                mobs.m_6469_(mobs.m_269291_().m_269109_(), atk * 1.5F);
                                if (attacker instanceof Player player) {
                                    mobs.m_6598_(player);
                                }


                            }
                        }
                        // Removing DragonIce after the loop resets the stack, so the next hit
                        // starts again at level 0.
                        mob.m_21195_(MMTEffectsRegister.DragonIce.get());
                    }
                } else {
                    // A target without DragonIce gets level 0 for 200 ticks, the first step of the
                    // stack.
                    mob.m_7292_(new MobEffectInstance(MMTEffectsRegister.DragonIce.get(), 200, 0));
                }

            }
        }
    }

}
