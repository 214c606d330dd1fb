/*
 * Plain mutable holder of layout counters and limits, a cellSizes array that starts null, the
 * current cell, and a list of child LayoutCells.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutBlock {
    public int head;
    public int cellCount = 0;
    public int cellOffset = 0;
    public int[] cellSizes = null;
    public LayoutCell currentCell;
    public int size;
    public int limit;
    public boolean isLocked;

    public int rowCount;
    public int columnCount;

    public final List<LayoutCell> children = new ArrayList<>();
}
