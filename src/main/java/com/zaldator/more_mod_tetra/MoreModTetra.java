/*
 * Entry point of the mod. The constructor runs once, when the loader builds the mod. It attaches
 * the common config and both deferred registers (effects and items) to the mod event bus, then
 * puts the effect handler classes on the Forge event bus. Handler groups that need another mod are
 * registered only after ModList reports that mod as loaded, and the last group needs two mods at
 * once. ClientEvents runs only on the client, on the mod bus. During client setup it asks each
 * effect class to add its stat bars, which is how the workbench gets its extra bars.
 */
package com.zaldator.more_mod_tetra;

import com.zaldator.more_mod_tetra.ArmorEffect.MMT.ArmorLastAndFinalStand;
import com.zaldator.more_mod_tetra.ArmorEffect.MMT.ArmorSturdyAndTenacity;
import com.zaldator.more_mod_tetra.ArmorEffect.MMT.FlawlessEffect;
import com.zaldator.more_mod_tetra.ArmorEffect.MMT.Orders;
import com.zaldator.more_mod_tetra.ArmorEffect.MMTEffectClent;
import com.zaldator.more_mod_tetra.Effect.Biomancy.FrenzySerum;
import com.zaldator.more_mod_tetra.Effect.Cataclysm.Core.BlazingAbsorb;
import com.zaldator.more_mod_tetra.Effect.Cataclysm.TearsOfThunder;
import com.zaldator.more_mod_tetra.Effect.Cataclysm.Witherite.WitheriteB;
import com.zaldator.more_mod_tetra.Effect.Enigmaticlegacy.EtheriumGuard;
import com.zaldator.more_mod_tetra.Effect.Extrabotany.ManaForce;
import com.zaldator.more_mod_tetra.Effect.Extrabotany.ShadowiumPower;
import com.zaldator.more_mod_tetra.Effect.Extrabotany.ShiningPower;
import com.zaldator.more_mod_tetra.Effect.Extrabotany.SpeedForce;
import com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.FrostNovaIngotEffect.Freeze;
import com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.FrostNovaIngotEffect.FreezeRing;
import com.zaldator.more_mod_tetra.Effect.GatheringTorchesBecomeSunlight.RosmontisIngotEffect.ExpandedCognition;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.FireDragonSteel.FireDragonBloodCoating;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.FireDragonSteel.FireDragonsteelMaterial;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.IceDragonSteel.IceDragonBloodCoating;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.IceDragonSteel.IceDragonPower;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.IceDragonSteel.IceDragonsteelMaterial;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.LightningDragonSteel.LightningDragonBloodCoating;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.LightningDragonSteel.LightningDragonPower;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.LightningDragonSteel.LightningDragonsteelMaterial;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.WeaknessRealm;
import com.zaldator.more_mod_tetra.Effect.Iceandfire.WitherRealm;
import com.zaldator.more_mod_tetra.Effect.IronSpell.AF.SoundArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.AF.SoundArcaneGuardEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.AF.SoundStaffSocket;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Fabric.NatureArcaneGuardEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.ArcaneArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.BloodArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.CooldownArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.EldritchArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.EnderArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.EvocationArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.FireArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.HolyArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.IceArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.LightningArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.NatureArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.Metal.ProtectionArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.TO.AquaArcaneEdgeEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.TO.AquaArcaneGuardEffect;
import com.zaldator.more_mod_tetra.Effect.IronSpell.TO.AquaStaffSocket;
import com.zaldator.more_mod_tetra.Effect.L2hostility.HidingInShulkerShell;
import com.zaldator.more_mod_tetra.Effect.L2hostility.ObsessionOfWarden;
import com.zaldator.more_mod_tetra.Effect.MMT.Titan.SirenicSerenade;
import com.zaldator.more_mod_tetra.Effect.MMT.Titan.TorchTheLawsOfOld;
import com.zaldator.more_mod_tetra.Effect.MMT.TwinSlash;
import com.zaldator.more_mod_tetra.Effect.MMT.UniversePower;
import com.zaldator.more_mod_tetra.Effect.Malum.RuneOfVolatileDistortion;
import com.zaldator.more_mod_tetra.Event.EntityJoinEvent;
import com.zaldator.more_mod_tetra.Register.MMTEffectsRegister;
import com.zaldator.more_mod_tetra.Register.MoreModTetraItemRegister;
import com.zaldator.more_mod_tetra.config.MMTConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * This id must match the modid in this mod's EventBusSubscriber annotations and the effects
 * register's namespace; the items register uses the tetra namespace instead.
 */
