package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.vf.CLITableHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IHierarchyProperty;

/**
 * This is a helper class for building CLI Show to apply to a table/list/container, for example,
 * IRecordList. 
 * <p>
 * Designers will have to develop a sub class for every CLI model for a particular system.
 * To create a sub class, do as following:
 * <ul>
 * <li>{@linkplain #getCLIConnectionName()} returns the correct CLI connection name</li>
 * <li>{@linkplain #getCLIModelName()} returns the correct CLI model name.</li>
 * <li>Implement {@linkplain #parseCommandOutput(TextBlock)}.
 * See {@linkplain #createCLICmd(IHierarchyProperty[], ILoadingCriteria)} to find out 
 * that how CLI command is constructed from <code>loadDataImpl()</code>.</li>
 * </ul>    
 */
public abstract class CLIShowProtocolHelper extends AbstractShowProtocolHelper {
    public CLIShowProtocolHelper(IModelManager modelManager) {
        super(modelManager);
     }
    
    /**
     * The name prefixes error messages from sendCLICommand. Subclasses override it to tag their
     * own messages.
     */
    protected String getSelfName() {
    	return "CLIShowProtocolHelper"; 
    }
    
    
    /**
     * Send a single CLI command using the CLI connection returned by
     * {@linkplain #getCLIConnectionName()}.
     * <p>
     * @param cmd 
     * A string containing a single CLI command.
     * @return
     * A String containing the results of sending the command to the device
     * @throws ElementException
     * If sending the command fails.
     */
    protected final String sendCLICommand(String cmd) throws ElementException {
    	// look up the CLI model
    	ICLIModel model = (ICLIModel) getModelManager().getModelByName(getCLIModelName());
    	// send the command and get back the ISendCLIResponse
        ISendCLIResponse response = model.sendCLI(getCLIConnectionName(), cmd, false, false);
        
        // log any errors
        ICLIError[] errors = response.getErrors();
        // CLI errors are only logged, never thrown, and the output is returned anyway, so a
        // non-null reply does not mean the command succeeded.
        if (errors != null && errors.length > 0) {
            getLogger().writeErrorMessage(getSelfName() + ": ERROR in sendCLI '" + cmd + "':");

            for (int i = 0; i < errors.length; i++) {
                getLogger().writeErrorMessage(getSelfName() + ": " + errors[i].getErrorMessage());
            }
        }
        
        // Return the output as a single string.
        return response.getOutput();
    }
    
    /**
     * The criteria are not used here; the command comes only from the lowest table. If
     * findLowestTable finds no table, null is returned.
     */
    public String createCLICmd(IHierarchyProperty[] properties, ILoadingCriteria criteria) {
    	CLITableHierarchyProperty lowestTable = findLowestTable(properties);
    	return lowestTable == null ? null : lowestTable.getCommand();
    }
    
    /**
     * Parse the command output and build a suitable data structure for further processing. Implement in a sub class.
     * @param block the command output
     * @return the parsed records
     */
    protected abstract IKeyValueRecord[] parseCommandOutput(TextBlock block);
    
	/**
	 * This method looks through an array of properties passed in and returns the parent
	 * table of the first leaf property, preferring non-key leaves.
	 * @param properties
	 * @return the lowest table, or null if none was found
	 */
	protected CLITableHierarchyProperty findLowestTable(IHierarchyProperty[] properties) {
	    // The search has two passes: first non-key leaves, then any leaf. In each pass the first
	    // hit in array order wins. A leaf whose parent is not a CLITableHierarchyProperty causes a
	    // ClassCastException.
	    CLITableHierarchyProperty lowestTableProperty = null;
	    int roipSize = properties.length;
	    
	    for (int i = 0; lowestTableProperty == null && i < roipSize; i++) {
	        IHierarchyProperty currentProperty = properties[i];
	
	        if (currentProperty.isLeaf() && !currentProperty.isKey()) {
	            IHierarchyProperty parent = currentProperty.getParent();
	                
	            lowestTableProperty = (CLITableHierarchyProperty) parent;
	        }
	    }
	    
	    if (lowestTableProperty == null) {
	        getLogger().writeDebugMessage("Try key properties to find lowest table");

	        for (int i = 0; lowestTableProperty == null && i < roipSize; ++i) {
	            IHierarchyProperty currentProperty = properties[i];
	            	
	            if (currentProperty.isLeaf()) {
	                IHierarchyProperty parent = currentProperty.getParent();
	                    
	                lowestTableProperty = (CLITableHierarchyProperty) parent;
	            }
	        }
	        
	        // This is reached with an empty array or one with no leaves. The error is logged and
	        // null is returned.
	        if (lowestTableProperty == null) {
	            getLogger().writeErrorMessage("Not able to find lowest table");
	        }
	    }
	    
	    return lowestTableProperty;
	}
	
	protected IKeyValueRecord[] loadDataImpl(IHierarchyProperty[] properties, ILoadingCriteria criteria) throws ElementException {
		IKeyValueRecord[] rtnData = null;
		
		String cmdStr = createCLICmd(properties, criteria);
        String reply = cmdStr == null ? null : sendCLICommand(cmdStr); 
        // A null reply yields null, not an empty array, and the parser is not called.
        if(reply != null) {
        	rtnData = parseCommandOutput(new TextBlock(reply)); 
        }
        
        return rtnData;
	}
	
    /**
     * Returns the CLI connection name used for sending the CLI command(s)
     * to the device. Set to a default constant value; subclasses may override
     * this method to return the appropriate CLI connection name.
     * @return name of the CLI connection
     */
    protected String getCLIConnectionName() {
    	    	
    	// This is the default connection name. Subclasses override it when their device uses
    	// another connection.
    	return "APP_CLI";
    }
    
    /**
     * The model is looked up under this name in the model manager. The cast in sendCLICommand
     * requires that model to be an ICLIModel.
     */
    protected String getCLIModelName() {
    	return "TelnetCLIModel";
    }
    
}
