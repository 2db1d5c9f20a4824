/*
 * Loads storage cell tier definitions from JSON. The bundled file is read when the class
 * initialises; other mods' files and startup definition sources are read by loadExtensions. Each
 * row is validated and decoded, then appended to ALL, and a normalised JSON copy is kept for
 * fingerprint, which returns the copies sorted by id. Bad rows and extension files become problem
 * messages rather than errors. A missing or wrongly formatted bundled file fails class
 * initialisation.
 */
package garletix.storage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.StreamSupport;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.fml.ModList;

import thaumcraft.api.data.PackDataProblems;
import thaumcraft.api.data.PackFields;
import thaumcraft.api.data.StartupDefinitionSources;

public record CellTier(String id, long capacity, int types, double idle, boolean creative) {
    private static final String MOD_ID = "thaumicenergistics";

    /**
     * Every tier added here also appears in ALL, which is a read-only view over this list.
     */
    private static final List<CellTier> tiers = new ArrayList<>();
    public static final List<CellTier> ALL = Collections.unmodifiableList(tiers);

    /**
     * Normalised rows kept in the same order as tiers.
     */
    private static final JsonArray entries = new JsonArray();
    private static final List<String> problems = new ArrayList<>();

    static {
        String path = "/data/thaumicenergistics/thaumcraft/cell_tiers.json";
        // A missing resource throws NullPointerException and a wrong format throws
        // IllegalArgumentException. Neither is caught here, so both abort class initialisation;
        // only per-row errors are collected as problems.
        try (
            InputStream in = Objects.requireNonNull(CellTier.class.getResourceAsStream(path));
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)
        ) {
            String source = "thaumicenergistics/thaumcraft/cell_tiers.json";
            collect(MOD_ID, source, JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public String itemSuffix() {
        // For example "addon:big" becomes "addon/big"; keys in this mod's namespace have no colon
        // and stay as they are.
        return id.replace(':', '/');
    }

    public static void loadExtensions() {
        for (var mod : ModList.get().getMods()) {
            String owner = mod.getModId();
            // This mod's own file was already loaded by the static initialiser.
            if (MOD_ID.equals(owner)) continue;
            var file = mod.getOwningFile()
                .getFile()
                .findResource("data", owner, "thaumcraft", "cell_tiers.json");
            if (Files.isRegularFile(file)) {
                try (var reader = Files.newBufferedReader(file)) {
                    collect(owner, file.toString(), JsonParser.parseReader(reader).getAsJsonObject());
                } catch (IOException | RuntimeException ex) {
                    // Any failure in one file, including a wrong format version, is recorded and
                    // the loop moves on to the next mod.
                    problems.add(file + ": " + ex.getMessage());
                }
            }
        }
        // A null owner turns off the namespace check for these rows.
        collectRows(null, "startup definition sources", StartupDefinitionSources.rows("cell_tiers"));
        // Problems recorded by the static initialiser are kept, because the list is cumulative.
        PackDataProblems.replace("thaumicenergistics/cell_tiers", problems);
    }

    private static void collect(String owner, String source, JsonObject file) {
        // A missing "format" counts as 1.
        if (GsonHelper.m_13824_(file, "format", 1) != 1)
            throw new IllegalArgumentException("format: expected 1");
        collectRows(owner, source, GsonHelper.m_13933_(file, "entries"));
    }

    public static CellTier decode(JsonObject row) {
        // Capacity must be a whole number in long range and at least 1, so 1.5 and 1e30 are both
        // rejected. Types is read with bounds 1 and 63, and idle must be finite and non-negative.
        // This mod's namespace is stripped from the key: "thaumicenergistics:basic" becomes
        // "basic", while "addon:big" is kept whole.
        var id = ResourceLocation.parse(PackFields.id(row, "id"));
        long capacity;
        try {
            capacity = GsonHelper.m_144796_(row, "capacity").longValueExact();
        } catch (ArithmeticException ex) {
            throw new IllegalArgumentException("capacity: expected a whole number within signed long range", ex);
        }
        if (capacity < 1)
            throw new IllegalArgumentException("capacity: expected a positive value");
        int types = PackFields.integer(row, "types", 1, 63);
        double idle = GsonHelper.m_144784_(row, "idle");
        if (!Double.isFinite(idle) || idle < 0)
            throw new IllegalArgumentException("idle: expected finite, nonnegative energy use");
        String key = id.m_135827_().equals(MOD_ID) ? id.m_135815_() : id.toString();
        return new CellTier(
            key, capacity, types, idle, GsonHelper.m_13855_(row, "creative", false)
        );
    }

    private static void collectRows(String owner, String source, JsonArray rows) {
        for (int index = 0; index < rows.size(); index++) {
            // Used in the problem message when a row fails before its id is read.
            String id = "?";
            try {
                JsonObject row = rows.get(index).getAsJsonObject();
                id = PackFields.id(row, "id");
                // Extension rows may only define ids in the namespace of the mod that ships the
                // file.
                if (owner != null && !ResourceLocation.parse(id).m_135827_().equals(owner))
                    throw new IllegalArgumentException("id: expected namespace " + owner);
                CellTier tier = decode(row);
                // Duplicates are checked by key after stripping, so a startup row
                // "thaumicenergistics:basic" clashes with a bundled "basic". A repeated
                // loadExtensions call reports every extension row as a duplicate.
                if (tiers.stream().anyMatch(existing -> existing.id().equals(tier.id())))
                    throw new IllegalArgumentException("id: duplicate cell tier");
                var canonical = new JsonObject();
                // The canonical copy keeps the id as written rather than the stripped key, and
                // stores the decoded numbers.
                canonical.addProperty("id", id);
                canonical.addProperty("capacity", tier.capacity());
                canonical.addProperty("types", tier.types());
                canonical.addProperty("idle", tier.idle());
                canonical.addProperty("creative", tier.creative());
                // Both lists are appended only after every check passes, so they stay in step.
                tiers.add(tier);
                entries.add(canonical);
            } catch (RuntimeException ex) {
                problems.add(source + " entries[" + index + "] id=" + id + ": " + ex.getMessage());
            }
        }
    }

    public static JsonArray fingerprint() {
        // Entries are sorted by the raw id string and deep-copied, so callers cannot change the
        // stored rows.
        var sorted = new JsonArray();
        StreamSupport.stream(entries.spliterator(), false)
            .sorted(Comparator.comparing(row -> row.getAsJsonObject().get("id").getAsString()))
            .forEach(row -> sorted.add(row.deepCopy()));
        return sorted;
    }
}
