package com.cisco.hfr.mgbl.model;

/**
 * This interface provides interface for a Network Element Status discovery.
 * The NE Status identifies if the Network Element has any Alarms or Operational
 * Warnings which may be important for customer. 
 *
 */
public interface INEStatusModel extends IModel {
  
	/**
	 * Returns the element's health status, or throws ElementException when it cannot be
	 * determined.
	 */
	public INEStatus getNEStatus() throws ElementException;
	
	/**
	 * This interface identifies the health status of the Network Element.
	 * If the Network Element has an active alarm, user should be notified of this.
	 * If there are some operational warning, it would also be reported to the user.
	 * 
	 *
	 */
	public interface INEStatus {

		/**
		 * Operational warning text to be reported to the user.
		 */
		public String getWarning();
		
		/**
		 * Error text, reported when the element has an active alarm.
		 */
		public String getError();
		
	}

}
