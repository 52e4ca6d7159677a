/*
 * Reports a warning when console logging is on for a network element reached over a console-type
 * connection. getNEStatus casts the model manager to INEModelManager to read the connection type,
 * and only serial-port or terminal-server connections go on to getConsoleLoggingStatus. That
 * method casts the same manager to ModelManager, sends a show logging command on the "MAIN" agent
 * connection and scans the upper-cased reply. The manager passed to the constructor must therefore
 * implement both types, or the casts throw ClassCastException.
 */
package com.cisco.hfr.mgbl.nestatus.model.iox;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.INEStatusModel;
import com.cisco.hfr.mgbl.model.INEStatusModel2;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

import de.welvalor.jta.ICliSession;

public class NEStatusModel implements INEStatusModel2 {

    private ElementLogger mLogger;
    private IModelManager mModelMgr;

    /*
     * Constructor
     */
    public NEStatusModel(IModelManager mgr) throws ModelNotSupportedException {
        mLogger = new ElementLogger("NEStatusModel");
        mModelMgr = mgr;
    }

    public INEStatusModel.INEStatus getNEStatus()
            throws ElementException {

        INEStatusModel.INEStatus status = null;
        INEModelManager neMgr = (INEModelManager) mModelMgr;
        // Only console-type connections are checked for console logging.
        switch (neMgr.getConnectionParams().getConnectionType()) {
            case IConnectionParams.CONNECTION_TYPE_SERIAL_PORT:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_AUTO:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_TELNET:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV1:
            case IConnectionParams.CONNECTION_TYPE_TSERVER_SSHV2:
                status = getConsoleLoggingStatus();
        }
        // Null here means either a non-console connection or that no warning was found.
        return status;
    }

    public INEStatusModel.INEStatus getNEStatus(ICliSession session)
            throws ElementException {

        // The status does not depend on the session.
        return getNEStatus();
    }

    /*
     * Check the status of console logging.
     */
    private INEStatusModel.INEStatus getConsoleLoggingStatus() {

        INEStatusModel.INEStatus status = null;
        Object msgObj = null;

        try {
            String upperCaseOutput = null;
            ModelManager mgrImpl = (ModelManager) mModelMgr;
            // The "| inc" filter keeps only the reply lines that mention console logging, so the
            // match below sees just those lines.
            msgObj = mgrImpl.getAgentConnection("MAIN").invoke("show logging | inc Console logging");
            if (msgObj != null) {
               upperCaseOutput = ((String)msgObj).toUpperCase();
            }

            /*
             * If console logging is not disabled, then the output has a line
             * containing "CONSOLE LOGGING: " versus "CONSOLE LOGGING: DISABLED" :
             */
            final String msg = "Console logging is enabled.\nIt is strongly recommended that console logging\nbe turned off, otherwise CWI behavior may be unpredictable.";
            // For example, "Console logging: level warnings" contains the first marker and not the
            // second, so a warning is made. "Console logging: disabled" contains both and gives
            // null, as does a null reply.
            if (upperCaseOutput != null && upperCaseOutput.indexOf("CONSOLE LOGGING:") != -1
                    && upperCaseOutput.indexOf("CONSOLE LOGGING: DISABLED") == -1) {

                // The status carries no error, only the warning text captured from msg.
                status = new INEStatusModel.INEStatus() {
                     public String getError() {
                       return null;
                     }
                     public String getWarning() {
                       return msg;
                     }
                   };
            }
        } catch (ElementException e) {
            // The exception is logged and not rethrown, so the caller gets null, the same result
            // as when logging is disabled.
            mLogger.writeErrorMessage("Error trying to determine if console logging is on");
            mLogger.writeException(e);
        }

        return status;
    }

    public IModelManager getModelManager() {
        return mModelMgr;
    }

    /********************************************************
     ***  Lifecycle.
     ********************************************************/

    @Override
    public void destroy() {
    }

}
