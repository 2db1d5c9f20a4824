// Stand-in for AE2's AEKeyFilter: a predicate over keys.
package appeng.api.stacks;

@FunctionalInterface
public interface AEKeyFilter {
    boolean matches(AEKey what);
}
