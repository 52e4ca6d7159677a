package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IManagedObject;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * This abstract class should be subclassed to add a set of AbstractPane  
 * to displayed in an JTabbedPane. <BR> Subclasses should override the 
 * method {@link #initialize}, to add the desired panes using
 * the {@link #addTab}.
 */
public abstract class AbstractTabbedView
	extends TabbedView
	implements ITabbedView
{

	//~ Instance Fields ********************************************************************************
	/** logger */
	private ILogger mLogger;

	private IDesktop mDesktop;
	/** The names for the list of NEs represented. */
	private String [] mNENames = null;
	/** The pane which is currently being displayed. */
	private IAbstractPane currentPane = null;


	//~ Constructors ***********************************************************************************
	public AbstractTabbedView(IDesktop desk, String [] inNames, ILogger logger)
	{
		super();
		mNENames = inNames;
		mDesktop = desk;
		mLogger=logger;

		// A subclass override of initialize runs before the subclass's own fields are set.
		initialize();
	}

	//~ Methods ****************************************************************************************

	/**
 	 * Get The names for the list of NEs represented.  
	 * @return Returns the list of names.
	 */
	public String [] getNENames()
	{
		return mNENames;
	}

	public IDesktop getDesktop()
	{
		return mDesktop; 
	}

	public ILogger getLogger()
	{
		return mLogger; 
	}


	public void addTab(String inTitle, Component inComponent)
	{
		if (inComponent == null)
			return;
		// Only JPanel components become tabs. Anything else is dropped without notice.
		if (inComponent instanceof JPanel)
		{
			super.addTab(inTitle, inComponent);
		}
	}
	
	// remove the tab if present
	public void removeTab(String title)
	{
		int index=indexOfTab(title);
		// indexOfTab returns -1 when no tab has this title.
		if(index>=0&&index<getTabCount())
			remove(index);
			
	}
	
	/**@return the uiModel*/
	public IManagedObject getUiModel()
	{
		return uiModel;
	}

	/** @return the minimum size of the container */
	public Dimension getMinimumSize()
	{
		return new Dimension(500, 200);
	}

	/** @return the pane currently being represented*/
	public IAbstractPane getCurrentPane()
	{
		return currentPane;
	}


	/** Initializes created TabbedView.
	 * Subclasses should add the desired panes in a call to initialize and then
	 * invoke this method to complete the process.
	 */
	public void initialize()
	{
		try
		{
			// The cast fails when the selected tab is not an IAbstractPane; null is used then, and
			// also when no tab is selected.
			currentPane = (IAbstractPane) this.getSelectedComponent();
		}
		catch (Exception e)
		{
			currentPane = null;
		}
		addChangeListener(this);		
	}

	/** Change the tab according to the user input.
	 * @param inEvent the event being fired
     */
	public void stateChanged (ChangeEvent inEvent)
	{
		if (this.getSelectedComponent() instanceof IAbstractPane)
		{
			IAbstractPane tempPane = (IAbstractPane) getSelectedComponent();
			try
			{
				// The new pane is shown only if the view was showing before the old pane was
				// hidden.
				boolean wasShowing = showing;		
				if (currentPane != null)
				{
					// A page that refuses to be hidden throws AbstractLeavePageException, and the
					// switch is then reverted below.
					this.setShowing(false);
				}
				currentPane = tempPane;
				if (currentPane != null && wasShowing)
				{
					try
					{
						this.setShowing(true);
					}
					catch (Exception e)
					{
						mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
						mLogger.writeException(e);
					}
				}
			}
			catch (AbstractLeavePageException abstractLPE)
			//if the current page cannot set invisible
			{
				if (currentPane != null)
				{
					// The listener is removed while the old tab is reselected, so the revert does
					// not re-enter stateChanged.
					removeChangeListener(this);
					setSelectedComponent((JPanel)currentPane);
					addChangeListener(this);
				}
			}
			catch (Exception e)//can be other exception
			{
				mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
				mLogger.writeException(e);
			}
		}
		else
		{
			mLogger.writeErrorMessage(this.getClass().getName() + " not a IAbstractPane");
		}
    }

    /**
     *sets the current pane to be showing and also the currentTabbedView to this
     */
    public void  setShowing(boolean show) throws Exception, AbstractLeavePageException
	{
		
		mLogger.writeErrorMessage(" AbstractTabbedView setShowing");

		if (currentPane != null && show != showing)
		{
			// if set nonvisible, doesnt update the table, so set before
			try
			{
				showing = show;
				currentPane.setShowing(show);
			}
			catch (AbstractLeavePageException abstractLPE)
			{
				// The pane refused the change and stays visible, so showing goes back to true and
				// the exception is passed on.
				showing = true;
				mLogger.writeErrorMessage(this.getClass().getName() + " caught exception");
				mLogger.writeException(abstractLPE);
				throw abstractLPE;
			}
			
		}
		mLogger.writeErrorMessage(" AbstractTabbedView leaving setShowing");
	}

    /**
     * just like setShowing, except will catch exceptions.
     */
    public void  showAndCatchException()
    {
        try
        {
            // Both a refused page and any other failure are ignored.
            setShowing(true);
        }
        catch (AbstractLeavePageException abstractLPE)
        {    
           
        }
        catch (Exception e)
        {
          
        }
    }
	/**destroy the page and allow the garbage collection*/
	public void destroy()
	{
		Component [] components=this.getComponents();
		for (int i = 0; i<components.length; i++)
		{
			// Only Pane children are destroyed. Other components are just removed.
			if (components[i] instanceof Pane)
				((Pane)components[i]).destroy();
		}
		removeChangeListener(this);
		uiModel=null;
		currentPane=null;
		this.removeAll();
		
	}
	
	public void insertTab(String title, Icon icon, Component component,
	        String tip, int index)
	{
	    int oldSelIndex=this.getSelectedIndex();
	    super.insertTab(title, icon, component, tip, index);
        
	    // If the tab goes in at the previously selected index, currentPane is re-read from
	    // whatever is now selected.
	    if (index==oldSelIndex)
        {
    	    if (this.getSelectedComponent() instanceof IAbstractPane)
            {
                currentPane = (AbstractPane)this.getSelectedComponent();
            }
        }
	}

    public boolean changeTab(int index) throws AbstractLeavePageException
    {
        // Every tab change is allowed.
        return true;
    }
}
