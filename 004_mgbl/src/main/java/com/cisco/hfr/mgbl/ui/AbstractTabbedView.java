package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public abstract class AbstractTabbedView extends TabbedView implements ITabbedView
{
    private ILogger mLogger = null;
    private IDesktop mDesktop = null;
    private String[] mNENames = null;
    /**
     * currentPane is the current screen displayed.
     *
     */
    private IAbstractPane currentPane = null;

    /**
     * initialize runs inside this constructor, before subclass field initializers have run.
     */
    public AbstractTabbedView(IDesktop desktop, String[] gblNENames, ILogger inLogger)
    {
        mNENames = gblNENames;
        mDesktop = desktop;
        mLogger = inLogger;
        initialize();
    }

    public String[] getNENames()
    {
        return mNENames;
    }

    @Override
    public IDesktop getDesktop()
    {
        return mDesktop;
    }

    @Override
    public ILogger getLogger()
    {
        return mLogger;
    }

    @Override
    public void addTab(String title, Component theComponent)
    {
        // Only JPanel components become tabs. Anything else is dropped silently, which keeps the
        // JPanel cast in stateChanged valid.
        if (theComponent != null && theComponent instanceof JPanel)
        {
            super.addTab(title, theComponent);
        }
    }

    public void removeTab(String tabTitle)
    {
        int tabIndex = indexOfTab(tabTitle);
        // indexOfTab gives -1 for an unknown title, so removing a missing tab does nothing.
        if (tabIndex >= 0 && tabIndex < getTabCount())
        {
            remove(tabIndex);
        }
    }

    @Override
    public IManagedObject getUiModel()
    {
        return this.uiModel;
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(500, 200);
    }

    @Override
    public IAbstractPane getCurrentPane()
    {
        return currentPane;
    }

    /**
     * Records the initially selected pane and registers this view as its own change listener.
     */
    @Override
    public void initialize()
    {
        try
        {
            // A selected component that is not an IAbstractPane fails the cast, and with no tabs
            // the selection is null. Either way currentPane becomes null.
            currentPane = (IAbstractPane) getSelectedComponent(); // first component
        }
        catch (Exception e)
        {
            currentPane = null;
        }
        addChangeListener(this);
    }

    /**
     * Process tabbed request for change of panel.
     * <p>
     * If AbstractLeavePageException occurs, then reestablish the selected tab as the previous tab.
     * </p>
     */
    @Override
    public void stateChanged(ChangeEvent dummyevt)
    {
        if (getSelectedComponent() instanceof IAbstractPane)
        {
            IAbstractPane nextPane = (IAbstractPane) getSelectedComponent();
            try
            {
                // The current state is captured before setShowing(false) changes it, so the new
                // pane is shown only if the old one was showing.
                boolean isShowing = showing; // determine if the pane we are leaving was showing

                if (currentPane != null)
                {
                    // Hiding the outgoing pane may throw AbstractLeavePageException. In that case
                    // currentPane is not switched and the old tab is re-selected below.
                    setShowing(false); // process the change of pane
                }

                currentPane = nextPane; // make the current pane to next pane

                if (currentPane != null && isShowing)
                {
                    try
                    {
                        setShowing(true); // let next page know it is "showing".
                    }
                    catch (Exception exc)
                    {
                        mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
                        mLogger.writeException(exc);
                    }
                }
            }
            catch (AbstractLeavePageException aex) // the changing to new pane has an exception
            {

                if (currentPane != null)
                {
                    // The listener is detached while the old tab is re-selected, so this selection
                    // change does not re-enter stateChanged.
                    removeChangeListener(this);
                    setSelectedComponent((JPanel) currentPane);
                    addChangeListener(this);
                }
            }
            catch (Exception exception)
            {
                mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
                mLogger.writeException(exception);
            }
        }
        else
        {
            mLogger.writeErrorMessage(this.getClass().getName() + " not a IAbstractPane");
        }
    }

    @Override
    public void setShowing(boolean show) throws Exception, AbstractLeavePageException
    {
        mLogger.writeErrorMessage(" AbstractTabbedView setShowing");
        // Nothing happens when there is no pane or the requested state equals the current one.
        if (currentPane != null && show != showing)
        {
            try
            {
                showing = show;
                currentPane.setShowing(show);
            }
            catch (AbstractLeavePageException tle)
            {
                // If the pane refuses, showing is set back to its previous state, and the
                // exception is passed on to the caller.
                showing = !show;
                mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
                mLogger.writeException(tle);
                throw tle;
            }
        }
        mLogger.writeErrorMessage(" AbstractTabbedView leaving setShowing");
    }

    /**
     * Execute the setShowing within a try catch statement, ignoring any exception.
     */
    public void showAndCatchException()
    {
        try
        {
            setShowing(true);
        }
        catch (AbstractLeavePageException tle)
        {
            // ignore the exception.. the selected object did not allow "show"
        }
        catch (Exception exception)
        {
            // ignored
        }
    }

    @Override
    public void destroy()
    {
        Component[] tabs = getComponents();

        for (int i = 0; i < tabs.length; i++)
        {
            if (tabs[i] instanceof Pane)
            {
                ((Pane) tabs[i]).destroy();
            }
        }
        // The listener is detached before removeAll, so removing the tabs does not run
        // stateChanged on panes that were just destroyed.
        removeChangeListener(this);
        uiModel = null;
        currentPane = null;

        removeAll();
        return;
    }

    /**
     * Overriding the insert so that the current pane is reset when a tab is inserted at the selected index.
     */
    @Override
    public void insertTab(String title, Icon im, Component comp, String tip, int ndx)
    {
        int prevIndx = getSelectedIndex(); // get selected component.

        super.insertTab(title, im, comp, tip, ndx);

        // currentPane is re-read only when the new tab was inserted at the index that was selected
        // before the insert.
        if (ndx == prevIndx && getSelectedComponent() instanceof IAbstractPane)
        {
            currentPane = (AbstractPane) getSelectedComponent();
        }
    }

    @Override
    public boolean changeTab(int newTab) throws AbstractLeavePageException
    {
        // Every tab change is allowed, and newTab is not examined.
        return true;
    }

}
