/*
 * Registers the two modular curio items, the amulet and the white container, with ids taken from
 * each class's identifier field.
 */
package com.zaldator.more_mod_tetra.Register;

import com.zaldator.more_mod_tetra.Modular.ModularAmulet;
import com.zaldator.more_mod_tetra.Modular.ModularWhiteContainer;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MoreModTetraItemRegister {
    // Tetra's namespace: the curios' @ObjectHolders name tetra:modular_mmt_*.
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tetra");

    /**
     * ModularAmulet::new is only the supplier, so the item is built when the registry event runs,
     * not when this class loads.
     */
    public static final RegistryObject<Item> MODULAR_Amulet = ITEMS.register(ModularAmulet.identifier, ModularAmulet::new);
    public static final RegistryObject<Item> MODULAR_WhiteContainer = ITEMS.register(ModularWhiteContainer.identifier, ModularWhiteContainer::new);
}
