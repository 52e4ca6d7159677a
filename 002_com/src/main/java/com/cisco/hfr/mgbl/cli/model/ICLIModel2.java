/*
 * Extends the CLI model with a returnToConfigRoot overload that also takes a transaction lock
 * object.
 */
package com.cisco.hfr.mgbl.cli.model;

import com.cisco.hfr.mgbl.model.ElementException;

public interface ICLIModel2 extends ICLIModel
{
    boolean returnToConfigRoot(final String connectionName, Object transactionLock) throws ElementException;
}
