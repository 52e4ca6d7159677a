package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Manages a list of user scripts for an application. Allows an application
 * to associate a set of scripts with various invocation criteria with the application.
 *
 */
public class DefaultUserScriptList  {
    private final static DesktopLogger mLogger = new DesktopLogger("DefaultUserScriptList");
    private static String[] XPATH_USERSCRIPT =
        {"TablePreferences", "Table", "UserScript"};
    private ArrayList mUserScriptList;
    private String mAppName;

    /**
     * Construct an empty user script list.
     */
    public DefaultUserScriptList(final String appName) {
        mUserScriptList = new ArrayList();
        mAppName = appName;
    }

    /**
     * Gets all the user scripts associated with the application
     */
    public IUserScript[] getUserScripts()  {
        // Returns a fresh array, so later adds or removes do not change it.
        return (IUserScript[])mUserScriptList.toArray(
          new IUserScript[mUserScriptList.size()]);
    }

    /**
     * Associates a user script with the application
     */
    public void addUserScript(final IUserScript userScript) {
        mUserScriptList.add(userScript);
    }

    /**
     * Removes a user script previously associated with the application
     */
    public void removeUserScript(final IUserScript userScript) {
        // Removes only the first element equal to the given script; an absent script leaves the
        // list unchanged.
        mUserScriptList.remove(userScript);
     }

    /**
     * Returns the metadata for the currently loaded scripts as XML
     */
    public String writeToXML()	{
		// Scripts are concatenated with no enclosing element, so the caller must supply one.
		StringBuffer buffer = new StringBuffer();
    	Iterator itr = mUserScriptList.iterator();
	    while (itr.hasNext())	{
	    	IUserScript script = (IUserScript)itr.next();
	        buffer.append(script.writeToXML());
	    }
	    return buffer.toString();
	}

    /**
     * Load the scripts for the application
     * @param appPrefsElement is the element holding the UserScript tags
     */

	public void loadFromXML(final Element appPrefsElement) throws Exception {
	
		// Scripts are appended, not replaced, so loading twice duplicates them. If one script
		// throws, those added before it stay in the list.
		Element scripts[] = XMLHelper.getChildrenByTagName(appPrefsElement,
    		"UserScript");
		if (scripts.length == 0)	{
        		mLogger.writeDebugMessage("loadFromXML::empty UserScript tag ");
        }
		else	{
			for (int i=0; i < scripts.length; i++)	{
				DefaultUserScript script = new DefaultUserScript(mAppName);
				script.loadFromXML(scripts[i]);
				mUserScriptList.add(script);
			}

		}
	}

}
