/*
 * Holds one user script definition loaded from a UserScript element: its name, description,
 * command path, logging flag, timeout, usage type and input and output properties. The usage type,
 * read first, decides where output properties come from. Integrated scripts list them under
 * OutputProperties, while standalone scripts define a Record that is registered as a virtual meta
 * record with ShowMetaObjectManager. writeToXML writes the form that matches the usage type,
 * writing the record back by looking it up by its stored name. updateIsRunnable compares output
 * property names with the names available from a caller, and the output map gives lookup by name.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.ShowMetaObjectManager;
import com.cisco.hfr.mgbl.vf.VirtualShowMetaRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Defines a Script object
 *
 */
public class DefaultUserScript implements IUserScript, IXMLCapable {
	private final static DesktopLogger mLogger =
		new DesktopLogger("DefaultUserScript");

	private String mName = null;
	private String mDescription = null;
	private String mExpandedPathName = null; // substitutes ENV vars if present
	private String mPathName = null; // raw pathname that may have an ENV var
	private ScriptProperty[] mInputProperties = null;
	private ScriptProperty[] mOutputProperties = null;
	/**
	 * Maps output property names to their ScriptProperty; both loadOutputFields and
	 * loadVirtualRecord fill it, and a name seen twice keeps only the later entry.
	 */
	private HashMap mOutputPropertyMap = null;
	private short mInteractionType;
	private short mTriggerCondition;
	private boolean mLoggingEnabled;
    private int mTimeoutValue;
    private boolean mDaemonCapable = false;
    private boolean mIsRunnable;
    private short mUsageType;
    private String mAppName;
    private String mVirtualShowMetaRecordName;

	/**
	 * The usage type starts at 0, integrated per the note in writeToXML, and the timeout at 0,
	 * until loadFromXML sets them from the XML.
	 */
	public DefaultUserScript(final String appName)  {
		mAppName = appName;
		mInteractionType = 1;
		mTriggerCondition = 2;
		mTimeoutValue = 0;
		mIsRunnable = false;
		mUsageType = 0;
		mLoggingEnabled = false;
		mOutputPropertyMap = new HashMap();
	}

	public String getScriptName()	{
		return this.mName;
	}

	public String getDescription()	{
		return this.mDescription;
	}

	public void setDescription(String description)	{
		this.mDescription = description;
	}

	public String getScriptPathName()	{
		return mExpandedPathName;
	}

	/**
	 * Unlike loadFromXML, no environment variables are expanded here: the raw and expanded paths
	 * both get the same value.
	 */
	public void setScriptPathName(String pathName)	{
		this.mPathName = pathName;
		mExpandedPathName = pathName;
	}

	/**
	 * Returns the names in array order, one for each property.
	 */
	private String[] getPropertyNames(ScriptProperty[] properties)	{
		String names[] = new String[properties.length];
		for (int i = 0; i < properties.length; i++)	{
			names[i] = properties[i].getName();
		}
		return names;
	}

	public String[] getInputPropertyNames()	{
		return getPropertyNames(this.mInputProperties);
	}

	public String[] getOutputPropertyNames()	{
		return getPropertyNames(this.mOutputProperties);
	}

	public ScriptProperty[] getOutputProperties()	{
		return mOutputProperties;
	}

	public ScriptProperty getScriptOutputProperty(String propertyName)	{
		return (ScriptProperty)mOutputPropertyMap.get(propertyName);
	}

	public short getInteractionType()	{
		return mInteractionType;
	}

	public short getTriggerCondition()	{
		return mTriggerCondition;
	}

	public boolean isLoggingEnabled()  {
		return this.mLoggingEnabled;
	}

	public int getTimeoutValue()	{
		return mTimeoutValue;
	}

    public short getUsageType() {
        return mUsageType;
    }

	public boolean isDaemonCapable()	{
		return mDaemonCapable;
	}

    /**
     * can it be run from the UI.
     */
    public boolean isRunnable()	{
    	return mIsRunnable;
    }

    /**
     * The trigger condition may have been changed
     * @param availableProperties is an array of properties that are available
     * for triggering the script
     */
    public void updateIsRunnable(String availableProperties[]) {
		// The script becomes runnable when any of its output property names matches any available
		// name; for example outputs {"A","B"} against available {"C","B"} gives true.
		String[] outputProperties = this.getOutputPropertyNames();
		boolean isRunnable = false;
		// A null argument returns early and keeps the previous runnable state, while an empty
		// array sets it to false.
		if (availableProperties == null)	{
			return;
		}

		for (int i=0; i < availableProperties.length; i++)	{
			for (int k=0; k < outputProperties.length; k++)	{
				if (outputProperties[k].equals(availableProperties[i]))	{
					isRunnable = true;
					break;
	 			}
			}

			if (isRunnable)	{
				break;
			}
		}

		mIsRunnable = isRunnable;

    }


