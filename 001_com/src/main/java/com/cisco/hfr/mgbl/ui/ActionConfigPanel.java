package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.DefaultActionTableModel;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

import javax.swing.JButton;

/**
    This extension of the DefaultConfigPanel allows subclasses
    to register an action and its workTable.
    When the action is performed, the ActionHandler
    initializes and populates the workTable, runs
    the action referenced by the button, and displays
    the results.

*/
public abstract class ActionConfigPanel extends DefaultConfigPanel
{
   //instance data:
   /**
       The handler is initialized by {@link #initActionHandler}
       and provides a common mechanism for executing
       actions. This abstraction means that subclasses
       of this class do not need to reimplement any
       of the code defining an ActionHandler.
   */
   private ActionHandler handler=null;

   public ActionConfigPanel()
   {
      super();
   }

   protected ActionConfigPanel(String title,
      int width, int height)
   {
      super(title,width,height);
   }

    /**
        Just like its superclass behaviour,
        plus creates a refererence to the
        ActionHandler used by this.
    */
   public final void init(DefaultApplication application,
      ITableConfigurer disp)
   {
       // Order matters. The handler must exist before super.init builds buttons that attach it,
       // and registerActions calls addAction, which uses the handler.
       setParentApplication(application);
       initActionHandler();
       super.init(application,disp);
       registerActions();
   }

   /**
       Creates and initializes the ActionHandler
       used in this ActionConfigPanel.
   */
   private void initActionHandler()
   {
      try
      {
         // The named model must be a DefaultActionTableModel, or the cast throws.
         DefaultActionTableModel actionModel=(DefaultActionTableModel)
            ModelManager.instance().
               getModelByName(getActionTableName());
         IParams[] lst=getParams();
         // A null result keeps the model's existing parameter list.
         if(lst!=null)
            actionModel.setParamList(lst);

         handler=getActionHandler(actionModel);
      }
      catch(ModelNotSupportedException ex)
      {
         ex.printStackTrace();
         // A missing action table aborts init with an unchecked exception.
         throw new RuntimeException(ex.toString());
      }
   }

   /**
       Override this method to provide a different
       handler than the def'l one.
   */
   protected ActionHandler getActionHandler(DefaultActionTableModel model)
   {
      return new ActionHandler(model,this);
   }

   /**
       Adds an ActionListener that
       dispatches the event to the handler.
       Any button added to the panel by
       this method is linked to a corresponding
       Action on server.
   */
   protected final JButton getButton(String label)
   {
      JButton ret=super.getButton(label);
      // If this is called before init, handler is null and Swing ignores a null listener, so the
      // button would never trigger an action.
      ret.addActionListener(handler);
      return ret;
   }

   /**
      Just like the first method, only no
      reference text label is needed.
      The reference is the name of the JButton.
   */
   protected final JButton getButton()
   {
      // The action is found by component name, so the caller must setName to a registered action.
      JButton ret=new JButton();
      ret.addActionListener(handler);
      return ret;
   }

   /**
       Override to specify the name, in
       the TableSchema, of the action table.
   */
   protected abstract String getActionTableName();

   /**
       Override to initialize the
       parameters (from e.g. a table)
       that control the behaviour of the
       action to be carried out.
       Returns the def'l value for all
       action tables, null.
   */
   protected IParams[] getParams()
   {
      return null;
   }


   /**
       Override to register each action
       available and its param name list.
       This method is invoked by init.
   */
   protected abstract void registerActions();

   /**
       Method for subclasses to enter actions into
       the map storage facility for their particular
       actions.
   */
   protected final void
      addAction(String action, String[] fieldNameList)
   {
      // Valid only once init has created the handler, that is from registerActions or later.
      handler.addAction(action,fieldNameList);
   }
}
