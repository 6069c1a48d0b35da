/*
 * Runs more hit effects end to end in a TestWorld, which is built with or without the listed mod
 * ids. Each test equips entities with a Tetra item that carries one effect at a level, and
 * sometimes an efficiency. It then sends a hit of fixed raw damage through world.hit, which
 * returns the damage taken. It checks that number and the effects, health or item damage left
 * behind. Between repeat hits, world.tick lets timed state run on or run out, so the order of hits
 * and ticks inside a test decides every expected value.
 */
package com.zaldator.more_mod_tetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import se.mickelus.tetra.effect.ItemEffect;

class HitEffects2Test {
    /**
     * Tolerance for every float assertEquals in this class, so products such as 10 x 1.08 still
     * match 10.8 after float rounding.
     */
    private static final float D = 1.0E-4F;
    /**
     * The six effects the sirenic serenade test looks for on a target; burning is tallied
     * separately in that test, through m_20094_.
     */
    private static final List<MobEffect> DEBUFFS = List.of(MobEffects.f_19613_, MobEffects.f_19614_, MobEffects.f_19597_,
            MobEffects.f_19615_, MobEffects.f_216964_, MobEffects.f_19610_);

    /**
     * Sets the attribute to max(health, 20) and the current value to health, returning the entity
     * for inline use. So health(mob, 1000) builds a 1000-point target, while health(player, 20)
     * only refills a player that an earlier hit wounded.
     */
    private static <T extends LivingEntity> T health(T entity, float health) {
        entity.m_21051_(Attributes.f_22276_).m_22100_(Math.max(health, 20));
        entity.m_21153_(health);
        return entity;
    }

