package com.cisco.hfr.mgbl.ui;

import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;

/**
 * CWIMetalTreeUI
 *
 * This class provides implementations specific to CWI browser trees.  See the
 * toggleExpandState override.
 */
public class CWIMetalTreeUI extends MetalTreeUI
{

    /**
     * This method overrides expand behavior so that, when scrolling on
     * expand is enabled, the expanded path and its visible children are
     * scrolled into view. Collapsing uses the default behavior.
     */
    @Override
    protected void toggleExpandState(TreePath path)
    {
        // Only expanding with scroll-on-expand enabled is handled here. Collapsing, or expanding
        // with scrolling off, uses the default.
        if (tree.getScrollsOnExpand() && !tree.isExpanded(path)) {
            // The row is taken before expanding. It is -1 when the path is not visible, and then
            // no scrolling is done.
            int row = getRowForPath(tree, path);
            
            tree.expandPath(path);
            // The layout is updated first so the new child rows are counted and shown.
            updateSize();
            if (row != -1) {
                int childCount = treeState.getVisibleChildCount(path);
                
                if (childCount != 0) {
                    // For example, row 4 with 3 visible children makes rows 4 to 7 visible.
                    ensureRowsAreVisible(row, row + childCount);
                }
            }
        }
        else {
            super.toggleExpandState(path);         
        }
    }
}
