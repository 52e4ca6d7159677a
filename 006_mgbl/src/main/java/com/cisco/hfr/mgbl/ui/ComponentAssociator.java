package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * 
 * When there is a group of components and one has to be selected for
 * enabling/disabling others, this class is used.
 * 
 */
public class ComponentAssociator {
    /**
     * Stores the information regarding each of the field that are added
     */
    private final ArrayList<JComponent> components = new ArrayList<JComponent>();

    /**
     * Save the different group associators that are added - allows for a two
     * level structure. i.e. a master that controls several - which can each
     * have another list of children
     */
    private ArrayList<ComponentAssociator> associators;

    /**
     * The logic for enabling/disabling is handled by the master class
     */
    private Master master;

    /**
     * This is used for avoiding repeated evaluation of the master logic - just a performance thing
     */
    private boolean enable;
    /**
     * add() looks up the same key by its literal string, so the two must stay equal for child
     * groups to be found.
     */
    private static final String GROUP_KEY = "COMPONENT_ASSOCIATOR";
    private AbstractTableConfigureModel mTableModel;
    
    
    
    /**
     * With no master the group counts as always enabled, and its edit state is 1.
     */
    public ComponentAssociator() {
        init(new NullMaster());
    }

    public ComponentAssociator(JToggleButton button) {
        init(new ToggleButtonMaster(this, button, false));
    }

    public ComponentAssociator(JToggleButton button, boolean inverted) {
        init(new ToggleButtonMaster(this, button, inverted));
    }

    public ComponentAssociator(JComboBox comboBox, String enableFor) {
        init(new ComboBoxMaster(this, comboBox, new String[] { enableFor }, false));
    }

    public ComponentAssociator(JComboBox comboBox, String enableFor, boolean inverted) {
        init(new ComboBoxMaster(this, comboBox, new String[] { enableFor }, inverted));
    }

    public ComponentAssociator(JComboBox comboBox, String[] enableFor) {
        init(new ComboBoxMaster(this, comboBox, enableFor, false));
    }

    public ComponentAssociator(JComboBox comboBox, String[] enableFor, boolean inverted) {
        init(new ComboBoxMaster(this, comboBox, enableFor, inverted));
    }

    public ComponentAssociator(JTextComponent textComp) {
        init(new TextComponentMaster(this, textComp, false));
    }

    public ComponentAssociator(JTextComponent textComp, boolean inverted) {
        init(new TextComponentMaster(this, textComp, inverted));
    }

    /**
     * The cached flag starts false, so the first event that finds the master enabled actually
     * applies the state.
     */
    private void init(Master master) {
        this.enable = false;
        this.associators = new ArrayList<ComponentAssociator>();
        this.master = master;
    }

    protected final String[] getComponentNames() {
        return ApplicationUtils.getComponentNames(this.components);
    }

    /**
     * add a new component to the associator. Also registers the component's
     * own associator, if it has one, as a child group
     */
    public final void add(JComponent c) {
        this.components.add(c);
        // A component that is itself the master of another associator carries that associator
        // under GROUP_KEY, which makes it a child group here.
        ComponentAssociator child = (ComponentAssociator) c
                .getClientProperty("COMPONENT_ASSOCIATOR");
        if (child != null) {
            this.associators.add(child);
            addPostProcessingForChildGroup(child, c);
        }
    }

    public void add(JTextComponent c) {
        add((JComponent) c);
    }

    public void add(JRadioButton c) {
        add((JComponent) c);
    }

    /**
     * To be implemented by subclasses to post-process a child group that has
     * been added
     * 
     */
    protected void addPostProcessingForChildGroup(ComponentAssociator child,
            JComponent comp) {

    }

    /**
     * Adds all the listeners for each of the associated components
     */
    public final void addAllListeners() {
        master.addAllListeners();
        addAllListenersImpl();
    }

    public final void removeAllListeners() {
        master.removeAllListeners();
        removeAllListenersImpl();
    }

