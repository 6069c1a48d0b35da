/*
 * Checks how hit effects change a hit and what side effects they leave: bonuses that add or
 * multiply, layered guard and ban-heal effects, area strikes and effects gated by mods. The
 * helpers hold, give, slowed and health prepare entities and return them, so a test can nest them
 * around world.mob() or world.player(). attacker() also sets the attribute f_22281_ to 10. Deny,
 * once registered on the Forge bus, answers every EffectLevelEvent with DENY for the rest of the
 * run. Tests that hit the same target twice go through again(), which clears the target's hurt
 * cool-down first.
 */
package com.zaldator.more_mod_tetra;

import static com.zaldator.more_mod_tetra.Effect.EffectGuiStats.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.elenterius.biomancy.init.ModMobEffects;
import com.zaldator.more_mod_tetra.Event.Post.EffectLevelEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.Test;
import se.mickelus.tetra.effect.ItemEffect;
import vazkii.botania.api.mana.ManaItemHandler;

class HitEffectsTest {
    private static final float D = 1.0E-4F;
    /**
     * Entity type ids passed to world.mob to build mobs of each dragon kind.
     */
    private static final String FIRE = "iceandfire:fire_dragon", ICE = "iceandfire:ice_dragon", BOLT = "iceandfire:lightning_dragon";

    private static <T extends LivingEntity> T hold(T entity, ItemStack stack) {
        entity.m_8061_(EquipmentSlot.MAINHAND, stack);
        return entity;
    }

    private static <T extends LivingEntity> T give(T entity, MobEffect effect, int ticks, int amplifier) {
        entity.m_7292_(new MobEffectInstance(effect, ticks, amplifier));
        return entity;
    }

    /**
     * 100 ticks, enough for tests that never tick while relying on it.
     */
    private static <T extends LivingEntity> T slowed(T entity) {
        return give(entity, MobEffects.f_19597_, 100, 0);
    }

    /**
     * Unlike the helper in HitEffects2Test, this sets the cap and the current value to the same
     * number with no floor, so health(mob, 100) gives a full 100-point mob.
     */
    private static <T extends LivingEntity> T health(T entity, float max) {
        entity.m_21051_(Attributes.f_22276_).m_22100_(max);
        entity.m_21153_(max);
        return entity;
    }

    private static Player attacker(TestWorld world, ItemEffect effect, int level) {
        Player player = hold(world.player(), TestWorld.sword(effect, level));
        player.m_21051_(Attributes.f_22281_).m_22100_(10.0);
        return player;
    }

    /** The same target again after its hurt cool-down. */
    private static float again(TestWorld world, LivingEntity attacker, LivingEntity target) {
        // Without this reset the repeat hit would fall inside the target's cool-down.
        target.f_19802_ = 0;
        return world.hit(attacker, target, 10.0F);
    }

    /**
     * Used only where the test expects the effect to be present.
     */
    private static int amplifier(LivingEntity entity, MobEffect effect) {
        return entity.m_21124_(effect).m_19564_();
    }

    private static class Deny {
        @SubscribeEvent
        public static void deny(EffectLevelEvent event) {
            event.setResult(Event.Result.DENY);
        }
    }

    @Test
    void normalMultipliersAddIndependentOnesMultiplyAndDenyCancels() {
        TestWorld world = new TestWorld();
        Mob attacker = slowed(hold(world.mob(), TestWorld.sword(freezeEffect, 40)));
        Mob defender = slowed(hold(world.mob(), TestWorld.sword(freezeRingEffect, 25)));
        // 10 x 1.4 from freeze 40, then x0.75 from the defender's freeze ring 25: 10.5.
        assertEquals(10.5F, world.hit(attacker, defender, 10.0F), D);
        // two of each: 10 x (1 + 0.4 + 0.25 shining) x 0.75 x 0.8 (one holy guard layer, efficiency 10)
        Mob shining = slowed(hold(world.mob(), TestWorld.sword(TestWorld.module().effect(freezeEffect, 40, 0).effect(shiningPowerEffect, 25, 0))));
        Mob guarded = slowed(hold(world.mob(), TestWorld.sword(TestWorld.module().effect(freezeRingEffect, 25, 0).effect(ritualOfHolyGuardEffect, 0, 10))));
        give(guarded, MMTEffectsRegister.RitualOfHolyGuard.get(), 400, 1);
        assertEquals(9.9F, world.hit(shining, guarded, 10.0F), D);

        // Registered only now, so the hits above were unaffected. After it the repeat hit deals 0
        // and the defender stays at 20 - 10.5 = 9.5, so DENY cancels the whole hit, not just the
        // bonus.
        MinecraftForge.EVENT_BUS.register(Deny.class);
        assertEquals(0.0F, again(world, attacker, defender), D);
        assertEquals(9.5F, defender.m_21223_(), D);
    }

