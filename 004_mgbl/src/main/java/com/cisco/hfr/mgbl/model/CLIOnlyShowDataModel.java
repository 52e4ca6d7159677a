package com.cisco.hfr.mgbl.model;

/* Show data model that narrows the requested hierarchy and protocol
 * types before delegating to the default show data model.
 */
public class CLIOnlyShowDataModel extends DefaultShowDataModel {
        
    public CLIOnlyShowDataModel  (IModelManager modelMgr)
    {
        super(modelMgr);
    }
    
    public String getSelfName() {
        return "CLIOnlyShowDataModel";
    }
    
    // types 2 and 3 map to 3, everything else maps to 1
    protected final short getNeededHierarchyType(short current) {
        // For example, 2 and 3 give 3, while 0, 1 or any unknown value give 1.
        return (short) ((current == 2) || 
        			    (current == 3) ? 
                        3 : 1);
    }
    
    protected final short getCurrentCommunicationType(boolean usingCliForHier ) {
        // Only two communication types are ever produced: 3 when CLI serves the hierarchy,
        // otherwise 1.
        return (short) (usingCliForHier ? 3 : 1);    
    }

    public final IShowProtocolHelper getProtocolHelper(String type, short modelType) throws ElementException {

        // map the requested type onto 1 or 3 before delegating
        switch (modelType)
        {
        case 0:
        case 1:
            modelType = 1;
            break;
        case 2:
        case 3:
            modelType = 3;
            break;
        // Unknown model types fall back to 1 rather than failing, so the superclass only ever
        // receives 1 or 3.
        default:
            modelType = 1;
            break;
        }
        
        return super.getProtocolHelper(type, modelType);
    }   

 }
