/*
 * Base wrapper that binds a Swing component to a property description looked up by id. It keeps
 * the description, the edit state and the multi-row flag as client properties on the component
 * itself. initialize ties the wrapper to a component, subclasses supply the raw value through
 * getDataImpl and setData, and getData converts that value into the property's typed form.
 * Validation, default values, background highlighting and listener handling are all built on those
 * two hooks.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IValidationError;
import com.cisco.hfr.mgbl.vf.MetaObjectManagerImpl;

import java.awt.Color;
import java.util.EventListener;

import javax.swing.JComponent;

/**
 *         Default implementation of IDefaultComponent
 */

public abstract class DefaultComponent implements IDefaultComponent {

    /**
     * Light green, shown when the value differs from the property's default.
     */
    private static final Color NON_DEFAULT_COLOR = new Color(210, 255, 210);
    private Class listenerClass;
    /**
     * Null when the one-argument constructor is used, in which case Swing lets the background fall
     * back to the parent's.
     */
    private Color clearBackgroundColor;

    private DefaultComponent() {
        /* restrict default constructor */
    }

    protected DefaultComponent(Class listenerClass) {
        this(listenerClass, null);
    }

    protected DefaultComponent(Class listenerClass, Color clearBackgroundColor) {
        this.listenerClass = listenerClass;
        this.clearBackgroundColor = clearBackgroundColor;
    }

    private static final String META_DATA = "meta_data";
    private static final String EDITING_STATE = "editing_state";
    private static final String MULTI_ROW_EDITABLE = "multi_row_editable";

    void initialize(JComponent c, String propertyName) {
        // Stored so that getWrapper can later find this wrapper from the component.
        c.putClientProperty("wrapper", this);
        // Metadata must be on the component before setComponent, because a subclass such as the
        // combo box reads it there to fill its items.
        IProperty property = setMetaData(c, propertyName);
        setComponent(c);
        // The default state 1 and the multi-row flag set to true make sure getEditState and
        // isMultiRowEditable find a value to unbox.
        c.putClientProperty(EDITING_STATE, new Integer(1));
        c.putClientProperty(MULTI_ROW_EDITABLE, Boolean.TRUE);
        if (property != null) {
            setDisplayName(property.getDisplayName());
        }

        if (isActiveComponent()) {
            // getPropertyName later returns the name set here.
            c.setName(propertyName);
            if (property != null) {
                resetTooltip(false);
            }
        }
    }

    public final void resetTooltip(boolean usePropertyOnly) {
        JComponent c = getComponent();
        if (usePropertyOnly) {
            // Clears the existing text so the combined tooltip starts from an empty string rather
            // than the current tooltip.
            c.setToolTipText("");
        }
        setToolTip(c, getMetaData().getToolTipText());
    }

    protected boolean isActiveComponent() {
        return true;
    }

    public final static IProperty getProperty(String id) {
        MetaObjectManagerImpl moManager = MetaObjectManagerImpl.instance();
        IProperty property;
        try {
            property = moManager.getProperty(id);
        } catch (Exception e) {
            return null;
        }
        return property;
    }

    public final static String getDisplayName(String id) {
        IProperty property = getProperty(id);
        return property == null ? null : property.getDisplayName();
    }

    private final IProperty setMetaData(JComponent c, String propertyId) {
        IProperty property = getProperty(propertyId);
        c.putClientProperty(META_DATA, property);
        return property;
    }

    protected final IProperty getMetaData() {
        return (IProperty) getComponent().getClientProperty(META_DATA);
    }

    /**
     * every component should override this method to set text for a label
     */
    protected void setDisplayName(String displayName) {
        // do nothing
    }

    public final static void setToolTip(JComponent c, String propertyToolTip) {
        String defaultToolTip = null;
        defaultToolTip = c.getToolTipText();
        // Merges the component's current tooltip with the property's text; the tooltip is replaced
        // only when the merge is non-null.
        String tt = UIUtils.combineTextAsHTML(c.getToolTipText(), propertyToolTip);
        if (tt != null) {
            c.setToolTipText(tt);
        }
    }

    public final IValidationError[] getValidationErrors() {
        IProperty metaData = getMetaData();
        if (isEmpty(metaData))
            return null;

        // The typed value from getData is validated. Only when there are no errors is the value
        // normalised and written back.
        IValidationError[] errors = metaData.validate(getData());
        if (errors == null) {
            Object rawData = getRawData();
            Object data = metaData.transformValue(rawData);
            if (data != null)
                data = this.transformValue(data);
            // Writes back when the transformed value is a different object or is not equal, so a
            // returned copy triggers setData even when it is equal.
            if (rawData != data || !ApplicationUtils.equals(rawData, data)) {
                setData(data);
            }
        }
        return errors;
    }

