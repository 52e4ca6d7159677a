/*
 * Carries out the configuration desktop's operations by sending XMLMDARequest messages through
 * XMLUtils, mostly to the CONFIG agent, with VERIFY used for syntax checks and APP_CLI for listing
 * rollback changes. Lock, unlock, clear, load, save, rollback and the XML commit each send a
 * request type and read the error text from the response children named for that operation.
 * CLI-style calls wrap escaped command text in a type 15 request. getConfigurationCLI then takes
 * the Configuration text from the CLI element, and CLIParsingUtils turns it into errors, help or
 * completions. Failures are logged through mLogger and usually come back as error text, an error
 * object or null, while the four show-configuration getters throw ElementException when the
 * response carries an error.
 */
package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel;
import com.cisco.hfr.mgbl.cfgdesktop.model.CommitEntry;
import com.cisco.hfr.mgbl.cfgdesktop.model.CommitError;
import com.cisco.hfr.mgbl.cli.model.CLIError;
import com.cisco.hfr.mgbl.cli.model.CLIHelp;
import com.cisco.hfr.mgbl.cli.model.CLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.CommandCompletionImpl;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelp;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.cli.model.ICLISyntaxCheck;
import com.cisco.hfr.mgbl.cli.model.ICommandCompletion;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.cli.model.SendCLIResponse;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDAParams;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.ICommitError;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;
import com.cisco.hfr.mgbl.util.iox.CLIParsingUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * A model to support configuration management in the CfgDesktop.
 */
public class CWICfgDesktopModel extends CfgDesktopModel{

    /**
     * Shared by all request methods: each of their catch blocks writes the exception here before
     * the method turns it into a return value.
     */
    private ElementLogger mLogger = new ElementLogger("CWICfgDesktopModel(model)");
    /**
     * Used by getCommandCompletion to find the last line of a multi-line partial command.
     */
    private static final String NEWLINE = "\n";

    /**
     * Constructor.
     *
     * @param modelMgr Model Manager.
     * @exception Exception if required resources don't exist.
     **/
    public CWICfgDesktopModel(IModelManager modelMgr) throws Exception
    {
        super(modelMgr);

        // If the CONFIG agent connection is unavailable, throw an exception.
        try {
            // The cast and the lookup are both inside the try, so a manager of another type and a
            // failed CONFIG lookup both end as ModelNotSupportedException, with the original
            // Throwable as its cause.
            CWIModelManager cwiModelMgr = (CWIModelManager) modelMgr;
			// The returned connection is not kept; all that matters here is whether the lookup
			// throws.
			cwiModelMgr.getAgentConnection("CONFIG");
        } catch (Throwable t) {
            throw new ModelNotSupportedException("ConfigModel", t);
        }
    }

    @Override
    protected final int getDefaultConfigControlTarget()
    {
        // Fixed to IConfigModel's XML_LR target, and final, so subclasses cannot change it.
        return IConfigModel.CONFIG_CONTROL_TARGET_XML_LR;
    }

    @Override
    protected final String lockImpl()
    {
        // Uses the shared content-less helper with request type 8 and reads the result from the
        // Lock children; unlock and clear follow the same pattern with types 9 and 12.
        return issueRequestAndGetResponse((byte) 8, "Lock");
    }

    /**
     * Sends a request with no content to CONFIG and returns the error text found in the tagName
     * children. Null means no error was reported. An exception returns its text after logging,
     * as load, save and rollback do.
     */
    private String issueRequestAndGetResponse(byte requestType, String tagName)
    {
        String errorMessage = null;
        try {
            // Only the type varies between callers: the second argument is 0 and the content is
            // null, so the request carries no body.
            XMLMDARequest xmlRequest = XMLMDARequest.createRequest(requestType,
                                                            (byte) 0, /*None, so passing 0*/
                                                            null);
            // The third argument is false here, as in every request in this class except
            // getConfigurationHistoryImpl, which passes true.
            Element response = XMLUtils.sendXMLMDARequest(xmlRequest, "CONFIG",
                                                          false);
            Element[] responses = XMLUtils.getChildrenByTagName(response, tagName);
            errorMessage = getErrorMessage(responses, tagName);
        } catch (Exception e) {
            mLogger.writeException(e);
            // toString gives the exception class name and its message, so the caller always gets
            // non-null text and treats the call as failed.
            errorMessage = e.toString();
        }
        return errorMessage;
    }

