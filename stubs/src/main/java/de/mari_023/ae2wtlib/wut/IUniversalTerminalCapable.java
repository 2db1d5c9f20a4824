// Stand-in for ae2wtlib's IUniversalTerminalCapable: a screen of a universal terminal; cycling its terminals is not stood in.
package de.mari_023.ae2wtlib.wut;
public interface IUniversalTerminalCapable {
    default void cycleTerminal() { }
}