    /**
     * Replaces whatever is in the main hand, which lets a test equip the same effect again at
     * level 0 later on.
     */
    private static void hold(LivingEntity entity, ItemEffect effect, int level) {
        entity.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(effect, level));
    }

    /**
     * Lasts 1000 ticks, far longer than the at most 50 ticks any test here advances while relying
     * on it.
     */
    private static void slow(LivingEntity entity) {
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 0));
    }

    @Test
    void iceDragonPowerLayersDragonIceAndBurstsAtFour() {
        TestWorld world = new TestWorld("iceandfire");
        Player player = world.player();
        player.m_21051_(Attributes.f_22281_).m_22100_(10);
        hold(player, EffectGuiStats.iceDragonPowerEffect, 20);
        Mob target = health(world.mob(), 1000);
        Mob near = world.mob();
        near.m_6034_(2, 0, 0);
        Mob far = world.mob();
        far.m_6034_(5, 0, 0);
        TestWorld.Pet pet = world.pet(player);
        pet.m_6034_(1, 0, 0);
        MobEffect ice = MMTEffectsRegister.DragonIce.get();

        // The first hit lands before the target is slowed: there is no bonus, yet DragonIce
        // already starts at amplifier 0.
        assertEquals(10.0F, world.hit(player, target, 10), D);
        assertEquals(0, target.m_21124_(ice).m_19564_());
        slow(target);
        // Each pass waits 10 ticks so the target's hurt cool-down has passed, as again() does in
        // HitEffectsTest by zeroing f_19802_. Every slowed hit deals 12 and raises DragonIce by
        // one, from 1 up to 4.
        for (int amplifier = 1; amplifier <= 4; amplifier++) {
            world.tick(10);
            assertEquals(12.0F, world.hit(player, target, 10), D);
            assertEquals(amplifier, target.m_21124_(ice).m_19564_());
        }
        // The hit at amplifier 4 bursts: DragonIce is removed, and the mob at x=2 loses 15 and
        // gets f_19597_ at amplifier 2. The mob at x=5 and the owner's pet at x=1 keep 20 and get
        // nothing.
        world.tick(10);
        assertEquals(12.0F, world.hit(player, target, 10), D);
        assertFalse(target.m_21023_(ice));
        assertEquals(15.0F, 20 - near.m_21223_(), D);
        assertEquals(2, near.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(20.0F, far.m_21223_(), D);
        assertEquals(20.0F, pet.m_21223_(), D);
        assertFalse(pet.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void iceDragonPowerNeedsIceandfireAndALevel() {
        // each load starts a new game: first without iceandfire at level 20, then with it at level 0
        for (String mods : List.of("", "iceandfire")) {
            TestWorld world = new TestWorld(mods);
            Player player = world.player();
            hold(player, EffectGuiStats.iceDragonPowerEffect, mods.isEmpty() ? 20 : 0);
            Mob target = world.mob();
            slow(target);
            // The target is slowed in both runs, so only the missing mod or the zero level
            // accounts for the plain 10.
            assertEquals(10.0F, world.hit(player, target, 10), D);
            assertFalse(target.m_21023_(MMTEffectsRegister.DragonIce.get()));
        }
    }

    @Test
    void lightningDragonPowerRaisesLightningHitsOnly() {
        TestWorld world = new TestWorld("iceandfire");
        Player player = world.player();
        hold(player, EffectGuiStats.lightningDragonPowerEffect, 30);
        // A lightning-typed source caused by the holder turns 10 into 13 at level 30, while the
        // plain melee hit below stays at 10.
        assertEquals(13.0F, world.hit(world.mob(), world.level.m_269111_().source(DamageTypes.f_268450_, player, player), 10), D);
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
        // the entity-less bolt posts no EffectLevelEvent, so its DENY branch never runs
        assertEquals(10.0F, world.hit(player, world.level.m_269111_().m_269548_(), 10), D);
    }

    @Test
    void arcaneGuardsCutBySchoolAndSpellResist() {
        TestWorld world = new TestWorld("irons_spellbooks", "familiarslib", "traveloptics");
        Player player = world.player();
        List<ItemEffect> guards = List.of(EffectGuiStats.soundArcaneGuardEffect, EffectGuiStats.natureArcaneGuardEffect, EffectGuiStats.aquaArcaneGuardEffect);
        List<Attribute> resists = List.of(net.alshanex.familiarslib.registry.AttributeRegistry.SOUND_MAGIC_RESIST.get(),
                io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.get(),
                ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("traveloptics", "aqua_magic_resist")));
        // Each guard at level 50, paired with its own school's resist at 1.2 and a spell resist of
        // 1.1, cuts 10 to 8.5; the guard's name labels a failure.
        for (int i = 0; i < 3; i++) {
            Mob defender = guarded(world, guards.get(i), resists.get(i));
            assertEquals(8.5F, world.hit(player, defender, 10), D, guards.get(i).toString());
        }
    }

    /**
     * Puts the guard item in the chest slot rather than a hand, so these tests also show the
     * effect being read from armour. It is reused in worlds where one of the guard's mods is not
     * loaded.
     */
    private static Mob guarded(TestWorld world, ItemEffect guard, Attribute resist) {
        Mob defender = world.mob();
        defender.m_8061_(EquipmentSlot.CHEST, TestWorld.sword(guard, 50));
        defender.m_21051_(resist).m_22100_(1.2);
        defender.m_21051_(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.get()).m_22100_(1.1);
        return defender;
    }

    @Test
    void arcaneGuardsNeedTheirMods() {
        TestWorld noFamiliars = new TestWorld("irons_spellbooks");
        Mob sound = guarded(noFamiliars, EffectGuiStats.soundArcaneGuardEffect, net.alshanex.familiarslib.registry.AttributeRegistry.SOUND_MAGIC_RESIST.get());
        assertEquals(10.0F, noFamiliars.hit(noFamiliars.player(), sound, 10), D);
        TestWorld noIrons = new TestWorld("familiarslib");
        Mob nature = guarded(noIrons, EffectGuiStats.natureArcaneGuardEffect, io.redspace.ironsspellbooks.api.registry.AttributeRegistry.NATURE_MAGIC_RESIST.get());
        assertEquals(10.0F, noIrons.hit(noIrons.player(), nature, 10), D);
        // The sound guard also does nothing with familiarslib loaded but irons_spellbooks absent,
        // so it needs both mods.
        Mob sound2 = guarded(noIrons, EffectGuiStats.soundArcaneGuardEffect, net.alshanex.familiarslib.registry.AttributeRegistry.SOUND_MAGIC_RESIST.get());
        assertEquals(10.0F, noIrons.hit(noIrons.player(), sound2, 10), D);
    }

    @Test
    void hidingInShulkerShellGuardsOnlyWhileSneaking() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        player.m_8061_(EquipmentSlot.HEAD, TestWorld.sword(EffectGuiStats.hidingInShulkerShellEffect, 40));
        Mob mob = world.mob();
        // While standing, the wearer of the level-40 helmet takes the full 10.
        assertEquals(10.0F, world.hit(mob, player, 10), D);
        // Refilling and ticking 10 let the second hit from the same mob land on a full-health
        // player after the cool-down.
        health(player, 20);
        world.tick(10);
        player.m_20260_(true);
        // With m_20260_(true) set, the same 10 drops to 6.
        assertEquals(6.0F, world.hit(mob, player, 10), D);
    }

    @Test
    void obsessionOfWardenSparesWardens() {
        TestWorld world = new TestWorld();
        Player holder = world.player();
        hold(holder, EffectGuiStats.obsessionOfWardenEffect, 30);
        Warden warden = world.add(new Warden(world.level));
        // At level 30 the holder deals 13 to an ordinary mob but a plain 10 to the warden. It
        // takes 7 from an ordinary mob but 10 from the warden.
        assertEquals(13.0F, world.hit(holder, world.mob(), 10), D);
        assertEquals(10.0F, world.hit(holder, warden, 10), D);
        assertEquals(7.0F, world.hit(world.mob(), holder, 10), D);
        health(holder, 20);
        world.tick(10);
        assertEquals(10.0F, world.hit(warden, holder, 10), D);
    }

    @Test
    void sirenicSerenadeAddsLevelPerDebuffCarried() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        hold(player, EffectGuiStats.sirenicSerenadeEffect, 10);
        // every debuff it can give already carried (fire too): whatever it rolls, it counts seven
        Mob full = world.mob();
        DEBUFFS.forEach(effect -> full.m_7292_(new MobEffectInstance(effect, 1000, 0)));
        // m_7311_ sets the seventh condition that the count includes; the loop below reads it back
        // through m_20094_.
        full.m_7311_(1000);
        // Seven carried conditions at level 10: 10 + 7 = 17.
        assertEquals(17.0F, world.hit(player, full, 10), D);
        // a clean target: one roll gives exactly one debuff on every hit, and the hit counts it
        for (int i = 0; i < 20; i++) {
            Mob clean = world.mob();
            float lost = world.hit(player, clean, 10);
            long carried = DEBUFFS.stream().filter(clean::m_21023_).count() + (clean.m_20094_() > 0 ? 1 : 0);
            assertEquals(1, carried);
            assertEquals(11.0F, lost, D);
        }
    }

    @Test
    void torchTheLawsOfOldScalesWithTheHealthGap() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        hold(player, EffectGuiStats.torchTheLawsOfOldEffect, 50);
        // A 60-point target hit by a 20-point holder at level 50 takes 12.5; with equal health it
        // takes 10. The mirrored case below gives 7.5.
        assertEquals(12.5F, world.hit(player, health(world.mob(), 60), 10), D);
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
        // a holder hit by a healthier attacker takes less by the same gap
        assertEquals(7.5F, world.hit(health(world.mob(), 60), player, 10), D);
    }

    @Test
    void universePowerCountsDistinctTypesUpToEfficiencyAndForgets() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        // Level 20, efficiency 2: the third argument caps how many distinct damage types are
        // counted.
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.universe_power_Effect, 20, 2));
        // One type known: 12.
        assertEquals(12.0F, world.hit(player, world.mob(), 10), D);
        // A second type, with a null direct entity and the player as cause, raises the hit to 14.
        assertEquals(14.0F, world.hit(world.mob(), world.level.m_269111_().source(DamageTypes.f_268739_, null, player), 10), D);
        // A third distinct type still gives 14, since efficiency 2 stops the count at two.
        assertEquals(14.0F, world.hit(world.mob(), world.level.m_269111_().source(DamageTypes.f_268515_, player, player), 10), D);
        // After 200 ticks the remembered types still count; after 201 more, only one type counts
        // and melee drops back to 12.
        world.tick(200);
        assertEquals(14.0F, world.hit(player, world.mob(), 10), D);
        world.tick(201);
        assertEquals(12.0F, world.hit(player, world.mob(), 10), D);
        // efficiency 0: nothing
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.universe_power_Effect, 20, 0));
        // Re-equipping at efficiency 0 replaces the stack, and the effect adds nothing.
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
    }

    @Test
    void runeOfVolatileDistortionRollsInItsRanges() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        hold(player, EffectGuiStats.runeOfVolatileDistortionEffect, 1);
        boolean low = false;
        boolean high = false;
        // Every one of 300 hits of 5 must fall in 4.5..6 or 9.5..11, and both ranges must show up
        // at least once by the end.
        for (int i = 0; i < 300; i++) {
            float lost = world.hit(player, world.mob(), 5);
            boolean inLow = lost >= 4.5F - D && lost <= 6.0F + D;
            boolean inHigh = lost >= 9.5F - D && lost <= 11.0F + D;
            assertTrue(inLow || inHigh, "rolled " + lost);
            low |= inLow;
            high |= inHigh;
        }
        assertTrue(low && high);
        // Level 0 disables the roll and leaves the raw 5.
        hold(player, EffectGuiStats.runeOfVolatileDistortionEffect, 0);
        assertEquals(5.0F, world.hit(player, world.mob(), 5), D);
    }

    @Test
    void ordersGiveATamedPetTheBestLevelWithin13() {
        TestWorld world = new TestWorld();
        Player owner = world.player();
        // The owner holds 30, a captain mob 10 blocks out holds 40, and a player at x=20 holds 90.
        // The pet's 14 reflects the captain's 40, not the owner's 30 or the far 90.
        hold(owner, EffectGuiStats.orders_Effect, 30);
        Mob captain = world.mob();
        captain.m_6034_(10, 0, 0);
        hold(captain, EffectGuiStats.orders_Effect, 40);
        Player farAway = world.player();
        farAway.m_6034_(20, 0, 0);
        hold(farAway, EffectGuiStats.orders_Effect, 90);
        TestWorld.Pet pet = world.pet(owner);
        assertEquals(14.0F, world.hit(pet, world.mob(), 10), D);
        // a pet hitting its own owner gets nothing
        assertEquals(10.0F, world.hit(pet, owner, 10), D);
    }

    @Test
    void pureGrowsWithUnbrokenPureTimeAndResetsWhenItEnds() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        // Level 20, efficiency 100.
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.pure_Effect, 20, 100));
        MobEffect pure = MMTEffectsRegister.Pure.get();
        // The first hit gets no bonus but applies Pure to the holder, which starts the count.
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
        assertTrue(player.m_21023_(pure));
        world.tick(80); // 80 ticks = time 2: not past 2, so no x1.5 even at efficiency 100
        // The asserted formula below without its x1.5: 80/40 = 2, 2/5 x 0.2 = 0.08, so 10 x 1.08 =
        // 10.8.
        assertEquals(10.8F, world.hit(player, world.mob(), 10), D);
        world.tick(199); // each hit renews Pure for 200 ticks, the count goes on
        // The count runs from the first hit, 80 + 199 = 279 ticks, and is now past time 2, so the
        // x1.5 applies.
        assertEquals(10.0F * (1 + 279 / 40.0F / 5 * 0.2F * 1.5F), world.hit(player, world.mob(), 10), D);
        world.tick(121); // 400 ticks: +2 x 0.2, x1.5
        // 400/40 = 10, 10/5 x 0.2 = 0.4, x1.5 = 0.6, so 10 x 1.6 = 16.
        assertEquals(16.0F, world.hit(player, world.mob(), 10), D);
        world.tick(201); // Pure ran out: the count is 0 again
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);

        Player noEfficiency = world.player();
        // At efficiency 0 a hit does not even apply Pure.
        noEfficiency.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.pure_Effect, 20, 0));
        world.hit(noEfficiency, world.mob(), 10);
        assertFalse(noEfficiency.m_21023_(pure));
    }

    @Test
    void flawlessAttackSpendsAnUndamagedItem() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        ItemStack main = TestWorld.sword(EffectGuiStats.flawless_attack_Effect, 30);
        ItemStack off = TestWorld.sword(EffectGuiStats.flawless_attack_Effect, 30);
        player.m_8061_(EquipmentSlot.MAINHAND, main);
        player.m_8061_(EquipmentSlot.OFFHAND, off);
        // With both items whole, only the main hand is spent: +3 at level 30 and one point of item
        // damage on main, none on off.
        assertEquals(13.0F, world.hit(player, world.mob(), 10), D);
        assertEquals(1, main.m_41773_());
        assertEquals(0, off.m_41773_());
        // main hand damaged: the off hand gives level/200
        assertEquals(11.5F, world.hit(player, world.mob(), 10), D);
        assertEquals(1, off.m_41773_());
        // Both items are damaged now, so there is no bonus and main is not spent again.
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
        assertEquals(1, main.m_41773_());
    }

    @Test
    void lastAndFinalStandFollowTheWearersHealth() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        player.m_8061_(EquipmentSlot.CHEST, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.armor_last_stand_Effect, 40, 50)
                .effect(EffectGuiStats.armor_final_stand_Effect, 40, 50)));
        player.m_21153_(5); // lost 3/4 of 20; efficiency 50: (0.75 - 0.5) / 0.5 = 0.5 of level 40
        // The same 0.5 x 40 scale: the wearer deals 10 x 1.2 = 12.
        assertEquals(12.0F, world.hit(player, world.mob(), 10), D);
        // The wearer takes 5 x 0.8 = 4.
        assertEquals(4.0F, world.hit(world.mob(), player, 5), D);
        // at full health, short of the efficiency's threshold: neither stand acts
        player.m_21153_(20);
        // Zeroing f_19802_ lets the next hits on the player land at once after the ones above.
        player.f_19802_ = 0;
        assertEquals(10.0F, world.hit(player, world.mob(), 10), D);
        assertEquals(5.0F, world.hit(world.mob(), player, 5), D);
    }
}
