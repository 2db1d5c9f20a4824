/*
 * Runs the recorded JEI transfer for the arcane recipe type against two targets in one world. The
 * first is a pattern encoding terminal, whose menu must turn arcane and hold the gear as a count
 * of one. The second is a powered arcane terminal, which takes a gear from the player's inventory
 * into its workstation grid. It then finds the aspect ingredient converter and checks conversion
 * between aspect values and essentia generic stacks in both directions.
 */
package garletix.client;

import static garletix.crafting.PatternTest.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.integrations.jei.*;
import appeng.api.stacks.GenericStack;
import garletix.*;
import garletix.crafting.*;
import java.util.*;
import mezz.jei.api.gui.ingredient.*;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.compat.jei.ThaumcraftJei.AspectValue;

class JeiTest {
    /** The started JEI plugin's transfers fill the pattern terminal and Arcane Terminal grids; aspects convert to essentia and back. */
    @Test
    void transfersAndAspects() {
        var level = level();
        var player = Host.player(level);
        net.minecraftforge.network.simple.SimpleChannel.serverPlayer = player;
        net.minecraft.client.Minecraft.m_91087_().f_91074_ = null;
        var jei = mezz.jei.api.registration.IRecipeTransferRegistration.Recorder.JEI;
        // Nine input lists make a 3x3 grid, and only the first slot offers five gears.
        var inputs = new ArrayList<List<ItemStack>>(Collections.nCopies(9, List.of()));
        inputs.set(0, List.of(new ItemStack(GEAR, 5)));
        IRecipeSlotsView view = () -> Collections.<IRecipeSlotView>nCopies(9, (g, c) -> {});
        // Both targets share this transfer; in JEI a null result means no transfer error was
        // reported.
        Runnable transfer = () -> assertNull(jei.transfer(player.f_36096_, ThaumcraftJei.TYPES.get("arcane"), new tc4revival.research.BrowserRecipe(inputs), view, player, false, true));
        part(level, 0, new appeng.parts.encoding.PatternEncodingTerminalPart(null)).onPartActivate(player, null, null);
        transfer.run();
        assertTrue(((ArcaneEncodingMenu) player.f_36096_).teIsArcane());
        assertEquals(1, player.f_36096_.m_38853_(36).m_7993_().m_41613_());
        var terminal = part(level, 2, Host.<ArcaneTerminalPart>part("arcane_terminal"));
        // The terminal's grid gets 1000 units before the terminal is opened.
        terminal.grid().getEnergyService().injectPower(1e3, appeng.api.config.Actionable.MODULATE);
        terminal.onPartActivate(player, net.minecraft.world.InteractionHand.MAIN_HAND, null);
        // The player holds three gears, so after the transfer one is in the grid and two stay in
        // slot 0.
        player.m_150109_().m_36054_(new ItemStack(GEAR, 3));
        transfer.run();
        assertEquals(GEAR, terminal.workstation().inventory.m_8020_(0).m_41720_());
        assertEquals(2, player.m_150109_().m_8020_(0).m_41613_());
        IngredientConverter aspects = IngredientConverters.getConverters().stream().filter(c -> c.getIngredientType() == ThaumcraftJei.ASPECTS).findFirst().get();
        var ignis = garletix.essentia.EssentiaKey.parse("ignis");
        assertEquals(new GenericStack(ignis, 5), aspects.getStackFromIngredient(new AspectValue("ignis", 5)));
        // Amounts are clamped to the int range with a floor of 1: 0 becomes 1, and 3,000,000,000
        // becomes Integer.MAX_VALUE.
        assertEquals(new AspectValue("ignis", 1), aspects.getIngredientFromStack(new GenericStack(ignis, 0)));
        assertEquals(new AspectValue("ignis", Integer.MAX_VALUE), aspects.getIngredientFromStack(new GenericStack(ignis, 3_000_000_000L)));
    }
}
