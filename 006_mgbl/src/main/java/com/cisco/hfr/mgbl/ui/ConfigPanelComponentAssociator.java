package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;
import com.cisco.hfr.mgbl.vf.PropertyGroupImpl;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

/**
 * A ComponentAssociator bound to a ConfigPanel. Its radio buttons form one group. The column form
 * also writes the chosen button's value into a column text field of the panel.
 */
public class ConfigPanelComponentAssociator extends ComponentAssociator{
    private ConfigPanel panel;
    private ButtonGroup buttonGroup;
    private ArrayList textComponents; 
    private String metaRecordName = null;
    
    /* constructors */
    public ConfigPanelComponentAssociator(ConfigPanel panel) {
        super();
        this.panel = panel;
        // Created on the first add(JTextComponent); stays null for associators that hold no text
        // fields.
        textComponents = null;
    }
    
    /**
     * 
     * @param panel
     * @param columnComponent
     * @param attributeName name of the meta record
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, String columnComponent, String attributeName){
        this(panel);
        // this(panel) has already set panel, which ColumnRepresentor reads in its constructor.
        // getButtonGroup then returns this instance, so radio buttons added later feed the column.
        buttonGroup = new ColumnRepresentor(columnComponent);
        metaRecordName = attributeName;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JToggleButton.
     * @param panel
     * @param toggleButton
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JToggleButton toggleButton) {
        // Toggle, combo and text forms leave buttonGroup null until a radio button is added.
        super(toggleButton, false);
        this.panel = panel;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JToggleButton.
     * @param panel
     * @param toggleButton
     * @param useSelectedBooleanKey_p
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JToggleButton toggleButton, boolean useSelectedBooleanKey_p) {
        super(toggleButton, useSelectedBooleanKey_p);
        this.panel = panel;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JComboBox.
     * @param panel
     * @param comboBox
     * @param classTypeKey
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JComboBox comboBox, String classTypeKey){
        super(comboBox, classTypeKey, false);
        this.panel = panel;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JComboBox.
     * @param panel
     * @param comboBox
     * @param classTypeKey
     * @param canBeModified_p
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JComboBox comboBox, String classTypeKey, boolean canBeModified_p){
        super(comboBox, classTypeKey, canBeModified_p);
        this.panel = panel;
    }

    /**
     * Creates an instance of ComponentAssociator for the passed JComboBox.
     * @param panel
     * @param comboBox
     * @param classTypeKeys
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JComboBox comboBox, String[] classTypeKeys){
        super(comboBox, classTypeKeys, false);
        this.panel = panel;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JComboBox.
     * @param panel
     * @param comboBox
     * @param classTypeKeys
     * @param canBeModified_p
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JComboBox comboBox, String[] classTypeKeys, boolean canBeModified_p){
        super(comboBox, classTypeKeys, canBeModified_p);
        this.panel = panel;
    }

    /**
     * Creates an instance of ComponentAssociator for the passed JTextComponent.
     * @param panel
     * @param textComponent
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JTextComponent textComponent){
        super(textComponent, false);
        this.panel = panel;
    }
    
    /**
     * Creates an instance of ComponentAssociator for the passed JTextComponent.
     * @param panel
     * @param textComponent
     * @param canBeModified_p
     */
    public ConfigPanelComponentAssociator(ConfigPanel panel, JTextComponent textComponent, boolean canBeModified_p){
        super(textComponent, canBeModified_p);
        this.panel = panel;
    }
    

    /* (non-Javadoc)
     * @see ComponentAssociator#add(javax.swing.text.JTextComponent)
     */
    public final void add(JTextComponent comp) {
        super.add(comp);
        if (textComponents == null){
            textComponents = new ArrayList();
        }
        // Kept so a parent associator can map this list to the radio button that owns this child.
        textComponents.add(comp);
    }
    
