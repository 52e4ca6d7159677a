package com.cisco.hfr.mgbl.model;

public interface IUserScriptRawData
{
    /**
     * OPTYPE_UNSPECIFIED matches none of the operations described at getOperationType.
     */
    short OPTYPE_UNSPECIFIED = 0;
    short OPTYPE_REPLACE = 1; // Replace the entire table on the target, without affecting the network
    short OPTYPE_MODIFY = 2; // Change keyed rows on the target, using the object id column 
    short OPTYPE_ADD = 3; // Append new records to the target, using the object id column as key
    short OPTYPE_DELETE = 4; // Remove keyed rows on the target, using the object id column

    /**
     * This is the type of operation defined by this data object:
     * OPTYPE_REPLACE: Clear the target table and replace it with 0 or more records.
     * OPTYPE_MODIFY: For each key, find the corresponding row in the table and set the specified attributes
     * OPTYPE_ADD: Append the data rows to the end of the table.
     * OPTYPE_DELETE: Find each record by key and remove it from the table.
     */
    short getOperationType();

    String[] getColumnNames();

    int getDataRowCount();

    /**
     * A token is addressed by a name from getColumnNames() and a row index below
     * getDataRowCount().
     */
    String getDataToken(String colName, int rowIndex);
}
