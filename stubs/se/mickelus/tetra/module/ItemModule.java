// Stand-in for Tetra's ItemModule: a module's effect levels and efficiencies and its attribute modifiers,
// as Tetra reads them from its data (the host fills them).
package se.mickelus.tetra.module;

import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.effect.ItemEffect;

public class ItemModule {
    private final String key;
    private final Map<ItemEffect, Integer> levels = new HashMap<>();
    private final Map<ItemEffect, Float> efficiencies = new HashMap<>();
    private final Multimap<Attribute, AttributeModifier> attributes = ArrayListMultimap.create();

    public ItemModule(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Host side: the module gives this effect at this level and efficiency. */
    public ItemModule effect(ItemEffect effect, int level, float efficiency) {
        levels.put(effect, level);
        efficiencies.put(effect, efficiency);
        return this;
    }

    /** Host side: the module gives this attribute modifier. */
    public ItemModule attribute(Attribute attribute, AttributeModifier modifier) {
        attributes.put(attribute, modifier);
        return this;
    }

    public int getEffectLevel(ItemStack itemStack, ItemEffect effect) {
        return levels.getOrDefault(effect, 0);
    }

    public float getEffectEfficiency(ItemStack itemStack, ItemEffect effect) {
        return efficiencies.getOrDefault(effect, 0f);
    }

    public Map<ItemEffect, Integer> getEffects(ItemStack itemStack) {
        return levels;
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(ItemStack itemStack) {
        return attributes;
    }
}
