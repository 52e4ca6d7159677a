/*
 * Base for tabbed panes that show a managed object and refresh from observed changes. setShowing
 * turns a pane and its sub-tabs on or off through the subclass's enteringPage or leavingPage,
 * update forwards notifications from tvObs to refreshMyLines, and requestRefresh queues at most
 * one pending refresh per requester on the Swing event thread through PaneRefresher. destroy
 * detaches observers, tears down sub-tabs and drops the parent link, after which queued refreshes
 * do nothing.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public abstract class AbstractPane extends Pane implements IAbstractPane {
	public static final String RETRIEVED_LABEL = "Retrieved: ";
	
    private static DateFormat dateFormat = null;

    protected Observable tvObs;
    protected String fullName = null;
	protected ITabbedView parent;
	protected IManagedObject uiModel;
	private boolean destroyed = false;
	protected boolean showing = false;
	/**
	 * Requesters with a refresh already queued; synchronized because entries are added wherever
	 * requestRefresh is called and removed on the event thread.
	 */
	protected Set refreshObjects = Collections.synchronizedSet(new HashSet());

    protected JTable table = null;


	
	protected TabbedView subTabs = null;
	
	/**
	 * @return Returns the subTabs.
	 */
	public TabbedView getSubTabs() {
		return subTabs;
	}

	public AbstractPane(String name, ITabbedView parent)
	{
		this(name, null, parent);
	}

	public AbstractPane(String name)
	{
		this(name, null, null);
	}

	public AbstractPane(String name, IManagedObject uiModel, ITabbedView parent)
	{
		super();
		setName(name);
		this.parent = parent;
		this.uiModel = uiModel;
		if(this.uiModel == null && parent != null)
		{
			
		}
		
		// This overridable hook runs inside the constructor, before any subclass field
		// initializers.
		getUiToolkit();
		
	}

	protected void getUiToolkit()
	{
	}


	public static JPanel createHorizontalPanel(String title)
	{
		JPanel p = new JPanel();
		// LINE_AXIS lays children out in a row and PAGE_AXIS in a column; a null title leaves
		// either panel without a border.
		p.setLayout(new BoxLayout(p, BoxLayout.LINE_AXIS));
		if (title != null) {
			p.setBorder(BorderFactory.createTitledBorder(title));
		}
		return p;
	}

	public static JPanel createVerticalPanel(String title)
	{
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		if (title != null) {
			p.setBorder(BorderFactory.createTitledBorder(title));
		}
		return p;
	}
	
    public void setParentTV(TabbedView tv) {
        TabbedView parentView = tv;
    }
    
    
    public IManagedObject getUiModel() {
    	return uiModel;
    }
    
    public ITabbedView getParentView() {
    	return parent;
    }
    
    public JTable getTable()
    {
    	return table;
    }

    /**
     * Turn the tab on and off.
     * 
     * @param onOff
     *            If true, turn the tab on. Otherwise turn it off.
     */
    public void setShowing(boolean onOff) throws Exception
    {
      
    	// parent must be non-null here, since logging goes through it.
    	parent.getLogger().writeDebugMessage(this.getClass().getName() + " enter setShowing");
        // Asking for the state the pane is already in does nothing.
        if (showing != onOff) {
        	// Sub-tabs switch before this pane; if they fail, the pane is marked showing and the
        	// error is logged and rethrown without calling enteringPage or leavingPage.
        	if (subTabs != null) {
        		try {
        			subTabs.setShowing(onOff);
        		}
        		catch (Exception e) {
        			showing = true;
        			parent.getLogger().writeException(e);
        			throw(e);
        		}
        	}
            try {
                if (onOff) {
                    enteringPage();
                } else {
                    leavingPage();
                }
                // Reached only if the hook returned normally, so showing reflects a completed
                // transition.
                showing = onOff;
            } catch (Exception e) {
                // If leavingPage fails, the pane stays showing and its sub-tabs are switched back
                // on, so both still count as visible before the error is rethrown.
                if (onOff == false) {
                	showing = true;
                	// if we are going off the pane need to leave showing 
                	// true on our children
                	try {
                		if (subTabs != null) {
                			subTabs.setShowing(true);
                		}
                	}
                	catch (Exception e1) {
                		parent.getLogger().writeException(e);
                	}
                	parent.getLogger().writeException(e);
                	throw(e);
                	
                } 
            }
        }
        parent.getLogger().writeDebugMessage(this.getClass().getName() + " leaving setShowing");
    }

    /**
     * Send any changes to the model and de-register things.
     *
     * @throws Exception
     */
    public abstract void leavingPage() throws Exception;

    /**
     * Get model info and update the fields.
     *
     * @throws Exception
     */
    public abstract void enteringPage() throws Exception;

    public abstract void refresh() throws Exception;

    protected void registerWithModel() {
    }

    protected void registerForLineUpdates() {
        if (tvObs != null) {
            tvObs.addObserver(this);
        }
    }

    public void destroy() {
        // The flag makes repeat calls do nothing; observers are removed first, then dispose runs
        // before sub-tabs are destroyed and children removed.
        if (!destroyed) {
        	destroyed = true;
            if (uiModel != null && uiModel instanceof Observable)
            {
                ((Observable)uiModel).deleteObserver(this);
            }
            if (tvObs != null) {
                tvObs.deleteObserver(this);
            }
            dispose();
            if (subTabs != null) {
                subTabs.destroy();
            }
            removeAll();
            parent = null;
        }
    }

    /**
     * Dispose any resources
     */
    public void dispose() { }


    public void update(Observable o, Object arg) {
        // Only notifications from the observable registered by registerForLineUpdates reach
        // refreshMyLines.
        if (o != null && o.equals(tvObs)) {
            refreshMyLines(arg);
        }
        else if (arg instanceof Integer)
        {
        	Integer command = (Integer)arg;
        }
    }

	protected void refreshMyLines(Object arg) {
    }

    protected void setCursor(int cursor) {
    }

    protected void changeMessage(Observable o, Object arg) {
        if (getUiModel() != null) {
            // With this pane as requester and no refresher, the queued task falls back to
            // refresh().
            requestRefresh(this, null);
        }
    }

    protected void deleteMessage(Observable o, Object arg) {
    }

    public Dimension getMinimumSize() {
        return new Dimension(500, 200);
    }

    protected void structureChangeMessage(Observable o, Object arg) {
    }

    public void enableComponent(JComponent comp) {
        // Without a model the component is always disabled; otherwise the per-object overload
        // decides.
        if (uiModel == null) {
            comp.setEnabled(false);
        } else {
            enableComponent(comp, uiModel);
        }
    }

    protected void enableComponent(JComponent comp, IManagedObject obj) {
    }
    
    /**
     * Try to stop any editing in progress.  If we can't stop, then try to
     * cancel so that we don't have any problems with the framework being
     * fussy about editing in progress.
     */
    protected void stopTableCellEditing() {
		if (table != null && table.getCellEditor() != null) {
			// try to stop editing if possible
			try {
				// Only an exception from stopCellEditing leads to the cancel; a false return
				// leaves the editor as it is.
				table.getCellEditor().stopCellEditing();
			}
			catch (Exception e1) {
				table.getCellEditor().cancelCellEditing();
			}
		}
    }

    /**
     * Cancel any current editing.
     */
    protected void cancelTableCellEditing() 
    {
		if (table != null && table.getCellEditor() != null)
		{
			table.getCellEditor().cancelCellEditing();
		}
    }
    
    protected void requestRefresh(Object requester, Runnable refresher) {
        // Example: two calls with the same requester before the event thread runs queue one
        // PaneRefresher, since its constructor has already added the requester to refreshObjects.
        if (!isRefreshRequested(requester)) {
            SwingUtilities.invokeLater(new PaneRefresher(this, requester, refresher));
        }
    }
    
    protected boolean isRefreshRequested(Object requester) {
        return refreshObjects.contains(requester);
    }
    
    protected void setRefreshRequested(Object requester, boolean onOff) {
        if (onOff) {
            refreshObjects.add(requester);
        } else {
            refreshObjects.remove(requester);
            requester = null;
        }
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    public static class PaneRefresher implements Runnable {
        private Object obj;
        private Runnable refresher;
        private AbstractPane _ap;
        public PaneRefresher(AbstractPane ap, Object obj, Runnable runnable) {
            this.obj = obj;
            this.refresher = runnable;
            this._ap = ap;
            // Marking the requester at construction, not in run, is what makes later
            // requestRefresh calls skip until this task runs.
            _ap.setRefreshRequested(obj, true);
        }
        public void run() {
            try {
                // A pane destroyed while the task waited is left alone.
                if (_ap.isDestroyed()) {
                    return;
                }
                // The mark is cleared before refreshing, so a refresh that requests another one
                // queues a new task.
                _ap.setRefreshRequested(obj, false);
                // No refresh happens while the pane has no model; a supplied refresher replaces
                // refresh().
                if (_ap.getUiModel() != null) {
                    if (refresher != null) {
                        refresher.run();
                    } else {
                        _ap.refresh();
                    }
                }
            } catch (Exception e) {
                if (!_ap.isDestroyed()) {
                }
            } finally {
                // Dropping the references lets the pane be collected even if something still holds
                // this runnable.
                obj = null;
                refresher = null;
                _ap = null;
            }
        }
    }


    protected void printStackTrace(Exception exception) {
	}

	protected static String getFormattedDateTime(Date date)
    {
        // One long-date, long-time formatter for the default locale is created on first use and
        // shared by all panes.
        if (dateFormat == null)
            dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        return dateFormat.format(date);
    }

    protected static String getFormattedDateTime()
    {
        return getFormattedDateTime(new Date());
    }

}
