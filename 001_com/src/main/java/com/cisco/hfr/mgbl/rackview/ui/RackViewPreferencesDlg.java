/*
 * Shows a modal dialog where the user picks whether the rack view shows the front chassis, the
 * rear chassis or both. viewPreferencesPanel reads two flags from the "rackview" preferences
 * section and selects the matching radio button. onOk turns the selected button into a flag pair,
 * writes the pair to preferences and saves it, and sets it on the shared RackViewUIModel. It then
 * applies the pair to each rack in the collection given to the constructor and closes the dialog.
 * displayModeGroup is the state shared between the two methods, so the panel must be built before
 * onOk runs.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;
import com.cisco.hfr.mgbl.util.Preferences;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class RackViewPreferencesDlg extends OkCancelDlgBox
{
    private ButtonGroup displayModeGroup = null;
    private Collection mRacks = null;
    private ElementLogger mLogger = new ElementLogger("RackViewPreferencesDlg");
    private RackViewUIModel mRackViewUIModel = null;  
    
    public RackViewPreferencesDlg(IDesktop parent, Frame frame,Collection racks, RackViewUIModel rackViewUIModel)
    {
        super(parent.getApplicationFrame(), "Preferences", true, true);
        setOkEnabled(true);        
        this.mRacks = racks;
        this.mRackViewUIModel = rackViewUIModel;
        // Any exception thrown by jbInit is discarded, so construction never fails because of it.
        try
        {
            super.jbInit();
        }
        catch(Exception e)
        {
            // just ignore this exception
        }

    }    
    
    /**
     * Builds the contents of the main panel.
     */
    public JPanel createMainPanel()
    {
        JPanel mainPanel = new JPanel(null);
        
        JPanel rackPanelMainPanel = viewPreferencesPanel();
        
       
        // The panel is placed with a 10-pixel margin, so 10 + 210 + 10 = 230 wide and 10 + 120 +
        // 10 = 140 high, which matches the fixed main panel size set below.
        UIHelper.addToNullLayout(rackPanelMainPanel,mainPanel, 10, 10, 210, 120);

        mainPanel.setBounds(0, 0, 230, 140);

        Dimension dim = new Dimension(230, 140);
        mainPanel.setMaximumSize(dim);
        mainPanel.setMinimumSize(dim);
        mainPanel.setPreferredSize(dim);
         
        return mainPanel;
        
    }
    
    protected final JPanel viewPreferencesPanel()
    {
        JPanel rackPanelMainPanel = new JPanel(null);

        JPanel modePanel = new JPanel(null);
        
        displayModeGroup = new ButtonGroup();
        
        
        modePanel.setBorder(new TitledBorder(" Set Display Mode"));
        // The buttons sit at y = 25, 50 and 75 and are each 20 high, so the last one ends at 95,
        // inside this 120-pixel box.
        modePanel.setBounds(new Rectangle(0, 0, 210,120));
        rackPanelMainPanel.add(modePanel);

        JRadioButton dispfront = new JRadioButton("Front Chassis");
        displayModeGroup.add(dispfront);
        // onOk parses this action command into the mode number: 1 is front, 2 is rear and 3 is
        // both.
        dispfront.setActionCommand("1");
        UIHelper.addToNullLayout(dispfront,modePanel,5,25,200,20);
        
        JRadioButton displayrear = new JRadioButton("Rear Chassis");
        displayModeGroup.add(displayrear);
        displayrear.setActionCommand("2");
        UIHelper.addToNullLayout(displayrear,modePanel,5,50,200,20);
        
        JRadioButton displayboth = new JRadioButton("Both Front and Rear Chassis");
        displayModeGroup.add(displayboth);
        displayboth.setActionCommand("3");
        UIHelper.addToNullLayout(displayboth,modePanel,5,75,200,20);
        
        //  Read display settings from the properties
        Preferences pref = Preferences.instance();
  
        String sectionName = "rackview";
        //check front chassis
        String displayfront =  pref.getProperty(sectionName,"displayfront","true");
        // Boolean.valueOf is true only for "true", ignoring case, and any other stored text counts
        // as false. A missing key defaults to "true", so with no saved settings both flags are
        // true and "Both" is selected.
        boolean displayF =  Boolean.valueOf(displayfront);
 
        //check rear chassis
        String displayrearStr =  pref.getProperty(sectionName,"displayrear","true");
        boolean displayR =  Boolean.valueOf(displayrearStr);
   
        // When both stored flags are false, the front and rear button is selected.
        if((displayF == true) && (displayR == true))
        {
            displayboth.setSelected(true);
        }    
        else if(displayF == true)
        {
            dispfront.setSelected(true);
        }
        else if(displayR == false)
        {
            displayboth.setSelected(true);
        }
        else if(displayR == true)
        {
           displayrear.setSelected(true);
        }      
        return rackPanelMainPanel;
    }
    
    
    protected final boolean onOk()
    {
        // getSelection is not null here because the branch chain in viewPreferencesPanel selects a
        // button for all four flag combinations.
        ButtonModel dmodel = displayModeGroup.getSelection();
   
        int displaymode = Integer.parseInt(dmodel.getActionCommand());
        
        Preferences pref = Preferences.instance();
        
        String sectionName = "rackview";
        
        try
        {
                // Each mode writes both keys, so reading them back selects the same button. For
                // example, mode 2 stores front=false and rear=true, which falls through to the
                // last branch and selects "Rear Chassis".
                switch(displaymode)
               { 
                    case 1: // front chassis
                        pref.setProperty(sectionName, "displayfront", "true");
                        pref.setProperty(sectionName, "displayrear", "false");
                        mRackViewUIModel.setDisplayFront(true);
                        mRackViewUIModel.setDisplayRear(false);
                        break;
                    case 2: // rear chassis
                        pref.setProperty(sectionName, "displayfront", "false");
                        pref.setProperty(sectionName, "displayrear", "true");
                        mRackViewUIModel.setDisplayFront(false);
                        mRackViewUIModel.setDisplayRear(true);
                        break;
                    case 3: // both front and rear chassis
                        pref.setProperty(sectionName, "displayfront", "true");
                        pref.setProperty(sectionName, "displayrear", "true");                    
                        mRackViewUIModel.setDisplayFront(true);
                        mRackViewUIModel.setDisplayRear(true);
                        break;

                }
               //Store the properties to the file
               pref.store();
          }
          catch (IOException e)
          {
             // A save failure is only logged. The model and racks are still updated below, so the
             // choice takes effect now even if it was not stored.
             mLogger.writeWarningMessage("Error saving rackview preferences");
             mLogger.writeException(e);
          }
          
        
          Iterator rackItr = mRacks.iterator();
          
          com.cisco.hfr.mgbl.rackview.ui.RackViewRack rackView = null;
          while(rackItr.hasNext())
          {
             // Each element is cast to RackViewRack, so any other element type throws
             // ClassCastException.
             rackView = (com.cisco.hfr.mgbl.rackview.ui.RackViewRack)rackItr.next();
             switch(displaymode)
               { 
                    case 1: // front chassis
                        // In RackViewRack, setDisplayFront(false) is ignored when the rack has no
                        // rear slots. For such a rack, mode 2 keeps the front shown, and
                        // setDisplayRear changes only the flag because there is no rear panel.
                        rackView.setDisplayFront(true);
                        rackView.setDisplayRear(false);
                        break;
                    case 2: // rear chassis
                        rackView.setDisplayFront(false);
                        rackView.setDisplayRear(true);
                        break;
                    case 3: // both front and rear chassis
                        rackView.setDisplayFront(true);
                        rackView.setDisplayRear(true);
                        break;

                }
          }    
        // Returns true after disposing, since the settings have already been applied.
        dispose();
        return true;
    }  
    
}