    @Override
    protected final String unlockImpl()
    {
        // Same helper as lock with request type 9; null comes back only when the Unlock children
        // report no error.
        return issueRequestAndGetResponse((byte) 9,
                                          "Unlock");
    }

    @Override
    protected final String loadImpl(String fileName)
    {
        Object[] responses = null;
        String errorMessage = null;
        try {
            // Request type 10 is also what rollbackImpl sends; the two differ only in their
            // content (a File element here, RollbackChanges there), and both read their result
            // under the Load element.
            XMLMDARequest xmlRequest = XMLMDARequest.createRequest((byte) 10,
                                                            (byte) 0, /*None, so passing 0*/
                                                            "<File>"+ModelUtils.escape(fileName)+"</File>");
            Element response = XMLUtils.sendXMLMDARequest(xmlRequest, "CONFIG",
                                                          false);
            // Only the first Load child is used. If none is found, the indexing throws, and the
            // catch below returns that exception's text instead.
            response = XMLUtils.getChildrenByTagName(response, "Load")[0];
            Element[] fileResponses = XMLUtils.getChildrenByTagName(response, "File");
            errorMessage = getErrorMessage(fileResponses, "File");
        } catch (Exception e) {
            mLogger.writeException(e);
            errorMessage = e.toString();
        }
        return errorMessage;
    }

    @Override
    protected final String saveImpl(String fileName)
    {
        Object[] responses = null;
        String errorMessage = null;
        try {
            // Type 11 with the same File content that load sends; unlike load, the Save wrapper
            // lookup is checked before it is used.
            XMLMDARequest xmlRequest = XMLMDARequest.createRequest((byte) 11,
                                                            (byte) 0, /*None, so passing 0*/
                                                            "<File>"+ModelUtils.escape(fileName)+"</File>");
            Element response = XMLUtils.sendXMLMDARequest(xmlRequest, "CONFIG",
                                                          false);
            Element[] saveResponses = XMLUtils.getChildrenByTagName(response, "Save");
            // A null lookup result yields the fixed error text below rather than a thrown
            // exception.
            if (saveResponses != null) {
                Element[] fileResponses = XMLUtils.getChildrenByTagName(saveResponses[0], "File");
                errorMessage = getErrorMessage(fileResponses, "File");
            } else {
                errorMessage = "Error : Save tag not found in response";
            }
        } catch (Exception e) {
            mLogger.writeException(e);
            errorMessage = e.toString();
        }
        return errorMessage;
    }

    @Override
    protected final String clearImpl()
    {
        // Same helper with request type 12; the outcome is read from the Clear children.
        return issueRequestAndGetResponse((byte) 12,
                                          "Clear");
    }

	/**
	 * Performs a configuration roll-back to supplied configuration commit identifier.
	 * @param commitID Codified configuration (non-user-friendly name of saved configuration).
	 */
    @Override
    protected final String rollbackImpl(String commitID)
    {
        Object[] responses = null;
        String errorMessage = null;
        try {
            // The escaped ID is nested as ToCommitID inside RollbackChanges, so ID 1000000042 is
            // sent as the text of ToCommitID within that wrapper.
            String topContent = "<RollbackChanges><ToCommitID>" + ModelUtils.escape(commitID) +
                                "</ToCommitID></RollbackChanges>";
            // Because this is the load request type, the reply is unwrapped from Load before the
            // RollbackChanges children are checked.
            XMLMDARequest xmlRequest = XMLMDARequest.createRequest((byte) 10,
                                                            (byte) 0, /*None, so passing 0*/
                                                            topContent);
            Element response = XMLUtils.sendXMLMDARequest(xmlRequest, "CONFIG",
                                                          false);
            response = XMLUtils.getChildrenByTagName(response, "Load")[0];
            Element[] rollbackResponses = XMLUtils.getChildrenByTagName(response, "RollbackChanges");
            errorMessage = getErrorMessage(rollbackResponses, "RollbackChanges");
        } catch (Exception e) {
            mLogger.writeException(e);
            errorMessage = e.toString();
        }
        return errorMessage;
    }

	/**
	 * Perform CLI operation that executes a SEND command against the configuration
	 * agent.
	 * @param inputCLI CLI statement to execute.
	 * @return ISendCLIResponse CWI equivalent of a generic ISendCLIResponse.
	 */
	@Override
	public ISendCLIResponse sendConfigCLI(String inputCLI) {
		return sendConfigCLI(inputCLI, null);
	}

