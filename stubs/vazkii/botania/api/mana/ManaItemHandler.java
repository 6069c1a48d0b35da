// Stand-in for Botania's ManaItemHandler: a player's mana store, which the host fills.
package vazkii.botania.api.mana;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ManaItemHandler {
    public static final ManaItemHandler INSTANCE = new ManaItemHandler();
    private final Map<Player, Integer> mana = new WeakHashMap<>();

    /** True only when the player has that much mana; takes it when remove is set. */
    public boolean requestManaExactForTool(ItemStack stack, Player player, int manaToGet, boolean remove) {
        int stored = mana.getOrDefault(player, 0);
        if (stored < manaToGet) {
            return false;
        }
        if (remove) {
            mana.put(player, stored - manaToGet);
        }
        return true;
    }

    /** Host side: the mana the player's items hold. */
    public void setMana(Player player, int amount) {
        mana.put(player, amount);
    }

    /** Host side. */
    public int getMana(Player player) {
        return mana.getOrDefault(player, 0);
    }
}
