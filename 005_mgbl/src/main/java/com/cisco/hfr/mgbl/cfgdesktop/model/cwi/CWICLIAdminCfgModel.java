/*
 * Runs the parent's configuration operations on its own connection and CLI model, inside admin
 * mode. It overrides the pre-config hooks, which the parent calls around entering and leaving
 * config mode, to enter and exit admin mode. Syntax checks go through the same admin-mode steps on
 * a separate verify connection, wrapped around the parent's check.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.cli.model.CLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

/**
 * Configuration model that works in admin mode over the telnet CLI model.
 */
public class CWICLIAdminCfgModel extends CWICLICfgDesktopModel {
  private ElementLogger mLogger = new ElementLogger("CWICLIAdminCfgModel");

  /**
   * Creates the model; fails if the admin config connection is not available.
   * 
   * @param modelManager the model manager
   * @throws Exception if the connection cannot be obtained
   */
  public CWICLIAdminCfgModel(IModelManager modelManager) throws Exception {
    // The parent constructor already probes with this class's getConnectionName, so a failure
    // there surfaces as "ConfigModel" before this second probe runs.
    super(modelManager);
    try {
      ((ModelManager) modelManager).getAgentConnection(getConnectionName());
    } catch (Throwable x) {
      throw new ModelNotSupportedException("AdminConfigModel", x);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#getConnectionName()
   */
  public String getConnectionName() {
    return "ADMIN_CONFIG";
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#getCLIModelName()
   */
  protected String getCLIModelName() {
    return "TelnetCLIModel";
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#enterPreConfigMode(java.lang.
   * String)
   */
  protected ICLIError[] enterPreConfigMode(String connectionName) throws ElementException {
    // Exceptions from the lookup or enterAdminMode reach the caller, unlike in exitPreConfigMode.
    ICLIError[] errors = null;
    errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
        .enterAdminMode(connectionName);
    if (errors == null) {
      mLogger.writeDebugMessage("Successfully entered admin mode");
    } else {
      mLogger.writeErrorMessage("Error entering admin mode : " + errors[0].getErrorMessage());
    }
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#exitPreConfigMode(java.lang.String
   * )
   */
  protected ICLIError[] exitPreConfigMode(String connectionName) {
    // An ElementException is logged and null is returned, so callers cannot tell it apart from
    // success.
    ICLIError[] errors = null;
    try {
      errors = ((ICLIModel) ((ModelManager) getModelManager()).getModelByName(getCLIModelName()))
          .exitAdminMode(connectionName);
      if (errors == null) {
        mLogger.writeDebugMessage("Successfully exited admin mode");
      } else {
        mLogger.writeErrorMessage("Error exiting admin mode : " + errors[0].getErrorMessage());
      }
    } catch (ElementException x) {
      mLogger.writeException(x);
    }
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#syntaxCheck(java.lang.String)
   */
  public ICLISyntaxCheck syntaxCheck(String command) {
    // Enters admin mode on the verify connection, runs the parent check, then exits admin mode. If
    // entry fails, the errors are returned with NO_XML_PARSE_ERROR and no check is run.
    ICLISyntaxCheck check = null;
    try {
      ICLIError[] errors = enterPreConfigMode(getVerifyConnectionName());
      if (errors == null) {
        check = super.syntaxCheck(command);
        exitPreConfigMode(getVerifyConnectionName());
      } else {
        check = new CLISyntaxCheck(ICLIModel.NO_XML_PARSE_ERROR, errors);
      }
    } catch (ElementException x) {
      // Only enterPreConfigMode can throw here, since the parent check and exitPreConfigMode catch
      // their own ElementException. No exit from admin mode is tried on this path.
      mLogger.writeException(x);
      mLogger.writeErrorMessage("Error in syntaxCheck()");
      final String errMsg = x.getMessage();
      ICLIError[] errors = new ICLIError[] {new ICLIError() {
        public String getCLI() {
          return null;
        }

        public String getErrorMessage() {
          return errMsg;
        }

        public String getErrorPositionMarker() {
          return null;
        }
      }};
      check = new CLISyntaxCheck(ICLIModel.XML_PARSE_ERROR, errors);
    }
    return check;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.hfr.mgbl.cfgdesktop.model.cwi.CWICLICfgDesktopModel#getVerifyConnectionName()
   */
  protected String getVerifyConnectionName() {
    return "ADMIN_VERIFY";
  }
}