@Mod("more_mod_tetra")
public class MoreModTetra {
    /**
     * Runs once, when the loader constructs the mod; nothing here posts events, it only attaches
     * registers and listeners.
     */
    public MoreModTetra() {
        // The mod bus carries registry and lifecycle events, unlike MinecraftForge.EVENT_BUS,
        // which register uses for gameplay handlers.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // MMTCuriosHelper reads MMTConfig.buff from this spec on every curio lookup, so a later
        // change applies from the next lookup.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MMTConfig.SPEC);
        // Both registers must be attached here, during construction, before the registry events
        // fire; their RegistryObject fields hold no value until then.
        MMTEffectsRegister.EFFECTS.register(modEventBus);
        // Item ids come from the identifier fields of ModularAmulet and ModularWhiteContainer,
        // under the tetra namespace (see MoreModTetraItemRegister).
        MoreModTetraItemRegister.ITEMS.register(modEventBus);

        // Handlers without @Mod.EventBusSubscriber (the host registers those); a handler that
        // imports another mod's classes only when that mod is loaded.
        register(
                ArmorLastAndFinalStand.class,
                ArmorSturdyAndTenacity.class,
                FlawlessEffect.class,
                Orders.class,
                FrenzySerum.class,
                BlazingAbsorb.class,
                TearsOfThunder.class,
                WitheriteB.class,
                EtheriumGuard.class,
                ShadowiumPower.class,
                ShiningPower.class,
                SpeedForce.class,
                Freeze.class,
                FreezeRing.class,
                ExpandedCognition.class,
                FireDragonBloodCoating.class,
                FireDragonsteelMaterial.class,
                IceDragonBloodCoating.class,
                IceDragonPower.class,
                IceDragonsteelMaterial.class,
                LightningDragonBloodCoating.class,
                LightningDragonPower.class,
                LightningDragonsteelMaterial.class,
                HidingInShulkerShell.class,
                ObsessionOfWarden.class,
                SirenicSerenade.class,
                TorchTheLawsOfOld.class,
                RuneOfVolatileDistortion.class,
                EntityJoinEvent.class);
        // ManaForce is registered only when ModList reports the mod with this id; otherwise its
        // handlers never receive events.
        if (ModList.get().isLoaded("botania")) {
            register(ManaForce.class);
        }
        // The spell group of sixteen handler classes is registered only when this mod id is
        // present.
        if (ModList.get().isLoaded("irons_spellbooks")) {
            register(
                    NatureArcaneGuardEffect.class,
                    ArcaneArcaneEdgeEffect.class,
                    BloodArcaneEdgeEffect.class,
                    CooldownArcaneEdgeEffect.class,
                    EldritchArcaneEdgeEffect.class,
                    EnderArcaneEdgeEffect.class,
                    EvocationArcaneEdgeEffect.class,
                    FireArcaneEdgeEffect.class,
                    HolyArcaneEdgeEffect.class,
                    IceArcaneEdgeEffect.class,
                    LightningArcaneEdgeEffect.class,
                    NatureArcaneEdgeEffect.class,
                    ProtectionArcaneEdgeEffect.class,
                    AquaArcaneEdgeEffect.class,
                    AquaArcaneGuardEffect.class,
                    AquaStaffSocket.class);
            // Nested inside the previous check, so these three need both mod ids loaded; with only
            // the outer id present they stay unregistered.
            if (ModList.get().isLoaded("familiarslib")) {
                register(
                        SoundArcaneEdgeEffect.class,
                        SoundArcaneGuardEffect.class,
                        SoundStaffSocket.class);
            }
        }
    }

    private static void register(Class<?>... handlers) {
        for (Class<?> handler : handlers) {
            MinecraftForge.EVENT_BUS.register(handler);
        }
    }

    /**
     * Client-only subscriber on the mod bus, where FMLClientSetupEvent is posted; on a dedicated
     * server this class is skipped and no stat bars are added.
     */
    @Mod.EventBusSubscriber(modid = "more_mod_tetra", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        // Adds every effect's stat bar to the workbench and holo views.
        @SubscribeEvent
        public static void clientSetup(FMLClientSetupEvent event) {
            // The calls run in this order during client setup. The list also names classes absent
            // from the constructor's register calls, such as MMTEffectClent, WeaknessRealm,
            // WitherRealm, TwinSlash and UniversePower.
            MMTEffectClent.init();
            FrenzySerum.init();
            BlazingAbsorb.init();
            TearsOfThunder.init();
            EtheriumGuard.init();
            ManaForce.init();
            ShadowiumPower.init();
            ShiningPower.init();
            SpeedForce.init();
            Freeze.init();
            FreezeRing.init();
            ExpandedCognition.init();
            FireDragonBloodCoating.init();
            FireDragonsteelMaterial.init();
            IceDragonBloodCoating.init();
            IceDragonPower.init();
            IceDragonsteelMaterial.init();
            LightningDragonBloodCoating.init();
            LightningDragonPower.init();
            LightningDragonsteelMaterial.init();
            WeaknessRealm.init();
            WitherRealm.init();
            SoundArcaneEdgeEffect.init();
            SoundArcaneGuardEffect.init();
            SoundStaffSocket.init();
            NatureArcaneGuardEffect.init();
            ArcaneArcaneEdgeEffect.init();
            BloodArcaneEdgeEffect.init();
            CooldownArcaneEdgeEffect.init();
            EldritchArcaneEdgeEffect.init();
            EnderArcaneEdgeEffect.init();
            EvocationArcaneEdgeEffect.init();
            FireArcaneEdgeEffect.init();
            HolyArcaneEdgeEffect.init();
            IceArcaneEdgeEffect.init();
            LightningArcaneEdgeEffect.init();
            NatureArcaneEdgeEffect.init();
            ProtectionArcaneEdgeEffect.init();
            AquaArcaneEdgeEffect.init();
            AquaArcaneGuardEffect.init();
            AquaStaffSocket.init();
            HidingInShulkerShell.init();
            ObsessionOfWarden.init();
            SirenicSerenade.init();
            TorchTheLawsOfOld.init();
            TwinSlash.init();
            UniversePower.init();
            // ArmorLastAndFinalStand, ArmorSturdyAndTenacity, FlawlessEffect, Orders, WitheriteB
            // and EntityJoinEvent are put on the Forge bus above but have no init call in this
            // list.
            RuneOfVolatileDistortion.init();
        }
    }
}
