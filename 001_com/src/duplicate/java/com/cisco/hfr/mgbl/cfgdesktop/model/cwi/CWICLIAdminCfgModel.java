/*
 * Runs configuration commands on the admin plane by reusing the parent desktop model and wrapping
 * each config-mode entry and exit with admin-mode entry and exit on the telnet CLI model. The
 * pre-config hooks enter admin mode before config mode is entered and leave it after config mode
 * is left. Syntax checks are bracketed the same way on the admin verify connection. Construction
 * fails with ModelNotSupportedException when the admin config connection cannot be obtained.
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
 * CWICLIAdminCfgModel is the model class that handles the commands on the admin
 * config plane
 */
public class CWICLIAdminCfgModel extends CWICLICfgDesktopModel {

    private ElementLogger mLogger = new ElementLogger(
            CWICLIAdminCfgModel.class.getSimpleName());

    /**
     * The parent constructor already probes getConnectionName(), which resolves to this class's
     * admin name, so a failure there surfaces with the parent's label. Any Throwable from the
     * probe here becomes ModelNotSupportedException.
     */
    public CWICLIAdminCfgModel(IModelManager marx) throws Exception {
        super(marx);
        try {
            ((ModelManager) marx).getAgentConnection(getConnectionName());
        } catch (Throwable e) {
            throw new ModelNotSupportedException("AdminConfigModel", e);
        }
    }

    @Override
    public String getConnectionName() {
        return "ADMIN_CONFIG";
    }

    /**
     * Overrides the parent's model name, so every CLI model lookup made in the parent goes to this
     * model instead.
     */
    protected String getCLIModelName() {
        return "TelnetCLIModel";
    }

    @Override
    protected ICLIError[] enterPreConfigMode(String connection)
            throws ElementException {
        ICLIError[] retval = null;
        ICLIModel cliModel = (ICLIModel) ((ModelManager) getModelManager())
                .getModelByName(getCLIModelName());

        // A null result means admin mode was entered. Exceptions from the lookup or from this call
        // reach the caller.
        retval = cliModel.enterAdminMode(connection);

        if (retval == null) {
            mLogger.writeDebugMessage("Successfully entered admin mode");
        } else {
            mLogger.writeErrorMessage("Error entering admin mode : "
                    + retval[0].getErrorMessage());
        }

        return retval;
    }

    @Override
    protected ICLIError[] exitPreConfigMode(String connection) {
        // Unlike entry, an ElementException here is only logged, and null is returned.
        ICLIError[] retval = null;
        try {
            ICLIModel cliModel = (ICLIModel) ((ModelManager) getModelManager())
                    .getModelByName(getCLIModelName());

            retval = cliModel.exitAdminMode(connection);

            if (retval == null) {
                mLogger.writeDebugMessage("Successfully exited admin mode");
            } else {
                mLogger.writeErrorMessage("Error exiting admin mode : "
                        + retval[0].getErrorMessage());
            }
        } catch (ElementException e) {
            mLogger.writeException(e);
        }
        return retval;
    }

    @Override
    public ICLISyntaxCheck syntaxCheck(String statement) {
        ICLISyntaxCheck retval;

        try {
            // Admin mode must be entered on the verify connection before the parent check runs
            // there. If entry reports errors, those errors are returned with status 4 and the
            // parent check is skipped.
            ICLIError[] errors = enterPreConfigMode(getVerifyConnectionName());
            if (errors == null) {
                retval = super.syntaxCheck(statement);
                exitPreConfigMode(getVerifyConnectionName());
            } else {
                retval = new CLISyntaxCheck(4, errors);
            }
        } catch (ElementException e) {
            mLogger.writeException(e);
            mLogger.writeErrorMessage("Error in syntaxCheck()");
            final String errMsg = e.getMessage();
            // The synthetic error carries only the exception message. Its CLI text and position
            // marker are null.
            ICLIError[] errors = new ICLIError[] { new ICLIError() {
                public String getCLI() {
                    return null;
                }

                public String getErrorMessage() {
                    return errMsg;
                }

                public String getErrorPositionMarker() {
                    return null;
                }
            } };

            retval = new CLISyntaxCheck(3, errors);
        }
        return retval;
    }

    @Override
    protected String getVerifyConnectionName() {
        return "ADMIN_VERIFY";
    }
}
