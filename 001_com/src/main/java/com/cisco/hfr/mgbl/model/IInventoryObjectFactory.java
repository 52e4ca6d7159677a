package com.cisco.hfr.mgbl.model;

/**
 *<P> Factory creating managed objects by type
 */
public interface IInventoryObjectFactory {
    
    /**
     *<P> Creator method responsible for generating inherited managableobject from type
     *@param  mgbType : managed object type
     *@return IManagedObject   : inherited managed object from type
     */
    public IManagedObject create(short mgbType) throws Exception;

}
