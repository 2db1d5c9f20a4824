// Stand-in for the magic mod's LegacyAspect: old constant names mapped to aspect tags.
package tc4revival.aspect;

public enum LegacyAspect {
    MAGIC("praecantatio");
    public final String tag;
    LegacyAspect(String tag) { this.tag = tag; }
}
