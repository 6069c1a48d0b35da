/*
 * Checks what loading the mod into a TestWorld leaves behind: the common config and its buff
 * option, the two modular items under the tetra namespace, the mod's mob effects, working hurt and
 * tick handlers, and the stat bars added to Tetra's workbench and holo views. Every check reads
 * registries or lists that a single TestWorld construction fills, so no further setup is needed.
 */
package com.zaldator.more_mod_tetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldator.more_mod_tetra.Effect.EffectGuiStats;
import com.zaldator.more_mod_tetra.Modular.ModularAmulet;
import com.zaldator.more_mod_tetra.Modular.ModularWhiteContainer;
import com.zaldator.more_mod_tetra.config.MMTConfig;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import se.mickelus.tetra.blocks.workbench.gui.WorkbenchStatsGui;
import se.mickelus.tetra.gui.stats.bar.GuiStatBar;
import se.mickelus.tetra.items.modular.impl.holo.gui.craft.HoloStatsGui;

class LoadingTest {
    @Test
    void loadRegistersConfigItemsEffectsAndHandlers() {
        TestWorld world = new TestWorld();
        // The mod's spec is the one registered for the COMMON config type.
        assertSame(MMTConfig.SPEC, ModLoadingContext.get().configs().get(ModConfig.Type.COMMON));
        // The buff option sits at the path base, buff and reads false after loading.
        assertEquals(List.of("base", "buff"), MMTConfig.buff.getPath());
        assertFalse(MMTConfig.buff.get());
        assertInstanceOf(ModularAmulet.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("tetra:modular_mmt_amulet")));
        assertInstanceOf(ModularWhiteContainer.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("tetra:modular_mmt_white_container")));
        // The registered amulet is the same object that ModularAmulet.instance holds, so code
        // using either sees one item.
        assertSame(ModularAmulet.instance, ForgeRegistries.ITEMS.getValue(new ResourceLocation("tetra:modular_mmt_amulet")));
        Stream.of("pure", "storm_eye", "ritual_of_holy_guard", "ban_heal", "dragon_ice", "star_burst_stream", "eclipse", "eclipse_star_burst_stream")
                .forEach(name -> assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("more_mod_tetra", name)), name));

        // a handler the mod registers (Freeze) and one the host registers (WeaknessRealm) both answer
        Player player = world.player();
        Mob mob = world.mob();
        // The effect is given before the hit; with freeze at 40 the hit of 10 then costs the mob
        // 14.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0));
        player.m_8061_(EquipmentSlot.MAINHAND, TestWorld.sword(EffectGuiStats.freezeEffect, 40));
        assertEquals(14.0F, world.hit(player, mob, 10.0F), 1.0E-4F);
        player.m_8061_(EquipmentSlot.OFFHAND, TestWorld.sword(EffectGuiStats.weaknessRealmEffect, 1));
        // One tick is enough for the off-hand realm to put its effect on the mob.
        world.tick(1);
        assertTrue(mob.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void clientSetupAddsEveryBarToBothViewsAndBarsReadTheirStack() {
        // Building a TestWorld runs the setup that fills both bar lists; the instance itself is
        // not needed.
        new TestWorld();
        List<GuiStatBar> bars = WorkbenchStatsGui.getBars();
        // Both views hold the same bars in the same order.
        assertEquals(bars, HoloStatsGui.getBars());
        // 253 bars of MMTEffectClent first, then the 53 of the effects' own init()s, in call order
        assertEquals(306, bars.size());
        assertEquals("more_mod_tetra.effect.concept_of_reverse.name", bars.get(0).getLabel());
        assertEquals("more_mod_tetra.effect.command_block_book.name", bars.get(252).getLabel());
        assertEquals("more_mod_tetra.effect.frenzy_serum.name", bars.get(253).getLabel());
        assertEquals("more_mod_tetra.effect.rune_of_volatile_distortion.name", bars.get(305).getLabel());
        GuiStatBar freeze = bars.stream().filter(bar -> bar.getLabel().equals("more_mod_tetra.effect.freeze.name")).findFirst().orElseThrow();
        // show gets a null first argument and a level-40 freeze sword. Its text is the level, a
        // bar, the tooltip key and the level again.
        assertEquals("40 | more_mod_tetra.effect.freeze.tooltip 40", freeze.show(null, TestWorld.sword(EffectGuiStats.freezeEffect, 40)));
    }
}
