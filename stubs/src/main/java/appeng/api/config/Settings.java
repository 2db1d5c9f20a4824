// Stand-in for AE2's Settings: the config options (only the type filter is used).
package appeng.api.config;

public final class Settings {
    public static final Setting<TypeFilter> TYPE_FILTER = new Setting<>("type_filter", TypeFilter.class);
    private Settings() {}
}
