// Stand-in for AE2's Point: a screen position.
package appeng.client;
public record Point(int getX, int getY) { }
