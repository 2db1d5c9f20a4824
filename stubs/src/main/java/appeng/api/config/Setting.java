// Stand-in for AE2's Setting: a named config option with its allowed enum values.
package appeng.api.config;

import java.util.*;

public final class Setting<T extends Enum<T>> {
    private final String name;
    private final EnumSet<T> values;

    Setting(String name, Class<T> type) { this.name = name; this.values = EnumSet.allOf(type); }
    public String getName() { return name; }
    public Set<T> getValues() { return values; }
    @Override public String toString() { return name; }
}
