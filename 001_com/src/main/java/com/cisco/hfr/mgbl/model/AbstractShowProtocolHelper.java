package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IHierarchyProperty;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;

/**
 * Base class for doing show table commands using any protocol.
 * 
 */
public abstract class AbstractShowProtocolHelper implements
        IShowProtocolHelper {

    /**
     * Static, so every helper of every subclass logs through this one logger. getLogger is final.
     */
    private static ElementLogger mLogger = new ElementLogger(
            "AbstractShowProtocolHelper");

    private IModelManager mModelManager = null;

    /**
     * Constructs a new object
     * 
     * @param pModelManager
     *            The model manager that created this instance
     */
    public AbstractShowProtocolHelper(IModelManager pModelManager) {
        mModelManager = pModelManager;
    }

    /**
     * Returns the name of this helper.
     * 
     * @return helper name
     */
    protected String getSelfName() {
        // Subclasses override this to report their own name.
        return "AbstractShowProtocolHelper";
    }

    /**
     * Returns logger object
     * 
     * @return logger object
     */
    protected final ElementLogger getLogger() {
        return mLogger;
    }

    /**
     * Loads data from the corresponding Router table and returns an array of
     * <code>IKeyValueRecord</code> objects.
     * 
     * @see com.cisco.hfr.mgbl.model.IShowProtocolHelper#loadData(com.cisco.hfr.mgbl.vf.IShowMetaRecord,
     *      com.cisco.hfr.mgbl.vf.IHierarchyProperty[],
     *      com.cisco.hfr.mgbl.model.ILoadingCriteria)
     */
    public final IKeyValueRecord[] loadData(IShowMetaRecord pRecord,
            IHierarchyProperty[] pProperties, ILoadingCriteria pCriteria)
            throws ElementException {

        // The order is fixed: criteria are converted, then data is loaded, then post-processed.
        // The method is final, so subclasses can change only the steps.
        return postProcessOutput(loadDataImpl(pProperties, convertCriteria(
                pRecord, pCriteria)));
    }

    /**
     * Implement this method to load the data.
     * 
     * @param pProperties
     *            Hierarchy IDs of the properties that we have to load
     * @param pCriteria
     *            Criteria
     * 
     * @return loaded data
     * 
     * @throws ElementException
     *             If the data cannot be loaded
     */
    protected abstract IKeyValueRecord[] loadDataImpl(
            IHierarchyProperty[] pProperties, ILoadingCriteria pCriteria)
            throws ElementException;

    /**
     * Post-processes converted CLI output.
     * 
     * @param pOutput
     *            Loaded records
     * @return post-processed output
     */
    protected IKeyValueRecord[] postProcessOutput(IKeyValueRecord[] pOutput) {
        // By default the loaded records pass through unchanged.
        return pOutput;
    }

    /**
     * Converts criteria, i.e. uses hierarchy value IDs for condition constraint
     * IDs.
     * 
     * @param pRecord
     *            Record
     * @param pCriteria
     *            Initial criteria
     * 
     * @return Converted criteria
     */
    protected ILoadingCriteria convertCriteria(IShowMetaRecord pRecord,
            ILoadingCriteria pCriteria) {
        /*
         * Convert hierarchy IDs to value IDs and move it to converted criteria
         */
        ILoadingCriteria convertedCriteria = pCriteria;
        // Null criteria pass through as null.
        if (pCriteria != null) {
            // Object ID lists are carried over to the copy unchanged.
            DefaultLoadingCriteria criteria = new DefaultLoadingCriteria(
                    pCriteria.getObjectIDList(), pCriteria.getRawObjectIDList(),
                    mLogger);

            translateFromPICriteria(pRecord, pCriteria, criteria);
            // The translated copy is used only if it has content. Otherwise the original,
            // untranslated criteria are passed on.
            if (criteria.hasContent()) {
                convertedCriteria = criteria;
            }
        }

        return convertedCriteria;
    }

    /**
     * Copies pSrcCriteria to destination, i.e. converts it to HW-specific
     * criteria (using hierarchy IDs).
     * 
     * @param pRecord
     *            Record
     * @param pSrcCriteria
     *            Initial abstract criteria
     * @param pResultCriteria
     *            Resulting HW-specific criteria
     */
    protected final void translateFromPICriteria(IShowMetaRecord pRecord,
            ILoadingCriteria pSrcCriteria, ILoadingCriteria pResultCriteria) {
        // Copy Router-specific conditions (condition type 0)
        ICondition[] conditions = pSrcCriteria
                .getConditionsByType((short) 0);
        for (int i = 0; i < conditions.length; i++) {
            // Each type 0 condition is rebuilt, with its constraints keyed by hierarchy property
            // ID.
            ICondition condition = conditions[i];
            short type = condition.getType();
            IKeyValueList[] constraints = condition.getAllConstraints();
            AbstractCondition target;

            // type 1 is a plain condition, anything else is compound
            if (type == 1) {
                target = new PlainCondition();
            } else {
                target = new CompoundCondition();
            }
            for (int j = 0; j < constraints.length; j++) {
                // Only type 0 constraints are converted. Constraints of any other type are left
                // out of the copy.
                if (constraints[j].getType() == 0) {
                    convertAndAddKeyValueList(pRecord, target, constraints[j]);
                }
            }
            // The rebuilt condition is added even when none of its constraints converted.
            pResultCriteria.addCondition((short) 0,
                    target);
        }

        // Copy all PI-specific conditions (condition type 1)
        conditions = pSrcCriteria
                .getConditionsByType((short) 1);
        if (conditions != null && conditions.length > 0) {
            for (int i = 0; i < conditions.length; i++) {
                // Type 1 conditions are copied as they are, without conversion, but filed under
                // type 0 in the result.
                pResultCriteria.addCondition(
                        (short) 0, conditions[i]);
            }
        }
    }

    /**
     * Converts given key-value list ID from abstract representation to
     * hardware-specific one and adds resulting key-value list to given
     * condition.
     * 
     * @param pRecord
     *            Record
     * @param pTarget
     *            Target condition
     * @param pKeyVal
     *            Key-value list to convert
     */
    protected void convertAndAddKeyValueList(IShowMetaRecord pRecord,
            ICondition pTarget, IKeyValueList pKeyVal) {

        // A constraint whose key is not a property of the record is left out.
        IShowProperty property = pRecord.getPropertyByName(pKeyVal.getKey());
        if (property != null) {
            String propertyHierarchyValueID = property
                    .getHierarchyPropertyID();
            Object[] propertyValues = convertValues(pKeyVal);

            IKeyValueList target = null;
            // A type 1 target keeps only the first value, so convertValues must return at least
            // one value here.
            if (pTarget.getType() == 1) {
                target = new DummyKeyValueList(propertyHierarchyValueID,
                        propertyValues[0]);
            } else {
                target = new SimpleKeyValueList(propertyHierarchyValueID,
                        propertyValues);
            }
            // Constraints are keyed by hierarchy ID. Two source keys that map to the same ID leave
            // only the last one in an AbstractCondition target.
            pTarget.addConstraint(propertyHierarchyValueID, target);
        }
    }

    /**
     * Converts values to Router-specific
     * 
     * @param pSrcKeyValueList
     *            Source key-value list
     * @return Converted values
     */
    protected Object[] convertValues(IKeyValueList pSrcKeyValueList) {
        // By default values pass through unchanged. Override this to map them to hardware-specific
        // values.
        return pSrcKeyValueList.getValues();
    }

    /**
     * @see com.cisco.hfr.mgbl.model.IShowProtocolHelper#getModelManager()
     */
    public final IModelManager getModelManager() {
        return mModelManager;
    }

    /**
     * Releases resources held by this helper.
     */
    public void destroy() {
        // Nothing to do here
    }

}
