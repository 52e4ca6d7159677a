package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.vf.IValidationError;

import java.util.EventListener;

import javax.swing.JComponent;

/**
 * This interface is a wrapper interface for {@link JComponent}
 */
public interface IDefaultComponent {

    /**
     * Interface fields are implicitly public, static and final. The equals declared below is
     * already provided by Object, so implementers are not forced to override it.
     */
    public String WRAPPER = "wrapper";

    /**
     * Set the {@link JComponent} for this wrapper component.
     * 
     * @param comp
     */
    public void setComponent(JComponent comp);

    /**
     * Set new data to this component. Note that the Component can choose to
     * ignore this call
     * 
     * @param record
     * @param source
     */
    public void updateFromRecordData(Object record, EventListener source);

    /**
     * Checks if the reference to the component is the same as the parameter
     * passed
     * 
     * @param comp
     * @return
     */
    public boolean equals(Object comp);

    /**
     * Adds a new listener to this component
     * 
     * @param listener
     */
    public void addListener(EventListener listener);

    /**
     * Removes the listener from this component
     * 
     * @param listener
     */
    public boolean removeListener(EventListener listener);

    /**
     * Enables or disables the component
     */
    public void setEnabled(boolean enableStatus);

    /**
     * This method sets the default value of the component.
     */
    public void setDefaultValue();

    /**
     * This method highlights the component if the component data has been
     * changed by the user from the original value
     */
    public void highlightNonDefaultValue();

    /**
     * This method returns the validation errors if any exists while validation
     * the entered data.
     * 
     * @return IValidationError[]
     */
    public IValidationError[] getValidationErrors();

    /**
     * This method clears all the user data entered and sets the model to
     * default data. (ie. highlights null values)
     */
    public void clearData();

    /**
     * This method returns the data of the component. If the component has no
     * associated data like a labele simply returns null
     * 
     * @return Object
     */
    public Object getData();

    /**
     * This method returns the boolean status of the component wrt, to editable
     * status in the table. Say for ex. a Text field defined in Left control
     * panel cannot be made editable in the table. At this point the text field
     * will return true and x y component return false.
     * 
     * @return boolean
     */
    public boolean isMultiRowEditable();

    /**
     * This method sets the edit state of the wrapper component
     */
    public void setMultiRowEditable(boolean editable);

    /**
     * This method returns the key name through which the value can be extracted
     * 
     * @return String
     */

    public String getPropertyName();

    /**
     * An int edit state, kept apart from the boolean multi-row editability flag and from
     * setEnabled.
     */
    public void setEditState(int editable);

    public int getEditState();
}
