package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

/**
 * Static helpers for opening the text editor application and for building HTML label text.
 */
public class UIUtils {
	/**
	 * Starts a Text Editor to display some text.
	 * 
	 * @param initialText -
	 *            The initial contents of the text editor.
	 * @param initialFilename -
	 *            The initial filename of the text editor.
	 * @param isReadOnly -
	 *            Flag indicating whether to user is allowed to edit the text in
	 *            the Text Editor.
	 * @param windowTitle -
	 *            Title to show on the Title bar of the Text Editor.
	 * @param desktop -
	 *            Desktop instance to use to get the correct Application Manager
	 *            instance to open the window with.
	 * @param neModelMgr, the INEModelManager instance that is managing the network
	 * 	      element.
	 * @param logger - Logger instance in which to log information.
	 */
	public static void startTextEditor(final String initialText,
			final String initialFilename, final boolean isReadOnly,
			final String windowTitle,
			final IDesktop desktop, final INEModelManager neModelMgr,
			final ILogger logger) {
		// Handed to the editor through the application context below; CLI text and external window
		// are always true, whatever the caller wants.
		final ITextEditorParameters params = new ITextEditorParameters() {
			public String getInitialText() {
				return initialText;
			}

			public String getInitialFilename() {
				return initialFilename;
			}

			public boolean isReadOnly() {
				return isReadOnly;
			}

			public boolean isCLIText() {
				return true;
			}

			public boolean isExternalWindow() {
				return true;
			}

            public String getWindowTitle() {
                return windowTitle;
            }
		};

		try {
			// The result is not used, but any exception thrown here stops the call before the
			// editor is looked up, and the catch blocks below report it.
			neModelMgr.getConnectionParams();
			final IApplicationDescriptor appDesc = neModelMgr
					.getApplicationDescriptorByID((short) 12001);

			// Selected nodes, object IDs and the source application are all null, so the editor
			// gets its input only through the params object.
			IApplicationContext appContext = new IApplicationContext() {
				public IApplicationDescriptor getApplicationDescriptor() {
					return appDesc;
				}

				public ITreeNode[] getSelectedTreeNodes() {
					return null;
				}

				public String[] getSelectedObjectIDs() {
					return null;
				}

				public String getCurrentTreeViewType() {
					return "";
				}

				public byte getActionSource() {
					return 3;
				}

				public IApplication getActionSourceApplication() {
					return null;
				}

				public Object getActionApplicationParamters() {
					return params;
				}

				public String[] getNetworkElements() {
					// Read on each call, so it gives the manager's current element name rather
					// than the one at construction time.
					return new String[] { neModelMgr
							.getNetworkElementName() };
				}
				
				public IBuildInfo getBuildInfo() {
				    return BuildInfo.instance();
				}
			};

			desktop.getApplicationManager().invokeApplication(appDesc,
					appContext, (IDesktop) desktop);
		} catch (Exception e1) {
			// Exceptions get an error dialog and a log entry.
			MessageDialog.errorDialog(desktop.getApplicationFrame(), e1
					.toString());
			logger.writeException(e1);
		} catch (Throwable t1) {
			// Other throwables are only logged, with no dialog.
			logger.writeException(t1);
		}
	}
	
	public static void showTargetConfiguration(IDesktop desktop,
			IConfigModel model,
			INEModelManager neModelMgr,
			ILogger logger) {
		// startTextEditor catches its own failures, so only an ElementException from
		// getTargetConfiguration reaches the catch below.
		try {
			startTextEditor(model.getTargetConfiguration(), 
					null,
					false, 
					"All Uncommitted Configuration" ,
					desktop, 
					neModelMgr, 
					logger);
		} catch (ElementException e) {
			MessageDialog.errorDialog(desktop
					.getApplicationFrame(),
					"Error retrieving configuration changes"
							+ e.getMessage(),
					"Error Loading Configuration Changes");
		}
	}

    public static final boolean isEmpty(Object aValue) {
        return aValue == null ||
               "".equals(aValue);
    }

    public static final String convertNullToString(String aString) {
        return aString == null ? "" : aString;
    }
	
    /**
	 * Combine two strings into an Html string, with a line break in between.
	 * If one string is null/empty, only the other one is wrapped;
	 * returns null if both are null/empty.
	 */
	public static String combineTextAsHTML(String aFirstString,
			                               String aSecondString) {
		final String rval;
		String tempString = null;
		// Only the first string has its outer HTML tags stripped, and the match is case-sensitive.
		// For example, "<HTML>a</HTML>" and "b" give "<HTML>a<BR>b</HTML>".
		if (!isEmpty(aSecondString)) {
			if (isEmpty(aFirstString)) {
				// The second string is always used unchanged.
				tempString = aSecondString;
			} else {
			    if (aFirstString.startsWith("<HTML>")) {
	                aFirstString = aFirstString.substring("<HTML>".length());
	            }	                
	            if (aFirstString.endsWith("</HTML>")) {
	            	aFirstString = aFirstString.substring(0, aFirstString.length() - "</HTML>".length());         	
	            }
				tempString = aFirstString + "<BR>" + aSecondString;
			}
		} else if (!isEmpty(aFirstString)) {
			// The first string is wrapped as given, without stripping its tags.
			tempString = aFirstString;
		}
		
		if (tempString != null) {
			rval = "<HTML>"  + tempString + "</HTML>";
		} else {
			rval = null;
		}
		
		return rval;
	}
}
