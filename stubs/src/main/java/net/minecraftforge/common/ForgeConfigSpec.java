// Stand-in for Forge's ForgeConfigSpec: typed values under dotted paths, read from a TOML file with
// night-config (missing or mistyped entries are written back with their defaults).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.IConfigSpec;

public final class ForgeConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() { return config != null; }
    @Override
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        var data = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        boolean changed = !Files.exists(file);
        if (!changed) data.load();
        for (var value : values) {
            if (!value.valid(data.get(value.path))) {
                data.set(value.path, value.stored());
                changed = true;
            }
            if (value.comment != null) data.setComment(value.path, value.comment);
        }
        if (changed) data.save();
        data.close();
        config = data;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return read(spec.config.get(path));
        }

        boolean valid(Object held) { return defaultValue.getClass().isInstance(held); }
        Object stored() { return defaultValue; }
        @SuppressWarnings("unchecked") T read(Object held) { return (T) held; }

        public T getDefault() { return defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment) { super(path, defaultValue, comment); }
    }

    /** An enum kept in the file by its constant's name. */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T defaultValue, String comment) { super(path, defaultValue, comment); }

        @Override boolean valid(Object held) { return held instanceof String name && Arrays.stream(getDefault().getDeclaringClass().getEnumConstants()).anyMatch(c -> c.name().equals(name)); }
        @Override Object stored() { return getDefault().name(); }
        @Override T read(Object held) { return Enum.valueOf(getDefault().getDeclaringClass(), (String) held); }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /** Forge only marks the value for config screens; nothing here reads the mark. */
        public Builder worldRestart() { return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(at(name), defaultValue, comment));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            return add(new EnumValue<>(at(name), defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(at(name), defaultValue, comment));
        }

        private List<String> at(String name) {
            var full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }
}
