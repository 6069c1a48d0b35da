// Stand-in for Minecraft's DamageSources: a level's sources; the entity-less ones are made once.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Only five entity-less sources are made here; the game's DamageSources builds many more, such as
 * drowning and generic damage.
 */
public class DamageSources {
    private final Registry<DamageType> damageTypes;
    private final DamageSource lightningBolt;
    private final DamageSource freeze;
    private final DamageSource wither;
    private final DamageSource magic;
    private final DamageSource fall;

    public DamageSources(RegistryAccess registryAccess) {
        damageTypes = registryAccess.m_175515_(Registries.f_268580_);
        lightningBolt = source(DamageTypes.f_268450_);
        freeze = source(DamageTypes.f_268444_);
        wither = source(DamageTypes.f_268493_);
        magic = source(DamageTypes.f_268515_);
        fall = source(DamageTypes.f_268671_);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(damageTypes.m_246971_(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(damageTypes.m_246971_(key), direct, causing);
    }

    public DamageSource m_269548_() {
        return lightningBolt;
    }

    public DamageSource m_269109_() {
        return freeze;
    }

    public DamageSource m_269251_() {
        return wither;
    }

    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource m_268989_() {
        return fall;
    }

    public DamageSource m_269075_(Player player) {
        return source(DamageTypes.f_268464_, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return source(DamageTypes.f_268566_, mob, mob);
    }
}
