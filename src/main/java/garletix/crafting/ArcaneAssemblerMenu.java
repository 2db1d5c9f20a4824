/*
 * Builds the arcane assembler menu for a network machine, exposing its workstation inventory as AE
 * slots and syncing stored vis to the client. setupConfig wraps the workstation container in an
 * adapter with per-slot limits and item rules, then adds thirteen slots by semantic. On each sync
 * pass the server rebuilds the vis string before the toolbox tick and standard change detection.
 */
package garletix.crafting;

import appeng.api.inventories.InternalInventory;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.implementations.UpgradeableMenu;
import appeng.menu.slot.AppEngSlot;
import appeng.menu.slot.OutputSlot;

import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import garletix.item.KnowledgeCore;
import garletix.machine.NetworkMachine;

public class ArcaneAssemblerMenu
        extends UpgradeableMenu<NetworkMachine>
{
    public static final SlotSemantic KNOWLEDGE =
            SlotSemantics.register( "thaumicenergistics_knowledge", false );

    public static final SlotSemantic WAND =
            SlotSemantics.register( "thaumicenergistics_assembler_wand", false );

    /**
     * Synced under id 200; only the server fills it.
     */
    @GuiSync( 200 )
    public String vis = "";

    public ArcaneAssemblerMenu( int id,
                                Inventory player,
                                FriendlyByteBuf data )
    {
        // Resolves the host from buffer data through the player's level; any object there other
        // than a NetworkMachine fails the cast.
        this( id, player,
                (NetworkMachine) player.f_35978_.m_9236_().m_7702_(
                        data.m_130135_() ) );
    }

    public ArcaneAssemblerMenu( int id,
                                Inventory player,
                                NetworkMachine host )
    {
        super( WorkMenu.ASSEMBLER.get(), id, player, host );
    }

    @Override
    protected void setupConfig()
    {
        var container = getHost().workstation.inventory;
        // Forwards reads, writes and change notices straight to the workstation container, so the
        // menu keeps no copy of its own.
        var inventory = new InternalInventory()
        {
            @Override
            public int size()
            {
                return container.m_6643_();
            }

            @Override
            public ItemStack getStackInSlot( int slot )
            {
                return container.m_8020_( slot );
            }

            @Override
            public void setItemDirect( int slot,
                                       ItemStack stack )
            {
                container.m_6836_( slot, stack );
            }

            @Override
            public void sendChangeNotification( int slot )
            {
                container.m_6596_();
            }

            @Override
            public int getSlotLimit( int slot )
            {
                // Slots 9 to 11 hold one item each; grid and output slots hold 64.
                return slot >= 9 && slot <= 11 ? 1 : 64;
            }

            @Override
            public boolean isItemValid( int slot,
                                        ItemStack stack )
            {
                // Only slot 9 (wands that are not staffs) and slot 10 (cores KnowledgeCore
                // accepts) are restricted; every other slot, including 11 and 12, accepts
                // anything.
                return slot == 9 && stack
                                            .m_41720_() instanceof
                                            CastingWandItem wand &&
                                            !wand.isStaff( stack )
                       || slot == 10 && KnowledgeCore.acceptsCore( stack )
                       || slot != 9 && slot != 10;
            }
        };

        // Grid slots 0 to 8 return false from this player check while the workstation has a
        // pending craft.
        for( int i = 0; i < 9; i++ )
            addSlot( new AppEngSlot( inventory, i )
            {
                @Override
                public boolean m_8010_( Player player )
                {
                    return !getHost().workstation.hasPendingCraft();
                }
            }, SlotSemantics.MACHINE_CRAFTING_GRID );

        // These indices must stay aligned with the limits and rules above: 9 wand, 10 knowledge,
        // 11 pattern, 12 output.
        addSlot( new AppEngSlot( inventory, 9 ), WAND );
        addSlot( new AppEngSlot( inventory, 10 ), KNOWLEDGE );
        addSlot( new AppEngSlot( inventory, 11 ), SlotSemantics.ENCODED_PATTERN );
        addSlot( new OutputSlot( inventory, 12, null ),
                SlotSemantics.MACHINE_OUTPUT );
    }

    @Override
    public void m_38946_()
    {
        // Gives one tag:amount pair per primal in catalog order, joined by semicolons, e.g.
        // tagA:5;tagB:0.
        if( isServerSide() )
            vis = TCAspects.catalog().primals().stream()
                    .map( aspect -> aspect.tag() + ":" +
                                    getHost().storedVis( aspect ) )
                    .collect( Collectors.joining( ";" ) );

        getToolbox().tick();
        standardDetectAndSendChanges();
    }

    @Override
    public boolean m_6875_( Player player )
    {
        // The menu stays open only while the first host check is false, the player shares the
        // host's level, the distance measure to the host's centre is at most 64, and the
        // superclass agrees.
        return !getHost().m_58901_() &&
               player.m_9236_() == getHost().m_58904_() &&
               player.m_20238_( getHost().m_58899_()
                               .m_252807_() ) <= 64 && super.m_6875_( player );
    }
}
