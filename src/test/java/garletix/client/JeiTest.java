package garletix.client;

import static garletix.crafting.PatternTest.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.integrations.jei.*;
import appeng.api.stacks.GenericStack;
import appeng.parts.encoding.PatternEncodingTerminalPart;
import garletix.*;
import garletix.crafting.*;
import garletix.essentia.EssentiaKey;
import java.util.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.compat.jei.ThaumcraftJei.AspectValue;

class JeiTest {
    /** J18: transfers fill the pattern terminal, inscriber and Arcane Terminal grids; aspects convert to essentia and back. */
    @Test
    @SuppressWarnings("unchecked")
    void transfersAndAspects() {
        var level = level();
        var player = Host.player(level);
        SimpleChannel.serverPlayer = player;
        Minecraft.m_91087_().f_91074_ = null;
        var jei = new IRecipeTransferRegistration.Recorder();
        var plugin = new AspectJeiPlugin();
        plugin.registerRecipeTransferHandlers(jei);
        var type = ThaumcraftJei.TYPES.get("arcane");
        var hand = InteractionHand.MAIN_HAND;
        var inputs = new ArrayList<List<ItemStack>>(Collections.nCopies(9, List.of()));
        inputs.set(0, List.of(new ItemStack(GEAR, 5)));
        var recipe = new tc4revival.research.BrowserRecipe(inputs);
        IRecipeSlotsView view = () -> Collections.<IRecipeSlotView>nCopies(9, (g, c) -> {});
        Runnable transfer = () -> assertNull(jei.transfer(player.f_36096_, type, recipe, view, player, false, true));
        part(level, BlockPos.f_121853_, new PatternEncodingTerminalPart(null)).onPartActivate(player, hand, null);
        transfer.run();
        assertTrue(((ArcaneEncodingMenu) player.f_36096_).teIsArcane());
        assertEquals(1, player.f_36096_.m_38853_(36).m_7993_().m_41613_());
        var pos = new BlockPos(0, 2, 0);
        var state = garletix.machine.Machines.ALL.get("knowledge_inscriber").get().m_49966_();
        level.m_46597_(pos, state);
        state.m_60734_().m_6227_(state, level, pos, player, hand, null);
        transfer.run();
        assertEquals(1, player.f_36096_.m_38853_(1).m_7993_().m_41613_());
        var terminal = part(level, new BlockPos(0, 2, 2), new ArcaneTerminalPart(null));
        terminal.onPartActivate(player, hand, null);
        player.m_150109_().m_36054_(new ItemStack(GEAR, 3));
        transfer.run();
        assertEquals(GEAR, terminal.workstation().inventory.m_8020_(0).m_41720_());
        assertEquals(2, player.m_150109_().m_8020_(0).m_41613_());
        plugin.registerIngredients(null);
        var aspects = (IngredientConverter<AspectValue>) IngredientConverters.getConverters().stream().filter(c -> c.getIngredientType() == ThaumcraftJei.ASPECTS).findFirst().get();
        var ignis = EssentiaKey.parse("ignis");
        assertEquals(new GenericStack(ignis, 5), aspects.getStackFromIngredient(new AspectValue("ignis", 5)));
        assertEquals(1, aspects.getIngredientFromStack(new GenericStack(ignis, 0)).amount());
        assertEquals(Integer.MAX_VALUE, aspects.getIngredientFromStack(new GenericStack(ignis, 3_000_000_000L)).amount());
    }
}
