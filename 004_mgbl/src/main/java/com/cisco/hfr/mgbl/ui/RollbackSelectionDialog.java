/*
 * Shows a combo box of rollback points in an OK/Cancel dialog and lets the user preview what
 * rolling back to the chosen point would change. The combo box is filled from the selections array
 * passed to the constructor, and callers read the choice back through getSelectedRollbackPoint(),
 * which casts it to ICommitEntry. The button panel adds a Show Changes button. Its handler asks
 * the config model for the rollback change text of the selected commit ID and opens it in a text
 * viewer, or shows an error dialog when none is returned.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

//===============================================================================================
/*
//  PROGRAM:
//      Name:     RollbackSelectionDialog.java
//      Purpose:  An extension of OkCancelDlgBox to draw a combobox with all rollback options. 
*/
public class RollbackSelectionDialog extends OkCancelDlgBox {
    /**
     * Items for the combo box; each must be an ICommitEntry because getSelectedRollbackPoint()
     * casts the selected item to that type.
     */
    private Object [] mSelections = null;
    //GUI component
    private JComboBox mRollbackCombo = null;
    /**
     * Created in createOkCancelPanel() and also returned by getButtons(), so the two methods must
     * stay in step.
     */
    private JButton mShowChangesBtn;
    // The parent frame's desktop
    private IDesktop mParentDesktop;  
    
    private static final String SHOWCHANGES_STR = "Show Changes";
    /**
     * The commit ID is appended to this text, so for ID 42 the message ends in "Commit ID : 42".
     */
    private static final String ERROR_MSG = "Error in retrieving rollback changes to Commit ID : ";
  
    // Used by processShowChanges()
    private ILogger mLogger;
    private INEModelManager mNEModelMgr;
    /**
     * Source of the rollback change text; a null result from getRollbackChangesToCommitID is
     * treated by processShowChanges() as a failure.
     */
    private IConfigModel mConfigModel;
  
    //-----------------------------------------------------------------------------------------
    /*
    //  public RollbackSelectionDialog(
    //      Object [] selections                // list of commit entries
    //      IDesktop parent                     // parent desktop
    */
    public RollbackSelectionDialog(
            Object []selections, 
            IDesktop parent,
            INEModelManager neModelMgr,
            ILogger logger,
            IConfigModel model) 
    {
        super(parent.getApplicationFrame(), "Select Rollback Point", false, true);
        // The fields are assigned before jbInit(); createMainPanel() reads mSelections, so the
        // selections must already be set when the panel is built.
        mParentDesktop = parent;
        mSelections = selections;
        mLogger = logger;
        mNEModelMgr = neModelMgr;
        mConfigModel = model;
        setOkEnabled(true);
        jbInit();
    }
  
    //-----------------------------------------------------------------------------------------
    /*
    //  protected JPanel createMainPanel()
    //  Throws: Exception
    */
    protected final JPanel createMainPanel()
        throws Exception
    {
        JPanel    panel = new JPanel();
        
        // With a non-empty array the combo's model starts with the first entry selected; with an
        // empty array nothing is selected and getSelectedItem() returns null.
        mRollbackCombo = new JComboBox(mSelections);
        panel.add(mRollbackCombo);
        return (panel);
    }
  
    // ------------------------------------------------------------------------------------------------
    // derived from abstract class to add the Show Changes button
    //
    protected JPanel createOkCancelPanel() {
        JPanel panel = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();

        panel.setLayout(new GridBagLayout());

        // -1 equals GridBagConstraints.RELATIVE; the same constraints object is then changed and
        // reused for every button added below.
        constraints.gridy = -1;
        constraints.insets = new Insets(0, 5, 0, 0);

        // Only the OK column gets horizontal weight, and with an EAST anchor that column absorbs
        // the extra width, keeping the buttons pushed to the right.
        constraints.weightx = 1.0;
        constraints.gridx = 1;
        constraints.anchor = GridBagConstraints.EAST;
        panel.add(okBtn, constraints);
      
        // only if cancel exists
        if (cancelBtn != null) {
            constraints.weightx = 0.0;
            // RELATIVE puts Cancel in the column after OK, and Show Changes is then added with
            // these same settings so it follows Cancel.
            constraints.gridx = GridBagConstraints.RELATIVE;
            panel.add(cancelBtn, constraints);
        }
        // Show Changes button
        mShowChangesBtn = new JButton(SHOWCHANGES_STR);
        mShowChangesBtn.addActionListener(
        		new ActionListener(){
        			public final void actionPerformed(ActionEvent event) {
        				processShowChanges();
        			}
        		});
        panel.add(mShowChangesBtn, constraints);
        
        return (panel);
    }
  
    //-------------------------------------------------------------------------------------------------------
    // Override to change the button array
    //
    protected JButton[] getButtons()    
    {
        // Returns the same buttons in the same order that createOkCancelPanel() adds them, leaving
        // out Cancel when it was not created.
        if (cancelBtn == null) {
            return new JButton[] { okBtn, mShowChangesBtn };
        }
        return new JButton[] { okBtn, cancelBtn, mShowChangesBtn };
    }
    
    //-------------------------------------------------------------------------------------------------------
    // Public method to return selected object
    //
    public ICommitEntry getSelectedRollbackPoint()
    {
    	return (ICommitEntry)(mRollbackCombo.getSelectedItem());
    }

    //----------------------------------------------------------------------------------------------------------
    //  Show changes any commit/rollback points
    //
    private void processShowChanges() {
        String commitID = this.getSelectedRollbackPoint().getCommitID();
        // The wait cursor covers the config model call and is reset after both the error path and
        // the viewer path below.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String message = mConfigModel.getRollbackChangesToCommitID(commitID);
        if (message == null) {
            MessageDialog.errorDialog(this, ERROR_MSG+ commitID);
        } else {
            // For commit ID 7 the viewer title reads "Rollback changes to commit ID: 7".
            String title = "Rollback changes to commit ID: " + commitID;
            // show the result in text viewer
            UIUtils.startTextEditor(message, null, false, title, mParentDesktop, mNEModelMgr, mLogger);
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
