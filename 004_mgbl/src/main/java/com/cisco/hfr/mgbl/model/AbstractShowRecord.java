/*
 * Base record class that adds a shared logger, equality by meta record name and key string, a
 * post-load hook that does nothing by default, and meta record lookup through
 * ShowMetaRecordFactory.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.ShowMetaRecordFactory;

public abstract class AbstractShowRecord extends AbstractCommonShowRecord {
   private static ILogger mLogger = new DesktopLogger( "AbstractShowRecord" );

   protected AbstractShowRecord() {
   }

   public AbstractShowRecord( String metaRecordName ) {
      super( metaRecordName );
   }

   public final ILogger getLogger() {
      return mLogger;
   }

   /**
    * Two records are equal only if they have the same meta record name and the same key string.
    * Anything that is not an IShowRecord, null included, is unequal. matchRecords relies on this
    * when both lists share a meta record.
    */
   public final boolean equals( Object record ) {
      boolean areEquals = false;

      if( record instanceof IShowRecord ) {
         IShowRecord otherRecord = (IShowRecord)record;

         IShowMetaRecord thisMetaRecord = this.getMetaRecord();
         IShowMetaRecord otherMetaRecord = otherRecord.getMetaRecord();

         if( thisMetaRecord.getName().equals( otherMetaRecord.getName() ) ) {
            String keyStringofOtherRecord = otherRecord.getKeyAsString();
            String keyStringofThisRecord = this.getKeyAsString();
            if( keyStringofOtherRecord.equals( keyStringofThisRecord ) ) {
               areEquals = true;
            }
         }
      }

      return areEquals;
   }

   /**
    * refreshCompleteList calls this on every current record after a refresh.
    */
   public void processAfterLoad() {
      // By default, nothing to be processed.
   }

   /**
    * Final and always returns null, so a subclass cannot supply this string.
    */
   protected final String getKeyStringWithoutKeyProperties() {
      return null;
   }

   /**
    * Exceptions from the factory propagate to the caller unchanged.
    */
   protected IShowMetaRecord getShowMetaRecordByName( String metaRecordName )
         throws Exception {
      return ShowMetaRecordFactory.getInstance().getShowMetaRecordByName( metaRecordName );
   }

}
