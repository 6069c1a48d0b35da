// Stand-in for Minecraft's Player: a living entity whose tick is wrapped in a START and an END PlayerTickEvent.
package net.minecraft.world.entity.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    /**
     * Made from a level only; the game's Player is abstract and also takes a profile.
     */
    public Player(Level level) {
        super(new EntityType<>(new ResourceLocation("player")), level);
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
