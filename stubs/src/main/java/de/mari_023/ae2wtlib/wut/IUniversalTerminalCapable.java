// Stand-in for ae2wtlib's IUniversalTerminalCapable: a screen of a universal terminal; with no universal terminal here there is nothing to cycle.
package de.mari_023.ae2wtlib.wut;
public interface IUniversalTerminalCapable {
    default void cycleTerminal() { }
}
