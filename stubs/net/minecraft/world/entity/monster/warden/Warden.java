// Stand-in for Minecraft's Warden.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Warden extends Mob {
    public Warden(Level level) {
        // Max health stays at the default 20 here, unlike Minecraft's warden, which has 500.
        super(new EntityType<>(new ResourceLocation("warden")), level);
    }
}
