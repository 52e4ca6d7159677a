/*
 * Common base for validators. validate clears the per-instance error list, runs the subclass's
 * validateImpl, which reports problems through addError, and turns what was collected into an
 * array or null. createInstance makes working instances as shallow copies of a configured
 * prototype, gives each copy a parent, keys, a derived name and a type, then calls the
 * initialize(Object[]) hook. The name and parent are shared state that the lookup helpers and
 * isEquivalentTo rely on.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Base class for all Validators
 */
public abstract class DefaultValidator
    implements IValidator, Cloneable
{
    protected String mName = null; // Unique name of this class
    protected IMetaContainer mComponent = null;
    protected String mType = null;
    protected String[] keys = null;

    /**
     * Errors gathered during the current validate call; null until addError stores something.
     */
    protected ArrayList errors = null;

    public DefaultValidator()
    {
        super();
    }

    public DefaultValidator(String validatorName)
    {
        mName = validatorName;
    }

    public final String getName()
    {
        return mName;
    }
    public final IMetaContainer getMetaParent()
    {
        return mComponent;
    }
    public final void setMetaParent(IMetaContainer aComponent)
    {
        mComponent = aComponent;
    }

    public String getType()
    {
        return "UserDefined";
    }

    public void loadFromXML(Element aValidatorElement) throws Exception
    {  
    } 

    protected abstract void validateImpl(Object value);

    public boolean isGroupValidator()
    {
        return false;
    }

    /**
     * The class implements Cloneable, so super.clone does not throw here. The copy shares field
     * references with the prototype until initialize replaces its parent, keys, type and name.
     */
    public final DefaultValidator createInstance(IMetaRecord record, String[] keys,
            Object[] values, int index)
    {
        DefaultValidator out = null;
        try
        {
            out = (DefaultValidator)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        };
        out.initialize(record, keys, values, index);
        return out;
    }

    protected final void initialize(IMetaContainer aComponent, String[] aKeys,
                                    Object[] params, int number)
    {
        setMetaParent(aComponent);
        keys = aKeys;
        // The name joins the parent name, the number and the last path segment of each key: parent
        // R, number 3 and keys a/id1 and b/id2 give R3id1id2, with type 3.
        mType = "" + number;
        mName = aComponent.getName() + number;
        if (!ApplicationUtils.isEmpty(keys))
        {
            String rindexId = "";
            for (int i = 0; i < keys.length; i++)
            {
                rindexId = keys[i].substring(keys[i].lastIndexOf('/') + 1);
                mName += rindexId;
            }
        }
        initialize(params);
    }

    /**
     * Called by initialize(IMetaContainer, String[], Object[], int)
     * to initialize the state. Subclasses will override this if they need
     * additional initialization.
     */
    protected void initialize(Object[] params)
    {}

    /**
     * Passes for null or a zero-length array and throws otherwise; ensureNotEmpty below does the
     * exact opposite.
     */
    protected final void ensureEmpty(Object[] params) throws IllegalArgumentException
    {
        if (params != null && params.length != 0)
        {
            throw new IllegalArgumentException(
                "Expceted parameter to be null, got: "
                + params.toString());
        }
    }

     protected final void ensureNotEmpty(Object[] params) throws IllegalArgumentException
    {
        if (params != null && params.length != 0)
        {
            return;
        }
        throw new IllegalArgumentException(
            "Expceted parameter to be non-null, got: null");
    }

    public Object getValidValue(Object sent)
    {
        return sent;
    }

    /**
     * Returns null both when no error was added and when the collected list is empty, never a
     * zero-length array.
     */
    public final IValidationError[] validate(Object sent)
    {
        errors = null;
        validateImpl(sent);
        if (errors == null)
        {
            return null;
        }
        IValidationError[] errorArray =
            (IValidationError[]) errors.toArray(new IValidationError[errors.
            size()]);
        if (errorArray == null || errorArray.length == 0)
        {
            errorArray = null;
        }
        return errorArray;
    }

    /**
     * Null errors and null arrays are ignored; the list is created on the first non-null add.
     */
    protected final void addError(IValidationError anError)
    {
        if (anError != null)
        {
            if (errors == null)
            {
                errors = new ArrayList();
            }
            errors.add(anError);
        }
    }

    protected final void addError(IValidationError[] anErrorArray)
    {
        if (anErrorArray != null)
        {
            if (errors == null)
            {
                errors = new ArrayList();
            }
            errors.addAll(Arrays.asList(anErrorArray));
        }
    }

    protected final boolean hasErrors()
    {
        return !ApplicationUtils.isEmpty(errors);
    }

    protected final IProperty getPropertyByName(String aPropertyName)
    {
        return mComponent.getPropertyByName(aPropertyName);
    }

    /**
     * Needs a parent container and a property registered under that name.
     */
    protected String getDisplayName(String aPropertyName)
    {
        return getPropertyByName(aPropertyName).getDisplayName();
    }

	/**
	 * Two validators are equivalent exactly when their names match; DefaultMetaRecord uses this to
	 * drop duplicates.
	 */
	public boolean isEquivalentTo(DefaultValidator aValidator){

		if (ApplicationUtils.equals(getName(), aValidator.getName())){
			return true;
		} else {
			return false;
		}
	}
    protected final IPropertyGroup getPropertyGroupByName(String groupName)
    {
        return mComponent.getPropertyGroupByName(groupName);	
    }

}
