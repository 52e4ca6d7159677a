/*
 * Creates and caches Swing components by property name and attaches a wrapper to each one. One
 * wrapper instance per component kind is held statically and shared by every component of that
 * kind, so getWrapper points it at the requested component before returning it. Created components
 * go into a map for lookup by name and into a list that iterator walks in creation order. Labels
 * and buttons are built fresh on each call and are not cached.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.SortableTable;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class DefaultComponentFactory implements IDefaultComponentFactory {
    /**
     * Maps a property or component name to its component; a later add with the same name replaces
     * the mapping.
     */
    private HashMap components = new HashMap();
    /**
     * Holds every created or added component in insertion order; unlike the map, it keeps both
     * entries if a name is reused.
     */
    private ArrayList list = new ArrayList();
    /**
     * Shared by every factory instance and every text field because the field is static; the other
     * wrapper fields below work the same way.
     */
    private static DefaultTextField TEXT_FIELD = new DefaultTextField();
    private static DefaultTextArea TEXT_AREA = new DefaultTextArea();
    private static DefaultComboBox COMBO_BOX = new DefaultComboBox();
    private static DefaultCheckBox CHECK_BOX = new DefaultCheckBox();
    private static DefaultRadioButton RADIO_BUTTON = new DefaultRadioButton();
    private static DefaultTable TABLE = new DefaultTable();
    private static DefaultList LIST = new DefaultList();
    private static DefaultButton BUTTON = new DefaultButton();
    private static DefaultLabel LABEL = new DefaultLabel();
    private static int COMBO_BOX_HEIGHT;
    static {
        JTextField tf = new JTextField();
        // Computed once when the class loads, as a default text field's preferred height plus its
        // top inset.
        COMBO_BOX_HEIGHT = tf.getPreferredSize().height + tf.getInsets().top;
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public JList getList(String propertyName) {
        // A name already cached for another component type fails this cast.
        JList component = (JList) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JList();
            LIST.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            return component;
        }

    }
    public JRadioButton getRadioButton(String propertyName) {
        JRadioButton component = (JRadioButton) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JRadioButton();
            RADIO_BUTTON.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            return component;
        }
    }

    public JCheckBox getCheckBox(String propertyName) {
        JCheckBox component = (JCheckBox) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JCheckBox();
            CHECK_BOX.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            return component;
        }

    }

    public JComboBox getComboBox(String propertyName, boolean addEmptyEntry) {
        JComboBox component = (JComboBox) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JComboBox();
            COMBO_BOX.initialize(component, propertyName, addEmptyEntry);
            components.put(propertyName, component);
            list.add(component);
            // Keeps the combo's preferred width and fixes its height to COMBO_BOX_HEIGHT.
            component.setPreferredSize(new Dimension(component.getPreferredSize().width, COMBO_BOX_HEIGHT));
   
            return component;
        }

    }

    public final JLabel getLabel(String propertyName) {
        // Not cached or listed, so each call returns a new, separately initialized label.
        JLabel component = new JLabel();
        LABEL.initialize(component, propertyName);

        return component;
    }

    public final JButton getButton(String propertyName) {
        JButton component = new JButton();
        BUTTON.initialize(component, propertyName);

        return component;
    }

    public final JTextField getTextField(String propertyName) {
        return getTextField(propertyName, 10);
    }

    public final void add(JComponent c) {
        String name = c.getName();
        if (ApplicationUtils.isEmpty(name)) {
            // give it a name
            name = new Integer(c.hashCode()).toString();
            c.setName(name);
        }
        components.put(name, c);
        list.add(c);
    }

    public final JTextField getTextField(String propertyName, int cols) {
        JTextField component = (JTextField) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JTextField();
            TEXT_FIELD.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            // The column count applies only to a newly created field; a cached field keeps its
            // existing width.
            component.setColumns(cols);
            return component;
        }
    }

    public final JTextArea getTextArea(String propertyName) {
        JTextArea component = (JTextArea) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            component = new JTextArea();
            TEXT_AREA.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            return component;
        }
    }

    public final JTable getTable(String propertyName, AbstractTableUtilityModel dataModel) {
        JTable component = (JTable) getComponent(propertyName);
        if (component != null) {
            return component;
        } else {
            // The given data model is used only when the table is first created.
            component = new SortableTable(dataModel, JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            TABLE.initialize(component, propertyName);
            components.put(propertyName, component);
            list.add(component);
            return component;
        }
    }

    public final IDefaultComponent get(Object propertyName) {
        // The name must already be cached, because getWrapper dereferences the component it is
        // given.
        return getWrapper(getComponent(propertyName));
    }

    public final JComponent getComponent(Object propertyName) {
        return (JComponent) components.get(propertyName);
    }

    public final static IDefaultComponent getWrapper(JComponent c) {
        DefaultComponent wrapper = (DefaultComponent) c.getClientProperty("wrapper");
        if (wrapper != null) {
            // Just update the reference to the component.
            wrapper.setComponent(c);
            return wrapper;
        }

        // configure the appropriate wrapper
        if (c instanceof JTextField)
            wrapper = TEXT_FIELD;
        else if (c instanceof JTextArea)
            wrapper = TEXT_AREA;
        else if (c instanceof JComboBox)
            wrapper = COMBO_BOX;
        else if (c instanceof JCheckBox)
            wrapper = CHECK_BOX;
        else if (c instanceof JRadioButton)
            wrapper = RADIO_BUTTON;
        else if (c instanceof JTable)
            wrapper = TABLE;
        else if (c instanceof JList)
            wrapper = LIST;
        else if (c instanceof JButton)
            wrapper = BUTTON;
        else {
            // Components of any other kind end here, including labels that have no stored wrapper.
            throw new NullPointerException("Unknown component type to add wrapper for, please add a new wrapper for: "
                                                   + c.toString());
        }
        wrapper.setComponent(c);
        // Uses the component's current name as the property id, attaching metadata and the wrapper
        // client property for later lookups.
        wrapper.initialize(c, c.getName());
        return wrapper;
    }
}
