package garletix.golem;

import appeng.api.implementations.blockentities.IWirelessAccessPoint;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

import tc4revival.content.GolemEntity;

import garletix.TE;

import thaumcraft.api.golems.GolemApi;

/** A golem accessory that links the golem to the ME network of a wireless access point. */
public final class WirelessBackpack extends Item {
    public static final ResourceLocation ID = new ResourceLocation("thaumicenergistics", "wireless_backpack");

    public WirelessBackpack() {
        super(new Item.Properties().m_41487_(1));
    }

    /** The backpack stack the golem wears, saved with its "connected" flag; empty when none. */
    public static CompoundTag data(GolemEntity golem) {
        return GolemApi.data(golem, ID);
    }

    /** A golem wearing the backpack gets its goals from WirelessWork. */
    public static void register() {
        GolemApi.registerAccessory(ID, TE.MATERIALS.get("golem_wireless_backpack").get(), WirelessWork::install);
    }

    /** Used on an access point, the backpack remembers it; only its grid matters later. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        var level = context.m_43725_();
        if (!(level.m_7702_(context.m_8083_()) instanceof IWirelessAccessPoint)) return InteractionResult.PASS;
        if (!level.f_46443_) {
            var tag = context.m_43722_().m_41784_();
            tag.m_128359_("dimension", level.m_46472_().m_135782_().toString());
            tag.m_128356_("accessPoint", context.m_8083_().m_121878_());
        }
        return InteractionResult.SUCCESS;
    }
}
