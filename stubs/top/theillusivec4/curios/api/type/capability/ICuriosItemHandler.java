// Stand-in for Curios' ICuriosItemHandler: what an entity wears.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    Optional<SlotResult> findFirstCurio(Item item);
}