    public String writeToXML()	{
		StringBuffer buf = new StringBuffer();
		buf.append("<").append("UserScript").append(" ");

		XMLUtils.createAttributeXML("Name", mName,
    		buf);
		XMLUtils.createAttributeXML("Description",
    		mDescription, buf);
		// Writes the raw ExecCmd path, not the expanded one, so environment variables survive a
		// save and reload.
		XMLUtils.createAttributeXML("ExecCmd",
    		mPathName, buf);
		XMLUtils.createBoolAttributeXML("Logging", 
				mLoggingEnabled, buf);
		XMLUtils.createAttributeXML("TimeoutValue",
    		new Integer(mTimeoutValue), buf);
        XMLUtils.createAttributeXML("UsageType",
                getUsageTypeStr(), buf);

		buf.append("> ");

        // 0 = integrated, 1 = standalone
        if (getUsageType() == IUserScript.USAGETYPE_RECORD) {
            writeInputOutputProperties(buf);
        }
        else if (getUsageType() == IUserScript.USAGETYPE_APPLICATION) {
            writeVirtualRecord(buf);
        }
		buf.append("</").append("UserScript").append(" > ");
		return buf.toString();
	}

    private void writeVirtualRecord(final StringBuffer buf) {
        IShowMetaRecord metaRecord = null;
        try {
        // The record is found again by the name stored in loadVirtualRecord; if the lookup throws,
        // the error is logged and nothing is written.
        metaRecord =
            ShowMetaObjectManager.getInstance().getShowMetaRecordByName(mVirtualShowMetaRecordName);
        }
        catch (Exception ex) {
            mLogger.writeErrorMessage("writeVirtualRecord failed to write: " + mVirtualShowMetaRecordName);
        }
        if (metaRecord != null) {
            buf.append(((IXMLCapable)metaRecord).writeToXML());
        }
    }

    private void writeInputOutputProperties(final StringBuffer buf) {
        writeProperties(mInputProperties, "InputProperties",
            buf);
        writeProperties(mOutputProperties, "OutputProperties",
            buf);
    }

    /**
     * Write the script properties
     */
    private void writeProperties(final ScriptProperty properties[], final String tagName, final StringBuffer buf)	{
        // A null array writes no tag at all, while an empty array writes an empty open and close
        // tag pair.
        if (properties != null) {
            buf.append("<").append(tagName).append(" > ");
            for (int i = 0; i < properties.length; i++)	{
                buf.append(properties[i].writeToXML());
            }
            buf.append("</").append(tagName).append(" > ");
        }
    }

	/**
     * <UserScript Name=name Description="" Logging="true"
     * ExecCmd="cmd.exe"  >
     * <InputProperties>
     * <Property Name=name />
     * </InputProperties>
     * <OutputProperties>
     * <Property Name=name ... />
     * </OutputProperties>
     * </UserScript>
     */
	public void loadFromXML(final Element scriptElement) throws Exception {
			this.mName = XMLHelper.getAttribute(scriptElement,
    		"Name", false);
            this.mDescription = XMLHelper.getAttribute(scriptElement,
            		"Description", true);
            // The usage type is read before the property lists, because it decides whether a
            // virtual record is loaded afterwards.
            loadUsageType(scriptElement);
            this.mLoggingEnabled = XMLHelper.getBooleanAttribute(scriptElement,
            		"Logging", false);
			this.mPathName = XMLHelper.getAttribute(scriptElement,
    		"ExecCmd", false);
			// The expanded path is the one getScriptPathName returns, while mPathName keeps the
			// raw text for writeToXML.
			mExpandedPathName = XMLUtils.getExpandedPathName(this.mPathName);
			mLogger.writeDebugMessage("mExpandedPathName: " + mExpandedPathName);
            String timeout = scriptElement.getAttribute("TimeoutValue");
            // A missing TimeoutValue keeps the earlier value, and text that is not an integer
            // throws NumberFormatException.
            if (timeout != null && !timeout.equals(""))	{
            	mTimeoutValue = Integer.parseInt(timeout);
            }
            loadInputOutputFields(scriptElement);
            // For application scripts this runs after loadInputOutputFields, so the record's
            // properties replace any OutputProperties array, although the map keeps the entries
            // from both.
            if (this.getUsageType() == IUserScript.USAGETYPE_APPLICATION)  {
                loadVirtualRecord(scriptElement);
            }
	}

