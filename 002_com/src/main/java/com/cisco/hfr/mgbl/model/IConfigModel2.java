/*
 * Adds sendConfigCLI and returnToConfigRoot overloads that take a transaction lock object.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;

public interface IConfigModel2 extends IConfigModel
{
  ISendCLIResponse sendConfigCLI(String cliString, Object transactionLock);
  
  boolean returnToConfigRoot(Object transactionLock);
}
