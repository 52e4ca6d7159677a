/*
 * Declares lookups of show metadata records by name and removal of an application's virtual
 * records.
 */
package com.cisco.hfr.mgbl.vf;

public interface IShowMetaRecordFactory {

	public abstract IShowMetaRecord getMetaRecord(String metaRecordName) throws Exception;

	public abstract IShowMetaRecord getShowMetaRecordByName(String metaRecordName)
			throws Exception;

	public abstract void deregisterAppVirtualMetaRecords(String appName)
			throws Exception;

}