    private void loadUsageType(Element scriptElement) throws Exception {
        String usageType = XMLHelper.getAttribute(scriptElement,
            "UsageType", true);
        if (usageType != null) {
            // Only the exact words "Standalone" and "Integrated" change the usage type; any other
            // value, or no attribute, keeps the current one.
            if ("Standalone".equals(usageType)){
                mUsageType = 1;
            }
            else if ("Integrated".equals(usageType)){
                mUsageType = 0;
            }
        }
    }

    private String getUsageTypeStr()  {
        // Any usage type other than application is written as "Integrated".
        String ret = "Integrated";
        if (getUsageType() == IUserScript.USAGETYPE_APPLICATION) {
            ret = "Standalone";
        }
        return ret;
    }

    private ScriptProperty[] loadInputFields(final Element[] inputPropElements)
    	throws Exception	{
    	ArrayList props = new ArrayList();
    	for (int i=0; i < inputPropElements.length; i++)	{
    		String name = inputPropElements[i].getTagName();
    		// Only Property children count; input properties get just their name and are not added
    		// to the output map.
    		if ("Property".equals(name))  {
    			String propName = XMLHelper.getAttribute(inputPropElements[i],
    					"Name", false);
    			ScriptProperty prop = new ScriptProperty(propName);
    			props.add(prop);
    		}
    	}

    	return (ScriptProperty[])props.toArray(
    			new ScriptProperty[props.size()]);
    }

    private ScriptProperty[] loadOutputFields(final Element[] outputPropElements)
    	throws Exception	{
    	ArrayList props = new ArrayList();
    	for (int i=0; i < outputPropElements.length; i++)	{
    		String name = outputPropElements[i].getTagName();
    		if ("Property".equals(name))  {
    			// Output properties load all their attributes through ScriptProperty.loadFromXML,
    			// unlike input properties, which get only a name.
    			ScriptProperty prop = new ScriptProperty();
    			prop.loadFromXML(outputPropElements[i]);
    			props.add(prop);
                mOutputPropertyMap.put(prop.getName(), prop);
    		}
    	}

    	return (ScriptProperty[])props.toArray(
    			new ScriptProperty[props.size()]);
    }


	private void loadInputOutputFields(final Element scriptElement) throws Exception	{
		Element childNodes[] = XMLHelper.getChildElements(scriptElement);
		for (int i=0; i < childNodes.length; i++)	{
			Element ele = childNodes[i];
			String name = ele.getTagName();
			// If a list tag is repeated, the last one wins; if it is absent, the array stays null.
			if ("InputProperties".equals(name))	{
				Element inputPropElements[] = XMLHelper.getChildElements(ele);
				this.mInputProperties = loadInputFields(inputPropElements);
			}
			else if ("OutputProperties".equals(name))	{
				Element outputPropElements[] = XMLHelper.getChildElements(ele);
				this.mOutputProperties = loadOutputFields(outputPropElements);
			}
		}

	}

    private void loadVirtualRecord(final Element scriptElement) throws Exception {
        final Element records[] = XMLHelper.getChildrenByTagName(scriptElement,
            "Record");
        // Only the first Record child is used; the others are ignored.
        if (records.length > 0)  {
            // The record is created with the script name, so mName must already be loaded;
            // loadFromXML reads it first.
            final VirtualShowMetaRecord record = new VirtualShowMetaRecord(mLogger, mAppName, mName);
            record.loadFromXML(records[0]);
            // Registered before its properties are read, so other code can find it through
            // ShowMetaObjectManager's virtual component.
            ShowMetaObjectManager.getInstance().getVirtualComponent()
                .registerMetaRecord(record);
            IShowProperty properties[] = record.getAllProperties();
            // Each property of the record becomes a name-only ScriptProperty in both the array and
            // the name map.
            this.mOutputProperties = new ScriptProperty[properties.length];
            for (int i=0; i < this.mOutputProperties.length; i++)  {
                this.mOutputProperties[i] =
                    new ScriptProperty(properties[i].getName());
                mOutputPropertyMap.put(this.mOutputProperties[i].getName(),
                       this.mOutputProperties[i]);
            }
            // The stored name is what writeVirtualRecord later uses to find this record again.
            mVirtualShowMetaRecordName = record.getName();

        }
    }


}
