// Stand-in for AE2's AEConfig: the settings the code reads, from config/ae2/client.toml and
// config/ae2/common.toml when present (AE2's defaults otherwise).
package appeng.core;

import com.electronwill.nightconfig.core.file.FileConfig;
import java.nio.file.*;
import java.util.function.DoubleSupplier;

public final class AEConfig {
    private static AEConfig instance;
    private final boolean showCellContent;
    private final int maxCellContentShown;
    private final double wirelessBattery;

    private AEConfig(Path dir) {
        showCellContent = read(dir.resolve("client.toml"), "tooltips.showCellContent", true);
        maxCellContentShown = read(dir.resolve("client.toml"), "tooltips.maxCellContentShown", (Number) 5).intValue();
        wirelessBattery = read(dir.resolve("common.toml"), "battery.wirelessTerminal", (Number) 1_600_000).doubleValue();
    }
    private static <T> T read(Path file, String path, T fallback) {
        if (!Files.isRegularFile(file)) return fallback;
        try (var config = FileConfig.of(file)) { config.load(); return config.getOrElse(path, fallback); }
    }
    public static synchronized AEConfig instance() {
        if (instance == null) instance = new AEConfig(Path.of("config", "ae2"));
        return instance;
    }

    public boolean isTooltipShowCellContent() { return showCellContent; }
    public int getTooltipMaxCellContentShown() { return maxCellContentShown; }
    /**
     * Read once, when instance() first builds the config; AE2's supplier reads the current config
     * on each call.
     */
    public DoubleSupplier getWirelessTerminalBattery() { return () -> wirelessBattery; }
}
