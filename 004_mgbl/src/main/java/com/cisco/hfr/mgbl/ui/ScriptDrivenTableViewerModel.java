/*
 * Builds the table data of a script-driven show window by running user scripts into one in-memory
 * record list rather than reading a data model. initializeNEDataStorage() picks the list type from
 * the table's meta record. loadData() fills the list through the scripts, then rebuilds the cache
 * and exports, and destroyNEDataStorage() drops the list. Scripts run through a FreeScriptRunner
 * that receives the meta record name and a context exposing the invoking window's selected object
 * IDs and network elements.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IUserScript;
import com.cisco.hfr.mgbl.model.DefaultShowRecordList;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.FreeScriptRunner;
import com.cisco.hfr.mgbl.model.FreeShowRecordList;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.model.IShowTableModel;
import com.cisco.hfr.mgbl.model.IUserScriptContext;
import com.cisco.hfr.mgbl.model.ScriptRunner;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

import java.util.Collection;

public class ScriptDrivenTableViewerModel extends AbstractShowTableViewerModelNew {

    //-----------------------------------------------------------------------------------------
    private static DesktopLogger mLogger;

    /**
     * Null until initializeNEDataStorage() runs and again after destroyNEDataStorage();
     * getOverallDataList() and loadData() both read it.
     */
    private IShowRecordList mStorageRecordList;
    
    static {
        // Initialize logger
        mLogger = new DesktopLogger("ScriptDrivenTableViewerModel");
    }
    
    public ScriptDrivenTableViewerModel(String title,
            IDesktop desktop,
            IApplicationContext cxt,
            AbstractShowWindowNew view) {
        super(title, desktop, cxt, view);
    }
    
    @Override
    protected final IShowRecordList getOverallDataList() {
        return mStorageRecordList;
    }
    
    @Override
    protected final void initializeNEDataStorage() {
        String metaName = getTableMetaRecordName();
        // Starts true so that a failed meta record lookup falls back to the default list rather
        // than the free-form one.
        boolean isDefaultList = true;

        try {
            // meta records of type 5 use the free-form record list
            isDefaultList = EBMetadataUtils.getShowMetaRecordByName(metaName).getType() != IShowMetaRecord.RECORDTYPE_NOKEY_VIRTUAL;
        } catch (Exception e) {
            getLogger().writeErrorMessage("Cannot find script meta record " + metaName + ", maybe not defined");
            getLogger().writeException(e);
        }

        if (isDefaultList) {
            mStorageRecordList = new DefaultShowRecordList();
        } else {
            mStorageRecordList = new FreeShowRecordList();
        }
    }
    
    @Override
    protected final void destroyNEDataStorage() {
        super.destroyNEDataStorage();
        mStorageRecordList = null;  
    }
    
    @Override
    public final IShowTableModel getShowDataModel()
        throws ElementException
    {
        return null;  
    }
    
    protected final ILogger getLogger() {
        return mLogger;
    }
    
    /**
     * synchronized keeps two loads on the same model from filling the shared list at once.
     */
    @Override
    protected synchronized int loadData(boolean forExport, Collection tasks) {
        // Scripts fill the storage list first, so rebuildCache() and exportData() see the new
        // records; the returned count is the list size after loading.
        invokeScripts(mStorageRecordList);

        rebuildCache();
        
        exportData(forExport);

        return mStorageRecordList.size();
    }
    
    @Override
    protected final ScriptRunner createScriptRunner(IUserScript script,
            IShowRecordList records,
            ILogger logger) {
        // Each runner gets a new script context bound to the invoking application context as it is
        // at the time of this call.
        return new FreeScriptRunner(script, records, logger,
                getTableMetaRecordName(),
                getScriptContext(getInvokeApplicationContext()));
    }
    
    private IUserScriptContext getScriptContext(final IApplicationContext cxt) {
        // Each method queries cxt only when called, so scripts see the context's state at run time
        // rather than when this object was created.
        return new IUserScriptContext() {

            @Override
            public String[] getSelectedObjectIDs() {
                return ObjectIDUtils.getSelectedObjectIDs(cxt);
            }

            @Override
            public String[] getNetworkElements() {
                return cxt.getNetworkElements();
            }
       
        };
    }

}
