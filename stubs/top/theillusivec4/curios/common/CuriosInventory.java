// Stand-in for Curios' own inventory: the stacks an entity wears by slot. Equipping asks canEquip and applies
// the item's attribute modifiers; each tick of the wearer ticks each worn curio.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    private final LivingEntity wearer;
    private final List<SlotResult> worn = new ArrayList<>();

    private CuriosInventory(LivingEntity wearer) {
        this.wearer = wearer;
    }

    public static CuriosInventory of(LivingEntity wearer) {
        return INVENTORIES.computeIfAbsent(wearer, CuriosInventory::new);
    }

    @Override
    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        return worn.stream().filter(result -> filter.test(result.stack())).toList();
    }

    @Override
    public Optional<SlotResult> findFirstCurio(Item item) {
        return findCurios(stack -> stack.m_41720_() == item).stream().findFirst();
    }

    /** Puts the stack into the next free slot of that type; false when the item refuses. */
    public boolean equip(String identifier, ItemStack stack) {
        // A slot type never runs out here, since the index is the count already worn, whereas
        // Curios gives each slot type a fixed number of slots.
        int index = (int) worn.stream().filter(result -> result.slotContext().identifier().equals(identifier)).count();
        SlotContext context = new SlotContext(identifier, wearer, index, false, true);
        if (stack.m_41720_() instanceof ICurioItem curio) {
            if (!curio.canEquip(context, stack)) {
                return false;
            }
            UUID uuid = UUID.nameUUIDFromBytes((identifier + index).getBytes());
            curio.getAttributeModifiers(context, uuid, stack)
                    .forEach((attribute, modifier) -> wearer.m_21051_(attribute).m_22118_(modifier));
        }
        worn.add(new SlotResult(context, stack));
        return true;
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        CuriosInventory inventory = INVENTORIES.get(event.getEntity());
        if (inventory != null) {
            for (SlotResult result : List.copyOf(inventory.worn)) {
                if (result.stack().m_41720_() instanceof ICurioItem curio) {
                    curio.curioTick(result.slotContext(), result.stack());
                }
            }
        }
    }
}