    protected void addAllListenersImpl() {

    }

    protected void removeAllListenersImpl() {

    }

    /**
     * Edit state 2 disables and 1 enables. Any other state leaves the components as they are. Both
     * calls force the update, so children are reapplied even when the cached flag already matches.
     */
    public final void setComponentsState() {
        int state = getMasterEditState();
        if (state == 2)
            setEnabled(false, true);
        else if (state == 1)
            setEnabled(true, true);
    }

    /**
     * Sets the enabled/disables state based on the event. This is called
     * upon receiving the event from the master
     */
    private final void handleEvent() {
        // Passing true lets the master alone decide, because setEnabled combines this with
        // master.isEnabled().
        setEnabled(true, false);
    }

    /**
     * Sets the fields enabled/disabled based on the param
     */
    private final void setEnabled(boolean enable, boolean force) {
        // Components are touched only when the combined state changes or the update is forced.
        // Child groups always get the combined state forced, so a disabled parent disables its
        // whole subtree.
        enable = enable && this.master.isEnabled();
        if (force || this.enable != enable) {
            this.enable = enable;
            for (JComponent c : this.components) {
                toggleEnable(c, enable);
            }
            for (ComponentAssociator ga : this.associators) {
                // If this group's own master component was added to it, the group lists itself as
                // a child. This check stops it from recursing into itself.
                if (ga != this)
                    ga.setEnabled(enable, true);
            }
        }
    }

    /**
     * Actual implementation for setting enabling/disabling states.
     * @param c
     * @param state
     */
    protected void toggleEnable(JComponent c, boolean state) {
        // When a table model is set, the column whose property name matches the component name
        // gets the same editability as the component.
        c.setEnabled(state);
        String compName = c.getName();
        if(mTableModel != null)
        {
            int colCount = mTableModel.getVisibleColumns().length;
            IColumnInfo cols[] = mTableModel.getVisibleColumns();
            for(int i = 0;i<colCount;i++)
            {
                if(cols[i].getPropertyName().equals(compName))
                {
                    mTableModel.setIsColumnEditable(compName,state);
                }
            }
        }
    }

    public void setTableInfo(AbstractTableConfigureModel tableModel) {
        mTableModel = tableModel;
    }

    /**
     * To be implemented by subclasses if any post processing is required
     */
    public void performPostProcessing() {

    }

    public final int getMasterEditState() {
        return master.getEditState();
    }


    /**
     * Base component master class which is used for handling the logic for
     * controlling the child components
     */
    private abstract class Master {
        protected JComponent comp;
        private boolean invertControlCondition;

        /**
         * Constructor that needs a Component which matters. Also takes in
         * whether the condition needs to be inverted or not. This is needed
         * because the boolean components work on the logic that selected
         * enables the child and when not selected disables the child. But
         * there will be cases where one wants the control to be reversed i.e.
         * selected means to disable and not selected means to enable.
         * 
         * all the other constructs ultimately get converted to this
         * constructor
         */
        public Master(ComponentAssociator associator, JComponent comp,
                boolean inverted) {
            // Tagging the component here lets a parent associator's add() find this group.
            // addListener runs from this constructor, before subclass fields such as the combo
            // template are assigned.
            this.comp = comp;
            this.invertControlCondition = inverted;
            if (comp != null)
                comp.putClientProperty(ComponentAssociator.GROUP_KEY,
                        associator);
            addListener(comp);
        }

        public int getEditState() {
            IDefaultComponent comp = DefaultComponentFactory
                    .getWrapper(this.comp);
            return comp.getEditState();
        }

        /**
         * The question to answer is whether the component is enabled or not
         * based on the logic provided by the sub master classes. if the
         * associator is not enabled, the master is by default not enabled.
         * 
         * Returning a composite of the state of this field and the overall
         * state of the group
         */
        public final boolean isEnabled() {
            // Disabling is implied if the master is not enabled itself

            if (this.comp != null && !this.comp.isEnabled())
                return false;
            // Inversion is applied only after the disabled check, so a disabled master always
            // gives false, even when inverted.
            boolean value = isEnabledImpl();
            return invertControlCondition ? !value : value;
        }

