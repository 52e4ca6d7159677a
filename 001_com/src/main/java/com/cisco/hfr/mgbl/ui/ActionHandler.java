package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.controller.ActionTableConfigureModel;
import com.cisco.hfr.mgbl.model.ActionMap;
import com.cisco.hfr.mgbl.model.DefaultActionTableModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.MappedActionRecord;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;

/**
   The use of this class is to handle button clicks
   as actions performed, for which the workTable
   must be updated, the action performed on
   the server, and the user prompted for errors.
   The action is looked up by the name of the
   component that fired the event.
*/
public class ActionHandler implements ActionListener
{
	//mapping from action string to the
	//action map itself:
	HashMap actionStorage=null;
	//is set in constructor
	private DefaultActionTableModel actionModel=null;	
	//here for the sake of prompting
	//user for reviewing list of errors.
	private ActionConfigPanel parent=null;
	//instance data:
	private static ElementLogger logger = new ElementLogger("ActionHandler");

	/**
		Creates an action handler for the
		specified action table model.
	*/
	public ActionHandler(DefaultActionTableModel dtam)
	{
		actionModel=dtam;
		actionStorage=new HashMap();
	}

	/**
		Creates an action handler for the specified
		action table model and attaches it to the
		specified config panel.
	*/
	public ActionHandler(DefaultActionTableModel dtam, ActionConfigPanel panel)
	{
		this(dtam);
		// actionPerformed dereferences parent, and only this constructor sets it.
		parent=panel;
	}

	/**
		Factory method: Creates and returns an ActionMap.
	*/
	protected ActionMap getActionMap(String actionName,
		String[] fieldNameList)
	{
		return new ActionMap(actionName, fieldNameList);
	}

	protected void addActionMap(ActionMap map)
	{
		// A second action with the same name replaces the first.
		actionStorage.put(map.getName(),map);
	}

	/**
		Method for subclasses to enter actions into
		the map storage facility for their particular
		actions.
	*/
	public void addAction(String action, String[] fieldNameList)
	{
		ActionMap ret=getActionMap(action,fieldNameList);
		addActionMap(ret);
	}

	/**
		The algorithm taken by this method is as follows:
		<OL>
		<LI>get action map from storage
		<LI>ask user
		<LI>preprocess table/map using engine
		<LI>validate table using engine
		<LI>set table on engine
		<LI>commit or other action to be performed (using engine)
		<LI>process Errors (using engine)
		</OL>
	*/
	public final void actionPerformed(ActionEvent e)
	{
		DefaultConfigureModel cModel=parent.getParentApplication().
			getConfigPane();
		
		ActionTableConfigureModel aModel=(ActionTableConfigureModel)
			parent.getTableModel();

		try
		{
			updateParamList();// in case the parameters changed during use of the GUI
			// The event source must be a JComponent whose name matches a registered action.
			String name=((JComponent)e.getSource()).getName();
			ActionMap map=(ActionMap)actionStorage.get(name);

			if(map==null)
			{
				logger.writeErrorMessage("No action map is found for action name " + name + " !");
				return;
			}
		
			
			//make sure the user wants to do this.
			boolean isOk = isConfirmed();
			if(!isOk)
			{
				return; 
			}

			// get the query/command
			String query = getModel().preprocessAction(map);
			// A null query means preprocessing declined the action, so nothing is validated or
			// sent.
			if (query == null)
			{
				return;
			}


 			//this will do all of the error checking 
 			//performed by default actions.
			MappedActionRecord r=(MappedActionRecord)map.getStorage();
			// Validators are reset for this query before the client-side validation below.
			r.resetValidators(query); 

			aModel.setCurrentMainRecord(r);

			// Client-side errors stop the action before anything reaches the server.
			if (getClientSideErrors(cModel, aModel))
			{
				return;
			}

			if (getServerSideErrors(cModel, aModel, query))
			{
				return;
			}

			return;
		}
		catch(Exception ex)
		{
			// Failures are logged and reported to the user in an error dialog.
			logger.writeException(ex);
			MessageDialog.errorDialog(parent, "The operation could not be carried out: " + ex);
		}
	}
        
                private boolean getClientSideErrors(DefaultConfigureModel cModel, ActionTableConfigureModel aModel) 
                {
                    // Any earlier error dialog is closed before this check.
                    cModel.disposeOldErrorListDialog();
					
					IRecordsErrors actionTableErrors=aModel.validate();
		
					return getErrors(cModel, aModel, actionTableErrors, "Client Side Error List");
                }
                
                private boolean getServerSideErrors(DefaultConfigureModel cModel, ActionTableConfigureModel aModel, String query) throws Exception
                {
                    cModel.disposeOldErrorListDialog();
					
                    IRecordsErrors actionErrors = getModel().performAction(query);	
					
					return getErrors(cModel, aModel, actionErrors, "Server Side Error List");
                }
                
                
                private boolean getErrors(DefaultConfigureModel cModel, ActionTableConfigureModel aModel, IRecordsErrors actionErrors, String msg)
                {
                    boolean errorsDisplayed = false;
		                
					if (actionErrors != null) 
			        {
						// Errors count only if processErrorModel reports them shown. Otherwise the
						// action carries on to the next step.
						if(cModel.processErrorModel(new ErrorListModel(actionErrors), msg)) 
				        {
					        errorsDisplayed = true;
				        }
			        }
					
					// Clear records regardless
					aModel.setCurrentMainRecord(null);
					aModel.clearRecordLists();
					
					return errorsDisplayed;
                }

	/**
		Returns the model this handler
		is currently set to configure.
	*/
	public final DefaultActionTableModel getModel()
	{
		return actionModel;
	}

	/**
		Displays a message dialog here,
		asking the user if she is sure
		she wants to perform the specified
		action. Return true if so and false
		otherwise.
		The message is always: Are you sure
		you want to carry out this operation?
	*/
	private boolean isConfirmed()
	{
		String confirmMsg="Are you sure you want to carry out this operation?";
		String title="Confirm";
		return MessageDialog.yesNoDialog(parent,confirmMsg,title);
	}

	/**
	    Resets the param list of the
	    actionModel to the list currently
	    specified in the GUI  (precondition: actionModel not null)
	*/
	private void updateParamList()
	{
	    if(parent!=null)
	    {
	        // A null list from the panel keeps the last parameters.
	        IParams[] lst=parent.getParams();
	        if(lst!=null)
	            actionModel.setParamList(lst);
	    }
	}
}