    protected Object transformValue(Object obj) {
        return obj;
    }

    protected Object getRawData() {
        return getData();
    }

    private final static boolean isEmpty(Object obj) {
        // Used for metadata and default values alike: null, or an object equal to "", counts as
        // empty.
        return obj == null || obj.equals("");
    }

    public final void setDefaultValue() {
        if (isEmpty(getMetaData()))
            return;
        Object obj = getMetaData().getDefaultValue();
        if (isEmpty(obj))
            return;
        setDataWithCheck(obj);
    }

    public void highlightNonDefaultValue() {
        if (isEmpty(getMetaData()))
            return;
        Object obj = getMetaData().getDefaultValue();
        if (isEmpty(obj))
            return;
        // The background is cleared when no value is set or the value equals the default;
        // otherwise it gets the highlight colour.
        setBackgroundColor((getData() == null) || getData().equals(obj));
    }

    protected final void setBackgroundColor(boolean clear) {
        getComponent().setBackground(clear ? clearBackgroundColor : DefaultComponent.NON_DEFAULT_COLOR);
    }

    public abstract void setComponent(JComponent c);

    protected abstract JComponent getComponent();

    public final void setEnabled(boolean enable) {
        getComponent().setEnabled(enable);
    }

    public final void updateFromRecordData(Object data, EventListener listener) {
        // The listener is detached while the value is set so that it does not fire for this
        // programmatic change. It is re-attached only if it was registered before.
        boolean bListenerRegistered = removeListener(listener);
        setDataWithCheck(data);
        if (bListenerRegistered)
            addListener(listener);
    }

    public boolean equals(Object data) {
        // Compares the argument with the current typed value, not with another wrapper.
        return equalsImpl(data, getData());
    }

    protected boolean equalsImpl(Object o1, Object o2) {
        return ApplicationUtils.equals(o1, o2);
    }

    public final void addListener(EventListener listener) {
        // The identity check stops the same listener from being registered twice. Only
        // registrations of the class given to the constructor are searched.
        EventListener[] listeners = getComponent().getListeners(listenerClass);
        for (int i = 0; i < listeners.length; ++i) {
            if (listeners[i] == listener)
                return;
        }
        addListenerImpl(listener);
    }

    public final boolean removeListener(EventListener listener) {
        EventListener[] listeners = getComponent().getListeners(listenerClass);
        for (int i = 0; i < listeners.length; ++i) {
            if (listeners[i] == listener) {
                removeListenerImpl(listener);
                return true;
            }
        }

        return false;
    }

    public boolean isMultiRowEditable() {
        return ((Boolean) getComponent().getClientProperty(MULTI_ROW_EDITABLE)).booleanValue();
    }

    public void setMultiRowEditable(boolean multiRowEditable) {

        getComponent().putClientProperty(MULTI_ROW_EDITABLE, multiRowEditable ? Boolean.TRUE : Boolean.FALSE);
    }

    public final String getPropertyName() {
        return getComponent().getName();
    }

    public final void clearData() {
        setDataWithCheck(null);
    }

    private final void setDataWithCheck(Object data) {
        try {
            setData(data);
        } catch (Exception e) {
            // Logs the property and value, then rethrows as an unchecked exception that carries
            // only the message text.
            System.out.println("Error while setting " + getPropertyName() + "with data: " + data
                                        + ", " + e.toString());
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }

    protected abstract void setData(Object data);

    protected abstract Object getDataImpl();

    public final Object getData() {
        Object data = getDataImpl();
        IProperty property = getMetaData();
        if (property == null || data == null)
            return data;

        try {
            // Converts through the value's string form; for example, a check box's Boolean.TRUE
            // becomes "true" before typing. If the conversion throws, the raw value is returned.
            return property.createTypedValue(data.toString());
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * sets the state of the component for editing. a component can have 2
     * states - editable or read-only
     */
    public void setEditState(int state) {
        getComponent().putClientProperty(EDITING_STATE, new Integer(state));
        // Only states 1 and 2 change the text colour; any other value is stored without a visual
        // change.
        if (state == 1)
            getComponent().setForeground(Color.black);
        else if (state == 2)
            getComponent().setForeground(Color.gray);
    }

    /**
     * @return - returns if a component is editable or read-only
     */
    public int getEditState() {
        return ((Integer) getComponent().getClientProperty(EDITING_STATE)).intValue();
    }

    protected abstract void addListenerImpl(EventListener l);

    protected abstract void removeListenerImpl(EventListener l);
}
