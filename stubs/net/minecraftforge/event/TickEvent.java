// Stand-in for Forge's TickEvent; the stand-in host posts one PlayerTickEvent per player tick.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(Player player) {
            this.player = player;
        }
    }
}
