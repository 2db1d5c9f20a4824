// Stand-in for AE2's IPatternTerminalMenuHost: a terminal host that owns pattern encoding logic.
package appeng.helpers;

import appeng.api.storage.ITerminalHost;
import appeng.parts.encoding.PatternEncodingLogic;

public interface IPatternTerminalMenuHost extends ITerminalHost {
    PatternEncodingLogic getLogic();
}
