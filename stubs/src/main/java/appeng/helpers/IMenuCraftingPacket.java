// Stand-in for AE2's IMenuCraftingPacket: a menu that can ask the network to craft missing grid ingredients.
package appeng.helpers;
import appeng.api.stacks.*;
import java.util.*;
public interface IMenuCraftingPacket {
    void startAutoCrafting(List<AutoCraftEntry> toCraft);
    record AutoCraftEntry(AEItemKey what, List<Integer> slots) { }
}
