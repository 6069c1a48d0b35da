/*
 * Reads Tetra effect levels and efficiencies from an entity's two hands and four armour slots,
 * combining them by sum or by maximum depending on the query. The private level and efficiency
 * helpers do the per-stack work and each public query is built from them, so a change to how a
 * stack is read applies everywhere. The instance holds no state.
 */
package com.zaldator.more_mod_tetra.Util;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.IModularItem;

/**
 * Effect levels and efficiencies of the modular items an entity holds or wears. A slot without a
 * modular item gives 0.
 */
public class MMTEffectHelper {
    private static final MMTEffectHelper INSTANCE = new MMTEffectHelper();
    /**
     * The four slots that the armour queries sum; the hands are read separately.
     */
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public static MMTEffectHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An empty slot or a plain item gives 0, so sums skip it and maxima fall back on the other
     * hand.
     */
    private int level(ItemStack stack, ItemEffect effect) {
        return stack.m_41720_() instanceof IModularItem item ? item.getEffectLevel(stack, effect) : 0;
    }

    private float efficiency(ItemStack stack, ItemEffect effect) {
        return stack.m_41720_() instanceof IModularItem item ? item.getEffectEfficiency(stack, effect) : 0.0F;
    }

    public int getMainHandEffectLevel(LivingEntity entity, ItemEffect effect) {
        return level(entity.m_21205_(), effect);
    }

    public int getOffHandEffectLevel(LivingEntity entity, ItemEffect effect) {
        return level(entity.m_21206_(), effect);
    }

    /**
     * A main hand at 3 and an off hand at 2 give 3 here and 5 from getMainOffHandSumEffectLevel.
     */
    public int getMainOffHandMaxEffectLevel(LivingEntity entity, ItemEffect effect) {
        return Math.max(getMainHandEffectLevel(entity, effect), getOffHandEffectLevel(entity, effect));
    }

    public int getMainOffHandSumEffectLevel(LivingEntity entity, ItemEffect effect) {
        return getMainHandEffectLevel(entity, effect) + getOffHandEffectLevel(entity, effect);
    }

    public float getMainOffHandMaxEffectEfficiency(LivingEntity entity, ItemEffect effect) {
        return Math.max(efficiency(entity.m_21205_(), effect), efficiency(entity.m_21206_(), effect));
    }

    public int getAllArmorSumEffectLevel(LivingEntity entity, ItemEffect effect) {
        int sum = 0;
        for (EquipmentSlot slot : ARMOR) {
            sum += level(entity.m_6844_(slot), effect);
        }
        return sum;
    }

    public float getAllArmorSumEffectEfficiency(LivingEntity entity, ItemEffect effect) {
        float sum = 0.0F;
        for (EquipmentSlot slot : ARMOR) {
            sum += efficiency(entity.m_6844_(slot), effect);
        }
        return sum;
    }

    /**
     * All six slots summed: hands at 3 and 2 plus one armour piece at 1 give 6.
     */
    public int getAllEffectLevel(LivingEntity entity, ItemEffect effect) {
        return getMainOffHandSumEffectLevel(entity, effect) + getAllArmorSumEffectLevel(entity, effect);
    }

    /**
     * Efficiencies are summed across all six slots too, unlike getMainOffHandMaxEffectEfficiency,
     * which keeps only the larger hand.
     */
    public float getAllEffectEfficiency(LivingEntity entity, ItemEffect effect) {
        return efficiency(entity.m_21205_(), effect) + efficiency(entity.m_21206_(), effect) + getAllArmorSumEffectEfficiency(entity, effect);
    }
}
