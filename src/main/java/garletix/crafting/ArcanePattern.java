/*
 * Turns an arcane recipe and a nine-slot grid into an AE2 pattern. encode stores the grid with one
 * item per filled slot plus the recipe id. The nested Decoder reads that back, checks that the
 * recipe still matches, and wraps a generic processing pattern whose outputs are the crafted
 * result followed by every non-empty remainder. The processing inputs are then replaced by one
 * input per filled slot, each listing substitutes that leave result, vis cost and remainders
 * unchanged. suppliedGrid maps delivered items back onto the grid and rechecks the whole
 * combination, and decoded patterns are cached per recipe manager.
 */
package garletix.crafting;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.IPatternDetailsDecoder;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import tc4revival.content.ArcaneRecipe;
import tc4revival.content.TCArcane;

import garletix.TE;

public final class ArcanePattern
        implements IPatternDetails
{
    private final AEItemKey definition;
    private final IPatternDetails processing;
    private final CraftGrid grid;
    private final String recipe;
    /**
     * Not final because computeDecoded first takes the processing pattern's inputs and then
     * overwrites them with the per-slot alternatives; input i belongs to the i-th filled grid
     * slot, counted in slot order 0 to 8.
     */
    private IInput[] inputs;

    private ArcanePattern( ItemStack stack,
                           IPatternDetails processing,
                           CraftGrid grid,
                           String recipe )
    {
        definition = AEItemKey.of( stack );
        this.processing = processing;
        this.grid = grid;
        this.recipe = recipe;
        inputs = processing.getInputs();
    }

    /**
     * Returns a fresh grid of copied stacks, so alternatives and suppliedGrid can edit test grids
     * without touching the pattern's own.
     */
    public CraftGrid grid()
    {
        var copy = new CraftGrid();

        for( int i = 0; i < 9; i++ )
            copy.m_6836_( i, grid.m_8020_( i ).m_41777_() );

        return copy;
    }

    public String recipe()
    {
        return recipe;
    }

    /**
     * Gives null for a malformed id, an unknown recipe, or a recipe of another type or class, so
     * callers must null-check.
     */
    public static ArcaneRecipe recipe( Level level,
                                       String name )
    {
        var id = ResourceLocation.m_135820_( name );
        return id == null ?
                null :
                level.m_7465_().m_44043_( id )
                        .filter( r -> r.m_6671_() == TCArcane.RECIPE_TYPE.get() )
                        .filter( ArcaneRecipe.class::isInstance )
                        .map( ArcaneRecipe.class::cast ).orElse( null );
    }

    public static ItemStack encode( CraftGrid grid,
                                    ArcaneRecipe recipe,
                                    Level level )
    {
        var stack = new ItemStack( TE.MATERIALS.get(
                "encoded_arcane_pattern" ).get() );
        var slots = NonNullList.m_122780_( 9, ItemStack.f_41583_ );

        // Each filled slot is stored with count 1 and each empty one with count 0, so a stack of
        // 16 in a slot encodes as a single item.
        for( int i = 0; i < 9; i++ )
            slots.set( i, grid.m_8020_( i ).m_255036_(
                    grid.m_8020_( i ).m_41619_() ? 0 : 1 ) );

        ContainerHelper.m_18973_( stack.m_41784_(), slots );
        stack.m_41784_().m_128359_( "recipe",
                recipe.m_6423_().toString() );
        return stack;
    }

    @Override
    public AEItemKey getDefinition()
    {
        return definition;
    }

    @Override
    public IInput[] getInputs()
    {
        return inputs;
    }

    @Override
    public GenericStack[] getOutputs()
    {
        return processing.getOutputs();
    }

    @Override
    public boolean supportsPushInputsToExternalInventory()
    {
        return false;
    }

    /**
     * Identity rests on the encoded pattern item alone, so two stacks with the same item and tag
     * make equal patterns, whatever level decoded them.
     */
    @Override
    public boolean equals( Object other )
    {
        return other instanceof
                ArcanePattern pattern &&
                definition.equals( pattern.definition );
    }

    @Override
    public int hashCode()
    {
        return definition.hashCode();
    }

    private boolean sameResult( CraftGrid proposed,
                                ArcaneRecipe recipe,
                                Level level )
    {
        // A substitute passes only if the recipe still matches, the assembled results compare
        // equal, the vis cost maps are equal and, below, all nine remainders agree slot by slot.
        if( !recipe.matches( proposed, level ) ||
            !ItemStack.m_41728_(
                    recipe.assemble( grid, level.m_9598_() ),
                    recipe.assemble( proposed, level.m_9598_() ) ) ||
            !recipe.visCost( grid ).equals( recipe.visCost( proposed ) ) )
            return false;

        var expected = CraftRemainders.all( recipe, grid,
                recipe.assemble( grid, level.m_9598_() ) );
        var actual = CraftRemainders.all( recipe, proposed,
                recipe.assemble( proposed, level.m_9598_() ) );

        for( int i = 0; i < 9; i++ )
            if( !ItemStack.m_41728_( expected.get( i ),
                    actual.get( i ) ) )
                return false;

        return true;
    }

    // For each filled slot, lists every recipe ingredient that yields the same result, cost and remainders
    private IPatternDetails.IInput[] alternatives( ArcaneRecipe recipe,
                                                   Level level )
    {
        // Candidates come from both the shaped key map and the shapeless ingredients list of the
        // display JSON; the linked set drops duplicates while keeping first-seen order.
        var candidates = new LinkedHashSet<AEItemKey>();
        var json = recipe.displayDefinition();

        var ingredients = new ArrayList<JsonElement>();

        if( json.has( "key" ) )
            ingredients.addAll(
                    json.getAsJsonObject( "key" ).asMap().values() );

        if( json.has( "ingredients" ) )
            json.getAsJsonArray( "ingredients" ).forEach( ingredients::add );

        for( var ingredient : ingredients )
            for( var item : Ingredient.m_43917_( ingredient )
                    .m_43908_() )
                if( !item.m_41619_() )
                    candidates.add( AEItemKey.of( item ) );

        var list = new ArrayList<IPatternDetails.IInput>();

        for( int slot = 0; slot < 9; slot++ )
        {
            var original = grid.m_8020_( slot );
            if( original.m_41619_() )
                continue;

            var choices = new ArrayList<GenericStack>();
            // The pattern's own item is always the first choice, so AE lists it first; each
            // candidate is tried alone in this slot with every other slot unchanged, e.g. three
            // filled slots and five candidates cost up to fifteen sameResult checks.
            choices.add( new GenericStack( AEItemKey.of( original ), 1 ) );

            for( var candidate : candidates )
            {
                if( candidate.equals( AEItemKey.of( original ) ) )
                    continue;

                var test = grid();
                test.m_6836_( slot, candidate.toStack() );

                if( sameResult( test, recipe, level ) )
                    choices.add( new GenericStack( candidate, 1 ) );
            }

            var possible = choices.toArray( GenericStack[]::new );

            list.add( new IPatternDetails.IInput()
            {
                @Override
                public GenericStack[] getPossibleInputs()
                {
                    return possible;
                }

                @Override
                public long getMultiplier()
                {
                    return 1;
                }

                @Override
                public boolean isValid( AEKey input,
                                        Level level )
                {
                    return Arrays.stream( possible )
                            .anyMatch( s -> s.what().equals( input ) );
                }

                @Override
                public AEKey getRemainingKey( AEKey template )
                {
                    // No per-input remaining key is reported; container remainders already appear
                    // as extra outputs of the processing pattern.
                    return null;
                }
            } );
        }

        return list.toArray( IPatternDetails.IInput[]::new );
    }

    public CraftGrid suppliedGrid( KeyCounter[] supplied, Level level )
    {
        // Expects one KeyCounter per filled slot, in the same order as inputs, each holding
        // exactly one item key with amount 1 that the slot's input accepts; anything else gives
        // null.
        if( supplied.length != inputs.length )
            return null;

        var proposed = grid();
        int input = 0;

        for( int slot = 0; slot < 9; slot++ )
        {
            if( grid.m_8020_( slot ).m_41619_() )
                continue;

            var counter = supplied[input];
            if( counter.size() != 1 )
                return null;

            var entry = counter.iterator().next();
            if( entry.getLongValue() != 1 ||
                !( entry.getKey() instanceof AEItemKey key ) ||
                !inputs[input].isValid( key, level ) )
                return null;

            proposed.m_6836_( slot, key.toStack() );
            input++;
        }

        // The whole combination is rechecked because alternatives were validated one slot at a
        // time, and two accepted substitutes together may still change the result; the recipe is
        // looked up again by id, and a missing recipe also gives null.
        var recipe = recipe( level, this.recipe );
        return recipe != null && sameResult( proposed, recipe, level ) ?
                proposed : null;
    }

    public static CraftGrid readGrid( ItemStack stack )
    {
        var slots = NonNullList.m_122780_( 9, ItemStack.f_41583_ );
        // A stack without a tag yields nine empty slots.
        if( stack.m_41782_() )
            ContainerHelper.m_18980_( stack.m_41783_(), slots );

        var grid = new CraftGrid();
        for( int i = 0; i < 9; i++ )
            grid.m_6836_( i, slots.get( i ) );

        return grid;
    }

    /**
     * Weak keys let a RecipeManager that is no longer referenced drop its whole cache, and each
     * different manager instance starts with an empty map.
     */
    public static final class Decoder
            implements IPatternDetailsDecoder
    {
        // Per recipe manager, a bounded LRU cache of decoded patterns (empty when decoding failed)
        private static final Map<RecipeManager, Map<AEItemKey, Optional<ArcanePattern>>> CACHE =
                Collections.synchronizedMap( new WeakHashMap<>() );

        @Override
        public boolean isEncodedPattern( ItemStack stack )
        {
            return stack.m_150930_( TE.MATERIALS.get( "encoded_arcane_pattern" )
                    .get() ) &&
                   stack.m_41782_() &&
                   stack.m_41783_().m_128441_( "recipe" );
        }

        @Override
        public IPatternDetails decodePattern( AEItemKey what,
                                              Level level )
        {
            // This overload always passes false for the recover flag.
            return decodePattern( what.toStack(), level, false );
        }

        @Override
        public IPatternDetails decodePattern( ItemStack stack,
                                              Level level,
                                              boolean recover )
        {
            if( !isEncodedPattern( stack ) )
                return null;

            var key = AEItemKey.of( stack );
            if( key == null )
                return null;

            // Per-manager maps are created lazily; the access-ordered LinkedHashMap drops its
            // least recently used entry once it holds more than 512, so the 513th distinct pattern
            // evicts the one unused the longest.
            var perManager = CACHE.computeIfAbsent( level.m_7465_(),
                    ignored -> Collections.synchronizedMap(
                            new LinkedHashMap<AEItemKey, Optional<ArcanePattern>>( 64, 0.75f, true )
                            {
                                @Override
                                protected boolean removeEldestEntry(
                                        Map.Entry<AEItemKey, Optional<ArcanePattern>> eldest )
                                {
                                    return size() > 512;
                                }
                            } ) );

            var cached = perManager.get( key );
            // Failed decodes are cached as an empty Optional, so a bad pattern returns null
            // without repeating the recipe lookup.
            if( cached != null )
                return cached.orElse( null );

            var decoded = computeDecoded( stack, level );
            perManager.put( key, Optional.ofNullable( decoded ) );
            return decoded;
        }

        private static ArcanePattern computeDecoded( ItemStack stack,
                                                     Level level )
        {
            var grid = readGrid( stack );
            var id = stack.m_41783_().m_128461_( "recipe" );
            var recipe = recipe( level, id );
            // Rejects patterns whose recipe id no longer resolves or whose stored grid no longer
            // matches that recipe.
            if( recipe == null || !recipe.matches( grid, level ) )
                return null;

            var output = recipe.assemble( grid, level.m_9598_() );
            if( output.m_41619_() )
                return null;

            var in = new ArrayList<GenericStack>();
            for( var item : grid.m_280657_() )
                if( !item.m_41619_() )
                    in.add( new GenericStack( AEItemKey.of( item ), 1 ) );

            var out = new ArrayList<GenericStack>();
            // The primary output keeps its assembled count, so getOutputs lists it first with its
            // real amount, followed by the remainders.
            out.add( new GenericStack( AEItemKey.of( output ), output.m_41613_() ) );

            for( var rest : CraftRemainders.all( recipe, grid, output ) )
                if( !rest.m_41619_() )
                    out.add( new GenericStack( AEItemKey.of( rest ),
                            rest.m_41613_() ) );

            // An all-empty grid gives no inputs and therefore no pattern, even when the recipe
            // assembled something.
            if( in.isEmpty() )
                return null;

            var encoded = PatternDetailsHelper.encodeProcessingPattern(
                    in.toArray( GenericStack[]::new ),
                    out.toArray( GenericStack[]::new ) );

            // Building a standard processing pattern and decoding it reuses AE's own input and
            // output handling; a null decode aborts.
            var details = PatternDetailsHelper.decodePattern( encoded, level );
            if( details == null )
                return null;

            var result = new ArcanePattern( stack, details, grid, id );
            // Alternatives run only after construction because they read the instance's grid;
            // until then inputs holds the plain processing inputs.
            result.inputs = result.alternatives( recipe, level );
            return result;
        }
    }
}
