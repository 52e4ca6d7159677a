package com.cisco.hfr.mgbl.model;

/**
 * This interface describes the loading criteria for a show protocol.
 */
public interface ILoadingCriteria
{
    /**
     * Constants for types of criteria.
     */
    public final static short CRITERIA_TYPE_KEYFIELD = 0;
    /**
     * getObjectIDList and getRawObjectIDList read only KEYFIELD conditions. FILTER conditions do
     * not contribute IDs.
     */
    public final static short CRITERIA_TYPE_FILTER = 1;
    /**
     * Counts the types 0 and 1, so it can size per-type storage. A new type needs a value below
     * it, and this total must grow with it.
     */
    public final static short TOTAL_CRITERIA_TYPES = 2;

    /**
     * Should add a new condition to the loading criteria.
     * @param   criteriaType    type of the given condition
     * @param   condition       source field value information used to filter the records
     */
    public void addCondition(short criteriaType, ICondition condition);

    /**
     * Should return all the conditions based on the criteria type.
     * @param   criteriaType    the type of the criteria
     */
    public ICondition[] getConditionsByType(short criteriaType);

    /**
     * Should return the IDs from the all conditions that are of type
     * CRITERIA_TYPE_KEYFIELD.
     * @return IDs associated with getting the result
     */
    public String[] getObjectIDList();

    /**
     * Should return the raw IDs from the all conditions that are of type
     * CRITERIA_TYPE_KEYFIELD.
     * @return IDs associated with getting the result
     */
    public String[] getRawObjectIDList();

    /**
     * Should return true if this is an admin request to the protocol.
     * @return
     */
    public boolean isAdmin();

}