    @Test
    void freezeHolyGuardBanHealAndExhortation() {
        TestWorld world = new TestWorld();
        Player freezer = attacker(world, freezeEffect, 40);
        // Freeze 40 adds 4 only against a slowed target.
        assertEquals(14.0F, world.hit(freezer, slowed(world.mob()), 10.0F), D);
        assertEquals(10.0F, world.hit(freezer, world.mob(), 10.0F), D);

        // attacker: layers from patriot efficiency 2 (cap 8), +layers x (patriot 5 + guard 10)/100
        MobEffect guard = MMTEffectsRegister.RitualOfHolyGuard.get();
        Player knight = hold(world.player(), TestWorld.sword(TestWorld.module()
                .effect(ritualOfHolyGuardEffect, 10, 0).effect(exhortationOfGunKnightPatriotEffect, 5, 2)));
        Mob target = health(world.mob(), 100.0F);
        // Each pair is one repeat hit's damage and the guard amplifier the knight carries
        // afterwards: the amplifier climbs by three and stops at 8.
        float[] dealt = {11.5F, 14.5F, 19.0F, 23.5F};
        int[] layers = {2, 5, 8, 8};
        for (int i = 0; i < dealt.length; i++) {
            assertEquals(dealt[i], again(world, knight, target), D);
            assertEquals(layers[i], amplifier(knight, guard));
        }
        // The four hits leave BanHeal on the target for 400 ticks at amplifier 3.
        MobEffectInstance banHeal = target.m_21124_(MMTEffectsRegister.BanHeal.get());
        assertEquals(400, banHeal.m_19557_());
        assertEquals(3, banHeal.m_19564_());
        // BanHeal blocks the heal: 100 - (11.5 + 14.5 + 19 + 23.5) = 31.5 stays put.
        target.m_5634_(5.0F);
        assertEquals(31.5F, target.m_21223_(), D);
        // Once 400 ticks have passed, BanHeal is gone and the same heal of 5 gives 36.5.
        world.tick(400);
        target.m_5634_(5.0F);
        assertEquals(36.5F, target.m_21223_(), D);

        // without patriot: no BanHeal
        Mob other = world.mob();
        assertEquals(11.0F, world.hit(hold(world.player(), TestWorld.sword(ritualOfHolyGuardEffect, 10)), other, 10.0F), D);
        assertFalse(other.m_21023_(MMTEffectsRegister.BanHeal.get()));

        // defender: x(1 - layers x efficiency 10/100), one layer used per hit, gone after the last
        Mob guarded = give(hold(world.mob(), TestWorld.sword(ritualOfHolyGuardEffect, 10, 10.0F)), guard, 400, 2);
        Mob brute = world.mob();
        // 10 x (1 - 3 x 0.1) = 7, and one layer is used: the amplifier goes from 2 to 1.
        assertEquals(7.0F, world.hit(brute, guarded, 10.0F), D);
        assertEquals(1, amplifier(guarded, guard));
        assertEquals(400, guarded.m_21124_(guard).m_19557_());
        assertEquals(8.0F, again(world, brute, guarded), D);
        // After 7 + 8 the defender has 5 left; refilling lets the 9 hit land without killing it.
        guarded.m_21153_(20.0F);
        assertEquals(9.0F, again(world, brute, guarded), D);
        assertFalse(guarded.m_21023_(guard));

        // exhortation 20 on the defender: +0.8 per other mob within 8, not the attacker, a pet or a far mob
        world = new TestWorld();
        Mob exhorted = health(hold(world.mob(), TestWorld.sword(ritualOfExhortationEffect, 20)), 100.0F);
        world.mob();
        world.mob();
        world.mob().m_6034_(20, 0, 0);
        world.pet(world.player());
        // Only the two unmoved mobs count: 10 x (1 + 2 x 0.8) = 26. The attacker, the mob at x=20
        // and the pet add nothing.
        assertEquals(26.0F, world.hit(world.mob(), exhorted, 10.0F), D);
    }

    @Test
    void freezeRingScalesHitsOfASlowedAttacker() {
        TestWorld world = new TestWorld();
        Mob defender = hold(world.mob(), TestWorld.sword(freezeRingEffect, 25));
        Mob attacker = world.mob();
        assertEquals(10.0F, world.hit(attacker, defender, 10.0F), D);
        // The ring only scales hits from a slowed attacker: 10 x 0.75.
        assertEquals(7.5F, again(world, slowed(attacker), defender), D);
    }

