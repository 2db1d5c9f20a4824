// Stand-in for KubeJS's Rhino fork Context: wraps the real Rhino context of the running script.
package dev.latvian.mods.rhino;

import org.mozilla.javascript.EvaluatorException;

public final class Context {
    public final org.mozilla.javascript.Context rhino;

    public Context(org.mozilla.javascript.Context rhino) { this.rhino = rhino; }

    /** The file of the script frame now running, with its line in line[0]; null outside a script. */
    public static String getSourcePositionFromStack(Context context, int[] line) {
        if (context == null || org.mozilla.javascript.Context.getCurrentContext() != context.rhino) return null;
        EvaluatorException here = org.mozilla.javascript.Context.reportRuntimeError("position");
        line[0] = here.lineNumber();
        return here.sourceName();
    }
}
