/*
 * A registry component with the fixed name VIRTUAL, which ignores setName and lets callers add
 * records straight into the inherited lookup.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ILogger;

public final class VirtualMetaComponent extends AbstractMetaComponent
{
   public VirtualMetaComponent(ILogger logger)
   {
      super(logger);
   }

   protected final void setName(String name)
   {
   }

   public final String getName()
   {
      return "VIRTUAL";
   }

   public void registerMetaRecord(IShowMetaRecord metaRecord)
   {
      addRecordToLookup(metaRecord);
   }
}
