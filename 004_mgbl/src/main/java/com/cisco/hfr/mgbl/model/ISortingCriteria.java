package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;

public interface ISortingCriteria
{
    /**
     * used to return sorting key as Comparable object
     */
    Comparable getSortingKey(IShowRecord targetRecord, Integer sortingColumn);

    IPresentProperty getSortingColByWeight(int index);

    /**
     * Makes the given column the primary sort key; the sort order is passed as a message code
     * string.
     */
    void setPrimarySortingSelection(IPresentProperty selectedColumn, String sortingOrderMesssageCode);
}
