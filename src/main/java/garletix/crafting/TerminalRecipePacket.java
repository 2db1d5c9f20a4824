/*
 * A client-to-server message that asks an open arcane terminal menu to fill its crafting grid from
 * nine ingredients, optionally crafting the missing ones. register adds it as message 1 on the
 * ghost recipe channel. The handler runs on the server thread and acts only when the sender's
 * current menu has the packet's id and is an ArcaneTerminalMenu, so packets for a closed or
 * replaced menu are dropped.
 */
package garletix.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public record TerminalRecipePacket(int menuId, List<Ingredient> inputs,
        boolean craftMissing) {

    public static void register() {
        GhostRecipePacket.CHANNEL.registerMessage(1, TerminalRecipePacket.class,
                (packet, buf) -> {
                    buf.m_130130_(packet.menuId);
                    // Exactly nine ingredients are written, so inputs must hold at least nine.
                    for (int i = 0; i < 9; i++) {
                        packet.inputs.get(i).m_43923_(buf);
                    }
                    buf.writeBoolean(packet.craftMissing);
                },
                buf -> {
                    int id = buf.m_130242_();
                    ArrayList<Ingredient> inputs = new ArrayList<>();
                    for (int i = 0; i < 9; i++) {
                        inputs.add(Ingredient.m_43940_(buf));
                    }
                    return new TerminalRecipePacket(id, inputs,
                            buf.isReadable() && buf.readBoolean());
                },
                (packet, contextSupplier) -> {
                    NetworkEvent.Context context = contextSupplier.get();
                    context.enqueueWork(() -> {
                        ServerPlayer player = context.getSender();
                        if (player != null
                                && player.f_36096_.f_38840_ == packet.menuId
                                && player.f_36096_ instanceof ArcaneTerminalMenu menu) {
                            menu.fillCraftingGrid(packet.inputs, packet.craftMissing);
                        }
                    });
                    // Marked handled at once; the queued work runs later on the server thread.
                    context.setPacketHandled(true);
                }, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}
