/*
 * Runs the mod's hurt and heal handling through whole hits on entities in a TestWorld. Each case
 * equips modular stacks carrying one or more item effects, lands a hit with hitAt or
 * TestWorld.hit, and compares the health lost with the worked formula in its comment. The
 * arcane-edge cases also register a Recorder on the Forge event bus at lowest priority, so the
 * list returned by record shows every LivingHurtEvent with its final source and amount. Worlds
 * built with mod names make those mods count as loaded, and the edge and socket handlers need
 * that; the last case checks the etherium guard's cap on healing.
 */
package com.zaldator.more_mod_tetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Register.MoreModTetraItemRegister;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;

import java.util.ArrayList;
import java.util.List;

import net.alshanex.familiarslib.registry.FDamageTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import se.mickelus.tetra.effect.ItemEffect;
import top.theillusivec4.curios.common.CuriosInventory;

/** The LivingHurtEvent handlers (armour reductions, arcane edges, staff sockets) and the etherium guard's heal cap. */
class HurtAndHealTest {
    /**
     * Tolerance for every float comparison here: loose enough for rounding in the chained
     * multipliers, yet tight enough to tell 12.375 from 12.37.
     */
    private static final float D = 1.0E-4F;
    /**
     * Damage-type key built from a namespace and path. It is both the type the aqua edge must
     * produce and the source type fed to the aqua staff socket.
     */
    private static final ResourceKey<DamageType> AQUA_MAGIC = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("traveloptics", "aqua_magic"));

    /**
     * One hurt as the Recorder saw it: the source, and the amount after every other handler has
     * changed it.
     */
    record Hit(DamageSource source, float amount) {
    }

    /** Records every hurt as it finally lands (lowest priority). */
    public static class Recorder {
        /**
         * Filled in event order, so for an arcane hit index 0 is the magic hit and index 1 is the
         * melee hit it replaced.
         */
        final List<Hit> hits = new ArrayList<>();

        @SubscribeEvent(priority = EventPriority.LOWEST)
        public void hurt(LivingHurtEvent event) {
            hits.add(new Hit(event.getSource(), event.getAmount()));
        }
    }

    /**
     * Each call registers a new Recorder and returns its live list, so hits landed later in the
     * test appear in it with no further calls; callers clear it before a case so that only that
     * case's hurts are counted.
     */
    private static List<Hit> record() {
        Recorder recorder = new Recorder();
        MinecraftForge.EVENT_BUS.register(recorder);
        return recorder.hits;
    }

    /** A hit on a target whose cool-down is over, at the given health; returns the health lost. */
    private static float hitAt(TestWorld world, LivingEntity target, float health, DamageSource source, float amount) {
        // Ending the cool-down first lets back-to-back calls on one target each land in full, so
        // one target can serve several cases in a row.
        target.f_19802_ = 0;
        // The health is set before each hit because some handlers depend on it, such as the
        // etherium guard, which acts only at half health or less.
        target.m_21153_(health);
        return world.hit(target, source, amount);
    }

    /**
     * Makes a mob whose MobType is the given one, so the attacker's kind can be chosen without
     * another entity class.
     */
    private static Mob ofType(TestWorld world, MobType type) {
        return world.add(new Mob(new EntityType<>(new ResourceLocation("spider")), world.level) {
            @Override
            public MobType m_6336_() {
                return type;
            }
        });
    }

    /** A mob holding an arcane edge of level 50, with spell power 1.2 and the attribute its edge reads at the value. */
    private static Mob edge(TestWorld world, ItemEffect effect, Attribute attribute, double value) {
        Mob attacker = world.mob();
        attacker.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(effect, 50));
        // Spell power 1.2 gives the last factor of the worked hits: the 0.2 above 1, weighted by
        // 0.5, is x1.1. Only the protection edge takes the 1.2 whole.
        attacker.m_21051_(AttributeRegistry.SPELL_POWER.get()).m_22100_(1.2);
        attacker.m_21051_(attribute).m_22100_(value);
        return attacker;
    }

    /** A melee hit of 10 lands as one magic hit of the amount and type caused by the attacker, the melee part 0. */
    private static void assertArcaneHit(TestWorld world, List<Hit> hits, LivingEntity attacker, LivingEntity target, float amount, ResourceKey<DamageType> type) {
        // Cleared so that the size check counts only this hit's hurts.
        hits.clear();
        assertEquals(amount, world.hit(attacker, target, 10.0F), D);
        // Exactly two hurts: the magic hit at index 0, then the original melee hit at index 1,
        // which lands with 0 so the target loses only the magic amount.
        assertEquals(2, hits.size());
        // The failure message shows the actual type key when the source has some other type.
        assertTrue(hits.get(0).source().m_276093_(type), hits.get(0).source().m_269415_().toString());
        assertSame(attacker, hits.get(0).source().m_7639_());
        assertEquals(amount, hits.get(0).amount(), D);
        assertTrue(hits.get(1).source().m_276093_(DamageTypes.f_268566_));
        assertEquals(0.0F, hits.get(1).amount(), D);
    }

    @Test
    void armourAndHeldGuardsCutTheWearersDamage() {
        TestWorld world = new TestWorld();
        DamageSource melee = world.melee(world.mob());
        // sturdy 2 (summed over the armour) and tenacity 20: (10 - 2) x 0.8
        Mob armoured = world.mob();
        // One sturdy 1 sits on the head and another sturdy 1 sits inside the feet module beside
        // tenacity, so levels are shown adding across armour slots and within a shared module.
        armoured.m_8061_(EquipmentSlot.HEAD, TestWorld.sword(EffectGuiStats.armor_sturdy_Effect, 1));
        armoured.m_8061_(EquipmentSlot.FEET, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.armor_sturdy_Effect, 1, 0).effect(EffectGuiStats.armor_tenacity_Effect, 20, 0)));
        assertEquals(6.4F, hitAt(world, armoured, 20, melee, 10), D);
        assertEquals(0.0F, hitAt(world, armoured, 15, melee, 1), D); // sturdy above the hit: no health lost

        // etherium guard acts only at half health or less: worn 20 gives x0.8, held 90 is capped at x0.25
        Mob guarded = world.mob();
        guarded.m_8061_(EquipmentSlot.CHEST, TestWorld.sword(EffectGuiStats.etheriumGuardEffect, 20));
        guarded.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.etheriumGuardEffect, 90));
        // At 10.5 of 20 health the wearer is above half, so neither guard acts and the full 10
        // lands.
        assertEquals(10.0F, hitAt(world, guarded, 10.5F, melee, 10), D);
        // At exactly 10 both guards act: 4 x 0.8 x 0.25 = 0.8, so the worn and held reductions
        // multiply rather than add (adding would give 4 x 0.05 = 0.2).
        assertEquals(0.8F, hitAt(world, guarded, 10, melee, 4), D);

        // flawless protection adds up over hands and armour: 10 + 20
        Mob flawless = world.mob();
        flawless.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.flawless_protection_Effect, 10));
        flawless.m_8061_(EquipmentSlot.LEGS, TestWorld.sword(EffectGuiStats.flawless_protection_Effect, 20));
        // 30% off 10 leaves 7.
        assertEquals(7.0F, hitAt(world, flawless, 20, melee, 10), D);
    }

    @Test
    void undeadArthropodAndWardenReductionsFollowTheAttackersKind() {
        TestWorld world = new TestWorld();
        Mob target = world.mob();
        target.m_8061_(EquipmentSlot.HEAD, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.undead_protection_Effect, 30, 0).effect(EffectGuiStats.arthropods_protection_Effect, 50, 0)));
        target.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.warden_killer_Effect, 1, 40.0F));
        // The two MobType attackers meet the 30 and 50 protections in turn: 10 x 0.7 = 7 and 10 x
        // 0.5 = 5.
        assertEquals(7.0F, hitAt(world, target, 20, world.melee(ofType(world, MobType.f_21641_)), 10), D);
        assertEquals(5.0F, hitAt(world, target, 20, world.melee(ofType(world, MobType.f_21642_)), 10), D);
        // The warden killer has level 1 but efficiency 40, and the 40% cut to 6 shows that it
        // reads the efficiency.
        assertEquals(6.0F, hitAt(world, target, 20, world.melee(world.add(new Warden(world.level))), 10), D);
        // An attacker of neither kind, and not a warden, meets no reduction, even though the
        // target wears both protections.
        assertEquals(10.0F, hitAt(world, target, 20, world.melee(world.mob()), 10), D);
    }

    @Test
    void wornAmuletMirrorsMagicAndSoftensFalls() {
        TestWorld world = new TestWorld();
        DamageSources sources = world.level.m_269111_();
        Player wearer = world.player();
        CuriosInventory.of(wearer).equip("necklace", TestWorld.stack(MoreModTetraItemRegister.MODULAR_Amulet.get(), "mmt_amulet/fill",
                TestWorld.module().effect(EffectGuiStats.reverseMirrorEffect, 3, 0).effect(EffectGuiStats.curiosFeatherFallingEffect, 40, 0)));
        // Mirror level 3 cuts the first source from 10 to 7, and feather falling 40 cuts the
        // second to 6. Neither result shows both cuts together (that would be 4.2), so each effect
        // touches only its own source.
        assertEquals(7.0F, hitAt(world, wearer, 20, sources.m_269425_(), 10), D);
        assertEquals(6.0F, hitAt(world, wearer, 20, sources.m_268989_(), 10), D);
        Player caster = world.player();
        // A source of another type whose cause is a player, and a plain melee hit, both land in
        // full.
        assertEquals(10.0F, hitAt(world, wearer, 20, sources.source(DamageTypes.f_268515_, caster, caster), 10), D);
        assertEquals(10.0F, hitAt(world, wearer, 20, world.melee(world.mob()), 10), D);

        // the mirror needs a level above 1
        Player weak = world.player();
        CuriosInventory.of(weak).equip("necklace", TestWorld.stack(MoreModTetraItemRegister.MODULAR_Amulet.get(), "mmt_amulet/fill",
                TestWorld.module().effect(EffectGuiStats.reverseMirrorEffect, 1, 0)));
        // Level 1 lets the 10 through untouched, where level 3 gave 7.
        assertEquals(10.0F, hitAt(world, weak, 20, sources.m_269425_(), 10), D);
    }

    @Test
    void fireArcaneEdgeTurnsAMeleeHitIntoFireMagicOnceInSixTicks() {
        // Naming irons_spellbooks makes it count as loaded; without it the edge does nothing, as
        // withoutIronsSpellbooksNoArcaneHit shows.
        TestWorld world = new TestWorld("irons_spellbooks");
        List<Hit> hits = record();
        Mob attacker = edge(world, EffectGuiStats.fireArcaneEdgeEffect, AttributeRegistry.FIRE_SPELL_POWER.get(), 1.5);
        Mob target = world.mob();
        // 10 x (1 + 0.5 x 0.5) x (1 + 0.2 x 0.5)
        assertArcaneHit(world, hits, attacker, target, 13.75F, ISSDamageTypes.FIRE_MAGIC);
        // The field that hitAt clears ends at 20 after the arcane hit, and the target's m_21188_
        // answers the attacker.
        assertEquals(20, target.f_19802_);
        assertSame(attacker, target.m_21188_());

        // five ticks of the attacker later the edge still waits; after the sixth it strikes again
        world.tick(5);
        hits.clear();
        // A fresh target keeps its own cool-down from hiding the result. A single recorded hurt of
        // 10 means the edge stayed idle.
        assertEquals(10.0F, world.hit(attacker, world.mob(), 10.0F), D);
        assertEquals(1, hits.size());
        world.tick(1);
        assertArcaneHit(world, hits, attacker, world.mob(), 13.75F, ISSDamageTypes.FIRE_MAGIC);
    }

    @Test
    void soundAquaArcaneProtectionAndCooldownEdgesFollowTheirOwnArithmetic() {
        TestWorld world = new TestWorld("irons_spellbooks", "familiarslib", "traveloptics");
        List<Hit> hits = record();
        // Fetched from the Forge attribute registry by name. Set to 1.5, each gives the same 10 x
        // 1.25 x 1.1 = 13.75 as the fire edge.
        Attribute sound = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("familiarslib", "sound_spell_power"));
        Attribute aqua = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("traveloptics", "aqua_spell_power"));
        assertArcaneHit(world, hits, edge(world, EffectGuiStats.soundArcaneEdgeEffect, sound, 1.5), world.mob(), 13.75F, FDamageTypes.SOUND_MAGIC);
        assertArcaneHit(world, hits, edge(world, EffectGuiStats.aquaArcaneEdgeEffect, aqua, 1.5), world.mob(), 13.75F, AQUA_MAGIC);
        // arcane: 10 x (1 + 2000 / 2000 x 0.5) x 1.1
        Mob arcane = edge(world, EffectGuiStats.arcaneArcaneEdgeEffect, AttributeRegistry.MAX_MANA.get(), 2000);
        // Max mana is counted against 2000, so 2000 mana gives the full 0.5. This edge deals
        // ELDRITCH_MAGIC, like the protection and cooldown edges.
        assertArcaneHit(world, hits, arcane, world.mob(), 16.5F, ISSDamageTypes.ELDRITCH_MAGIC);
        // protection: the resists above 1 add up (0.2 + 0.3), 10 x (1 + 0.5 x 0.5) x spell power 1.2 in full
        Mob protection = edge(world, EffectGuiStats.protectionArcaneEdgeEffect, AttributeRegistry.SPELL_RESIST.get(), 1.2);
        // A second resist, 0.3 above 1, joins the spell resist's 0.2 to make the 0.5 in the
        // formula.
        protection.m_21051_(AttributeRegistry.FIRE_MAGIC_RESIST.get()).m_22100_(1.3);
        assertArcaneHit(world, hits, protection, world.mob(), 15.0F, ISSDamageTypes.ELDRITCH_MAGIC);
        // cooldown: half the weight, 10 x (1 + 0.5 x 0.25) x 1.1
        Mob cooldown = edge(world, EffectGuiStats.cooldownArcaneEdgeEffect, AttributeRegistry.COOLDOWN_REDUCTION.get(), 1.5);
        assertArcaneHit(world, hits, cooldown, world.mob(), 12.375F, ISSDamageTypes.ELDRITCH_MAGIC);
    }

    @Test
    void arcaneEdgeSkipsHitsThatAreNotMeleeOrHaveNoLevel() {
        TestWorld world = new TestWorld("irons_spellbooks");
        List<Hit> hits = record();
        DamageSources sources = world.level.m_269111_();
        Mob attacker = edge(world, EffectGuiStats.fireArcaneEdgeEffect, AttributeRegistry.FIRE_SPELL_POWER.get(), 1.5);
        Mob arrow = world.mob(); // stands in for the arrow entity
        // A source whose direct entity is another mob and whose cause is the edge holder is not a
        // melee hit, so the 10 lands unchanged.
        assertEquals(10.0F, world.hit(world.mob(), sources.source(DamageTypes.f_268739_, arrow, attacker), 10.0F), D);
        // Neither is a source of type f_268515_ with the holder as both direct entity and cause.
        assertEquals(10.0F, world.hit(world.mob(), sources.source(DamageTypes.f_268515_, attacker, attacker), 10.0F), D);
        Mob levelZero = edge(world, EffectGuiStats.fireArcaneEdgeEffect, AttributeRegistry.FIRE_SPELL_POWER.get(), 1.5);
        // The level-0 edge replaces the main hand but keeps the attributes set by edge, so only
        // the missing level keeps its melee hit plain.
        levelZero.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.fireArcaneEdgeEffect, 0));
        assertEquals(10.0F, world.hit(levelZero, world.mob(), 10.0F), D);
        // Three recorded hurts, one per hit, show that none of them produced a second, magic hurt.
        assertEquals(3, hits.size());
        // neither the arrow nor the magic hit started the wait: the next melee hit is arcane at once
        assertArcaneHit(world, hits, attacker, world.mob(), 13.75F, ISSDamageTypes.FIRE_MAGIC);
    }

    @Test
    void withoutIronsSpellbooksNoArcaneHit() {
        // No mods are named here, so the hit stays plain even with a level-50 edge and the
        // attributes set.
        TestWorld world = new TestWorld();
        List<Hit> hits = record();
        Mob attacker = edge(world, EffectGuiStats.fireArcaneEdgeEffect, AttributeRegistry.FIRE_SPELL_POWER.get(), 1.5);
        assertEquals(10.0F, world.hit(attacker, world.mob(), 10.0F), D);
        assertEquals(1, hits.size());
    }

    @Test
    void staffSocketsRaiseTheirSchoolsMagicFromAHolder() {
        TestWorld world = new TestWorld("irons_spellbooks", "familiarslib", "traveloptics");
        DamageSources sources = world.level.m_269111_();
        Player holder = world.player();
        holder.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(TestWorld.module()
                .effect(EffectGuiStats.soundStaffSocketEffect, 1, 0).effect(EffectGuiStats.aquaStaffSocketEffect, 1, 0)));
        // Sound and aqua sockets at level 1 each add 10% to magic of their own school: 10 becomes
        // 11.
        assertEquals(11.0F, world.hit(world.mob(), sources.source(FDamageTypes.SOUND_MAGIC, holder, holder), 10.0F), D);
        assertEquals(11.0F, world.hit(world.mob(), sources.source(AQUA_MAGIC, holder, holder), 10.0F), D);
        // This staff has no fire socket, so fire magic lands at 10.
        assertEquals(10.0F, world.hit(world.mob(), sources.source(ISSDamageTypes.FIRE_MAGIC, holder, holder), 10.0F), D);

        // the sound socket also counts in the off hand, and for a holder that is only the direct entity
        Mob offHand = world.mob();
        offHand.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.soundStaffSocketEffect, 1));
        assertEquals(11.0F, world.hit(world.mob(), sources.source(FDamageTypes.SOUND_MAGIC, offHand, null), 10.0F), D);
    }

    @Test
    void etheriumGuardHealsNoFurtherThanHalfHealth() {
        TestWorld world = new TestWorld();
        Player holder = world.player();
        holder.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.etheriumGuardEffect, 1));
        // From 8 of 20 health a heal of 5 would reach 13, but the guard stops it at 10, half the
        // maximum.
        holder.m_21153_(8.0F);
        holder.m_5634_(5.0F);
        assertEquals(10.0F, holder.m_21223_(), D);
        // above half already: no heal at all
        holder.m_21153_(12.0F);
        holder.m_5634_(5.0F);
        assertEquals(12.0F, holder.m_21223_(), D);
        // held in the off hand it caps too; without it the heal is whole
        Mob offHand = world.mob();
        offHand.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.etheriumGuardEffect, 1));
        offHand.m_21153_(8.0F);
        offHand.m_5634_(5.0F);
        assertEquals(10.0F, offHand.m_21223_(), D);
        Mob plain = world.mob();
        plain.m_21153_(8.0F);
        plain.m_5634_(5.0F);
        // Without the guard the same heal of 5 from 8 reaches 13.
        assertEquals(13.0F, plain.m_21223_(), D);
    }
}
