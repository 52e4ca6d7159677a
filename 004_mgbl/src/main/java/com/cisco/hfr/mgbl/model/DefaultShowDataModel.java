/*
 * Loads show records for a network element in one of three ways, chosen by the meta record type.
 * Type 0 records come as key-value raw data from a protocol helper picked by connection type.
 * Types 1 and 3 wrap primary records and fill other columns through joins, and type 2 collapses
 * primary records by key properties and applies group functions. loadData then runs formulas and
 * each record's processAfterLoad, and drops any record that fails. refresh swaps formula output
 * columns for their inputs and matches the loaded data into the caller's storage, while
 * filterDataAfterLoading keeps records that satisfy a condition.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.MetadataUtils;
import com.cisco.hfr.mgbl.vf.IGroupedShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IHierarchyPropertyLookup;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.IViewShowMetaRecord;
import com.cisco.hfr.mgbl.vf.InputOutputFields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Show data model that loads simple, grouped and view records.
 */
public class DefaultShowDataModel extends AbstractShowDataModel
{

    public DefaultShowDataModel(IModelManager mgr)
    {
        super(mgr);
    }

    public String getSelfName()
    {
        return "DefaultShowDataModel";
    }

    /**
     * Types 1 and 3 (views) get a ViewShowRecord prototype; 0, 2 and any unknown type get a
     * DefaultShowRecord.
     */
    protected IShowRecord createPrototypeRecord(String recordName,
            short recordType)
    {

        IShowRecord record = null;
        switch (recordType)
        {
        case 0:
        case 2:
            record = new DefaultShowRecord(recordName);
            break;
        case 1:
        case 3:
            record = new ViewShowRecord(recordName);
            break;
        default:
            record = new DefaultShowRecord(recordName);

        }
        return record;
    }

    /**
     * A null criteria passes every record unchanged. A record is kept if it satisfies at least one
     * type-0 condition, and it is added only once because of the break. If there are no type-0
     * conditions, nothing passes and an empty array is returned.
     */
    final protected IShowRecord[] filterDataAfterLoading(IShowRecord[] records,
            ILoadingCriteria meta)
    {
        if (meta == null)
            return records;

        ArrayList<IShowRecord> passedRecords = new ArrayList<IShowRecord>();
        ICondition[] conditions = meta
                .getConditionsByType((short) 0);

        for (int i = 0; i < records.length; i++)
        {
            for (int j = 0; j < conditions.length; j++)
            {
                if (recordMeetCondition(conditions[j], records[i]))
                {
                    passedRecords.add(records[i]);
                    break;
                }
            }
        }
        records = passedRecords.toArray(new IShowRecord[passedRecords.size()]);
        return records;
    }

    /**
     * Overridable hook that supplies the record value compared against a constraint key; by
     * default it is the attribute of the same name.
     */
    protected Object getMatchFieldValue(IShowRecord record, String fieldName)
    {
        return record.getAttributeByName(fieldName);
    }

    /**
     * Constraint groups are ANDed and the values inside one group are ORed. A group with values
     * {"up","down"} on key "state" passes a record whose state is "up", but every non-null group
     * must pass. A group with an empty values array never passes, so the record fails. Null groups
     * are skipped.
     */
    private boolean recordMeetCondition(ICondition condition, IShowRecord record)
    {
        boolean match = true;
        IKeyValueList[] allConstraints = condition.getAllConstraints();
        for (int i = 0; i < allConstraints.length; i++)
        {
            if (allConstraints[i] == null)
                continue; // no constraint in this group
            Object[] values = allConstraints[i].getValues();

            // get a value from the record
            Object matchFieldValue = getMatchFieldValue(record,
                    allConstraints[i].getKey());
            // compare values one by one
            boolean m = false;
            for (int j = 0; j < values.length; j++)
            {
                if (valueFits(values[j], matchFieldValue))
                {
                    m = true;
                    break;
                }
            }
            if (!m)
            {
                return false;
            }
        }
        return match;
    }

