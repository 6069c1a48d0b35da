// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, hurt, heal and tick as the
// game runs them (the Forge events included).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Any hit within the cool-down is refused here, unlike Minecraft, where a stronger hit during
 * invulnerability still deals its excess over the last hit; LivingAttackEvent, LivingDamageEvent,
 * armor and absorption are also skipped, and health reaching 0 starts no death handling.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = RandomSource.m_216327_();
    private float health;
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float value) {
        health = Math.max(0, Math.min(value, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return health > 0;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return items.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        items.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    /**
     * No immunity check or effect event happens here, unlike Minecraft, which first asks
     * canBeAffected and posts Forge's effect events.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance active = activeEffects.get(instance.m_19544_());
        if (active == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return active.m_19558_(instance);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public LivingEntity m_271686_() {
        return m_21188_();
    }

    public void m_6703_(LivingEntity mob) {
        lastHurtByMob = mob;
    }

    public void m_6598_(Player player) {
        lastHurtByPlayer = player;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_();
    }

    /** hurt: refused within the cool-down, else LivingHurtEvent decides the amount taken off (none at or below 0); the attacker is remembered after it. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_() || f_19802_ > 10) {
            return false;
        }
        f_19802_ = 20;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        if (!cancelled && event.getAmount() > 0) {
            m_21153_(health - event.getAmount());
        }
        // Only the mob is remembered here, unlike Minecraft, which also records a player attacker
        // and the time of the hit.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        return !cancelled;
    }

    /** heal: LivingHealEvent decides the amount, added up to the maximum health. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getAmount() > 0 && health > 0) {
            m_21153_(health + event.getAmount());
        }
    }

    /** tick: LivingTickEvent first, then the cool-down and the effects count down. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.m_19552_()) {
                activeEffects.remove(instance.m_19544_(), instance);
            }
        }
    }
}
