/*
 * JUnit tests that drive the curio items through a TestWorld. Each test builds a world with the
 * mod ids it wants loaded and equips amulets, white containers or a modular sword into Curios
 * slots. It then advances game ticks or lands hits and checks which mob effects remain, the value
 * of m_21233_, or the damage of a hit. The helpers build stacks that hold one test module and
 * register effects under other mods' namespaces.
 */
package com.zaldator.more_mod_tetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MoreModTetraItemRegister;
import com.zaldator.more_mod_tetra.config.MMTConfig;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import se.mickelus.tetra.module.ItemModule;
import top.theillusivec4.curios.common.CuriosInventory;

class CuriosTest {
    /**
     * Float tolerance for the assertEquals checks on health and damage.
     */
    private static final float D = 1.0E-4F;

    /** Another mod's effect, registered as the host would when that mod is loaded. */
    private static MobEffect otherModEffect(String mod, String name) {
        MobEffect effect = new MobEffect(MobEffectCategory.HARMFUL, 0) {
        };
        // Registered under the other mod's namespace, so lookups by that ResourceLocation find it;
        // the returned instance is what the later m_21023_ checks are given.
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(mod, name), effect);
        return effect;
    }

    private static ItemStack amulet(ItemModule module) {
        // The module goes into the amulet's mmt_amulet/fill slot; container below uses
        // mmt_white_container/white.
        return TestWorld.stack(MoreModTetraItemRegister.MODULAR_Amulet.get(), "mmt_amulet/fill", module);
    }

    private static ItemStack container(ItemModule module) {
        return TestWorld.stack(MoreModTetraItemRegister.MODULAR_WhiteContainer.get(), "mmt_white_container/white", module);
    }

    /**
     * Each clearing effect at level 1; the first test expects f_19610_, curse and desert all
     * removed.
     */
    private static ItemModule clearing() {
        return TestWorld.module().effect(EffectGuiStats.curiosBlindnessClearEffect, 1, 0)
                .effect(EffectGuiStats.curios_l2complements_curse_clear_Effect, 1, 0)
                .effect(EffectGuiStats.curios_cataclysm_curse_of_desert_clear_Effect, 1, 0);
    }

    private static void afflict(Player player, MobEffect... effects) {
        for (MobEffect effect : effects) {
            // 100 ticks at amplifier 0 outlast every tick count these tests advance after
            // afflicting, so a missing effect was removed, not expired.
            player.m_7292_(new MobEffectInstance(effect, 100, 0));
        }
    }

    @Test
    void amuletClearsItsDebuffsAndIsWornOnce() {
        // Both mod ids are passed here; the next test passes none, and the curse then stays.
        TestWorld world = new TestWorld("l2complements", "cataclysm");
        MobEffect curse = otherModEffect("l2complements", "curse");
        otherModEffect("l2complements", "flame");
        otherModEffect("l2complements", "frozen");
        Player player = world.player();
        MobEffect desert = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cataclysm", "curse_of_desert"));
        afflict(player, MobEffects.f_19610_, curse, MobEffects.f_19613_, desert);
        assertTrue(CuriosInventory.of(player).equip("necklace", amulet(clearing())));
        // The second amulet is refused, so only the clearing amulet is worn during the tick.
        assertFalse(CuriosInventory.of(player).equip("necklace", amulet(TestWorld.module())));

        // One tick is enough for the clearing to run.
        world.tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19610_));
        assertFalse(player.m_21023_(curse));
        assertFalse(player.m_21023_(desert));
        assertTrue(player.m_21023_(MobEffects.f_19613_)); // not one it clears
    }

    @Test
    void amuletLeavesOtherModsDebuffsWithoutThatModAndActsNotOnTheClient() {
        TestWorld world = new TestWorld();
        MobEffect curse = otherModEffect("l2complements", "curse");
        Player player = world.player();
        afflict(player, MobEffects.f_19610_, curse);
        CuriosInventory.of(player).equip("necklace", amulet(clearing()));
        world.tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19610_));
        assertTrue(player.m_21023_(curse));

        // A level built with true, named client, is ticked directly; the same amulet leaves
        // f_19610_ in place there.
        Level client = new Level(true);
        Player seen = new Player(client);
        client.m_7967_(seen);
        afflict(seen, MobEffects.f_19610_);
        CuriosInventory.of(seen).equip("necklace", amulet(clearing()));
        client.tick();
        assertTrue(seen.m_21023_(MobEffects.f_19610_));
    }

    @Test
    void twoCuriosWithTheSameModuleBothApplyItsModifiers() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        ItemModule module = TestWorld.module().attribute(Attributes.f_22276_,
                new AttributeModifier(UUID.fromString("8f1c2a52-4a8e-4b43-9f3c-2d5a1b7e6c01"), "test", 4.0, AttributeModifier.Operation.ADDITION));
        assertTrue(CuriosInventory.of(player).equip("necklace", amulet(module)));
        assertTrue(CuriosInventory.of(player).equip("charm", container(module)));
        // 28 expects the modifier of 4 counted for each curio, which needs ids distinct per slot,
        // like those MMTCuriousHelper builds from slot identifier and index.
        assertEquals(28.0F, player.m_21233_(), D);
    }

    @Test
    void whiteContainerGivesBuffsEvery40AndLongerOnesEvery400GameTicks() {
        // All three mod ids are present, so each mod-specific buff can be granted.
        TestWorld world = new TestWorld("youkaishomecoming", "goety", "irons_spellbooks");
        MobEffect unconscious = otherModEffect("youkaishomecoming", "unconscious");
        MobEffect swirling = otherModEffect("goety", "swirling");
        Player player = world.player();
        CuriosInventory.of(player).equip("charm", container(TestWorld.module()
                .effect(EffectGuiStats.curiosStrengthEffect, 1, 0)
                .effect(EffectGuiStats.curios_youkaishomecoming_unconscious_Effect, 1, 0)
                .effect(EffectGuiStats.curios_goety_swirling_Effect, 1, 0)
                .effect(EffectGuiStats.curios_irons_spellbooks_oakskin_Effect, 1, 0)));

        // After 39 ticks nothing has been granted; the 40th grants f_19600_, swirling and oakskin
        // together.
        world.tick(39);
        assertFalse(player.m_21023_(MobEffects.f_19600_));
        world.tick(1);
        MobEffectInstance strength = player.m_21124_(MobEffects.f_19600_);
        assertEquals(0, strength.m_19564_());
        assertEquals(299, strength.m_19557_()); // 300, one tick counted off
        assertTrue(player.m_21023_(swirling));
        assertTrue(player.m_21023_(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("irons_spellbooks", "oakskin"))));
        // 359 more ticks reach 399 in all, still short of the longer 400-tick period.
        world.tick(359);
        assertFalse(player.m_21023_(unconscious));
        world.tick(1);
        // 219 is a 220-tick effect counted down one tick, matching 299 for the 300-tick f_19600_.
        assertEquals(219, player.m_21124_(unconscious).m_19557_());
        // Tick 400 is also a multiple of 40, so f_19600_ has just been granted again at full
        // length.
        assertEquals(299, player.m_21124_(MobEffects.f_19600_).m_19557_());
    }

    @Test
    void buffConfigStopsCurioEffectsAndLetsLookUpsSeeEveryModularCurio() {
        TestWorld world = new TestWorld();
        Player owner = world.player();
        Mob pet = world.pet(owner);
        Mob target = world.mob();
        target.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        target.m_21153_(100.0F);
        // A modular sword is neither amulet nor white container, so its orders 50 is seen only
        // once the buff config is on.
        CuriosInventory.of(owner).equip("ring", TestWorld.sword(EffectGuiStats.orders_Effect, 50));
        CuriosInventory.of(owner).equip("necklace", amulet(clearing().effect(EffectGuiStats.orders_Effect, 30, 0)));
        CuriosInventory.of(owner).equip("charm", container(TestWorld.module().effect(EffectGuiStats.curiosStrengthEffect, 1, 0)));

        // buff off: only the amulet's orders 30 counts
        assertEquals(13.0F, world.hit(pet, target, 10.0F), D);

        // MMTConfig.buff is read per lookup, so this takes effect on the next hit.
        MMTConfig.buff.set(true);
        target.f_19802_ = 0;
        // 15 is 10 raised by 50 percent, and 13 above is 10 raised by 30 percent: the largest
        // orders level counted in each case.
        assertEquals(15.0F, world.hit(pet, target, 10.0F), D);
        afflict(owner, MobEffects.f_19610_);
        world.tick(40);
        // With the buff on, the clearing amulet no longer removes f_19610_, and the white
        // container grants no f_19600_ even at tick 40.
        assertTrue(owner.m_21023_(MobEffects.f_19610_));
        assertFalse(owner.m_21023_(MobEffects.f_19600_));
    }
}