    /**
     * Compares a constraint value with a record's value for this constraint.
     */
    private boolean valueFits(Object constrValue, Object matchFieldValue)
    {
        boolean match = false;
        if (constrValue == null)
        {
            // it's "empty" constraint for this key
            // it always "fits"
            match = true;
        }
        else if (matchFieldValue == null)
        {
            match = constrValue == null;
        }
        else
        {
            match = constrValue.toString().equals(matchFieldValue.toString());
        }
        return match;
    }

    /**
     * Resolves each property's hierarchy ID through the EBModel lookup of this NE, using the
     * hierarchy type derived from the communication type. Properties without an ID are ignored. A
     * failed or empty lookup is logged and the property is left out, so the result can be shorter
     * than the number of IDs.
     */
    private IHierarchyProperty[] getAllHierarchyProperties(String neName,
            IShowMetaRecord metaRec, short commType) throws ElementException
    {
        IShowProperty[] allProperties = metaRec.getAllProperties();
        IEBModel ebModel = (IEBModel) getNELevelModelManager(neName)
                .getModelByName("EBModel");

        IHierarchyPropertyLookup lookup = ebModel.getHierarchyPropertyLookup();
        ArrayList<IHierarchyProperty> properties = new ArrayList<IHierarchyProperty>();
        
        short hierType = getNeededHierarchyType(commType);
        
        for (int i = 0; i < allProperties.length; i++)
        {
            String id = allProperties[i].getHierarchyPropertyID();
            if(id != null) {
            	IHierarchyProperty hierProp = null;
            	
            	try {	
                	hierProp = lookup.getHierarchyPropertyByID(id, hierType);
            	}
            	catch(Exception ex) {
            		getLogger().writeException(ex);
            	}
            	
            if (hierProp == null) {
                getLogger().writeErrorMessage(
                        "DefaultShowDataModel.getAllHierarchyProperties: " + id
                                + " HierarchyProperty is not found ");
            } else
                properties.add(hierProp);
            }
            
            
        }

        return properties.toArray(new IHierarchyProperty[properties.size()]);
    }

    /**
     * Adjusts the list of columns for formulae: for each formula whose output
     * fields are among the columns, the output fields are removed and the
     * formula input fields are added.
     */
    private Collection adjustForFormulae(IShowMetaRecord metaRec,
            Collection columns)
    {
        ArrayList cols = new ArrayList(columns);
        InputOutputFields[] inOut = metaRec.getInputOutputFields();
        for (int i = 0; i < inOut.length; i++)
        {
            boolean outputFound = false;
            String[] outFields = inOut[i].getOutputFields();
            for (int j = 0; j < outFields.length; j++)
            {
                if (cols.contains(outFields[j]))
                {
                    outputFound = true;
                    cols.remove(outFields[j]);
                    getLogger().writeDebugMessage(
                            "Removing formula output property " + outFields[j]
                                    + " from list of columns for the record "
                                    + metaRec.getName());
                }
            }
            if (outputFound)
            {
                // if output of formula is removed, add input fields
                String[] inFields = inOut[i].getInputFields();
                for (int j = 0; j < inFields.length; j++)
                {
                    cols.add(inFields[j]);
                    getLogger().writeDebugMessage(
                            "Adding formula input property " + inFields[j]
                                    + " to list of columns for the record "
                                    + metaRec.getName());
                }
            }
        }
        return cols;
    }

