// Stand-in for AE2's FuzzyMode: how loosely keys match (IGNORE_ALL: same item, any damage or tag).
package appeng.api.config;

public enum FuzzyMode {
    IGNORE_ALL
}
