package com.cisco.hfr.mgbl.model;

import org.w3c.dom.Element;

/**
 * This class provides the information about a Model from a Network Element.
 *  
 */
public class NEModelDescriptorImpl implements IModelDescriptor {
    /*
     * Constants - class information and attribute information
     */
    private static final String IMODEL_INTERFACE_CLASS = "com.cisco.hfr.mgbl.model.IModel"; //$NON-NLS-1$

    private static final String DEFAULT_MODEL_CLASS_NAME = "com.cisco.hfr.mgbl.model.DefaultTableModel"; //$NON-NLS-1$

    private static final String ATTR_NAME = "Name"; //$NON-NLS-1$

    private static final String ATTR_CLASS = "Class"; //$NON-NLS-1$

    private static final String ATTR_SERDES = "Serializer"; //$NON-NLS-1$

    /*
     * Instance Data
     */
    private String mModelName = null;

    // State data: OK to be null during the lifecyle of the object.
    private Class mModelClass = null;

    private Class mSerdesClass = null;

    // No argument Constructor
    public NEModelDescriptorImpl() {
    }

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
     * The Class attribute defaults to DefaultTableModel when absent or empty and must implement
     * IModel. The optional Serializer attribute must also implement IModel, and when absent the
     * serializer stays null.
     */
    public void loadFromXML(Element el) throws MetadataInitializationException {
        String classAttributeValue = null;
        try {
            mModelName = el.getAttribute(ATTR_NAME);

            // if the class attribute is not specified,
            // then use the default model (ie - DefaultTableModel).
            classAttributeValue = el.getAttribute(ATTR_CLASS);
            // DOM returns an empty string for a missing attribute, so the length test covers the
            // absent case.
            if (classAttributeValue == null
                    || classAttributeValue.length() == 0) {
                classAttributeValue = DEFAULT_MODEL_CLASS_NAME;
            }
            // Class.forName resolves through the class loader that loaded this class, so the named
            // class must be visible to it.
            mModelClass = Class.forName(classAttributeValue);
            // First make sure that the model attribute Class name specified
            // implements the model interface.

            if (!isClassImplementsInterface(mModelClass)) {
                throw new MetadataInitializationException(
                        "IModel interface is not supported by Model Class: " //$NON-NLS-1$
                                + classAttributeValue);
            }
            classAttributeValue = el.getAttribute(ATTR_SERDES);
            if (classAttributeValue != null
                    && classAttributeValue.length() > 0) {
                mSerdesClass = Class.forName(classAttributeValue);
                // make sure that the serialization class implements the
                // IModel interface.
                if (!isClassImplementsInterface(mSerdesClass)) {
                    System.err.println("Unable to load serializer : " //$NON-NLS-1$
                                    + classAttributeValue);
                    throw new MetadataInitializationException(
                            "Cannot locate the serialization class: " //$NON-NLS-1$
                                    + classAttributeValue);
                }
            }
        } catch (java.lang.ClassNotFoundException exc) {
            // Log an error and report the failure.
            System.err.println("Unable to load model class : " //$NON-NLS-1$
                            + classAttributeValue);

            throw new MetadataInitializationException(
                    "Error Loading Model Class:" + classAttributeValue); //$NON-NLS-1$

        }
    }

    //
    // Helper methods: private and static.
    //

    // Does c1 implement IModel interface?.
    private static final boolean isClassImplementsInterface(Class c1) {
        // Also true for IModel itself and for any subinterface of it.
        return (IModel.class.isAssignableFrom(c1));
    }

}
