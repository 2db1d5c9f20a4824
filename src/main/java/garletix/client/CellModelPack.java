/*
 * Builds an in-memory client resource pack whose only content is model JSON for cell tiers that
 * have a namespaced id. The constructor walks the tiers once and fills the models map; the lookup
 * and listing overrides then answer from that map, and the root pack.mcmeta is generated on
 * request. register adds the pack at the bottom of the client pack order, so regular resource
 * packs that supply the same model paths take precedence.
 */
package garletix.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;

import garletix.storage.CellTier;

/**
 * A generated client resource pack holding the item, drive and component models of the
 * namespaced cell tiers; each model inherits from the matching 1k model.
 */
final class CellModelPack extends AbstractPackResources {
    /**
     * Repository id of the pack; the constructor gets its id from the pack factory instead.
     */
    private static final String ID = "thaumicenergistics_cell_models";

    /**
     * Keyed by full resource path, such as thaumicenergistics:models/item/essentia_cell_foo.json;
     * filled only in the constructor and only read afterwards.
     */
    private final Map<ResourceLocation, IoSupplier<InputStream>> models = new HashMap<>();

    CellModelPack(String id, Iterable<CellTier> tiers) {
        super(id, true);
        for (CellTier tier : tiers) {
            // Tiers whose id has no colon are skipped, so only namespaced tiers get generated
            // models.
            if (!tier.id().contains(":")) continue;
            model("item/essentia_cell_", tier);
            model("block/drive/essentia_cell_", tier);
            // Creative tiers get item and drive models but no storage component model.
            if (!tier.creative()) model("item/storage_component_", tier);
        }
    }

    static void register(AddPackFindersEvent event) {
        // Models are client resources, so server data pack discovery is ignored.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
        event.addRepositorySource(output -> {
            Pack pack = Pack.m_245429_(ID, Component.m_237113_("Thaumic Energistics cell models"),
                    true, id -> new CellModelPack(id, CellTier.ALL), PackType.CLIENT_RESOURCES,
                    Pack.Position.BOTTOM, PackSource.f_10528_);
            if (pack != null) output.accept(pack);
        });
    }

    private void model(String prefix, CellTier tier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("thaumicenergistics",
                "models/" + prefix + tier.itemSuffix() + ".json");
        // For prefix item/essentia_cell_ and an itemSuffix of foo, this stores
        // models/item/essentia_cell_foo.json with parent thaumicenergistics:item/essentia_cell_1k.
        models.put(id, json("{\"parent\":\"thaumicenergistics:" + prefix + "1k\"}"));
    }

    private static IoSupplier<InputStream> json(String content) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // The bytes are encoded once, and each call of the supplier opens a fresh stream over
        // them, so a resource can be read any number of times.
        return () -> new ByteArrayInputStream(bytes);
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        // Only the root pack.mcmeta exists; any other root file is reported as missing with null.
        return path.length == 1 && path[0].equals("pack.mcmeta")
                ? json("{\"pack\":{\"pack_format\":15,\"description\":\"Thaumic Energistics cell models\"}}") : null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation id) {
        return type == PackType.CLIENT_RESOURCES ? models.get(id) : null;
    }

    @Override
    public void m_8031_(PackType type, String namespace, String prefix, PackResources.ResourceOutput output) {
        if (type != PackType.CLIENT_RESOURCES || !namespace.equals("thaumicenergistics")) return;
        models.forEach((id, resource) -> {
            // An empty prefix lists every model. Otherwise the path must start with the prefix
            // plus a slash, so prefix models matches models/item/... but modelsx matches nothing.
            if (prefix.isEmpty() || id.m_135815_().startsWith(prefix + "/")) output.accept(id, resource);
        });
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        // Reports the single namespace that the generated models use.
        return type == PackType.CLIENT_RESOURCES ? Set.of("thaumicenergistics") : Set.of();
    }

    /**
     * Nothing to release, since every resource is a byte array held in memory.
     */
    @Override
    public void close() {
    }
}
