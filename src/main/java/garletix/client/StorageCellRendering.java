/*
 * Hooks the essentia storage cells into AE2 and the client model system through mod-bus client
 * events. For each entry of TE.CELLS, driveModel gives a drive model location that is registered
 * with AE2's StorageCellModels and also loaded as an additional model so that it gets baked. The
 * cell items get AE2's basic cell color handler, and the generated model pack is added during pack
 * discovery.
 */
package garletix.client;

import appeng.api.client.StorageCellModels;
import appeng.items.storage.BasicStorageCell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import garletix.TE;

/** Registers the essentia cells' drive models, the generated model pack and the cell item colors. */
@Mod.EventBusSubscriber(modid = "thaumicenergistics", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class StorageCellRendering {
    public static ResourceLocation driveModel(String cellTier) {
        // A colon in the tier becomes a path separator: tier foo:bar maps to
        // block/drive/essentia_cell_foo/bar, while 1k maps to block/drive/essentia_cell_1k.
        return ResourceLocation.fromNamespaceAndPath("thaumicenergistics",
                "block/drive/essentia_cell_" + cellTier.replace(':', '/'));
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> TE.CELLS.forEach((tier, item) ->
                StorageCellModels.registerModel(item.get(), driveModel(tier))));
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Registering these makes sure the drive models are loaded and baked even though no block
        // state or item refers to them.
        TE.CELLS.keySet().forEach(tier -> event.register(driveModel(tier)));
    }

    @SubscribeEvent
    public static void pack(AddPackFindersEvent event) {
        CellModelPack.register(event);
    }

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        event.register(BasicStorageCell::getColor, TE.CELLS.values().stream().map(RegistryObject::get).toArray(Item[]::new));
    }
}
