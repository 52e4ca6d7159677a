/*
 * Names a group of show meta records that can be registered and then found by name.
 */
package com.cisco.hfr.mgbl.vf;

public interface IShowMetaComponent {

    public String getName();

    public IShowMetaRecord getShowMetaRecordByName(String name);

    public void registerMetaRecord(IShowMetaRecord metaRecord);

    public IShowMetaRecord[] getRegisteredMetaRecords();
}
