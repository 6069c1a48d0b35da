// Stand-in for FML's FMLJavaModLoadingContext: hands the mod under construction its mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Host side: the bus of the mod being loaded. */
    public void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }
}
