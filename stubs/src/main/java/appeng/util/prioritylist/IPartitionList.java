// Stand-in for AE2's IPartitionList: which keys a filter lists.
package appeng.util.prioritylist;

import appeng.api.stacks.AEKey;

@FunctionalInterface
public interface IPartitionList {
    boolean isListed(AEKey key);
}