	/**
	 * Perform CLI operation that executes a SEND command against the configuration
	 * agent.
	 * @param inputCLI CLI statement to execute.
	 * @param options Send options.
	 * @return ISendCLIResponse CWI equivalent of a generic ISendCLIResponse.
	 */
	@Override
	public ISendCLIResponse sendConfigCLI(String inputCLI, Object options) {
		ISendCLIResponse sendCLIResponse = null;

		try {
			// The CLI model is fetched from the manager by name on every call rather than cached
			// in a field.
			ICLIModel cliModel = (ICLIModel) ((ModelManager) getModelManager())
					.getModelByName("CLIModel");
			// The send goes through the CLI model's transaction-locked path against CONFIG, with
			// both flags true and the caller's options passed on unchanged.
			sendCLIResponse = cliModel
					.sendCLIWithTransactionLock(
							"CONFIG", inputCLI, true, true, options);
		} catch (ElementException e) {
			mLogger.writeException(e);
		}
		// Only ElementException is caught, and then the result stays null, so callers must check
		// for null before using it.
		return sendCLIResponse;
	}

    @Override
    protected final ICommitError commitXMLImpl()
    {
        ICommitError commitError = null;
        try {
            // Type 7 with no content; the commit outcome is read from the Commit children of the
            // response.
            Element response = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 7,
                                                                                      (byte) 0, /*None, so passing 0*/
                                                                                      null),
                                                          "CONFIG",
                                                          false);
            String errorMessage = getErrorMessage(XMLUtils.getChildrenByTagName(response, "Commit"), "Commit");

