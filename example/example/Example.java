// The example: does the host's part only. It loads the mod as FML would, makes a level with a player and a
// zombie, gives the player a modular chest piece with armor_sturdy 2 and armor_tenacity 20, lets the zombie
// hit it for 10, and prints the damage taken and the number of stat bars that client setup added.
package example;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.items.modular.ItemModularHandheld;
import se.mickelus.tetra.module.ItemModule;
import se.mickelus.tetra.module.ItemUpgradeRegistry;

public class Example {
    public static void main(String[] args) {
        ModLoader.load();
        ItemUpgradeRegistry.instance.registerModule(new ItemModule("example/plate")
                .effect(EffectGuiStats.armor_sturdy_Effect, 2, 0).effect(EffectGuiStats.armor_tenacity_Effect, 20, 0));

        Level level = new Level(false);
        Player player = new Player(level);
        Mob zombie = new Mob(new EntityType<>(new ResourceLocation("zombie")), level);
        level.m_7967_(player);
        level.m_7967_(zombie);
        ItemStack chest = new ItemStack(new ItemModularHandheld(new Item.Properties()));
        chest.m_41784_().m_128359_("sword/blade", "example/plate");
        player.m_8061_(EquipmentSlot.CHEST, chest);

        float health = player.m_21223_();
        player.m_6469_(level.m_269111_().m_269333_(zombie), 10.0F);
        System.out.printf("a hit of 10 on modular armour with sturdy 2 and tenacity 20 takes %.1f%n", health - player.m_21223_());
        System.out.println("stat bars added by client setup: " + WorkbenchStatsGui.getBars().size());
    }
}
