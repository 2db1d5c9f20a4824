// Stand-in for AE2's InventoryAction: what a click on a terminal slot asks for.
package appeng.helpers;
public enum InventoryAction {
    CRAFT_ITEM, CRAFT_STACK, CRAFT_SHIFT, CRAFT_ALL, EMPTY_ITEM, FILL_ITEM
}
