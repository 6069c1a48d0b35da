/*
 * On each player tick event, when the cataclysm mod is loaded, a player that passes the m_21023_
 * check for StormEye hits the mobs that MMTUtil.mobList returns for the argument 5 and that
 * player. This happens at the END phase once every 20 values of f_19797_. Mobs whose OwnableEntity
 * owner is a Player are skipped. Every other non-null mob has f_19802_ set to 0, gets m_6598_ with
 * the player before and after the hit, and takes m_6469_ damage scaled by the player's attribute
 * value and the effect level.
 */
package com.zaldator.more_mod_tetra.Effect.Cataclysm.Storm;

import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;
import com.zaldator.more_mod_tetra.Util.MMTUtil;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UnceasingStormTick {

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event){
        if (ModList.get().isLoaded("cataclysm")){
            Player player = event.player;
            // Pulses only at the END phase when f_19797_ is a multiple of 20, not on every event.
            if (event.phase == TickEvent.Phase.END && player.m_21023_(MMTEffectsRegister.StormEye.get()) && event.player.f_19797_ % 20 == 0){
                // m_19564_ of the StormEye instance is raised to at least 1, so the values 0 and 1
                // both give a multiplier of 1.
                int level = Math.max(1, player.m_21124_(MMTEffectsRegister.StormEye.get()).m_19564_());
                List<Mob> mobList = MMTUtil.mobList(5, player);
                for (Mob mobs : mobList) {
                    if (mobs != null) {
                        // skip mobs owned by a player
                        if (!(mobs instanceof OwnableEntity ownable) || !(ownable.m_269323_() instanceof Player)) {
                            mobs.f_19802_ = 0;
                            mobs.m_6598_(player);
                            float atk = (float) player.m_21133_(Attributes.f_22281_);
                            // Damage is the attribute value times level times 0.3, so f_22281_ at
                            // 10 with level 2 deals 10 × 2 × 0.3 = 6.
                            mobs.m_6469_(mobs.m_269291_().m_269548_(), atk * level * 0.3f);
                            mobs.m_6598_(player);
                        }
                    }
                }
            }
        }
    }
}
