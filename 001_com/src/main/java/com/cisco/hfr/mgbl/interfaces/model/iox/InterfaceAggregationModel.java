/*
 * Presents several member interfaces as one aggregate, each member keyed by the text after the
 * first six characters of its name. setState routes a state to the matching member, creating it on
 * first sight, and getState reports UP if any member is UP. The reported name is the aggregate
 * name, and the notifiers belong to the aggregate as a whole, not to its members.
 */
package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ObjectChangeNotifier;
import com.cisco.hfr.mgbl.model.ObjectDeleteNotifier;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

/**
 * <code>InterfaceAggregationModel</code> is made up of multiple PT serial
 * interfaces
 */

public class InterfaceAggregationModel
        implements IInterfaceModel
{

    /**
     * Synchronized map from member number to InterfaceModel; iterating it must still hold its
     * lock, as getState does.
     */
    private Map mInterfaceModels = null;
    private String mAggName = null;

    private ObjectChangeNotifier mObjectChangeNotifier = new ObjectChangeNotifier();
    private ObjectDeleteNotifier mObjectDeleteNotifier = new ObjectDeleteNotifier();

    protected ElementLogger mLogger = new ElementLogger("InterfaceTableCachedModel");

    /**
     * Creates the aggregation with its first member interface
     */
    public InterfaceAggregationModel(String interfaceName, String aggName)
    {
        InterfaceModel intrefaceModel = new InterfaceModel(interfaceName);
        mInterfaceModels = Collections.synchronizedMap(new HashMap());
        // Drops the first six characters whatever they are, so "Serial0/1/0/0" is keyed as
        // "0/1/0/0"; a name shorter than six characters throws StringIndexOutOfBoundsException.
        String interfaceNum = interfaceName.substring("Serial".length());
        mInterfaceModels.put(interfaceNum, intrefaceModel);

        // The test finds "Serial" anywhere in the name; with aggName "5" a serial member gives
        // "Serial5", otherwise the name stays "5".
        if (interfaceName.indexOf("Serial") > -1)
            mAggName = "Serial" + aggName;
        else
            mAggName = aggName;

        mLogger.writeDebugMessage("InterfaceAggregation: adding interface " + interfaceName
                                  + " and key " + interfaceNum + " to map");
    }

    /**
     * Get the aggregate interface state
     */
    public int getState()
    {
        // An empty map leaves UNKNOWN. With no member UP, the result is the state of whichever
        // member is visited last, and HashMap order is not defined.
        int uiState = InterfaceAggregationModel.IF_STATE_UNKNOWN;
        synchronized (mInterfaceModels)
        {
            Iterator it = mInterfaceModels.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry)it.next();
                InterfaceModel interfaceModel = (InterfaceModel)entry.getValue();
                uiState = interfaceModel.getState();
                // if any of the interfaces are up the aggregate interface is up
                if (uiState == InterfaceAggregationModel.IF_STATE_UP)
                    break;
            }
        }

        return uiState;
    }

    /**
     * update the interface state information
     */
    public void setState(String state, String interfaceName)
    {
        // interface names aren't prefix by aggregate identifier
        String interfaceNum = interfaceName.substring("Serial".length());
        InterfaceModel interfaceModel = (InterfaceModel)mInterfaceModels.get(interfaceNum);
        // A member not seen before is created, given its state and added, so the aggregate grows
        // as states arrive for new members.
        if (interfaceModel == null)
        {
            interfaceModel = new InterfaceModel(interfaceName);
            interfaceModel.setState(state, interfaceName);
            mInterfaceModels.put(interfaceNum, interfaceModel);
            mLogger.writeDebugMessage("InterfaceAggregation: adding interface " + interfaceName
                                      + " and key " + interfaceNum + " to map");
        }
        else
        {
            interfaceModel.setState(state, interfaceName);
        }
    }

    /**
     * Get interface name
     * 
     * @return interface name
     */
    public String getInterfaceName()
    {
        return mAggName;
    }

    /**
     * Get interface list
     * 
     * @return interface list
     */
    public IInterfaceModel[] getAllInterfaces()
    {
        // Returns a new array of the current members, so later changes to the map do not change
        // it.
        return (IInterfaceModel[])mInterfaceModels.values()
                .toArray(new IInterfaceModel[0]);
    }

    /**
     * get all change notifier
     * 
     * @return ObjectChangeNotifier
     */
    public Observable getObjectChangeNotifier()
    {
        return mObjectChangeNotifier;
    }

    /**
     * get all delete notifier
     * 
     * @return DeleteNotifier
     */
    public Observable getObjectDeleteNotifier()
    {
        return mObjectDeleteNotifier;
    }

    public void clear()
    {
        // After clearing, getState returns UNKNOWN and getAllInterfaces an empty array until
        // setState adds members again.
        mInterfaceModels.clear();
    }
}
