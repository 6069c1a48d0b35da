/*
 * Runs the mod's per-tick effects through a TestWorld. Each case equips a player or mob with
 * effect stacks, or gives it a mob effect, places targets nearby, far off at x 30 and as the
 * player's pet, then advances the level with tick and checks health, effects, amplifiers and
 * durations. Several effects fire on twentieth ticks, some counted from game time and some from
 * the holder's own tick count, so each case's tick numbers follow that choice. A case built
 * without the required mods checks that the gated effects stay idle.
 */
package com.zaldator.more_mod_tetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;

import java.util.Set;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class TickTest {
    private static final float D = 1.0E-4F;

    private static Mob far(Mob mob) {
        // At x 30 the mob is beyond the reach of every area effect tested here, while the other
        // mobs stay where they were added.
        mob.m_6034_(30, 0, 0);
        return mob;
    }

    private static int amplifier(LivingEntity entity, MobEffect effect) {
        // Reads the amplifier of the effect's instance on the entity; callers use it only once the
        // effect should be present.
        return entity.m_21124_(effect).m_19564_();
    }

    @Test
    void iAmStormAddsWetnessEveryTwentyGameTicksUpToNine() {
        TestWorld world = new TestWorld("cataclysm");
        Player player = world.player();
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.iAmStormEffect, 1));
        Mob mob = world.mob();
        Mob away = far(world.mob());
        Mob pet = world.pet(player);
        MobEffect wetness = ModEffect.EFFECTWETNESS.get();

        // 19 ticks is one short of the first twentieth game tick, so there is no wetness yet.
        world.tick(19);
        assertFalse(mob.m_21023_(wetness));
        world.tick(1);
        // The first application gives amplifier 0.
        assertEquals(0, amplifier(mob, wetness));
        world.tick(20);
        assertEquals(1, amplifier(mob, wetness));
        // Without a limit, nine more applications would reach 10, so the 9 shows the amplifier is
        // capped there.
        world.tick(20 * 9);
        assertEquals(9, amplifier(mob, wetness));
        assertFalse(away.m_21023_(wetness));
        // The pet, owned by the player, is spared.
        assertFalse(pet.m_21023_(wetness));
    }

    @Test
    void unceasingStormStrikesOnEveryTwentiethTickOfThePlayer() {
        TestWorld world = new TestWorld("cataclysm");
        world.tick(5); // the player's own ticks count, not the game time
        Player player = world.player();
        player.m_21051_(Attributes.f_22281_).m_22100_(10.0);
        MobEffect stormEye = MMTEffectsRegister.StormEye.get();
        // Amplifier 2 counts as level 2: with the attribute at 10 a strike costs 10 x 2 x 0.3 = 6.
        player.m_7292_(new MobEffectInstance(stormEye, 1000, 2));
        Mob mob = world.mob();
        Mob away = far(world.mob());
        Mob pet = world.pet(player);

        world.tick(19);
        assertEquals(20.0F, mob.m_21223_(), D);
        world.tick(1);
        // On the player's twentieth tick the mob drops from 20 to 14.
        assertEquals(14.0F, mob.m_21223_(), D);
        assertEquals(20.0F, away.m_21223_(), D);
        assertEquals(20.0F, pet.m_21223_(), D);

        // amplifier 0 still counts as level 1: 10 x 1 x 0.3
        player.m_21195_(stormEye);
        player.m_7292_(new MobEffectInstance(stormEye, 1000, 0));
        // Twenty more ticks bring the next strike: 14 - 3 = 11.
        world.tick(20);
        assertEquals(11.0F, mob.m_21223_(), D);
    }

    @Test
    void coldWaveFreezesSlowedMobsEveryTwentyTicksOfTheHolder() {
        TestWorld world = new TestWorld("torchesbecomesunlight");
        Player player = world.player();
        player.m_21051_(Attributes.f_22281_).m_22100_(10.0);
        // Cold wave 30 with the attribute at 10 takes 3 per strike.
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.coldWaveEffect, 30));
        Mob slowed = world.mob();
        Mob unslowed = world.mob();
        Mob away = far(world.mob());
        Mob pet = world.pet(player);
        for (Mob mob : new Mob[]{slowed, away, pet}) {
            // Only mobs given this effect are struck; the unslowed mob shows that the effect is
            // required.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 0));
        }

        world.tick(1); // the holder's tick count is 0 on its first tick
        assertEquals(17.0F, slowed.m_21223_(), D);
        world.tick(19);
        assertEquals(17.0F, slowed.m_21223_(), D);
        world.tick(1);
        // The holder's count reaches 20 on the 21st tick, which gives the second strike: 17 - 3 =
        // 14.
        assertEquals(14.0F, slowed.m_21223_(), D);
        assertEquals(20.0F, unslowed.m_21223_(), D);
        assertEquals(20.0F, away.m_21223_(), D);
        assertEquals(20.0F, pet.m_21223_(), D);
    }

    @Test
    void modGatedTicksDoNothingWithoutTheirMod() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        player.m_21051_(Attributes.f_22281_).m_22100_(10.0);
        player.m_7292_(new MobEffectInstance(MMTEffectsRegister.StormEye.get(), 1000, 2));
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.iAmStormEffect, 1));
        player.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.coldWaveEffect, 30));
        Mob mob = world.mob();
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1000, 0));

        // Forty ticks cover two rounds of every twentieth-tick effect, and still nothing lands.
        world.tick(40);
        assertEquals(20.0F, mob.m_21223_(), D);
        // The mob keeps only the effect it was given.
        assertEquals(Set.of(MobEffects.f_19597_), mob.m_21221_().keySet());
    }

    @Test
    void weaknessRealmWeakensMobsWithin17OnEveryTick() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        player.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.weaknessRealmEffect, 1));
        Mob mob = world.mob();
        mob.m_6034_(16, 0, 0);
        Mob away = far(world.mob());
        Mob pet = world.pet(player);

        world.tick(50);
        MobEffectInstance weakness = mob.m_21124_(MobEffects.f_19613_);
        // Amplifier 1 is what the realm gives.
        assertEquals(1, weakness.m_19564_());
        assertEquals(99, weakness.m_19557_()); // given again each tick, then one tick counted off
        // At x 30 the mob is outside the radius of 17 that the mob at 16 falls inside.
        assertFalse(away.m_21023_(MobEffects.f_19613_));
        assertFalse(pet.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void witherRealmOfAMobHolderWithersOthersEveryTwentyGameTicks() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        Mob holder = world.mob();
        holder.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.witherRealmEffect, 1));
        Mob mob = world.mob();
        Mob away = far(world.mob());
        Mob pet = world.pet(player);

        world.tick(19);
        assertFalse(mob.m_21023_(MobEffects.f_19615_));
        assertEquals(20.0F, mob.m_21223_(), D);
        world.tick(1);
        // At game tick 20 the mob holds the effect at amplifier 2 with 39 ticks left, and has lost
        // 2 health.
        assertEquals(2, amplifier(mob, MobEffects.f_19615_));
        assertEquals(39, mob.m_21124_(MobEffects.f_19615_).m_19557_());
        assertEquals(18.0F, mob.m_21223_(), D);
        world.tick(20);
        // The next twentieth tick costs another 2.
        assertEquals(16.0F, mob.m_21223_(), D);
        // the holder itself, a far mob and a player's pet are spared
        assertEquals(20.0F, holder.m_21223_(), D);
        assertFalse(holder.m_21023_(MobEffects.f_19615_));
        assertEquals(20.0F, away.m_21223_(), D);
        assertEquals(20.0F, pet.m_21223_(), D);
        assertFalse(pet.m_21023_(MobEffects.f_19615_));
    }

    @Test
    void twinSlashEffectsLastOnlyWhileBothHandsCarryTheirEffect() {
        TestWorld world = new TestWorld();
        Player player = world.player();
        MobEffect starBurst = MMTEffectsRegister.StarBurstStream.get();
        MobEffect eclipse = MMTEffectsRegister.Eclipse.get();
        MobEffect both = MMTEffectsRegister.EclipseStarBurstStream.get();
        for (MobEffect effect : new MobEffect[]{starBurst, eclipse, both}) {
            player.m_7292_(new MobEffectInstance(effect, 1000, 0));
        }
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.starBurstStreamEffect, 1, 0).effect(EffectGuiStats.eclipseEffect, 1, 0)));
        player.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.starBurstStreamEffect, 1, 0).effect(EffectGuiStats.eclipseStarBurstStreamEffect, 1, 0)));

        // The effects were given by hand, not by the items. A tick removes each one whose item
        // effect is missing from either hand.
        world.tick(5);
        assertTrue(player.m_21023_(starBurst));
        assertFalse(player.m_21023_(eclipse)); // off hand lacks it
        assertFalse(player.m_21023_(both)); // main hand lacks it

        ItemStack offHand = player.m_21206_();
        // Emptying the off hand leaves the star burst effect only in the main hand, which is not
        // enough to keep it.
        player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        world.tick(1);
        assertFalse(player.m_21023_(starBurst));

        // Given again because the last tick removed it.
        player.m_7292_(new MobEffectInstance(starBurst, 1000, 0));
        player.m_8061_(EquipmentSlot.OFFHAND, offHand);
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        world.tick(1);
        // With the main hand empty and the off hand full it is removed again, so a missing effect
        // in either hand is enough.
        assertFalse(player.m_21023_(starBurst));
    }
}
