// Stand-in for Iron's Spellbooks' AttributeRegistry: its attributes, registered when its class is first used.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AttributeRegistry {
    public static final RegistryObject<Attribute> MAX_MANA = register("max_mana", 100.0);
    public static final RegistryObject<Attribute> COOLDOWN_REDUCTION = register("cooldown_reduction", 1.0);
    public static final RegistryObject<Attribute> SPELL_POWER = register("spell_power", 1.0);
    public static final RegistryObject<Attribute> SPELL_RESIST = register("spell_resist", 1.0);
    public static final RegistryObject<Attribute> FIRE_MAGIC_RESIST = register("fire_magic_resist", 1.0);
    public static final RegistryObject<Attribute> ICE_MAGIC_RESIST = register("ice_magic_resist", 1.0);
    public static final RegistryObject<Attribute> LIGHTNING_MAGIC_RESIST = register("lightning_magic_resist", 1.0);
    public static final RegistryObject<Attribute> HOLY_MAGIC_RESIST = register("holy_magic_resist", 1.0);
    public static final RegistryObject<Attribute> ENDER_MAGIC_RESIST = register("ender_magic_resist", 1.0);
    public static final RegistryObject<Attribute> BLOOD_MAGIC_RESIST = register("blood_magic_resist", 1.0);
    public static final RegistryObject<Attribute> EVOCATION_MAGIC_RESIST = register("evocation_magic_resist", 1.0);
    public static final RegistryObject<Attribute> NATURE_MAGIC_RESIST = register("nature_magic_resist", 1.0);
    public static final RegistryObject<Attribute> ELDRITCH_MAGIC_RESIST = register("eldritch_magic_resist", 1.0);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = register("fire_spell_power", 1.0);
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = register("ice_spell_power", 1.0);
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = register("lightning_spell_power", 1.0);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = register("holy_spell_power", 1.0);
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = register("ender_spell_power", 1.0);
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = register("blood_spell_power", 1.0);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = register("evocation_spell_power", 1.0);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = register("nature_spell_power", 1.0);
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power", 1.0);

    private static RegistryObject<Attribute> register(String name, double defaultValue) {
        ResourceLocation key = new ResourceLocation("irons_spellbooks", name);
        // A plain Attribute with no lower or upper bound here, while Iron's Spellbooks makes these
        // ranged attributes, which clamp values to their range.
        ForgeRegistries.ATTRIBUTES.register(key, new Attribute("attribute.irons_spellbooks." + name, defaultValue));
        return RegistryObject.create(key, ForgeRegistries.ATTRIBUTES);
    }
}
