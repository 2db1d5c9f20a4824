/*
 * Renders a spinning shaft, and optionally spokes, for gearbox machines as a block-entity renderer
 * registered for the machine block entity type. The constructor builds both cuboids once from a
 * 32x32 texture layout. Each frame, non-gearbox machines and the config switch exit early, then
 * the texture is picked from the kind's prefix. The angle advances only while the client crank
 * timer is ahead of game time. For each side, the pose is turned onto that side's axis, pushed
 * outward and spun, and the crank mask decides whether spokes are added.
 */
package garletix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import garletix.ClientConfig;
import garletix.machine.Machines;
import garletix.machine.NetworkMachine;

/** Draws a gearbox's shaft on every side, with spokes on sides that have no crank connection. */
@Mod.EventBusSubscriber(modid = "thaumicenergistics", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MachineRenderer implements BlockEntityRenderer<NetworkMachine> {
    /**
     * Built once; kinds starting with iron use the iron texture, and every other gearbox uses the
     * thaumium one.
     */
    private static final RenderType IRON_GEAR_RT = RenderType.m_110458_(
            ResourceLocation.fromNamespaceAndPath("thaumicenergistics", "textures/modern/block/iron_gear.png"));
    private static final RenderType THAUMIUM_GEAR_RT = RenderType.m_110458_(
            ResourceLocation.fromNamespaceAndPath("thaumicenergistics", "textures/modern/block/thaumium_gear.png"));
    private final ModelPart shaft;
    private final ModelPart spoke;
    private final ItemRenderer items;

    public MachineRenderer(BlockEntityRendererProvider.Context context) {
        MeshDefinition mesh = new MeshDefinition();
        // The shaft is a 3x1x1 box along X and the spoke a 1x7x1 box along Y, both centred on the
        // origin, with texture offsets (1, 15) and (1, 18) into the 32x32 texture baked below.
        mesh.m_171576_().m_171599_("shaft", CubeListBuilder.m_171558_().m_171514_(1, 15)
                .m_171481_(-1.5f, -0.5f, -0.5f, 3f, 1f, 1f), PartPose.f_171404_);
        mesh.m_171576_().m_171599_("spoke", CubeListBuilder.m_171558_().m_171514_(1, 18)
                .m_171481_(-0.5f, -3.5f, -0.5f, 1f, 7f, 1f), PartPose.f_171404_);
        ModelPart root = LayerDefinition.m_171565_(mesh, 32, 32).m_171564_();
        this.shaft = root.m_171324_("shaft");
        this.spoke = root.m_171324_("spoke");
        this.items = context.m_234447_();
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Machines.TYPE.get(), MachineRenderer::new);
    }

    @Override
    public void m_6922_(NetworkMachine machine, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int light, int overlay) {
        // Only kinds ending in gearbox are drawn here.
        if (!machine.kind().endsWith("gearbox")) return;
        if (ClientConfig.DISABLE_GEARBOX_MODEL.get()) return;
        VertexConsumer vertices = buffers.m_6299_(
                machine.kind().startsWith("iron") ? IRON_GEAR_RT : THAUMIUM_GEAR_RT);
        // The shaft spins only while clientCrankUntil is after the current game time. At game time
        // 100 with partialTick 0.5 the angle is 40.2; with no level or an expired crank it stays
        // 0.
        float angle = machine.m_58904_() != null && machine.clientCrankUntil > machine.m_58904_().m_46467_()
                ? (machine.m_58904_().m_46467_() + partialTick) * 0.4f : 0f;
        poseStack.m_85836_(); poseStack.m_85837_(0.5, 0.5, 0.5);
        // Geometry is in pixel units, so after moving to the block centre everything is enlarged
        // by 1.92; the final pop balances this push.
        poseStack.m_85841_(1.92f, 1.92f, 1.92f);
        for (var side : Direction.values()) {
            poseStack.m_85836_();
            // Y and Z sides get a 90 degree turn about different axes so the shaft, modelled along
            // X, lines up with that side's axis; X sides need no turn.
            if (side.m_122434_() == Direction.Axis.Y)
                poseStack.m_252781_(Axis.f_252403_.m_252977_(90));
            if (side.m_122434_() == Direction.Axis.Z)
                poseStack.m_252781_(Axis.f_252436_.m_252977_(90));
            int inward = (side == Direction.WEST || side == Direction.DOWN || side == Direction.SOUTH) ? -1 : 1;
            // The sign sends each shaft toward its own face, 3.12/16 units out, which is about
            // 0.374 block after the 1.92 scale.
            poseStack.m_85837_(inward * 3.12 / 16.0, 0, 0);
            // The spin is applied after the outward move, so each shaft turns about its own axis
            // instead of orbiting the centre.
            poseStack.m_252781_(Axis.f_252529_.m_252961_(angle));
            shaft.m_104301_(poseStack, vertices, light, overlay);
            // Spokes only on sides without a connected crank.
            if ((machine.clientCrankMask(machine.m_58904_()) & (1 << side.ordinal())) == 0) {
                // Spokes sit a further 0.624/16 out along the shaft.
                poseStack.m_85837_(inward * 0.624 / 16.0, 0, 0);
                // Rotations accumulate without a push, giving spokes at 45, 90, 135 and 180
                // degrees; each spoke extends to both sides of the axis, so the four form eight
                // evenly spaced arms.
                for (int i = 0; i < 4; i++) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(45));
                    spoke.m_104301_(poseStack, vertices, light, overlay);
                }
            }
            // Undoes the per-side push so the next side starts again from the block-centre pose.
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }
}
