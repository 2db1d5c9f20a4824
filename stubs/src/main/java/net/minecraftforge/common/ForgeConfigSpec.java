// Stand-in for Forge's ForgeConfigSpec: typed values read from a TOML file, defaults written back.
package net.minecraftforge.common;

import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.config.IConfigSpec;

public final class ForgeConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private Config config;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(value -> value.spec = this); }
    public boolean isLoaded() { return config != null; }
    @Override
    public void load(Path file) {
        file.toAbsolutePath().getParent().toFile().mkdirs();
        var data = FileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        boolean changed = !Files.exists(file);
        if (!changed) data.load();
        for (var value : values) if (!value.valid(data.get(value.path))) {
            data.set(value.path, value.stored());
            changed = true;
        }
        if (changed) data.save();
        data.close();
        config = data;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        ConfigValue(List<String> path, T defaultValue) { this.path = path; this.defaultValue = defaultValue; }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Config not loaded: " + path);
            return read(spec.config.get(path));
        }

        boolean valid(Object held) { return defaultValue.getClass().isInstance(held); }
        Object stored() { return defaultValue; }
        @SuppressWarnings("unchecked") T read(Object held) { return (T) held; }
        public T getDefault() { return defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) { super(path, defaultValue); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue) { super(path, defaultValue); }
        /**
         * Names must match case exactly here, unlike Forge's default, which ignores case.
         */
        @Override boolean valid(Object held) { return held instanceof String name && Arrays.stream(getDefault().getDeclaringClass().getEnumConstants()).anyMatch(c -> c.name().equals(name)); }
        @Override Object stored() { return getDefault().name(); }
        @Override T read(Object held) { return Enum.valueOf(getDefault().getDeclaringClass(), (String) held); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * The comment lines are dropped here, unlike Forge, which writes them into the file above
         * the entry.
         */
        public Builder comment(String... lines) { return this; }
        /**
         * Ignored here; in Forge it flags the next value as needing a world restart.
         */
        public Builder worldRestart() { return this; }
        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(at(name), defaultValue)); }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return add(new EnumValue<>(at(name), defaultValue));
        }

        private List<String> at(String name) { var full = new ArrayList<>(path); full.add(name); return List.copyOf(full); }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }
}