    @Test
    void tearsOfThunderStrikesMobsNearTheTarget() {
        TestWorld world = new TestWorld();
        Player player = attacker(world, tearsOfThunderEffect, 50);
        Mob target = world.mob();
        Mob near = world.mob();
        Mob far = world.mob();
        far.m_6034_(10, 0, 0);
        Mob pet = world.pet(player);
        // The target takes its 10, while the unmoved mob loses 5; the mob at x=10 and the pet are
        // unharmed.
        assertEquals(10.0F, world.hit(player, target, 10.0F), D);
        assertEquals(15.0F, near.m_21223_(), D);
        assertEquals(20.0F, far.m_21223_(), D);
        assertEquals(20.0F, pet.m_21223_(), D);
    }

    @Test
    void witheriteGivesOrDoublesWither() {
        TestWorld world = new TestWorld("cataclysm");
        Player player = attacker(world, witheriteEffect, 2);
        Mob fresh = world.mob();
        assertEquals(10.0F, world.hit(player, fresh, 10.0F), D);
        // A fresh target gets f_19615_ for 200 ticks at amplifier 2.
        assertEquals(200, fresh.m_21124_(MobEffects.f_19615_).m_19557_());
        assertEquals(2, amplifier(fresh, MobEffects.f_19615_));

        // An existing 150-tick f_19615_ at amplifier 1 is doubled to 300 ticks and raised to
        // amplifier 3, and the hit gains 0.05.
        Mob withered = give(world.mob(), MobEffects.f_19615_, 150, 1);
        assertEquals(10.05F, world.hit(player, withered, 10.0F), D);
        assertEquals(300, withered.m_21124_(MobEffects.f_19615_).m_19557_());
        assertEquals(3, amplifier(withered, MobEffects.f_19615_));
    }

    @Test
    void blazingAbsorbHealsTheAttackerFromABrandedTarget() {
        TestWorld world = new TestWorld("cataclysm");
        Player player = attacker(world, blazingAbsorbEffect, 30);
        player.m_21153_(10.0F);
        // An unbranded target gives no bonus and no heal.
        assertEquals(10.0F, world.hit(player, world.mob(), 10.0F), D);
        assertEquals(10.0F, player.m_21223_(), D);
        // Against a branded target at amplifier 2 the hit becomes 13 and the attacker goes from 10
        // to 12.4.
        assertEquals(13.0F, world.hit(player, give(world.mob(), ModEffect.EFFECTBLAZING_BRAND.get(), 100, 2), 10.0F), D);
        assertEquals(12.4F, player.m_21223_(), D);
    }

    @Test
    void frenzySerumStacksFrenzyOnTheAttacker() {
        TestWorld world = new TestWorld("biomancy");
        Player player = attacker(world, frenzySerumEffect, 1);
        Mob target = health(world.mob(), 100.0F);
        // Each repeat hit raises the attacker's frenzy by one up to amplifier 2, and resets it to
        // 200 ticks every time.
        for (int expected : new int[] {0, 1, 2, 2}) {
            again(world, player, target);
            assertEquals(expected, amplifier(player, ModMobEffects.FRENZY.get()));
            assertEquals(200, player.m_21124_(ModMobEffects.FRENZY.get()).m_19557_());
        }
    }

    @Test
    void manaForceSpendsManaForItsBonus() {
        TestWorld world = new TestWorld("botania");
        Player player = attacker(world, manaForceEffect, 20);
        Map<Integer, float[]> cases = Map.of(2_000_000, new float[] {12.0F, 0}, 1_500_000, new float[] {11.7F, 0},
                499_999, new float[] {10.0F, 499_999});
        // Map.of has no fixed order, but each case sets the mana first, so the order does not
        // matter. At 2,000,000 and 1,500,000 all mana is spent, for 12 and 11.7; at 499,999
        // nothing is spent and the hit stays 10.
        cases.forEach((mana, expected) -> {
            ManaItemHandler.INSTANCE.setMana(player, mana);
            assertEquals(expected[0], world.hit(player, world.mob(), 10.0F), D);
            assertEquals((int) expected[1], ManaItemHandler.INSTANCE.getMana(player));
        });
        // the off hand alone
        player.m_8061_(EquipmentSlot.OFFHAND, player.m_21205_());
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        ManaItemHandler.INSTANCE.setMana(player, 2_000_000);
        assertEquals(12.0F, world.hit(player, world.mob(), 10.0F), D);
        assertEquals(0, ManaItemHandler.INSTANCE.getMana(player));
    }

