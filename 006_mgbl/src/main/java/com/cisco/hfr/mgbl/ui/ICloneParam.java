package com.cisco.hfr.mgbl.ui;

import java.util.HashMap;

/**
 * Choices made in the clone dialog: how many records to create, which of the three key-field
 * mechanisms applies, and the generator chosen for each key field. The mechanism constants are
 * implicitly final.
 */
public interface ICloneParam {

    /**
     * Clone mechanism copying the key fields.
     */
    public static int COPY_KEY_FIELDS = 0;

    /**
     * Clone mechanism leaving the key fields empty.
     */
    public static int EMPTY_KEY_FIELDS = 1;

    /**
     * Clone mechanism generating the key fields.
     */
    public static int GENERATE_KEY_FIELDS = 2;

    /**
     * Returns no of records to be cloned.
     * 
     * @return
     */
    public int getCloneCount();

    /**
     * Returns the selected clone mechanism.
     * 
     * @return
     */
    public int getSelectedCloneMechanism();

    /**
     * Returns the generated keys.
     * 
     * @return Returns the {@link HashMap<String, IKeyGeneratorAlgorithm>}
     *         containing key fields with
     *         {@link IKeyGeneratorAlgorithm} instances.
     */
    public HashMap getGeneratedKeysMap();

    /**
     * This method returns the selected row in the clone special dialog.
     * 
     * @return int
     */
    public int getSelectedRow();

    /**
     * Sets the selected row in the clone special dialog.
     */
    public void setSelectedRow(int row);
}
