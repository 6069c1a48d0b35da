/*
 * Answers effect queries against worn curios. getCurios collects the matching stacks through the
 * Curios inventory, and the three public queries fold Tetra's per-stack level or efficiency over
 * them by sum or by maximum. The shared INSTANCE holds no state, so each result reflects the
 * entity's curios and the config at call time.
 */
package com.zaldator.more_mod_tetra.Util;

import com.zaldator.more_mod_tetra.Modular.ModularAmulet;
import com.zaldator.more_mod_tetra.Modular.ModularWhiteContainer;
import com.zaldator.more_mod_tetra.config.MMTConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.IModularItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Effect levels and efficiencies of the modular items worn in Curios slots. With the buff config
 * off only the amulet and the white container are searched, with it on every modular curio.
 */
public class MMTCuriosHelper {
    private static final MMTCuriosHelper INSTANCE = new MMTCuriosHelper();

    public static MMTCuriosHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A stack whose item is not modular, an empty one included, yields an empty set.
     */
    public static Set<ItemEffect> getEffectsFromStack(ItemStack stack) {
        return stack.m_41720_() instanceof IModularItem item ? item.getEffects(stack) : Set.of();
    }

    private List<ItemStack> getCurios(LivingEntity entity) {
        // Read on each call, so flipping the buff config changes which curios count from the next
        // query on.
        boolean all = MMTConfig.buff.get();
        // An entity without a Curios inventory gives an empty list, and each query below then
        // returns 0.
        return CuriosApi.getCuriosInventory(entity)
                .map(handler -> handler.findCurios(stack -> all ? stack.m_41720_() instanceof IModularItem
                        : stack.m_41720_() instanceof ModularAmulet || stack.m_41720_() instanceof ModularWhiteContainer))
                .orElse(List.of()).stream().map(SlotResult::stack).toList();
    }

    /**
     * Sum versus max: curios at levels 30 and 50 give 80 here and 50 from getCuriosEffectMaxLevel.
     */
    public int getCuriosEffectLevel(LivingEntity entity, ItemEffect effect) {
        return getCurios(entity).stream().mapToInt(stack -> ((IModularItem) stack.m_41720_()).getEffectLevel(stack, effect)).sum();
    }

    public int getCuriosEffectMaxLevel(LivingEntity entity, ItemEffect effect) {
        return getCurios(entity).stream().mapToInt(stack -> ((IModularItem) stack.m_41720_()).getEffectLevel(stack, effect)).max().orElse(0);
    }

    public float getCuriosEffectMaxEfficiency(LivingEntity entity, ItemEffect effect) {
        return (float) getCurios(entity).stream().mapToDouble(stack -> ((IModularItem) stack.m_41720_()).getEffectEfficiency(stack, effect)).max().orElse(0);
    }
}
