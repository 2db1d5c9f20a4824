// Stand-in for AE2's CellState: a cell's fill status, with the colour its drive light shows.
package appeng.api.storage.cells;

public enum CellState {
    EMPTY(0x00FF00), NOT_EMPTY(0x00AAFF), TYPES_FULL(0xFFAA00), FULL(0xFF0000);

    private final int stateColor;
    CellState(int stateColor) { this.stateColor = stateColor; }
    public int getStateColor() { return stateColor; }
}
