// Stand-in for familiarslib's AttributeRegistry: the sound school's attributes, registered when its class is first used.
package net.alshanex.familiarslib.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AttributeRegistry {
    public static final RegistryObject<Attribute> SOUND_MAGIC_RESIST = register("sound_magic_resist");
    public static final RegistryObject<Attribute> SOUND_SPELL_POWER = register("sound_spell_power");

    private static RegistryObject<Attribute> register(String name) {
        ResourceLocation key = new ResourceLocation("familiarslib", name);
        ForgeRegistries.ATTRIBUTES.register(key, new Attribute("attribute.familiarslib." + name, 1.0));
        return RegistryObject.create(key, ForgeRegistries.ATTRIBUTES);
    }
}
