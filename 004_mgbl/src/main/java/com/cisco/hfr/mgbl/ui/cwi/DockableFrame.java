/*
 * Creates a JIDE docking frame with the given key and sets the index, mode and side that its
 * context uses for initial placement.
 */
package com.cisco.hfr.mgbl.ui.cwi;

public class DockableFrame extends com.jidesoft.docking.DockableFrame
{
    public DockableFrame(String key, int index, int mode, int side)
    {
        super(key);
        getContext().setInitIndex(index);
        getContext().setInitMode(mode);
        getContext().setInitSide(side);
    }
}
