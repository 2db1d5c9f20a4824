// Stand-in for KubeJS's Rhino Context: wraps the real Rhino context.
package dev.latvian.mods.rhino;

public final class Context {
    public final org.mozilla.javascript.Context rhino;

    public Context(org.mozilla.javascript.Context rhino) { this.rhino = rhino; }
    public static String getSourcePositionFromStack(Context context, int[] line) {
        if (context == null || org.mozilla.javascript.Context.getCurrentContext() != context.rhino) return null;
        var here = org.mozilla.javascript.Context.reportRuntimeError("position");
        line[0] = here.lineNumber();
        return here.sourceName();
    }
}