    /**
     * For simple and grouped types, loadData does the loading and matchRecords merges the result
     * into storage. For view types, the primary records are loaded only when some requested column
     * belongs to the primary meta record. After that, every join column triggers its join over the
     * current storage contents. Any other type throws before the final post-processing runs.
     */
    public void refresh(String neName, ILoadingCriteria meta,
            Collection columns, IShowRecordList recordStorage)
            throws ElementException
    {

        IShowMetaRecord metaRec = getMetaRecord();
        getLogger().writeDebugMessage("Refresh columns: " + columns);

        switch (metaRec.getType())
        {
        case 0:
        case 2:

            IShowRecord[] records = loadData(neName, meta, metaRec);
            if (records != null && records.length > 0)
            {
                // Formula outputs are replaced by their inputs here, so matching copies the raw
                // input fields that the formulas will later compute from.
                matchRecords(recordStorage, records,
                        adjustForFormulae(metaRec, columns));
            }
            break;

        case 1:
        case 3:

            IViewShowMetaRecord viewRec = (IViewShowMetaRecord) metaRec;
            columns = adjustForFormulae(metaRec, columns);
            ArrayList<String> primaryColumns = new ArrayList<String>();
            ArrayList<String> joinColumns = new ArrayList<String>();
            Iterator it = columns.iterator();
            
            while (it.hasNext())
            {
                String colName = (String) it.next();
                // Columns are classified after formula adjustment, so formula inputs are routed to
                // primary or join like any other column.
                if (viewRec.isFromPrimaryMetaRecord(colName))
                {
                    primaryColumns.add(colName);
                    getLogger().writeDebugMessage(
                            colName + " is in primary record ");
                }
                else
                {
                    joinColumns.add(colName);
                    getLogger().writeDebugMessage(colName + " is in Join ");
                }
            }

            if (!primaryColumns.isEmpty())
            {
                IShowRecord[] primaryRecords = loadPrimaryRecords(neName, meta,
                        viewRec.getPrimaryMetaRecord());

                matchRecords(recordStorage, primaryRecords, primaryColumns,
                        joinColumns);
            }

            // The join is looked up per column, so a join that serves several requested columns
            // runs once for each of them.
            it = joinColumns.iterator();
            while (it.hasNext())
            {
                String colName = (String) it.next();
                IJoin join = viewRec.getJoinForProperty(colName);
                if (join != null)
                {
                    getLogger().writeDebugMessage(
                            colName + " is in Join " + join.getName());
                    // The storage is snapshotted with toArray on each pass, so records added by
                    // matchRecords above are the ones being joined.
                    doJoin(neName, meta, join, recordStorage.toArray(),
                            joinColumns);
                }
                else
                {
                    getLogger().writeErrorMessage(
                            colName + " is not found in any join of "
                                    + viewRec.getName());
                }
            }

            break;

        default:
            throw new ElementException(
                    "Cannot refresh because of UNKNOWN IShowMetaRecord type: "
                            + metaRec.getType())
            {
            };
        }

        // apply formulae and post-load processing
        postProcessLoadedRecords(neName, metaRec, recordStorage.toArray());
    }

    /**
     * Requires the NE-level manager to be an INEModelManager2. A lookup failure is logged and
     * turns into null, which callers treat as formula not available.
     */
    private IDataFormula getFormulaByName(String neName, String name)
    {
        
        IDataFormula dataFormula = null;
        
        try
        {
            dataFormula = ((INEModelManager2) getNELevelModelManager(neName)).getFormula(name);
        }
        catch (ElementException ex)
        {
            getLogger().writeErrorMessage(
                    getSelfName() + " Fail to find formula " + name );
            getLogger().writeException(ex);
        }
        
        return dataFormula;
    }