    @Test
    void shadowAndShiningPowerFollowTheLight() {
        TestWorld world = new TestWorld();
        Player shadow = attacker(world, shadowiumPowerEffect, 25);
        Player shining = attacker(world, shiningPowerEffect, 25);
        Player both = hold(world.player(), TestWorld.sword(TestWorld.module()
                .effect(shadowiumPowerEffect, 25, 0).effect(shiningPowerEffect, 25, 0)));
        world.level.setLight(5);
        assertEquals(12.5F, world.hit(shadow, world.mob(), 10.0F), D);
        assertEquals(10.0F, world.hit(shining, world.mob(), 10.0F), D);
        world.level.setLight(12);
        assertEquals(10.0F, world.hit(shadow, world.mob(), 10.0F), D);
        assertEquals(12.5F, world.hit(shining, world.mob(), 10.0F), D);
        world.level.setLight(8);
        // At light 8 both effects act at once, adding 2.5 each: 15.
        assertEquals(15.0F, world.hit(both, world.mob(), 10.0F), D);
    }

    @Test
    void speedForceAddsTheSpeedAboveOneUpToTheLevel() {
        TestWorld world = new TestWorld();
        Player player = attacker(world, speedForceEffect, 20);
        float[][] cases = {{0.13F, 12.0F}, {0.11F, 11.0F}, {0.1F, 10.0F}};
        for (float[] c : cases) {
            player.m_21051_(Attributes.f_22279_).m_22100_(c[0]);
            // Speed 0.13 gives 12, 0.11 gives 11, and 0.1 gives no bonus; the tolerance is wider
            // than D here.
            assertEquals(c[1], world.hit(player, world.mob(), 10.0F), 1.0E-3F);
        }
    }

    @Test
    void expandedCognitionAndNociceptorInhibitionStrikeAgain() {
        TestWorld world = new TestWorld();
        assertEquals(12.0F, world.hit(attacker(world, expandedCognitionEffect, 20), world.mob(), 10.0F), D);

        // nociceptor 30: each other mob within 3 takes attack x 1.3 (melee) or x 1.6 (not melee); none from an arrow
        world = new TestWorld();
        Player player = attacker(world, nociceptorInhibitionEffect, 30);
        // The empty body makes an anonymous subclass of Projectile to serve as the arrow entity.
        Projectile arrow = new Projectile(new EntityType<>(new ResourceLocation("arrow")), world.level) {
        };
        List<DamageSource> sources = List.of(world.melee(player),
                world.level.m_269111_().source(DamageTypes.f_268515_, player, player),
                world.level.m_269111_().source(DamageTypes.f_268739_, arrow, player));
        float[] expected = {13.0F, 16.0F, 0.0F};
        Mob target = health(world.mob(), 100.0F);
        Mob near = world.mob();
        Mob far = world.mob();
        far.m_6034_(10, 0, 0);
        Mob pet = world.pet(player);
        // Before each source, the near mob's health and both cool-downs are reset so each pass
        // measures one source alone.
        for (int i = 0; i < sources.size(); i++) {
            near.m_21153_(20.0F);
            near.f_19802_ = 0;
            target.f_19802_ = 0;
            assertEquals(10.0F, world.hit(target, sources.get(i), 10.0F), D);
            assertEquals(expected[i], 20.0F - near.m_21223_(), D);
            assertEquals(20.0F, far.m_21223_(), D);
            assertEquals(20.0F, pet.m_21223_(), D);
        }
    }