            // Per-record errors are collected only when the Commit element reports an error. Null
            // means success.
            if(errorMessage != null) {
				// The base class's saved property list and saved records are handed to XMLUtils
				// together with the response to build the per-record errors.
				IRecordsErrors recordsErrors = XMLUtils.getErrorsInResponse(response,
                                                                            getSavedPropertyList(),
                                                                            getSavedRecords());
				commitError = new CommitError(errorMessage, recordsErrors);
            }

        } catch (Exception e) {
			mLogger.writeException(e);
			// A thrown failure becomes a CommitError holding the exception text and no record
			// errors, so it is never mistaken for the null that means success.
			commitError = new CommitError(e.toString(), (IRecordsErrors) null);
        }
		return commitError;
    }

	/**
	 * Perform CLI 'commit' operation given current configuration.
	 * @return errors (or list of errors), if applicable.
	 */
	@Override
	protected final ICLIError[] commitCLIImpl() {
		ICLIError[] cliErrors = null;

		try {
			// Send external commit request.
			Element response = sendCLIRequest("commit");

			// Parse XML for errors, ala CLI
			StringBuffer configuration = new StringBuffer();
			// An XML-level error, like a failed send, is returned as the commit's error, so only a
			// commit whose CLI output has no errors returns null.
			String errorMessage = getConfigurationCLI(response, configuration);
			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error in XML committing : " + errorMessage);
				// One CLIError carries the XML error text, with its other two constructor
				// arguments null.
				cliErrors = new ICLIError[] { new CLIError(null, errorMessage, null) };
			} else {
				// getErrors parses the Configuration text taken from the CLI element, and its
				// result is returned unchanged as the commit outcome.
				cliErrors = CLIParsingUtils.getErrors(configuration.toString());
			}
		} catch (Exception e) {
			mLogger.writeException(e);
			// Exceptions are wrapped the same way as an XML-level error: a one-element array
			// holding the exception text.
			cliErrors = new ICLIError[] { new CLIError(null, e.toString(), null) };
		}
		return cliErrors;
	}

    @Override
    protected final String writeRunningToStartupImpl()
    {
        // No request is sent; null is the value the other String-returning operations here use for
        // no error.
        return null;
    }

    @Override
    public String[] getSavedFiles()
    {
        // No saved-file list is fetched, so callers always get null.
        return null;
    }


    @Override
    protected final ICommitEntry[] getConfigurationHistoryImpl()
    {
		// Entries are collected here first so that those parsed before any exception can still be
		// returned.
		ArrayList<CommitEntry> commitList = new ArrayList<CommitEntry>();

		try {
            // Type 18 with no content, and the only request in this class sent with true as
            // sendXMLMDARequest's third argument.
            XMLMDARequest request = XMLMDARequest.createRequest((byte) 18,
                                                         (byte) 0, /*None, passing 0*/
                                                         null);
            Element response = XMLUtils.sendXMLMDARequest(request, "CONFIG",
                                                          true);
            Element[] getConfCommitListEleArray = XMLUtils.getChildrenByTagName(response, "GetConfigurationCommitList");

            // A null and an empty lookup result are both treated as no history.
            if(getConfCommitListEleArray != null && getConfCommitListEleArray.length > 0) {
                Element[] commitEntryElements = XMLUtils.getChildrenByTagName(getConfCommitListEleArray[0], "CommitEntry");
                mLogger.writeErrorMessage("getConfigurationHistoryImpl: retrieved " +
                                commitEntryElements.length + " commit entries");
                for(int i = 0; i < commitEntryElements.length; i++) {
                    // CommitID sits one level deeper, under Naming, while UserID, Line and
                    // Timestamp are direct children of CommitEntry. All four are required: a
                    // missing one throws, which ends the loop through the catch below.
                    String commitID = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(XMLUtils.getChildrenByTagName(commitEntryElements[i], "Naming")[0], "CommitID")[0]).trim();
                    Element[] labelEle = XMLUtils.getChildrenByTagName(commitEntryElements[i], "Label");
                    String label = null;
                    // Label is the only optional field; when it is absent, the entry's label stays
                    // null.
                    if(labelEle.length != 0) {
                        label = XMLUtils.getElementText(labelEle[0]).trim();
                    }
                    String userID = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(commitEntryElements[i], "UserID")[0]).trim();
                    // The Line element's text is stored as the entry's client value.
                    String client = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(commitEntryElements[i], "Line")[0]).trim();
                    String timestamp = XMLUtils.getElementText(XMLUtils.getChildrenByTagName(commitEntryElements[i], "Timestamp")[0]).trim();
                    // Argument order is ID, user, client, timestamp, label, which differs from the
                    // order the fields are read above.
                    CommitEntry entry = new CommitEntry(commitID, userID, client, timestamp, label);
                    commitList.add(entry);
                }
            }
            else {
                mLogger.writeErrorMessage("No configuration history found!");
            }
		} catch (Exception e) {
			// Entries added before the exception stay in the list, so a failure at the fifth entry
			// still returns the first four.
			mLogger.writeException(e);
		}

		CommitEntry[] commits = null;
		// An empty list becomes null rather than a zero-length array, so both no history and a
		// failure before the first entry return null.
		if (commitList.size() > 0) {
			commits = commitList.toArray(new CommitEntry[commitList.size()]);
		}
		return commits;
    }

    /**
     * Forwards to XMLUtils; all the operation methods in this class go through this two-argument
     * form.
     */
    private String getErrorMessage(Element[] errorTags, String tagName)
    {
        return XMLUtils.getErrorMessage(errorTags, tagName);
    }

    private String getErrorMessage(Element[] errorTags, String tagName, boolean isGeneric)
    {
        return XMLUtils.getErrorMessage(errorTags, tagName, isGeneric);
    }

    /**
     * Nothing is released: the model keeps no connection between calls, and each request names its
     * agent by string when it is sent.
     */
    @Override
    public void destroy()
    {
    }

	/**
	 * Get CLI commands required to roll back to inputCommitId.
	 * @param inputCommitId Configuration commit identification string.
	 */
	@Override
	protected String getRollbackChangesToCommitIDImpl(String inputCommitId)
	{
		String response = null;

		try {
			// Unlike the other operations, this uses ModelManager.instance() rather than the
			// manager given to the constructor, and sends plain command text: ID 1000000042 gives
			// "show configuration rollback changes to 1000000042", with the ID appended unescaped.
			response = ModelManager.instance().getAgentConnection("APP_CLI")
					.invoke("show configuration rollback changes to " + inputCommitId);
		} catch (Exception e) {
			mLogger.writeException(e);
		}
		// Null is returned when the lookup or the invoke throws.
		return response;
	}

    @Override
    public ISendCLIResponse replaceRunningConfiguration(String configCLI)
    {
        Element response = null;
        ISendCLIResponse outputResult = null;
        try {
            // Type 4 with 1 as the second argument and no content; its result is read from the
            // Delete children, and configCLI is sent only when that step reports no error.
            response = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 4,
                                                                              (byte) 1,
                                                                              null),
                                                  "CONFIG",
                                                  false);

            String errorMessage = getErrorMessage(XMLUtils.getChildrenByTagName(response, "Delete"), "Delete");
            if(errorMessage != null) {
                // The error text from the response is passed as the result for the caller to
                // inspect.
                outputResult = new SendCLIResponse(false/*Error found, so success is false*/,
                                                   null, errorMessage);
                mLogger.writeErrorMessage("Error sending Delete Configuration request : "+errorMessage);
            }
            else {
                // success - do replace
                Element cliResponse = sendCLIRequest(configCLI);
                // The CLI reply is turned into a success flag, parsed errors and output text by
                // getSendCLIResponse.
                outputResult = getSendCLIResponse(cliResponse);
            }
        } catch (ElementException e) {
            mLogger.writeException(e);
            // Only ElementException is caught here; it yields an unsuccessful response with
            // neither errors nor output text.
            outputResult = new SendCLIResponse(false, null, null);
        }
        return outputResult;
    }

	/**
	 * Perform command completion.
	 * @param commandSoFar Partial command.
	 * @return ICommandCompletion (abstract)
	 */
	@Override
	public ICommandCompletion commandCompletion(String commandSoFar) {
		ICommandCompletion completion = null;
		try {
			// getHelp builds the same parameters and differs only in the Operation attribute
			// value, CommandCompletion here and Help there.
			XMLMDAParams params = new XMLMDAParams();
			params.type = 15;
			params.space = 1;
			params.spaceAttributes = "Operation=\"CommandCompletion\"";

			String content = ModelUtils.escape(commandSoFar);
			XMLMDARequest request = XMLMDARequest.createRequest(params, content);

			Element response = XMLUtils.sendXMLMDARequest(request,
					"CONFIG", false);

			StringBuffer configuration = new StringBuffer();
			// An error in the CLI element leaves completion null, as does a caught
			// ElementException.
			if (getConfigurationCLI(response, configuration) == null) {
				completion = getCommandCompletion(commandSoFar, configuration
						.toString());
			}
		} catch (ElementException ee) {
			mLogger.writeException(ee);
		}
		return completion;
	}

	/**
	 * Turn a command completion response into the appropriate, abstract
	 * object notation.
	 * @param commandSoFar Actual partial command from client.
	 * @param response Response from target agent.
	 */
	private ICommandCompletion getCommandCompletion(String commandSoFar,
			String response) {
		CommandCompletionImpl cci = null;

		// Completion is attempted only when the output parses with no errors; otherwise those
		// errors are returned in the result and nothing else is set.
		ICLIError[] errors = CLIParsingUtils.getErrors(response);
		if (errors == null) {
			// Only leading and trailing newline characters are stripped, so spaces and carriage
			// returns around the output remain.
			String tidyResponse = trimNewLines(response);
			mLogger.writeDebugMessage("Extracting help for command : "
					+ commandSoFar + ", from : " + tidyResponse);
			String remainingResponse = "";
			// Get last command line
			int lastNLPos = commandSoFar.lastIndexOf(NEWLINE);
			mLogger.writeDebugMessage("Last newline offset : " + lastNLPos);
			String lastLine = null;
			if (lastNLPos != -1) {
				// Trimming applies only to a line taken after a newline. A single-line command is
				// used as given, so any trailing space in it must also appear in the output for
				// the match below to succeed.
				lastLine = commandSoFar.substring(lastNLPos + 1).trim();
			} else {
				lastLine = commandSoFar;
			}
			mLogger.writeDebugMessage("Last line : " + lastLine);
			int lastLinePos = tidyResponse.indexOf(lastLine);
			mLogger.writeDebugMessage("Last line pos in response : "
					+ lastLinePos);
			// The remainder is taken only when the output starts with the last line. If that line
			// appears later or not at all, the remainder stays empty and the no-completion case
			// below applies. For example, last line "inter" and output "interface" leave "face".
			if (lastLinePos == 0) {
				remainingResponse = tidyResponse
						.substring(lastLine.length());
			}
			mLogger.writeDebugMessage("Remainder after command : " + remainingResponse);
			// StringTokenizer splits on whitespace, so newlines in the remainder separate tokens
			// just as spaces do.
			StringTokenizer st = new StringTokenizer(remainingResponse);
			int numTokens = st.countTokens();
			mLogger.writeDebugMessage("Number of tokens in remainder : " + numTokens);
			if (numTokens == 0) {
				mLogger.writeDebugMessage("No tokens - no valid completion");
				cci = new CommandCompletionImpl(null, null, null);
			} else if (numTokens == 1) {
				mLogger.writeDebugMessage("Only one token - must be sole completion");
				// The whole trimmed output, not just the remainder, is the completed command: in
				// the "interface" example, one token "face" makes "interface" the completion.
				cci = new CommandCompletionImpl(tidyResponse, null, null);
			} else if (numTokens > 1) {
				mLogger.writeDebugMessage("Multiple tokens - must be ambiguous completion request");
				// With two or more whitespace-separated words left over, the remainder is parsed
				// as help listing the possible continuations.
				ICLIHelp cliHelp = CLIParsingUtils
						.getCLIHelp(remainingResponse);
				cci = new CommandCompletionImpl(null, cliHelp, null);
			}
		} else {
			cci = new CommandCompletionImpl(null, null, errors);
		}
		return cci;
	}

	/**
	 * Return CLI Help for specified command.
	 * @param command Partial command needing help.
	 * @return (Abstract) help object.
	 */
	@Override
	public ICLIHelp getHelp(String command) {
		ICLIHelp cliHelp = null;
		try {
			XMLMDAParams params = new XMLMDAParams();
			params.type = 15;
			params.space = 1;
			params.spaceAttributes = "Operation=\"Help\"";

			String content = ModelUtils.escape(command);
			XMLMDARequest request = XMLMDARequest.createRequest(params, content);
			Element response = XMLUtils.sendXMLMDARequest(request,
					"CONFIG", false);

			StringBuffer configuration = new StringBuffer();
			if (getConfigurationCLI(response, configuration) == null) {
				String cliResponse = configuration.toString();
				ICLIError[] errors = CLIParsingUtils.getErrors(cliResponse);
				if (errors != null) {
					// When errors are found, the text "Ambiguous command" in the output selects
					// AMBIGUOUS_COMMAND, and any other error selects INVALID_COMMAND. In both
					// cases the parsed error details are not kept.
					if (cliResponse.indexOf("Ambiguous command") != -1) {
						cliHelp = new CLIHelp(ICLIModel.AMBIGUOUS_COMMAND, null);
					} else {
						cliHelp = new CLIHelp(ICLIModel.INVALID_COMMAND, null);
					}
				} else {
					// Error-free output is parsed into help entries. A CLI-element error or a
					// caught ElementException leaves the result null.
					cliHelp = CLIParsingUtils.getCLIHelp(cliResponse);
				}
			}
		} catch (ElementException ee) {
			mLogger.writeException(ee);
		}
		return cliHelp;
	}

    public boolean returnToConfigRoot()
    {
        // Same as the overload with null options.
        return returnToConfigRoot(null);
    }

    public boolean returnToConfigRoot(Object options)
    {
        // Reports success without sending anything, whatever options are passed.
        return true;
    }


	/**
	 * Perform CLI configuration syntax checking
	 * @param command Partial command to syntax-check.
	 * @return ICLISyntaxCheck - abstracted CLISyntaxCheck object
	 */
	@Override
	public ICLISyntaxCheck syntaxCheck(String command) {
		CLISyntaxCheck syntaxCheck = null;

		try {
			String content = ModelUtils.escape(command);
			// Same request shape as sendCLIRequest but sent to the VERIFY agent instead of CONFIG.
			XMLMDARequest request = XMLMDARequest.createRequest((byte) 15,
					(byte) 1, content);
			Element response = XMLUtils.sendXMLMDARequest(request,
					"VERIFY", false);

			StringBuffer configuration = new StringBuffer();
			String errorMessage = getConfigurationCLI(response, configuration);
			// An error in the CLI element maps to XML_PARSE_ERROR. Output containing CLI errors
			// maps to NO_XML_PARSE_ERROR with those errors, and empty or clean output maps to
			// NO_SYNTAX_ERROR.
			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error doing syntax check : " + errorMessage);
				syntaxCheck = new CLISyntaxCheck(ICLIModel.XML_PARSE_ERROR,
						null);
			} else {
				String configurationStr = configuration.toString();
				if (configurationStr.length() > 0) {
					ICLIError[] errors = CLIParsingUtils
							.getErrors(configurationStr.trim());
					if (errors != null) {
						syntaxCheck = new CLISyntaxCheck(ICLIModel.NO_XML_PARSE_ERROR,
								errors);
					} else {
						syntaxCheck = new CLISyntaxCheck(ICLIModel.NO_SYNTAX_ERROR, null);
					}
				} else {
					// Empty output counts as a clean check without calling the parser.
					syntaxCheck = new CLISyntaxCheck(ICLIModel.NO_SYNTAX_ERROR, null);
				}
			}
		} catch (Exception e) {
			// Any exception is logged with this fixed message first, and the method returns null.
			mLogger.writeErrorMessage("Unable to get verify connection");
			mLogger.writeException(e);
		}
		return syntaxCheck;
	}

    @Override
    public String getTargetConfiguration()  throws ElementException
    {
        String configuration = null;

        try {
			// The command goes to CONFIG through sendCLIRequest, as the running, failed and merged
			// getters do with their own show commands.
			Element response = sendCLIRequest("show configuration");

			StringBuffer buffer = new StringBuffer();
			String errorMessage = getConfigurationCLI(response, buffer);
			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error getting target configuration : " + errorMessage);
				// This ElementException passes through the catch below, so callers get an
				// exception rather than null. The same holds in the running, failed and merged
				// variants.
				throw new ElementException(errorMessage) {
				};
			}
			// The first two lines of the output are dropped; the failed-configuration getter drops
			// one instead.
			configuration = CLIParsingUtils.skipLines(buffer.toString(), 2);
		} catch (ElementException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception is only logged, and the method returns null.
			mLogger.writeException(e);
		}

        return configuration;
    }


    /**
     * Strips only '\n' from both ends: "\n\nabc\n" gives head 2 and tail 4, so the result is
     * "abc", and empty input gives head 0, tail -1 and an empty string.
     */
    private String trimNewLines(String input)
    {
		int head = 0;
		int tail = input.length() - 1;

		// Do head first - skipping newlines
		while ((head < input.length()) && (input.charAt(head) == '\n')) {
			head++;
		}
		mLogger.writeDebugMessage("trimNewLines() - start = " + head);

		// Now do tail - skipping newlines
		while ((tail > head) && (input.charAt(tail) == '\n')) {
			tail--;
		}
		mLogger.writeDebugMessage("trimNewLines() - end = " + tail);

		return input.substring(head, tail + 1);
    }

    @Override
    public String getRunningConfiguration()  throws ElementException
    {
        String configuration = null;

        try {
			Element response = sendCLIRequest("show configuration running");

			StringBuffer buffer = new StringBuffer();

			String errorMessage = getConfigurationCLI(response, buffer);

			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error in XML getting running configuration : " + errorMessage);
				throw new ElementException(errorMessage) {
				};
			}
			// Two leading lines are skipped, as in the target and merged getters.
			configuration = CLIParsingUtils.skipLines(buffer.toString(), 2);
		} catch (ElementException e) {
			throw e;
		} catch (Exception e) {
			mLogger.writeException(e);
		}

        return configuration;
    }

	/**
	 * Extract CLI elements from response into StringBuffer.
	 *
	 * @param response Response from CWI call.
	 * @param configuration Configuration/CLI information contained in response.
	 * @return Error string if error exists (otherwise null).
	 */
	private String getConfigurationCLI(Element response, StringBuffer configuration) {
		String errorMessage = null;

		// Only the first CLI child and, inside it, the first Configuration child supply the text;
		// any further ones are ignored.
		Element[] cliEleArray = XMLUtils.getChildrenByTagName(response, "CLI");
		errorMessage = getErrorMessage(cliEleArray, "CLI");

		// The buffer is written only when no error is found, so on error it stays as passed in,
		// which is empty for every caller here.
		if (errorMessage == null) {
			String configurationStr = XMLUtils
					.getElementText(XMLUtils.getChildrenByTagName(cliEleArray[0],
							"Configuration")[0]);
			// A null text leaves the buffer untouched, so callers read an empty string rather than
			// null.
			if (configurationStr != null) {
				configuration.append(configurationStr);
			}
		} else {
			mLogger.writeErrorMessage("XML rrror message found : " + errorMessage);
		}
		return errorMessage;
	}

    @Override
    public String getFailedConfiguration()  throws ElementException
    {
        String configuration = null;

        try {
			Element response = sendCLIRequest("show configuration failed");

			StringBuffer buffer = new StringBuffer();

			String errorMessage = getConfigurationCLI(response, buffer);

			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error in XML getting failed configuration : " + errorMessage);
				throw new ElementException(errorMessage) {
				};
			}
			// Only one leading line is skipped here, unlike the two skipped by the target, running
			// and merged getters.
			configuration = CLIParsingUtils.skipLines(buffer.toString(), 1);
		} catch (ElementException e) {
			throw e;
		} catch (Exception e) {
			mLogger.writeException(e);
		}

        return configuration;
    }

    @Override
    public String getMergedConfiguration()  throws ElementException
    {
        String configuration = null;

        try {
			Element response = sendCLIRequest("show configuration merge");

			StringBuffer buffer = new StringBuffer();

			String errorMessage = getConfigurationCLI(response, buffer);

			if (errorMessage != null) {
				mLogger.writeErrorMessage("Error in XML getting merged configuration : " + errorMessage);
				throw new ElementException(errorMessage) {
				};
			}
			// Two leading lines are skipped, matching the target and running getters.
			configuration = CLIParsingUtils.skipLines(buffer.toString(), 2);
		} catch (ElementException e) {
			throw e;
		} catch (Exception e) {
			mLogger.writeException(e);
		}

        return configuration;
    }

    public ISendCLIResponse sendCLI(String appName, String cmdData,
                                    String dcDataFile, boolean cmdConsole)
    {
		// The escaped CLI text goes to the agent named by appName, and the reply is parsed the
		// same way as in replaceRunningConfiguration.
		Element response = sendCLIRequest(appName, cmdData);

		return getSendCLIResponse(response);
    }

	/**
	 * Build an XML S.A. SendCLIResponse object from the response given.
	 * @param response CWI response from CONFIG agent.
	 * @return ISendCLIResponse object.
	 */
	private ISendCLIResponse getSendCLIResponse(Element response) {
		ICLIError[] errors = null;
		String cliResult = null;
		boolean success = false;
		int returnCode = 0;

		StringBuffer configuration = new StringBuffer();
		String errorMessage = getConfigurationCLI(response, configuration);
		// An error in the CLI element gives success false, with null errors and null output text.
		if (errorMessage != null) {
			success = false;
			mLogger.writeErrorMessage("Error sending CLI : " + errorMessage);
		} else {
			// The output is trimmed and parsed for errors only when non-empty. Success is true
			// whenever the CLI element had no error, even if the parsed output holds CLI errors.
			cliResult = configuration.toString().trim();
			if (cliResult.length() > 0) {
				errors = CLIParsingUtils.getErrors(cliResult);
			}
			success = true;
		}
		return new SendCLIResponse(success, errors, cliResult);
	}

    @Override
    protected ICLIError[] enterConfigModeImpl()
    {
        // Returns null without sending anything, the same value a clean CLI parse yields elsewhere
        // in this class.
        return null;
    }

    @Override
    protected ICLIError[] exitConfigModeImpl()
    {
        // Like entering config mode, no request is sent and null is returned.
        return null;
    }

	/**
	 * Send XML request to 'config' agent.
	 * @param configCLI CLI statement to send.
	 * @return configuration/CLI data from agent.
	 */
	private Element sendCLIRequest(String configCLI) {
		// Fixes the target agent to CONFIG for commit, replace and the show-configuration getters.
		return sendCLIRequest("CONFIG", configCLI);
	}

	/**
	 * Send XML request to specified application.
	 * @param appName Target application (DC, Config, etc.)
	 * @param configCLI CLI statement to send.
	 * @return configuration/CLI data from CWI.
	 */
	private Element sendCLIRequest(String appName, String configCLI) {

		Element response = null;

		try {
			// The escaped command becomes the body of a type 15 request with 1 as the second
			// argument; syntaxCheck builds the same shape itself but for VERIFY.
			String content = ModelUtils.escape(configCLI);
			XMLMDARequest request = XMLMDARequest.createRequest((byte) 15,
					(byte) 1, content);
			response = XMLUtils.sendXMLMDARequest(request, appName, false);
		} catch (Exception exe) {
			// A failed send is logged and null is returned instead of an exception, leaving
			// callers to handle a null response.
			mLogger.writeException(exe);
		}
		return response;
	}

    public boolean isTwoStageConfiguration()
    {
        // Always true for this model, whatever state it is in.
        return true;
    }
}
