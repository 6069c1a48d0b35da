/*
 * Builds the test scene: construction loads the mod with the named mods counted as present and
 * makes a new level. The instance methods add players, mobs and pets to that level and land hits
 * on them. The static methods make uniquely keyed Tetra modules and stacks that point at them.
 * Tests equip those stacks and then call hit or tick, and every entity one instance adds shares
 * its level.
 */
package com.zaldator.more_mod_tetra;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.ItemModularHandheld;
import se.mickelus.tetra.module.ItemModule;
import se.mickelus.tetra.module.ItemUpgradeRegistry;

/** Test helper: loads the mod as the host does, then makes a level, entities and modular stacks. */
public class TestWorld {
    /**
     * One modular handheld item backs every sword stack; the stacks differ only by the module key
     * in their tag.
     */
    public static final Item SWORD = new ItemModularHandheld(new Item.Properties());
    /**
     * Counter behind the module keys. It is static so that keys stay unique across every TestWorld
     * in the run.
     */
    private static int modules;

    public final Level level;

    public TestWorld(String... mods) {
        ModLoader.load(mods);
        level = new Level(false);
    }

    public Player player() {
        return add(new Player(level));
    }

    public Mob mob() {
        return mob("zombie");
    }

    public Mob mob(String type) {
        return add(new Mob(new EntityType<>(new ResourceLocation(type)), level));
    }

    /** A tamed mob owned by the player. */
    public Pet pet(Player owner) {
        return add(new Pet(level, owner.m_20148_()));
    }

    public <T extends LivingEntity> T add(T entity) {
        level.m_7967_(entity);
        return entity;
    }

    public DamageSource melee(LivingEntity attacker) {
        // Chooses between two damage-source factories according to whether the attacker is a
        // Player.
        return attacker instanceof Player player ? level.m_269111_().m_269075_(player) : level.m_269111_().m_269333_(attacker);
    }

    /** Lands a melee hit of the amount; returns the health the target lost. */
    public float hit(LivingEntity attacker, LivingEntity target, float amount) {
        return hit(target, melee(attacker), amount);
    }

    public float hit(LivingEntity target, DamageSource source, float amount) {
        // The health lost is read from the target before and after the hurt, so a hurt that is
        // cancelled or cut to 0 gives 0.
        float health = target.m_21223_();
        target.m_6469_(source, amount);
        return health - target.m_21223_();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** A new module, registered as Tetra would from its data. */
    public static ItemModule module() {
        // Registering the module lets Tetra find it when a stack's tag names its key.
        ItemModule module = new ItemModule("test/module_" + modules++);
        ItemUpgradeRegistry.instance.registerModule(module);
        return module;
    }

    public static ItemStack stack(Item item, String slot, ItemModule module) {
        ItemStack stack = new ItemStack(item);
        // The stack's tag maps the slot name to the module key.
        stack.m_41784_().m_128359_(slot, module.getKey());
        return stack;
    }

    public static ItemStack sword(ItemModule module) {
        return stack(SWORD, "sword/blade", module);
    }

    public static ItemStack sword(ItemEffect effect, int level) {
        return sword(module().effect(effect, level, 0));
    }

    public static ItemStack sword(ItemEffect effect, int level, float efficiency) {
        return sword(module().effect(effect, level, efficiency));
    }

    public static class Pet extends Mob implements OwnableEntity {
        private final UUID owner;

        Pet(Level level, UUID owner) {
            super(new EntityType<>(new ResourceLocation("wolf")), level);
            this.owner = owner;
        }

        @Override
        public UUID m_21805_() {
            return owner;
        }
    }
}