    @Test
    void dragonSteelsAndBloodCoatingsAgainstDragons() {
        TestWorld world = new TestWorld("iceandfire");
        // For each effect, the list holds the two dragon kinds it gains most against and then its
        // own kind.
        Map<ItemEffect, List<String>> strongWeak = Map.of(
                fireDragonBloodCoatingEffect, List.of(ICE, BOLT, FIRE), fireDragonsteelMaterialEffect, List.of(ICE, BOLT, FIRE),
                iceDragonBloodCoatingEffect, List.of(FIRE, BOLT, ICE), iceDragonsteelMaterialEffect, List.of(FIRE, BOLT, ICE),
                lightningDragonBloodCoatingEffect, List.of(FIRE, ICE, BOLT), lightningDragonsteelMaterialEffect, List.of(FIRE, ICE, BOLT));
        strongWeak.forEach((effect, types) -> {
            Player player = attacker(world, effect, 20);
            String name = effect.getKey();
            // Level 20 gives 12 against the first two kinds, 11 against its own kind and 10
            // against an ordinary mob; the effect key labels failures.
            assertEquals(12.0F, world.hit(player, world.mob(types.get(0)), 10.0F), D, name);
            assertEquals(12.0F, world.hit(player, world.mob(types.get(1)), 10.0F), D, name);
            assertEquals(11.0F, world.hit(player, world.mob(types.get(2)), 10.0F), D, name);
            assertEquals(10.0F, world.hit(player, world.mob(), 10.0F), D, name);
        });

        Player player = attacker(world, fireDragonsteelMaterialEffect, 20);
        Mob burnt = world.mob(ICE);
        // The 40 burning ticks already set grow to 240 after a 1-damage hit.
        burnt.m_7311_(40);
        world.hit(player, burnt, 1.0F);
        assertEquals(240, burnt.m_20094_());
        Mob chilled = world.mob(FIRE);
        world.hit(attacker(world, iceDragonsteelMaterialEffect, 20), chilled, 1.0F);
        // Ice dragonsteel leaves f_19597_ at amplifier 2 on a fire dragon.
        assertEquals(2, amplifier(chilled, MobEffects.f_19597_));

        // the holder takes less from dragons: x0.8 from the others, x0.9 from its own kind
        List.of(fireDragonsteelMaterialEffect, iceDragonsteelMaterialEffect, lightningDragonsteelMaterialEffect).forEach(effect -> {
            List<String> types = strongWeak.get(effect);
            // Worn by the defender, dragonsteel gives 8 from the first listed kind, 9 from its own
            // kind and 10 from an ordinary mob.
            assertEquals(8.0F, world.hit(world.mob(types.get(0)), hold(world.player(), TestWorld.sword(effect, 20)), 10.0F), D);
            assertEquals(9.0F, world.hit(world.mob(types.get(2)), hold(world.player(), TestWorld.sword(effect, 20)), 10.0F), D);
            assertEquals(10.0F, world.hit(world.mob(), hold(world.player(), TestWorld.sword(effect, 20)), 10.0F), D);
        });
    }

    @Test
    void effectLevelEventOnlyForLivingSourcesWithLevelsAndLoadedMods() {
        TestWorld world = new TestWorld("cataclysm");
        // the causing entity counts: an arrow of a freezer still gets freeze; an entity-less hit gets nothing
        Player freezer = attacker(world, freezeEffect, 40);
        Projectile arrow = new Projectile(new EntityType<>(new ResourceLocation("arrow")), world.level) {
        };
        DamageSource shot = world.level.m_269111_().source(DamageTypes.f_268739_, arrow, freezer);
        // The arrow's shooter is the freezer, so the shot still gets +4 on the slowed mob.
        assertEquals(14.0F, world.hit(slowed(world.mob()), shot, 10.0F), D);
        MobEffect guard = MMTEffectsRegister.RitualOfHolyGuard.get();
        Mob guarded = give(hold(world.mob(), TestWorld.sword(ritualOfHolyGuardEffect, 10, 10.0F)), guard, 400, 2);
        // A hit with no entity takes none of the guard's cut and uses no layer: amplifier 2
        // remains.
        assertEquals(10.0F, world.hit(guarded, world.level.m_269111_().m_269425_(), 10.0F), D);
        assertEquals(2, amplifier(guarded, guard));

        // a level of 0 does nothing
        Player zero = hold(world.player(), TestWorld.sword(TestWorld.module().effect(ritualOfHolyGuardEffect, 0, 0)
                .effect(exhortationOfGunKnightPatriotEffect, 5, 2).effect(witheriteEffect, 0, 0)));
        Mob target = world.mob();
        assertEquals(10.0F, world.hit(zero, target, 10.0F), D);
        assertFalse(zero.m_21023_(guard));
        assertFalse(target.m_21023_(MMTEffectsRegister.BanHeal.get()));
        assertFalse(target.m_21023_(MobEffects.f_19615_));

        // the other mod not loaded
        world = new TestWorld();
        Player player = hold(world.player(), TestWorld.sword(TestWorld.module().effect(witheriteEffect, 2, 0)
                .effect(manaForceEffect, 20, 0).effect(fireDragonBloodCoatingEffect, 20, 0)));
        ManaItemHandler.INSTANCE.setMana(player, 2_000_000);
        Mob dragon = world.mob(ICE);
        // Without cataclysm, botania or iceandfire loaded, none of the three effects acts: the hit
        // is 10, there is no f_19615_ and the mana is left untouched.
        assertEquals(10.0F, world.hit(player, dragon, 10.0F), D);
        assertFalse(dragon.m_21023_(MobEffects.f_19615_));
        assertEquals(2_000_000, ManaItemHandler.INSTANCE.getMana(player));
    }
}
