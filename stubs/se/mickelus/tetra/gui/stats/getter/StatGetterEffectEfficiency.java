// Stand-in for Tetra's StatGetterEffectEfficiency: the effect's efficiency on a modular stack times a multiplier.
package se.mickelus.tetra.gui.stats.getter;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import se.mickelus.tetra.effect.ItemEffect;
import se.mickelus.tetra.items.modular.IModularItem;

public class StatGetterEffectEfficiency implements IStatGetter {
    private final ItemEffect effect;
    private final double multiplier;

    public StatGetterEffectEfficiency(ItemEffect effect, double multiplier) {
        this.effect = effect;
        this.multiplier = multiplier;
    }

    @Override
    public double getValue(Player player, ItemStack itemStack) {
        return itemStack.m_41720_() instanceof IModularItem item ? item.getEffectEfficiency(itemStack, effect) * multiplier : 0;
    }
}
