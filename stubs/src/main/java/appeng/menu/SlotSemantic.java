// Stand-in for AE2's SlotSemantic: names what a menu slot is for; player-side slots take shift-clicks from the rest.
package appeng.menu;
public record SlotSemantic(String id, boolean playerSide) { }
