/*
 * Adapts the default show data model to interface records so that filters can match on subslot and
 * port numbers. getMatchFieldValue answers the two bracketed pseudo-field names with integers read
 * from the record's InterfaceName, and answers any other name with the record attribute of that
 * name. processFilterCondition turns a rule id into constraints keyed by those same pseudo-field
 * names.
 */
package com.cisco.hfr.mgbl.interfaces.model;

import com.cisco.hfr.mgbl.model.DefaultShowDataModel;
import com.cisco.hfr.mgbl.model.DummyKeyValueList;
import com.cisco.hfr.mgbl.model.EntityID;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.ICondition;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.model.InterfaceName;

public class InterfaceDataModel extends DefaultShowDataModel {

    public InterfaceDataModel(IModelManager modelManager) {
        super(modelManager);
    }

    public String getSelfName() {
        return "InterfaceDataModel";
    }
    
    protected Object getMatchFieldValue(IShowRecord record, String fieldName) {
        Object value = null;
        
        if (InterfaceDataModelConstants.FILTER_SUBSLOT.equals(fieldName) ||
                InterfaceDataModelConstants.FILTER_PORTSLOT.equals(fieldName)) {
            // Casts on the assumption that the interface attribute holds an InterfaceName. The
            // slot numbers come from it rather than from any stored attribute.
            InterfaceName ifName = (InterfaceName) record.getAttributeByName(InterfaceDataModelConstants.PT_INTERFACE);
            if (InterfaceDataModelConstants.FILTER_SUBSLOT.equals(fieldName)) {
                value = new Integer(ifName.getSubSlot());
            } else {
                value = new Integer(ifName.getPortNumber());
            }
        } else {
            value = record.getAttributeByName(fieldName);
        }
        
        return value;
    }
    
    protected void processFilterCondition(ICondition resultCondition,
                                          String ruleId,
                                          IAlphaNodeID nodeID) {
       nodeID.getInstanceID();
       EntityID entityID =  new EntityID(ruleId);
       // A port constraint is added only together with a subslot constraint. A rule id with a port
       // but no subslot adds no constraint at all.
       if(entityID.getSubSlotID() != null){
           Integer subSlotID = entityID.getSubSlotID();
           if(subSlotID != null) {
               resultCondition.addConstraint(InterfaceDataModelConstants.FILTER_SUBSLOT,
                                             new DummyKeyValueList(InterfaceDataModelConstants.FILTER_SUBSLOT,
                                                                   subSlotID));
               Integer portSlotID = entityID.getPortSlotID();
               if(portSlotID != null) {
                  resultCondition.addConstraint(InterfaceDataModelConstants.FILTER_PORTSLOT,
                                                new DummyKeyValueList(InterfaceDataModelConstants.FILTER_PORTSLOT,
                                                                      portSlotID));
               }
           }
        }
     }
    

}
