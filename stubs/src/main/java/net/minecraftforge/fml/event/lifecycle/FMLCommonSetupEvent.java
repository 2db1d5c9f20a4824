// Stand-in for Forge's FMLCommonSetupEvent: the common setup phase after registration.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
