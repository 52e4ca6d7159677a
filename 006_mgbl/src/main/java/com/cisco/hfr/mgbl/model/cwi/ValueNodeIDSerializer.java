/*
 * Supplies ValueNodeID objects as the data this NodeIDSerializer subclass builds from a node ID,
 * key ID and display value.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ValueNodeID;

/**
 * Serializer creating ValueNodeID instances.
 */
public class ValueNodeIDSerializer extends NodeIDSerializer {
   
   /**
    * Constructor.
    */
   public ValueNodeIDSerializer() {
      super();
   }
   
   protected final Object createData(final String nodeID, final String keyID, final String displayValue) {
      return new ValueNodeID(nodeID, keyID, displayValue);
   }

}