        /**
         * Implemented by the sub-class to get one value of the child
         */
        protected abstract boolean isEnabledImpl();

        public final void removeAllListeners() {
            removeListener(this.comp);
        }

        public final void addAllListeners() {
            addListener(this.comp);
        }

        /**
         * adds the listener for the component that controls the enabled
         * state of the group
         */
        protected abstract void addListener(JComponent c);

        protected abstract void removeListener(JComponent c);
    }

    /**
     * class used when there is no master - used when the components are
     * always enabled
     */
    private class NullMaster extends Master {
        public NullMaster() {
            super(null, null, false);
        }

        @Override
        public final boolean isEnabledImpl() {
            return true;
        }

        @Override
        public final int getEditState() {
            return 1;
        }

        @Override
        protected final void addListener(JComponent c) {
            // NOOP
        }

        @Override
        protected final void removeListener(JComponent c) {
        }
    }

    /**
     * useful for Checkboxes and Radiobuttons
     */
    private class ToggleButtonMaster extends Master implements ItemListener {
        public ToggleButtonMaster(ComponentAssociator parent,
                JToggleButton comp, boolean inverted) {
            super(parent, comp, inverted);
        }

        @Override
        public final void itemStateChanged(ItemEvent e) {
            ComponentAssociator.this.handleEvent();
        }

        @Override
        public final boolean isEnabledImpl() {
            return ((JToggleButton) this.comp).isSelected();
        }

        @Override
        protected final void addListener(JComponent c) {
            ((JToggleButton) c).addItemListener(this);

        }

        @Override
        protected final void removeListener(JComponent c) {
            ((JToggleButton) c).removeItemListener(this);
        }

    }

    /**
     * useful for combo boxes
     */
    private class ComboBoxMaster extends Master implements ItemListener {
        private String[] template;

        public ComboBoxMaster(ComponentAssociator associator, JComboBox comp,
                String[] template, boolean inverted) {
            super(associator, comp, inverted);
            this.template = template;
        }

        @Override
        public final void itemStateChanged(ItemEvent e) {
            ComponentAssociator.this.handleEvent();
        }

        /**
         * Looks to see if any of the values that enable this group are
         * selected.
         */
        @Override
        public final boolean isEnabledImpl() {
            // Enables only when the selected item's toString() exactly equals one of the enableFor
            // strings.
            Object item = ((JComboBox) this.comp).getSelectedItem();
            if (item == null)
                return false;
            String value = item.toString();
            for (int i = 0; i < this.template.length; i++) {
                if (this.template[i].equals(value))
                    return true;
            }
            return false;
        }

        @Override
        protected final void addListener(JComponent c) {
            ((JComboBox) c).addItemListener(this);
        }

        @Override
        protected final void removeListener(JComponent c) {
            ((JComboBox) c).removeItemListener(this);

        }

    }
    
    
    /**
     * useful for text components
     * 
     * 
     */
    private class TextComponentMaster extends Master implements CaretListener {
        public TextComponentMaster(ComponentAssociator associator,
                JTextComponent comp, boolean inverted) {
            super(associator, comp, inverted);
        }

        @Override
        public final void caretUpdate(CaretEvent e) {
            ComponentAssociator.this.handleEvent();
        }

        @Override
        public final boolean isEnabledImpl() {
            // Any non-empty text enables the group, whitespace included. The caret listener fires
            // on every edit and every caret move.
            return !"".equals(((JTextComponent) this.comp).getText());
        }

        @Override
        protected final void addListener(JComponent c) {
            ((JTextComponent) c).addCaretListener(this);
        }

        @Override
        protected final void removeListener(JComponent c) {
            ((JTextComponent) c).removeCaretListener(this);

        }
    }
}
