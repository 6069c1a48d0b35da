package com.zaldator.more_mod_tetra.Util;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import top.theillusivec4.curios.api.SlotContext;

public class MMTCuriousHelper {
    /**
     * The same modifiers, each with an id made unique to the slot (identifier and index), so two
     * worn curios never share a modifier id.
     */
    public static Multimap<Attribute, AttributeModifier> Curios$fixIdentifiers(SlotContext slotContext, Multimap<Attribute, AttributeModifier> modifiers) {
        Multimap<Attribute, AttributeModifier> fixed = ArrayListMultimap.create();
        modifiers.forEach((attribute, modifier) -> {
            String id = modifier.m_22209_() + slotContext.identifier() + slotContext.index();
            fixed.put(attribute, new AttributeModifier(UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)),
                    modifier.m_22214_(), modifier.m_22218_(), modifier.m_22217_()));
        });
        return fixed;
    }
}