    /* (non-Javadoc)
     * @see ComponentAssociator#addAllListenersImpl()
     */
    protected final void addAllListenersImpl() {
        // Only the column form registers listeners; the plain group's methods do nothing.
        if (buttonGroup != null){
            buttonGroup.addListeners();
        }
    }
    
    
    /* (non-Javadoc)
     * @see ComponentAssociator#removeAllListenersImpl()
     */
    protected final void removeAllListenersImpl() {
        if (buttonGroup != null){
            buttonGroup.removeListeners();
        }
    }

    /**
     * Adds the radioButton to this ComponentAssociator.  This ComponentAssociator
     * is treated as one in a buttonGroup, meaning that only one of its represented radio
     * buttons can be selected at once.
     * @param comp
     */
    public final void add(JRadioButton comp) {
        super.add(comp);
        // All radio buttons added here share one group, so at most one can be selected at a time.
        getButtonGroup().add(comp);
    }
    
    protected final void addPostProcessingForChildGroup(ComponentAssociator child, JComponent spy) {
        if (child instanceof ConfigPanelComponentAssociator &&
                spy instanceof JRadioButton){
            // Selecting spy will write the child's combined field text into the column. The plain
            // ButtonGroup ignores this mapping.
            getButtonGroup().setButtonComponentMappping((JRadioButton)spy, ((ConfigPanelComponentAssociator)child).textComponents);
        }
    }
    
    private ButtonGroup getButtonGroup(){
        if (buttonGroup == null){
            buttonGroup = new ButtonGroup();
        }
        return buttonGroup;
    }
    
