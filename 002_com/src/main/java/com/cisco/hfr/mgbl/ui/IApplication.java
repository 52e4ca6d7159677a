package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;

/**
 * @class IApplication
 *
 * @brief The IApplication interface provides functionality for managing an
 * 		  application.
 */
public interface IApplication {
	
    /**
     * Operation codes run from 0 to 11 with no gaps or repeats. A new code must not reuse an
     * existing value, or two operations become indistinguishable. They are shorts, the same type
     * as invoke's actionId parameter.
     */
    short OPNAME_PRINT=0;
    short OPNAME_EXPORT=1;
    short OPNAME_CUT=2;
    short OPNAME_COPY=3;
    short OPNAME_PASTE=4;
    short OPNAME_DELETE=5;
    short OPNAME_FIND=6;
    short OPNAME_FIND_NEXT=7;
    short OPNAME_PREFERENCES=8;
    short OPNAME_REFRESH=9;
    short OPNAME_HELP=10;
    /**
     * OPNAME_CLOSE is the highest code. A new operation appended after it would take 12.
     */
    short OPNAME_CLOSE=11;

    /**
     * Provides a hook for the application to initialize itself.
     *
     * @param context Application context.
     *
     * @throws ElementException 
     */
    void initialize(IApplicationContext context) throws ElementException;

    /** 
     * Perform some action.
     * 
     * @param actionId Identifier of the action to be performed.
     * @param context Application context describing the application state.
     * 
     * @throws ElementException 
     */
    void invoke(short actionId, IApplicationContext context) throws ElementException;

    /**
     * Gets the Internal Application Window for this application.
     * 
     * @return IDesktopWindow Internal Application Window associated with this application
     */
    IDesktopWindow getApplicationWindowInternal();

    /**
     * Gets the External Application Window for this application.
     * 
     * @return IDesktopWindow External Application Window associated with this application
     */
    IDesktopWindow getApplicationWindowExternal();


    /**
     * Gets the Application Window for this application.
     * 
     * @return IDesktopWindow Application Window associated with this application
     */
    IDesktopWindow getApplicationWindow();

    /**
     * Gets the Application Window for this application.
     * 
     * @return IDesktopWindow Application Window associated with this application
     *                        and the specific desktop
     */
    IDesktopWindow getApplicationWindow(IDesktop desktop);

    /**
     * Gets the Application Window for this application.
     * 
     * @return IDesktopWindow Application Window associated with this application
     *                        and the specific desktop
     */
    IDesktopWindow getApplicationWindow(IDesktop desktop, IDesktopWindowController controller);
}
