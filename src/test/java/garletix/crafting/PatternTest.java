/*
 * Holds shared fixtures and two tests for arcane pattern encoding. GEAR, CORE and CASING come from
 * the mod's materials. FLASK is a registered item whose crafting remainder is a casing. EMPTY and
 * FLASKED are arcane recipes parsed from shorthand JSON. level adds both recipes to a new host
 * level, and part places a cable bus at (0, y, 0) with the given part on its top face; JeiTest
 * uses both. arcaneTabEncodesPatterns drives a pattern encoding terminal through a client and a
 * server menu, and decoderReadsArcanePatterns decodes an encoded pattern through the registered
 * decoder.
 */
package garletix.crafting;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.*;
import appeng.menu.me.items.PatternEncodingTermMenu;
import appeng.parts.encoding.*;
import garletix.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import tc4revival.content.ArcaneRecipe;

public class PatternTest {
    public static final Item GEAR = item("iron_gear"), CORE = item("diffusion_core"), CASING = item("storage_casing"),
            FLASK = Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, new ResourceLocation("t:flask"), new Item(new Item.Properties()) {
                public ItemStack getCraftingRemainingItem(ItemStack stack) { return new ItemStack(CASING); }
            });
    /**
     * FLASKED is one shaped row, GF. G accepts a gear or a diffusion core. F accepts the flask, a
     * casing or a wrapped generic stack. The result is two coalescence cores.
     */
    static final ArcaneRecipe EMPTY = recipe("empty", "ingredients:[],result:{item:'ae2:blank_pattern'}"), FLASKED = recipe("flasked", "pattern:['GF'],"
            + "key:{G:[$iron_gear'},$diffusion_core'}],F:[{item:'t:flask'},$storage_casing'},{item:'ae2:wrapped_generic_stack'}]},result:$coalescence_core',count:2}");

    static Item item(String id) {
        // Booting first makes sure the materials are registered before the static fields read
        // them.
        Host.boot();
        return TE.MATERIALS.get(id).get();
    }

    static ArcaneRecipe recipe(String id, String json) {
        // The text is wrapped in braces, and each $ expands to {item:'thaumicenergistics:, so
        // $iron_gear'} becomes {item:'thaumicenergistics:iron_gear'}.
        return new ArcaneRecipe(new ResourceLocation("t", id), com.google.gson.JsonParser.parseString("{" + json.replace("$", "{item:'thaumicenergistics:") + "}").getAsJsonObject());
    }

    public static <P extends appeng.parts.AEBasePart> P part(Level level, int y, P part) {
        Host.place(level, new BlockPos(0, y, 0), appeng.blockentity.networking.CableBusBlockEntity::new).addPart(Direction.UP, part);
        return part;
    }

    public static net.minecraft.server.level.ServerLevel level() {
        var level = Host.level();
        level.m_7465_().m_44024_(List.of(EMPTY, FLASKED));
        return level;
    }

    /**
     * Builds one counter per item, in order, each holding a single unit of that item.
     */
    static KeyCounter[] supplied(Item... items) {
        return Arrays.stream(items).map(item -> { var c = new KeyCounter(); c.add(AEItemKey.of(new ItemStack(item)), 1); return c; }).toArray(KeyCounter[]::new);
    }

    static List<Object> items(GenericStack[] stacks) {
        return Arrays.stream(stacks).map(s -> s.what().getPrimaryKey()).toList();
    }

    /** The arcane tab turns on arcane encoding: preview, encoding, refusals, leaving. */
    @Test
    void arcaneTabEncodesPatterns() {
        var level = level();
        var player = Host.player(level);
        var client = new net.minecraft.world.entity.player.Player(new Level(true, null, level.m_7465_()), BlockPos.f_121853_, 0, new com.mojang.authlib.GameProfile(null, null)) {};
        var mc = Minecraft.m_91087_();
        mc.f_91074_ = client;
        // Both the client level and the server level get a pattern encoding terminal at the
        // origin.
        part(client.m_9236_(), 0, new PatternEncodingTerminalPart(null));
        var part = part(level, 0, new PatternEncodingTerminalPart(null));
        var logic = part.getLogic();
        var grid = logic.getCraftingInventory();
        var out = logic.getEncodedPatternInv();
        logic.getBlankPatternInv().setItemDirect(0, new ItemStack(appeng.core.definitions.AEItems.BLANK_PATTERN, 9));
        part.onPartActivate(player, null, null);
        var menu = (PatternEncodingTermMenu) client.f_36096_;
        // The screen's last widget is taken as the arcane tab, and clicking it must turn on arcane
        // mode in both the server and client menus.
        var tab = mc.f_91080_.m_6702_().get(mc.f_91080_.m_6702_().size() - 1);
        mc.mousePressed(tab.m_252754_(), tab.m_252907_(), 0);
        assertTrue(((ArcaneEncodingMenu) player.f_36096_).teIsArcane() && ((ArcaneEncodingMenu) menu).teIsArcane());
        var tag = new net.minecraft.nbt.CompoundTag();
        // Arcane mode must survive an NBT write and a read into a new logic.
        logic.writeToNBT(tag);
        var loaded = new PatternEncodingLogic(null);
        loaded.readFromNBT(tag);
        assertTrue(((ArcaneEncodingLogic) loaded).teArcaneMode());
        grid.setItemDirect(0, new ItemStack(GEAR, 64));
        grid.setItemDirect(1, new ItemStack(FLASK));
        // With 64 gears and a flask in the first two slots, the preview is FLASKED's two cores.
        assertEquals(2, ((PatternEncodingTermMenu) player.f_36096_).getAndUpdateOutput().m_41613_());
        menu.encode();
        assertEquals("t:flasked", out.getStackInSlot(0).m_41783_().m_128461_("recipe"));
        // The encoded grid keeps one gear, not 64.
        assertEquals(1, ArcanePattern.readGrid(out.getStackInSlot(0)).m_8020_(0).m_41613_());
        out.setItemDirect(0, ItemStack.f_41583_);
        // Switching to crafting mode and encoding turns arcane mode off, and the next tab click
        // turns it back on.
        menu.setMode(EncodingMode.CRAFTING);
        menu.encode();
        assertFalse(((ArcaneEncodingLogic) logic).teArcaneMode());
        mc.mousePressed(tab.m_252754_(), tab.m_252907_(), 0);
        grid.setItemDirect(1, GenericStack.wrapInItemStack(new GenericStack(AEItemKey.of(new ItemStack(CASING)), 1)));
        menu.encode();
        grid.setItemDirect(0, ItemStack.f_41583_);
        grid.setItemDirect(1, ItemStack.f_41583_);
        menu.encode();
        // After an encode with a wrapped casing in slot 1 and another with an empty grid, the
        // output slot must be empty.
        assertTrue(out.getStackInSlot(0).m_41619_());
        mc.f_91074_ = null;
    }

    /** Decoding through the registered decoder: substitutes, outputs, supplied grids, failures. */
    @Test
    void decoderReadsArcanePatterns() {
        var level = Host.level();
        var grid = new CraftGrid();
        grid.m_6836_(0, new ItemStack(GEAR));
        grid.m_6836_(1, new ItemStack(FLASK));
        // Encoding uses FLASKED directly, so the pattern can exist before any level knows the
        // recipe.
        var stack = ArcanePattern.encode(grid, FLASKED, level);
        // Decoding fails with no recipes and again with only FLASKED added. It succeeds in a level
        // built by level(), which adds EMPTY as well.
        assertNull(PatternDetailsHelper.decodePattern(stack, level));
        level.m_7465_().m_44024_(List.of(FLASKED));
        assertNull(PatternDetailsHelper.decodePattern(stack, level));
        level = level();
        var pattern = (ArcanePattern) PatternDetailsHelper.decodePattern(stack, level);
        assertEquals(List.of(GEAR, CORE), items(pattern.getInputs()[0].getPossibleInputs()));
        assertEquals(List.of(FLASK), items(pattern.getInputs()[1].getPossibleInputs()));
        // The outputs list the result first and then the casing, which is the flask's remainder.
        assertEquals(List.of(item("coalescence_core"), CASING), items(pattern.getOutputs()));
        // A core plus a flask gives a grid with the core in slot 0. A casing in place of the
        // flask, or a missing second input, gives null.
        assertEquals(CORE, pattern.suppliedGrid(supplied(CORE, FLASK), level).m_8020_(0).m_41720_());
        assertNull(pattern.suppliedGrid(supplied(CORE, CASING), level));
        assertNull(pattern.suppliedGrid(supplied(CORE), level));
    }
}
