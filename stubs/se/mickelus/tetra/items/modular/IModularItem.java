// Stand-in for Tetra's IModularItem: a stack's effects and attributes add up over its modules.
package se.mickelus.tetra.items.modular;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.module.ItemModule;

public interface IModularItem {
    String[] getMajorModuleKeys(ItemStack itemStack);

    String[] getMinorModuleKeys(ItemStack itemStack);

    Collection<ItemModule> getAllModules(ItemStack itemStack);

    /** The stand-in's items have no durability limit, so none breaks. */
    default boolean isBroken(ItemStack itemStack) {
        return false;
    }

    /**
     * Sums only the modules' own levels, where Tetra also counts improvements and synergies on the
     * stack.
     */
    default int getEffectLevel(ItemStack itemStack, ItemEffect effect) {
        return getAllModules(itemStack).stream().mapToInt(module -> module.getEffectLevel(itemStack, effect)).sum();
    }

    default float getEffectEfficiency(ItemStack itemStack, ItemEffect effect) {
        return (float) getAllModules(itemStack).stream().mapToDouble(module -> module.getEffectEfficiency(itemStack, effect)).sum();
    }

    default Set<ItemEffect> getEffects(ItemStack itemStack) {
        Set<ItemEffect> effects = new HashSet<>();
        getAllModules(itemStack).forEach(module -> effects.addAll(module.getEffects(itemStack).keySet()));
        return effects;
    }

    /**
     * Builds a new multimap on every call, where Tetra caches the modifiers for each stack.
     */
    default Multimap<Attribute, AttributeModifier> getAttributeModifiersCached(ItemStack itemStack) {
        Multimap<Attribute, AttributeModifier> modifiers = ArrayListMultimap.create();
        getAllModules(itemStack).forEach(module -> modifiers.putAll(module.getAttributeModifiers(itemStack)));
        return modifiers;
    }
}
