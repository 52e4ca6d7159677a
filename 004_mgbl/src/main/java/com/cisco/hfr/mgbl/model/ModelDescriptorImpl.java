package com.cisco.hfr.mgbl.model;

import org.w3c.dom.Element;

/**
 * The IModelDescriptor interface provides the information bundle of a Model.
 */
public class ModelDescriptorImpl implements IModelDescriptor {

	private static final String IMODEL_INTERFACE_CLASS = "com.cisco.hfr.mgbl.model.IModel";
	private static final String DEFAULT_MODEL_CLASS_NAME = "com.cisco.hfr.mgbl.model.DefaultTableModel";
	/** Element Attributes **/
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_CLASS = "Class";
	private static final String ATTR_SERDES = "Serializer";

	/** State variables for the model **/
	private String mModelName = null;
	private Class mModelClass = null;
	private Class mSerdesClass = null;

	public String getModelName() {
		return mModelName;
	}

	public Class getModelClass() {
		return mModelClass;
	}

	public Class getModelSerializer() {
		return mSerdesClass;
	}

	/**
	 * Load the Model Descriptor Information Bundle from the XML Element which
	 * has all the information pertaining to models required by the model
	 * picker, and or serialization code base.
	 * 
	 * @param element
	 *            object representing the Model information from metadata XML.
	 * @throws MetadataInitializationException
	 */
	public void loadFromXML(Element element) throws MetadataInitializationException {
		String className = null;
		try {
			// Load family members
			mModelName = element.getAttribute(ATTR_NAME);
			className = element.getAttribute(ATTR_CLASS);
			// An empty or missing Class attribute selects DefaultTableModel.
			if(className == null || className.length() == 0) {
				className = DEFAULT_MODEL_CLASS_NAME;
			}
			mModelClass = Class.forName(className);
			
			// Class.forName has already loaded and initialised the class, so its static
			// initialisers have run, even when this check then rejects it.
			boolean implementsinterface = isClassImplementsInterface(mModelClass);
			if(!implementsinterface) {
				throw new MetadataInitializationException("IModel interface is not supported by Model Class: "+ className);	
			}
			// Load the serializer (if needed)
			className = element.getAttribute(ATTR_SERDES);
			// The Serializer attribute is optional; when present, the class must also be
			// assignable to IModel.
			if(className != null && className.length() > 0 ) {
				mSerdesClass = Class.forName(className);
				boolean implmntsIntf = isClassImplementsInterface(mSerdesClass);
				if(!implmntsIntf){
					System.err.println("Unable to load serializer : "+className);
					throw new MetadataInitializationException("Cannot locate the serialization class: "+className);	
				}
			}
		} catch (ClassNotFoundException e) {		
			// className holds whichever name was last assigned, so this reports either the model
			// class or the serializer class that was not found.
			System.err.println("Unable to load model class : "+className);
			throw new MetadataInitializationException("Error Loading Model Class:"+className);
		}
	}
	
	/**
	 * @param mModelClass
	 */
	private static final boolean isClassImplementsInterface(Class mModelClass){
		return IModel.class.isAssignableFrom(mModelClass);
	}
}
