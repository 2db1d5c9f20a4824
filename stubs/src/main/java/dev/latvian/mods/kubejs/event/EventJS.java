// Stand-in for KubeJS's event base class: the Java object a script handler receives.
package dev.latvian.mods.kubejs.event;

public class EventJS {}
