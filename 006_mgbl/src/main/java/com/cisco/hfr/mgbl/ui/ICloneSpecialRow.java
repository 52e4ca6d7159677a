/*
 * A key/value pair that also reports whether a named key is editable, its key property and the
 * selected key generator.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IKeyValuePair;
import com.cisco.hfr.mgbl.vf.IProperty;

public interface ICloneSpecialRow extends IKeyValuePair {
    public boolean isEditable(String keyName);

    public IProperty getKeyProperty();

    public IKeyGeneratorAlgorithm getSelectedAlgorithm();
}
