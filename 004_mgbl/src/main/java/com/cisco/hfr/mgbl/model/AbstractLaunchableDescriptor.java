package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.XMLHelper;

import org.w3c.dom.Element;

/**
 * Reads a launchable's name and implementing class from an XML element. Subclasses decide which
 * interface the class must implement.
 */
public abstract class AbstractLaunchableDescriptor implements
		ILaunchableDescriptor {
	
	/** XML Attribute for Name of the Formula */
	private static final String ATTR_NAME = "Name";
	
	/** XML Attribute for Name of the Class */
	private static final String ATTR_CLASS = "Class";
	
	/** Name of the Launchable */
	
	private String mName;
	
	/** The associated launchable class */
	private Class mClass;
	
	/** 
	 * Must be overwritten in derived classes
	 * @return a type as info for the continae to indicate the descriptor-typ
	 */
	protected abstract String getClassType() ;
	protected abstract boolean isClassImplementsInterface(Class check) ;
	
	/**
	 * @see com.cisco.hfr.mgbl.model.ILaunchableDescriptor#getLaunchableName()
	 */
	public String getLaunchableName() {
		return mName;
	}

	/**
	 * @see com.cisco.hfr.mgbl.model.ILaunchableDescriptor#getLaunchableClass()
	 */
	public Class getLaunchableClass() {
		return mClass;
	}

	/**
	 * @see com.cisco.hfr.mgbl.model.ILaunchableDescriptor#loadFromXML(Element)
	 */
	public void loadFromXML(Element descriptorElement)	throws MetadataInitializationException {
		
		// Make a global string with all relevant details for error-output
		StringBuffer xmlInfo = new StringBuffer();

		// xmlInfo records each step reached, so the error message shows how far loading got.
		try {
			// get the name=key of the map element, throws exception 
			mName = XMLHelper.getAttribute(descriptorElement, ATTR_NAME, false);
			// Add the launchble name to the error message buffer			
			xmlInfo.append("1) FormulaName: ").append(mName);
						
			// get the class-string for the key, throws exception
			String cName = XMLHelper.getAttribute(descriptorElement, ATTR_CLASS, false);
			// and debug-info to the error-message
			xmlInfo.append(" 2) FormulaClass: ").append(cName).append(" 3) ClassLoader: ").append(this.getClass().getClassLoader().getClass().getName());
			
			// try loading the class
			mClass = (Class) Class.forName(cName);
			
			// Class.forName resolves the name with the loader of this base class.
			xmlInfo.append(" 4) Class loaded ");
			
			//the loaded class must implement the expected interface
			if (isClassImplementsInterface(mClass) == false) {
				xmlInfo.append(" E) ClassType: ").append(getClassType()).append("interface is not implemented ");
				throw new MetadataInitializationException(xmlInfo.toString());					
			}			
		} catch (Exception e) {
			// Every failure, including the interface check above, ends here and is rethrown with
			// the class type prefixed. The original cause is not attached. mName and mClass may
			// already hold values from the partial load.
			xmlInfo.insert(0,"Error Loading " + getClassType());
			throw new MetadataInitializationException(xmlInfo.toString());
		}
	}
	
}
