/*
 * Carries a nine-stack grid from client to server, tagged with the target menu's id. The server
 * handler queues the work and applies the grid to the sender's open inscriber, or to a pattern
 * encoding terminal after switching it to arcane mode. The class also creates the mod's channel,
 * whose peers must report the same version string.
 */
package garletix.crafting;

import appeng.menu.me.items.PatternEncodingTermMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import garletix.TE;

/** A ghost 3x3 grid for the open inscriber or pattern encoding menu; owns the mod's channel. */
public record GhostRecipePacket(int menuId, List<ItemStack> grid) {
    private static final String VERSION = "1";
    /**
     * Both acceptance checks require the peer's version to equal VERSION, so a peer with a
     * different string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(TE.ID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    public static void register() {
        CHANNEL.registerMessage(0, GhostRecipePacket.class,
                (packet, buf) -> {
                    buf.m_130130_(packet.menuId);
                    // The encoder reads nine entries from grid, so grid must hold at least nine;
                    // the decoder always reads exactly nine back.
                    for (int i = 0; i < 9; i++) buf.m_130055_(packet.grid.get(i));
                },
                buf -> {
                    int id = buf.m_130242_();
                    var grid = new ArrayList<ItemStack>();
                    for (int i = 0; i < 9; i++) grid.add(buf.m_130267_());
                    return new GhostRecipePacket(id, grid);
                },
                (packet, contextSupplier) -> {
                    NetworkEvent.Context context = contextSupplier.get();
                    context.enqueueWork(() -> {
                        var player = context.getSender();
                        // Ignores a packet for a menu the sender no longer has open, so a stale
                        // grid can't land in a different menu.
                        if (player == null || player.f_36096_.f_38840_ != packet.menuId) return;
                        if (player.f_36096_ instanceof InscriberMenu inscriber) {
                            inscriber.setGhostRecipe(packet.grid);
                        } else if (player.f_36096_ instanceof PatternEncodingTermMenu terminal) {
                            // An arcane recipe: switch to arcane encoding first.
                            ((ArcaneEncodingMenu) terminal).teSetArcane(true);
                            var matrix = terminal.getCraftingMatrix();
                            for (int i = 0; i < 9; i++) {
                                var stack = packet.grid.get(i);
                                // Non-empty entries are set at count 1 and empty ones at 0,
                                // written directly into the matrix.
                                matrix.setItemDirect(i, stack.m_255036_(stack.m_41619_() ? 0 : 1));
                            }
                        }
                    });
                    // Marked handled at once; the queued work runs later.
                    context.setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
