/*
 * Loads inventory at most once per instance through the subclass hook customLoadInventory,
 * serialized on a private lock. The loaded flag is set only after the hook returns normally, so a
 * failed load leaves it false and a later call tries again.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;

public abstract class AbstractEntityTableModel {

   private ElementLogger mElementLogger = new ElementLogger("AbstractEntityTableModel");
   /**
    * Boxed flag, read only inside isInventoryLoaded.
    */
   private Boolean mIsInventoryLoaded = Boolean.FALSE;
   private final Object mInventoryLoadLock = new Object();

   protected void loadInventory() throws ElementException {
      synchronized(mInventoryLoadLock) {
         // The check happens inside the lock, so concurrent callers run the hook only once.
         if (!isInventoryLoaded()) {
            try {
               customLoadInventory();
               setInventoryLoaded(true);
            } catch (final ElementException e) {
               throw e;
            } catch (final Exception ex) {
               // Any non-ElementException is wrapped in an anonymous ElementException whose
               // getRealException returns the original cause.
               throw new ElementException("Error while loading Inventory Information") {
                  public Throwable getRealException() {
                     return ex;
                  }
               };
            }
         }
      }
   }

   protected final boolean isInventoryLoaded() {
      return mIsInventoryLoaded.equals(Boolean.TRUE);
   }
   
   private void setInventoryLoaded(final boolean loaded) {
	   // The boolean is autoboxed into mIsInventoryLoaded.
	   mIsInventoryLoaded = loaded;
   }

   protected abstract void customLoadInventory() throws Exception;

   
   /**
    * Loads the inventory, logging and ignoring any failure.
    */
   protected final void loadInventoryIgnoreException() {
	   // On failure the flag stays false, so a later loadInventory call retries.
	   try {
		   loadInventory();
	   } catch (final ElementException e) {
		   mElementLogger.writeDebugMessage("Ignore exception in loadInventoryIgnoreException()");
		   mElementLogger.writeException(e);
	   }
   }
}