    public final void performPostProcessing(){
        // metaRecordName is set only by the column constructor, which also makes buttonGroup a
        // ColumnRepresentor, so the cast below holds.
        if (metaRecordName != null){
            try {
                IMetaRecord metaRecord = MetaRecordFactory.getInstance().getMetaRecord(metaRecordName);
                PropertyGroupImpl group = new PropertyGroupImpl(metaRecord);
                // The group is attached to the meta record before it is filled. A failure while
                // adding names leaves it attached but partly filled.
                metaRecord.addPropertyGroup(group);
                
                // add names from super
                group.addAll(this.getComponentNames());
                
                // now add names from this
                group.addAll(((ColumnRepresentor)buttonGroup).getColumnComponentNames());
            } catch (Exception e) {
                // Failures are logged and not rethrown.
                new ElementLogger("ConfigPanelComponentAssociator").writeException(e);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////
    // click group mechanism
    ///////////////////////////////////////////////////////////////////

    private class ButtonGroup extends javax.swing.ButtonGroup{
        
        public void setButtonComponentMappping(JRadioButton buttonComp, ArrayList textComponents){
            // override me in a subclass in order to set a button component mapping!
        }
        
        public void addListeners(){
            
        }
        
        public void removeListeners(){
            
        }
    }
    
    private class ColumnRepresentor extends ButtonGroup implements ItemListener{
        private JTextComponent columnComp;
        private ArrayList textComponents;
        private HashMap associatedButtons;
        
        public ColumnRepresentor(String column){
            // call super to get the underlying mechanism to work
            super();
            // get the indicated column from the spy panel
            this.columnComp = panel.getTextField(column);
            // keep track of the column as another "textComponent"
            // -- this allows the text component mechanism to set its text
            this.textComponents = new ArrayList();
            this.textComponents.add(columnComp);

            // disable editing of the table's cells
            panel.enableTableEditing(column, false);
            
            associatedButtons = new HashMap();
        }
        
        /**
         * @return Returns the names of the textComponents.
         */
        public String[] getColumnComponentNames() {
            return ApplicationUtils.getComponentNames(textComponents);
        }
        
        /**
         * Empty lists are ignored. A button without a mapping falls back to its own label in
         * getAssociatedText.
         */
        public void setButtonComponentMappping(JRadioButton buttonComp, ArrayList textComponents){
            
            // make sure we are dealing with a valid list
            if (ApplicationUtils.isEmpty(textComponents)){
                return;
            }
            
            // add the text components to our list
            this.textComponents.addAll(textComponents);
            // create a text bridge for the specific list of text components
            associatedButtons.put(buttonComp, getTextComponentRepresentor(textComponents));
        }
        
        public final void add(AbstractButton comp){
            // Every added button reports to itemStateChanged.
            super.add(comp);
            // listen to this item
            comp.addItemListener(this);
        }

        /**
         * A switch between buttons fires a DESELECTED event for the old one and a SELECTED event
         * for the new one. Ignoring DESELECTED makes each switch act once.
         */
        public final void itemStateChanged(ItemEvent event){
            
            // nothing to do when this JRadioButton is being "deselected"
            if (event.getStateChange() == ItemEvent.DESELECTED){
                return;
            }
            
            // get the selected rows from the usage table
            int[] selectedRows = ConfigPanelComponentAssociator.this.panel.getSelectedRows();

            // if there are no selected rows, then we do nothing
            if (ApplicationUtils.isEmpty(selectedRows)){
                return;
            }

            // associate this event to a particular value of the text components
            String associatedText = getAssociatedText((JRadioButton)event.getItem());
            // if the number of selected rows is greater than 1 then we have to be
            // careful if this associatedText is empty
            if (selectedRows.length > 1 && "".equals(associatedText)){
                // you cannot alter the columnComp if multiple rows are selected and
                // we are attempting to set the associatedText to the empty string.
                // we cannot allow this because we do not want to potentially overwrite
                // the columnComp if there are multiple different values in this
                // selectedRows
                return;
            }

            // only update the column if it varies in text
            String columnText = columnComp.getText();
            // Writing only on a real change avoids sending attributeChangeEvent when nothing
            // differs.
            if (!associatedText.equals(columnText)){
                // then update the column text to be the associated text
                columnComp.setText(associatedText);
                // notify our listeners of this change
                ConfigPanelComponentAssociator.this.panel.attributeChangeEvent(columnComp);
            }
        }
        
        /**
         * A mapped button yields its fields' combined text; an unmapped one yields its label.
         */
        private String getAssociatedText(JRadioButton buttonComp){
            Object attributeObject = associatedButtons.get(buttonComp);
            return (attributeObject == null ? buttonComp.getText() :
                    ((AbstractTextComponentRepresentor)attributeObject).getColumnRepresentation());
        }
        
        /**
         * Adds listeners to the RadioButtons and to the textComponents mechanism
         */
        public final void addListeners(){
            for (Enumeration e = this.getElements(); e.hasMoreElements();){
                AbstractButton button = (AbstractButton)e.nextElement();
                button.removeItemListener(this);
                button.addItemListener(this);
            }
            Iterator itr = associatedButtons.values().iterator();
            while (itr.hasNext()){
                ((AbstractTextComponentRepresentor)itr.next()).addListeners();
            }
        }
        
        /**
         * Removes listeners to the RadioButtons and to the textComponents mechanism
         */
        public final void removeListeners(){
            for (Enumeration e = this.getElements(); e.hasMoreElements();){
                ((AbstractButton)e.nextElement()).removeItemListener(this);
            }
            Iterator itr = associatedButtons.values().iterator();
            while (itr.hasNext()){
                ((AbstractTextComponentRepresentor)itr.next()).removeListeners();
            }
        }
        
        /**
         * One field maps to plain text and two map to an IP/mask pair. Other sizes throw. Empty
         * lists never reach here, because setButtonComponentMappping returns early.
         */
        private AbstractTextComponentRepresentor getTextComponentRepresentor(ArrayList textComponents){
            if (textComponents.size() == 1){
                return new PlainTextComponentRepresentor(textComponents);
            }else if (textComponents.size() == 2){
                return new IPMaskTextComponentRepresentor(textComponents);
            }else{
                throw new IllegalArgumentException("Only support 1 or 2 text components");
            }
        }
        
        /**
         * Rewrites the column from its fields each time one of them permanently loses focus.
         */
        private abstract class AbstractTextComponentRepresentor implements FocusListener{
            private JTextComponent[] textComponents;
            private boolean listenersAdded;
            
            protected AbstractTextComponentRepresentor(ArrayList textComponents){
                this.textComponents = new JTextComponent[textComponents.size()];
                // The list is copied into an array, so later changes to the caller's list are not
                // seen.
                textComponents.toArray(this.textComponents);
                listenersAdded = false;
            }
            
            public final void addListeners(){
                if (!listenersAdded){
                    // The flag makes repeated calls register the listeners only once.
                    listenersAdded = true;
                    for (int i = 0; i < textComponents.length; i ++){
                        textComponents[i].addFocusListener(this);
                        // While this representor listens, the panel's own focus listener is taken
                        // off these fields, so only focusLost here reports the change.
                        textComponents[i].removeFocusListener(ConfigPanelComponentAssociator.this.panel);
                    }
                }
            }
            
            public final void removeListeners(){
                if (listenersAdded){
                    listenersAdded = false;
                    for (int i = 0; i < textComponents.length; i ++){
                        textComponents[i].removeFocusListener(this);
                    }
                }
            }
            
            public final void focusLost(FocusEvent event) {
                // Temporary focus loss, such as to a popup or another window, leaves the column
                // untouched.
                if (!event.isTemporary()){

                    // get the Component that lost the focus
                    JComponent comp = (JComponent)event.getComponent();
                    // get the default component representation for this text component
                    IDefaultComponent defComp = DefaultComponentFactory.getWrapper(comp);
                    
                    // only manipulate the text if there is no data or no validation errors
                    if (defComp.getData() == null ||
                        defComp.getValidationErrors() == null)
                    {
                        // then update the text in the column
                        columnComp.setText(getColumnRepresentation());
                        
                        // trigger the spy panel data update for the column
                        ConfigPanelComponentAssociator.this.panel.attributeChangeEvent(new JComponent[]{comp, columnComp});
                    }
                }
            }
            
            public final void focusGained(FocusEvent event){
                
            }

            // an abstract method that says you have to represent ALL the component comp.s into one text
            public abstract String getColumnRepresentation();
        }
        
        private class PlainTextComponentRepresentor extends AbstractTextComponentRepresentor{
            private JTextComponent textComponent;
            
            public PlainTextComponentRepresentor(ArrayList textComponents){
                super(textComponents);
                if (textComponents.size() != 1){
                    throw new IllegalArgumentException("Expected only 1 textComponent");
                }else{
                    this.textComponent = (JTextComponent)textComponents.get(0);
                }
            }
            
            public final String getColumnRepresentation(){
                // The column shows the field's text unchanged.
                return textComponent.getText();
            }
        }
        
        private class IPMaskTextComponentRepresentor extends AbstractTextComponentRepresentor{
            private JTextComponent ip;
            private JTextComponent mask;
            
            public IPMaskTextComponentRepresentor(ArrayList textComponents){
                super(textComponents);
                if (textComponents.size() != 2){
                    throw new IllegalArgumentException("Expected only 2 textComponents");
                }else{
                    // The list order fixes the roles: the first field is the IP and the second is
                    // the mask.
                    this.ip = (JTextComponent)textComponents.get(0);
                    this.mask = (JTextComponent)textComponents.get(1);
                }
            }
            
            public final String getColumnRepresentation(){
                String ipText = this.ip.getText();
                String maskText = this.mask.getText();
                // Example: "x" and "y" give "x / y"; "x" and "" give "x / "; both empty give "".
                if (ApplicationUtils.isEmpty(ipText) && ApplicationUtils.isEmpty(maskText)){
                    return "";
                }else{
                    return ipText + " / " + maskText;
                }
            }
        }
    }
}