    /**
     * formulas[i] is paired with inOut[i] by position, so the two arrays of the meta record must
     * be in the same order. A formula that cannot be found is skipped. A record whose formula
     * fails still gets processAfterLoad. The set is created lazily and stays null when nothing
     * fails, which is what loadData checks to skip filtering.
     */
    private HashSet postProcessLoadedRecords(String neName,
            IShowMetaRecord metaRec, IShowRecord[] records)
    {
        HashSet errorRecords = null;
        String[] formulas = metaRec.getFormulaNames();
        if (formulas != null && formulas.length > 0)
        {
            InputOutputFields[] inOut = metaRec.getInputOutputFields();
            for (int i = 0; i < formulas.length; i++)
            {
                IDataFormula formula = getFormulaByName(neName, formulas[i]);
                if (formula != null)
                {
                    for (int j = 0; j < records.length; j++)
                    {
                        try
                        {
                            formula.applyFormula(records[j],
                                    inOut[i].getInputFields(),
                                    inOut[i].getOutputFields(),
                                    inOut[i].getRefData());
                        }
                        catch (Exception ex)
                        {
                            if (errorRecords == null)
                                errorRecords = new HashSet();
                            handleErrorInPostProcessing(j, metaRec, records[j],
                                    ex, errorRecords);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < records.length; i++)
        {
            try
            {
                records[i].processAfterLoad();
            }
            catch (Exception ex)
            {
                if (errorRecords == null)
                    errorRecords = new HashSet();
                handleErrorInPostProcessing(i, metaRec, records[i], ex,
                        errorRecords);
            }
        }
        return errorRecords;
    }

    /**
     * Logs the failure with the record's index and collects the record so it can be dropped later.
     */
    private void handleErrorInPostProcessing(int recordIndex,
            IShowMetaRecord metaRec, IShowRecord record, Exception ex,
            HashSet errorRecords)
    {
        logRecordLoadingError(recordIndex, ex, metaRec);
        errorRecords.add(record);
    }

    /**
     * Maps the communication type to the hierarchy property type used for
     * the hierarchy property lookup.
     * 
     * @param commType
     * @return hierarchy property type
     */
    protected short getNeededHierarchyType(short commType)
    {
        short hierType = 0;
        
        switch (commType)
        {
            case 0:
                hierType = 0;
                break;
            case 1:
                hierType = 1;
                break;
            case 2:
                hierType = 2;
                break;
            case 3:
                hierType = 3;
                break;
            default:
                hierType = 0;
                break;
        }
        return hierType;
        
    }

    /**
     * Delegates to the table model registered for the primary meta record, so the primary data
     * follows that model's own loading and post-processing.
     */
    private IShowRecord[] loadPrimaryRecords(String neName,
            ILoadingCriteria meta, IShowMetaRecord primaryRec)
            throws ElementException
    {
        IShowTableModel dataModel = getDataModel(primaryRec);

        return dataModel.loadData(neName, meta);
    }

    /**
     * Records with equal key-property values share one output record. The first record of each
     * group creates a clone of the prototype and copies the key fields from that input. Every
     * input, including the first, is added to its group for the group functions to consume.
     */
    protected GroupRecordList groupRecords(IShowRecord[] inputRecords,
            IShowRecord outputPrototypeRecord)
    {
        GroupRecordList grouppedData = new GroupRecordList();

        IShowProperty[] groupKeyFields = outputPrototypeRecord
                .getMetaRecord().getKeyProperties();

        for (int i = 0; i < inputRecords.length; i++)
        {

            String groupKey = concatFieldsFromRecord(inputRecords[i],
                    groupKeyFields);
            if (!grouppedData.hasGroup(groupKey))
            {
                IShowRecord groupRec = outputPrototypeRecord.cloneRecord();
                // copy group key fields to group record
                for (int j = 0; j < groupKeyFields.length; j++)
                {
                    String fieldName = groupKeyFields[j].getName();
                    groupRec.setAttributeByName(fieldName,
                            inputRecords[i].getAttributeByName(fieldName));
                }
                grouppedData.addGroupRecord(groupKey, groupRec);
            }
            grouppedData.addInputRecord(groupKey, inputRecords[i]);
        }

        return grouppedData;
    }

    /**
     * Each key value is followed by a fixed separator character, and null becomes "*NULL*". Fields
     * x="a", y=null give "a", separator, "*NULL*", separator. The separator keeps ("ab","c") and
     * ("a","bc") from producing the same key.
     */
    private String concatFieldsFromRecord(IShowRecord record,
            IShowProperty[] keyFields)
    {
        StringBuffer buf = new StringBuffer();
        char splitter = 0xB6;
        for (int i = 0; i < keyFields.length; i++)
        {
            Object value = record.getAttributeByName(keyFields[i].getName());
            if (value == null)
                buf.append("*NULL*");
            else
                buf.append(value.toString());
            buf.append(splitter);
        }

        return buf.toString();
    }

    /**
     * Loads the foreign meta record's data through its own table model and passes it to the join.
     * An ElementException from lookup, loading or joining is logged and swallowed, so one failing
     * join does not stop the others.
     */
    private void doJoin(String neName, ILoadingCriteria meta, IJoin join,
            IShowRecord[] records, Collection columns) throws ElementException
    {
        try
        {
            join.joinData(records, getDataModel(getShowMetaRecordByName(
                    join.getForeignMetaRecordName())).loadData(neName, meta),
                    columns);
        }
        catch (ElementException ex)
        {
            getLogger().writeErrorMessage(
                    "Exception happened in Join " + join.getName());

            getLogger().writeException(ex);
        }
    }

    /**
     * An unrecognized type leaves records null, and that is returned. View records wrap each
     * primary record in a clone of this model's prototype and then run every join with null
     * columns. Grouped records replace the primary records with one record per group. Records that
     * fail post-processing are removed from the result.
     */
    public IShowRecord[] loadData(String neName, ILoadingCriteria lMeta,
            IShowMetaRecord metaRec) throws ElementException
    {

        IShowRecord[] records = null;

        switch (metaRec.getType())
        {
        case 0:
            records = loadSimpleRecordData(neName, lMeta, metaRec);
            break;

        case 1:
        case 3:
            IViewShowMetaRecord viewRec = (IViewShowMetaRecord) metaRec;
            IJoin[] joins = viewRec.getJoins();
            records = loadPrimaryRecords(neName, lMeta,
                    viewRec.getPrimaryMetaRecord());
            if (records != null)
            {
                for (int i = 0; i < records.length; i++)
                {
                    // The cast relies on createPrototypeRecord having produced a ViewShowRecord
                    // for view types.
                    ViewShowRecord rec = (ViewShowRecord) (getPrototypeRecord()
                            .cloneRecord());
                    rec.setPrimaryRecord(records[i]);
                    records[i] = rec;
                }

                for (int i = 0; i < joins.length; i++)
                {
                    doJoin(neName, lMeta, joins[i], records, null);
                }
            }

            break;

        case 2:
            IGroupedShowMetaRecord groupRec = (IGroupedShowMetaRecord) metaRec;
            String[] groupFunctions = groupRec.getGroupFunctionNames();
            IShowRecord[] primaryRecords = loadPrimaryRecords(neName, lMeta,
                    groupRec.getPrimaryMetaRecord());
            if (primaryRecords != null)
            {
                GroupRecordList groups = groupRecords(primaryRecords,
                        getPrototypeRecord());
                records = groups.getGroups();
                for (int i = 0; i < records.length; i++)
                {
                    IShowRecord[] inputs = groups.getRecordsInGroup(records[i]);

                    for (int j = 0; j < groupFunctions.length; j++)
                    {
                        // The group function is resolved again for every group. A missing function
                        // is logged and skipped, leaving its output fields unset.
                        IGroupFunction func = getFunctionByName(neName,
                                groupFunctions[j]);
                        if (func != null)
                        {
                            func.applyFunction(inputs,
                                    groupRec
                                            .getGroupFunctionInputFields(func),
                                    records[i], groupRec
                                            .getGroupFunctionOutputFields(func),
                                    func.getCondition(), getLogger());
                        }
                    }

                }
            }

            break;
        }

        if (records != null && records.length > 0)
        {
            HashSet errorRecords = postProcessLoadedRecords(neName, metaRec,
                    records);
            if (errorRecords != null)
            {
                records = skipErrorRecords(records, errorRecords);
            }

        }
        return records;
    }

    /**
     * Copies records skipping error records, adjusts records array size.
     * 
     * @param records
     * @param errorRecords
     * @return records without the error records
     */
    private IShowRecord[] skipErrorRecords(IShowRecord[] records,
            HashSet errorRecords)
    {
        IShowRecord[] newRecords = null;
        newRecords = new IShowRecord[records.length - errorRecords.size()];
        int fillingPos = 0;
        for (int i = 0; i < records.length; i++)
        {
            if (!errorRecords.contains(records[i]))
                newRecords[fillingPos++] = records[i];
        }
        return newRecords;
    }

    /**
     * A function missing from the NE-level manager is logged and returned as null. Getting the
     * manager itself can still throw.
     */
    private IGroupFunction getFunctionByName(String neName, String name)
            throws ElementException
    {
        IGroupFunction func = null;
        IModelManager mgr = getNELevelModelManager(neName);
        try
        {
            func = mgr
                    .getGroupFunction(name);
        }
        catch (ElementException ex)
        {
            getLogger().writeErrorMessage("GroupFunction apply: not found " + name);
            getLogger().writeException(ex);
        }

        return func;
    }

    /**
     * Returns the show table model registered under the meta record's name,
     * falling back to the default model, and initializes it if needed.
     * 
     * @param primaryRec
     * @return show table model
     * @throws ElementException
     */

    public IShowTableModel getDataModel(IShowMetaRecord primaryRec)
            throws ElementException
    {
        IShowTableModel dataModel = getShowModel(primaryRec.getName());
        if (dataModel == null)
        {
            dataModel = getShowModel("DefaultShowDataModel");
        }
        if (dataModel.getPrototypeRecord() == null)
        {
            dataModel.initialize(primaryRec.getName());
        }

        return dataModel;
    }

    /**
     * Loads raw data for a simple record through the protocol helper of the
     * current communication type and converts it into show records, then
     * sets the mandatory values.
     * 
     * @param neName
     * @param lMeta
     * @param metaRec
     * @return loaded records
     * @throws ElementException
     */
    private IShowRecord[] loadSimpleRecordData(String neName,
            ILoadingCriteria lMeta, IShowMetaRecord metaRec)
            throws ElementException
    {
        IShowRecord[] records = null;
        boolean isAdmin = lMeta.isAdmin();
        // The communication type chooses both the hierarchy property type and the helper name, so
        // properties and helper match the same protocol.
        short commType = getCurrentCommunicationType(neName, isAdmin);
        IHierarchyProperty[] props = getAllHierarchyProperties(neName,
                metaRec,commType);
        IShowProtocolHelper helper = getProtocolHelper(neName, commType);
        if (helper == null)
        {
            throw new ElementException(
                    "DefaultShowDataModel: Fail to find  protocol helper for comm type " + commType)
            {
            };
        }

        IKeyValueRecord[] cliRecords = helper
                .loadData(metaRec, props, lMeta);
        if (cliRecords != null)
        {
            records = convertRawData(cliRecords, metaRec);
        }

        // setMandatoryValues may be overwritten in child classes
        // to obey any specific rules for different protocols
        setMandatoryValues(records, neName, isAdmin);
        return records;
    }


    /** 
     * Instantiates target data records based on source raw records
     * @param cliRecords
     * @param metaRec
     * @return converted records
     */
    protected IShowRecord[] convertRawData(IKeyValueRecord[] cliRecords,
            IShowMetaRecord metaRec) {
        ArrayList<IShowRecord> records = new ArrayList<IShowRecord>();
        IShowProperty[] misNamedProperties = metaRec.getAllProperties();
        for (int i = 0; i < cliRecords.length; i++)
        {
            IShowRecord curRecord = buildRecord();
            try
            {
            	processSingleRecord(curRecord, misNamedProperties, cliRecords[i]);
            }
            catch (Exception ex) 
            {            
               logRecordLoadingError(i, ex, metaRec);
               continue;      
            }
            records.add(curRecord);
        }
		return records.toArray(
        		new IShowRecord[records.size()]);
	}

	/**
	 * The index given is the record's position in the input array being processed.
	 */
	private void logRecordLoadingError(int i, Exception ex, IShowMetaRecord metaRec)
	{
		getLogger().writeErrorMessage("DefaultShowDataModel: Failed to load record " + i + 
															", metarecord " +metaRec.getName() +", will skip this record");   
		getLogger().writeException(ex);
	}

	/**
	 * The raw value is read by hierarchy property ID and must be a String, otherwise the cast
	 * throws and the whole record is skipped. Properties with no ID or no value are left unset,
	 * not set to null.
	 */
	private void processSingleRecord(IShowRecord curRecord, IShowProperty[] misNamedProperties, 
                    IKeyValueRecord cliRecord) throws Exception{
        			for (int j = 0; j < misNamedProperties.length; j++) {
            			Object valObj = null;
            			String hierPropID = misNamedProperties[j]
                    		 .getHierarchyPropertyID();
            			if(hierPropID != null){
                		 String key = (String) cliRecord
                         				.get(hierPropID);
                		 if (key != null) {
                    		valObj = (Object) key;                	
                		 }
            			}
            			if(valObj != null) {
            				//convert from common XStructure data type to the user record datatype
            				valObj = MetadataUtils.createTypedValue(
            					(String)valObj, misNamedProperties[j].getType());
            				curRecord.setAttributeByName(misNamedProperties[j].getName(), valObj);
            			}
            		  }
        			}

    /**
	 * Returns the communication type for the NE's connection type,
	 * distinguishing admin and non-admin loading.
	 * @param neName
	 * @param isAdmin
	 * @return communication type
	 * @throws ElementException 
	 */
	protected short getCurrentCommunicationType(String neName, boolean isAdmin) throws ElementException {
	        
        switch (((INEModelManager2) getNELevelModelManager(neName))
                    .getConnectionParams().getConnectionType())
        {
            // XML connections
            case IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL:
            case IConnectionParams.CONNECTION_TYPE_CORBA_SSL:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TTY_XML_SSHV2:
                
                return isAdmin ? (short) 2
                        : (short) 0;
    
            // CLI connections
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TTY_CLI_SSHV2:
            case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
                return isAdmin ? (short) 3
                    : (short) 1;

            default:
                return 0;
        }


	}

    /**
     * Looks up the helper named after the communication type and the meta record. If it is
     * missing, only XML types 0 and 2 fall back to the first default helper name. The method
     * returns null when nothing is found, and loadSimpleRecordData turns that into an exception.
     */
    public IShowProtocolHelper getProtocolHelper(String neName, short commType)
            throws ElementException
    {
        IShowProtocolHelper helper = null;

        IModelManager neLevMgr = getNELevelModelManager(neName);
        String helperName = getPossibleProtocolHelperName(commType);
        try
        {
            helper = (IShowProtocolHelper) neLevMgr.getModelByName(helperName);
        }
        catch (Exception ex)
        {
            getLogger().writeErrorMessage("ProtocolHelper " + helperName + " is not found -- may not be an error");
        }
        if (helper == null)
        {
            if(commType == 0 || 
            		commType == 2) {
            	// try default
            	String defaultName = IShowTableModel.DEFAULT_PROTOCOLHELPER_NAMES[0];
            	getLogger().writeDebugMessage("Use default protocolHelper " + defaultName + " for " + helperName);
                try
                {
                    helper = (IShowProtocolHelper) neLevMgr.getModelByName(defaultName);                        
                }
                catch (ElementException ex)
                {}
            }
        	if(helper == null)
        		getLogger().writeErrorMessage("ProtocolHelper " + helperName + " is still missing ");            
        }
        return helper;
    }

    /**
     * Builds the protocol helper name from the communication type prefix
     * (XML, CLI, ADMIN_XML or ADMIN_CLI) followed by the meta record name.
     * <p>
     * @param commType communication type
     * @return protocol helper name depending on comm type
     */
    private String getPossibleProtocolHelperName(short commType)
    {
        
        String helperName = null;
        
        String recName = getMetaRecordName();      
       
        switch (commType)
        {
        case 0:
            helperName = "XML";
            break;
        case 1:
            helperName = "CLI";
            break;
        case 2:
            helperName = "ADMIN_XML";
            break;
        case 3:
            helperName = "ADMIN_CLI";
            break;
        default:
            helperName = "CLI";
            break;
        }

        helperName = helperName+recName;
        return helperName;
    }

}
