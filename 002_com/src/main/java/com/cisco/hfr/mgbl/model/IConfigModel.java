/*
 * Configuration model for one connection. It locks, unlocks, loads, saves, clears and rolls back
 * configuration, and commits either as XML or as CLI. The CLI methods match ICLIModel's but drop
 * its connectionName argument, and getConnectionName returns the model's connection name.
 * Target-config listeners can be added and removed, and configApplied and configCleared record
 * outcomes.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;

public interface IConfigModel extends IModel 
{	
  // possible config control target constants
  public static final int CONFIG_CONTROL_TARGET_XML_LR = 0; 
  /**
   * These are the values for set/getConfigurationControlTarget: 0 selects XML_LR and 1 selects
   * CLI.
   */
  public static final int CONFIG_CONTROL_TARGET_CLI = 1;
  
	public String lock();
	public String unlock();
	public boolean thisSessionHasLock();
	
	public String load(String filename);
	public String save(String filename);
	public String clear();
	public String rollback(String commitID);
	/**
	 * commitXML returns an ICommitError while commitCLI returns a String, so callers must handle
	 * the two commit paths differently.
	 */
	public ICommitError commitXML();
  public String commitCLI();
  public void setConfigurationControlTarget(int configControlTarget);
  public int getConfigurationControlTarget();
  public String writeRunningToStartup();
  
	public String[] getSavedFiles();
	public ICommitEntry[] getConfigurationHistory();
  
  public void configApplied(short status);
  public void configCleared();
  
  public boolean hasUncommittedConfig();
  public void reset();
  
  public void addTargetConfigListener(ITargetConfigListener targetConfigListener);
  public void removeTargetConfigListener(ITargetConfigListener targetConfigListener);
  public String getRollbackChangesToCommitID(String commitID);
  
  public ISendCLIResponse replaceRunningConfiguration(String cliString);
  
  public ISendCLIResponse sendConfigCLI(String cliString);
  
  public ICommandCompletion commandCompletion(String partialCLIString);
  
  /**
   * These four configuration getters are the only methods in this interface that declare
   * ElementException.
   */
  public String getTargetConfiguration() throws ElementException;
  
  public String getRunningConfiguration() throws ElementException;
  
  public String getMergedConfiguration() throws ElementException;
  
  public String getFailedConfiguration() throws ElementException;
  
  public ICLIHelp getHelp(String cliString);
  
  public boolean returnToConfigRoot();
  
  public ICLISyntaxCheck syntaxCheck(String commandString);
  
  /**
   * Returns ICLIError arrays like ICLIModel.enterConfigMode, but has no lockTransactionLock flag.
   */
  public ICLIError[] enterConfigMode();

  public ICLIError[] exitConfigMode();
  
  public String getConnectionName();
  
  /**
  * Returns whether or not the MA is utilizing two-stage configuration or not
  * 
  * @return whether or not the MA is utilizing two-stage configuration or not
  */
  public boolean isTwoStageConfiguration();
}
