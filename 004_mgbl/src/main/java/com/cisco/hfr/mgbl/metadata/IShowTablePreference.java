/*
 * A table preference that adds XML support, a list of user scripts, and present properties split
 * into visible and hidden ones. It also accepts base present meta records to merge properties
 * from, and lets java.util.Observer objects register with a messenger.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.ITablePreference;
import com.cisco.hfr.mgbl.model.IXMLCapable;

import java.util.Observer;

public interface IShowTablePreference extends ITablePreference, IXMLCapable {
    IUserScript[] getUserScripts();
    void addUserScript(IUserScript pinScript);
    void removeUserScript(IUserScript pinScript);
    IPresentProperty[] getPresentProperties();
    IPresentProperty[] getVisibleProperties();
    IPresentProperty[] getHiddenProperties();
    void setProperties(IPresentProperty[] pinPresentProperties);
    IPresentMetaRecord getPresentMetaRecord();
    void addBasePresentMetaRecord(IPresentMetaRecord pinBasePresentMetaRecord);
    void mergePresentProperties();
	/**
	 * Observers are added to and removed from the messenger rather than this object.
	 */
	void addObserverToMessenger(Observer pinObserver);
	void deleteObserverFromMessenger(Observer pinObserver);
	
}
