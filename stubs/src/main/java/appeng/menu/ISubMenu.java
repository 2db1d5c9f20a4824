// Stand-in for AE2's ISubMenu: a menu opened from another host's main menu.
package appeng.menu;
public interface ISubMenu { }
