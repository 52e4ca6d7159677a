package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the fucntions offered by the metamodel interface
 */
public interface IMetaModelManager {

    /**
     * Returns the Applications which can be launched against the Network Element.
     * The applications can be CLI Based Applications which implement IApplication
     * and interact with the Default Model Manager.
     * @param isDebugInfo - indicates if the application should return the debuggHidden Applications.
     * @param isAdmin - boolean flag
     * @return all/only available, based on the parameters, applications
     */
    public IApplicationDescriptor[] getApplicationDescriptors(boolean isDebugInfo, boolean isAdmin);

   
    /**
     * Should return the data model descriptor with the specified name. Descriptors contain model URL and the implementation class
     * used to resolve the model
     * @param name - modelDescriptor name
     * @return - ModelDescriptor
     */
    public IModelDescriptor getModelDescriptorByName(String name);

    /**
     * Should return the application descriptor associated with the specified application ID.
     * @param appID
     * @return
     */
    public IApplicationDescriptor getApplicationDescriptorByID(short appID);
    
    
    /**
     * Should return the Application Descriptor for the specified Appliaction name
     * @param applicationName
     * @return
     */
    public IApplicationDescriptor getApplicationDescriptorsByName(String applicationName);

    /**
     * Should return group function descriptor by name.
     */
    public ILaunchableDescriptor getFunctionDescriptor(String name);

    /**
     * Should return formula descriptor by name.
     */
    public ILaunchableDescriptor getFormulaDescriptor(String name);

  
}
