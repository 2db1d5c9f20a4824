// Stand-in for AE2's TypeFilter: which key types a terminal shows. The essentia entry is the one
// an addon adds to the enum (the type-filter button mixin looks it up by name).
package appeng.api.config;

public enum TypeFilter {
    ALL, THAUMICENERGISTICS_ESSENTIA
}
