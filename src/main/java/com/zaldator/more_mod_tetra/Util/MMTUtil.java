package com.zaldator.more_mod_tetra.Util;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.CuriosApi;

public class MMTUtil {
    // The mobs within range of the entity, the entity itself left out.
    public static List<Mob> mobList(double range, LivingEntity entity) {
        return entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82400_(range), mob -> mob != entity);
    }

    // The players within range of the entity, the entity itself left out.
    public static List<Player> PlayerList(double range, LivingEntity entity) {
        return entity.m_9236_().m_6443_(Player.class, entity.m_20191_().m_82400_(range), player -> player != entity);
    }

    // The attacker may attack the target: not itself, not an ally, not its own pet.
    public static boolean canAttack(LivingEntity target, LivingEntity attacker) {
        return target != attacker && !attacker.m_7307_(target)
                && !(target instanceof OwnableEntity ownable && ownable.m_269323_() == attacker)
                && attacker.m_6779_(target);
    }

    // No curio slot of the entity already holds the item.
    public static boolean noSameCurio(LivingEntity entity, Item item) {
        return CuriosApi.getCuriosInventory(entity).map(handler -> handler.findFirstCurio(item).isEmpty()).orElse(true);
    }
}
