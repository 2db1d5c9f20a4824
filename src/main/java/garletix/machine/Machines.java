/*
 * Registers the six machine kinds as blocks with matching block items, plus one block-entity type
 * that all of them share. The static block fills ALL before TYPE's initializer runs, so the type's
 * supplier sees every block. Each MachineBlock keeps its kind string, makes a NetworkMachine,
 * gives it a server-only ticker, and forwards use and removal to it.
 */
package garletix.machine;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import garletix.TE;

/** The machine blocks, their items and the one block-entity type they share. */
public final class Machines {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, TE.ID);
    private static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, TE.ID);
    /**
     * Kind name to block, kept in registration order; NetworkMachine reads its kind back from the
     * block.
     */
    public static final Map<String, RegistryObject<Block>> ALL = new LinkedHashMap<>();

    static {
        // Each kind gets a block and a block item under the same name, the item using the registry
        // object so it resolves the block only when built.
        for (var kind : new String[]{"arcane_assembler", "knowledge_inscriber", "distillation_encoder",
                "essentia_vibration_chamber", "iron_gearbox", "thaumium_gearbox"}) {
            RegistryObject<Block> block = BLOCKS.register(kind, () -> new MachineBlock(kind));
            ALL.put(kind, block);
            TE.ITEMS.register(kind, () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }

    /**
     * Valid for every block in ALL; this initializer sits below the static block, so ALL is
     * already filled when it runs.
     */
    public static final RegistryObject<BlockEntityType<NetworkMachine>> TYPE = TYPES.register("network_machine",
            () -> BlockEntityType.Builder.m_155273_(NetworkMachine::new,
                    ALL.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));

    private Machines() {
    }

    /**
     * Must be given the mod event bus, or neither the blocks nor the block-entity type get
     * registered; items go through TE.ITEMS instead.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        TYPES.register(bus);
    }

    public static final class MachineBlock extends Block implements EntityBlock {
        public final String kind;

        MachineBlock(String kind) {
            super(BlockBehaviour.Properties.m_284310_());
            this.kind = kind;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new NetworkMachine(pos, state);
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            // Client levels and foreign entity types get no ticker, so serverTick runs only on the
            // server and the cast is safe.
            return level.f_46443_ || type != TYPE.get() ? null
                    : (tickLevel, pos, tickState, entity) -> ((NetworkMachine) entity).serverTick();
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                BlockHitResult hit) {
            // Returns PASS when the position holds no machine, so the interaction falls through.
            return level.m_7702_(pos) instanceof NetworkMachine machine ? machine.use(player, hand) : InteractionResult.PASS;
        }

        @Override
        public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moved) {
            // Contents drop only when a different block replaces this one, not when the same block
            // merely changes state.
            if (next.m_60734_() != this && level.m_7702_(pos) instanceof NetworkMachine machine) machine.dropContents();
            super.m_6810_(state, level, pos, next, moved);
        }
    }
}
