/*
 * Launches a text editor application on the desktop for CLI text, and offers small helpers for
 * null or empty strings and for merging two texts into one HTML string. startTextEditor wraps its
 * arguments in an anonymous parameter object, looks up an application descriptor by a fixed ID
 * from the NE model manager, and hands both to the desktop's application manager.
 * showTargetConfiguration feeds it the model's uncommitted target configuration.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IBuildInfo;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.MessageDialog;

public class UIUtils {

    /**
     * This method starts text editor using the given text, filename and title.
     * 
     * @param initialText for editor
     * @param initialFilename for editor
     * @param isReadOnly
     * @param windowTitle
     * @param desktop
     * @param neModelMgr
     * @param logger
     */
    public static void startTextEditor(
            final String initialText, final String initialFilename
            , final boolean isReadOnly, final String windowTitle
            , IDesktop desktop, INEModelManager neModelMgr, ILogger logger)
    {
        // Editor parameters are captured from the final arguments, and the editor is always
        // flagged as CLI text in an external window whatever the caller passes.
        final ITextEditorParameters params = new ITextEditorParameters() {
            public String getInitialText() { return initialText; }
            public String getInitialFilename() { return initialFilename; }
            public boolean isReadOnly() { return isReadOnly; }
            public boolean isCLIText() { return true; }
            public boolean isExternalWindow() { return true; }
            public String getWindowTitle() { return windowTitle; }
        };
        
        try {
            neModelMgr.getConnectionParams();
            IApplicationDescriptor appDesc = neModelMgr.getApplicationDescriptorByID((short) 12001);
            // Context handed to the invoked application: it carries no tree selection or object
            // IDs, and the editor parameters are passed as the action application parameters.
            IApplicationContext appContext = new IApplicationContext() {
                public IApplicationDescriptor getApplicationDescriptor() { return appDesc;}
                public ITreeNode[] getSelectedTreeNodes() { return null; }
                public String[] getSelectedObjectIDs() { return null; }
                public String getCurrentTreeViewType(){ return ""; }
                public byte getActionSource() { return 3; }
                public IApplication getActionSourceApplication() { return null; }
                public Object getActionApplicationParamters() { return params; }
                // The network element name is read when this method is called, not when the
                // context is built.
                public String[] getNetworkElements() { 
                    return new String[] { neModelMgr.getNetworkElementName() }; 
                }
                public IBuildInfo getBuildInfo() { return BuildInfo.instance(); }
            };
            desktop.getApplicationManager().invokeApplication(appDesc, appContext, desktop);
        } catch (Exception e) {
            MessageDialog.errorDialog(desktop.getApplicationFrame(), e.toString());
            logger.writeException(e);
        } catch (Throwable t) {
            logger.writeException(t);
        }
    }
    
    /**
     * Opens the target configuration editable, with no filename and a fixed title; only the
     * ElementException from fetching the configuration is handled here, since editor failures are
     * handled inside startTextEditor.
     */
    public static void showTargetConfiguration(IDesktop desktop, IConfigModel model, INEModelManager neModelMgr, ILogger logger) {
        try {
            startTextEditor(model.getTargetConfiguration(), null, false, "All Uncommitted Configuration", desktop, neModelMgr, logger);
        } catch (ElementException e) {
            MessageDialog.errorDialog(desktop.getApplicationFrame(),"Error retrieving configuration changes" + e.getMessage(),"Error Loading Configuration Changes" );
        }
    }
    
	/**
	 * True for null or an empty String; any other object, including a whitespace-only String, is
	 * not empty.
	 */
	public static final boolean isEmpty( Object val ) {
		return val == null || "".equals( val );
	}

	/**
	 * Returns "" for null, otherwise the same reference unchanged.
	 */
	public static final String convertNullToString(String val) {	
		String safeVal = val;
		if (null == val) {
			safeVal = "";
		}
		return safeVal;
	}
	
	/**
	 * Merges two texts into one HTML-wrapped string. Example: remote "<HTML>a</HTML>" and local
	 * "b" give "<HTML>a<BR>b</HTML>". A lone non-empty text is wrapped as is, and null is returned
	 * when both are null or empty.
	 */
	public static String combineTextAsHTML( String remoteText, String localText ) {
		String tText = null;
		if( isEmpty( localText ) == false ) {
			if( isEmpty( remoteText ) ) {
				tText = localText;
			} else {
				// Only the remote text's outer tags are stripped so the result has a single
				// wrapper; the match is case-sensitive uppercase, and the local text is never
				// stripped.
				if( remoteText.startsWith( "<HTML>" ) ) {
					remoteText = remoteText.substring( "<HTML>".length() );
				}
				if( remoteText.endsWith( "</HTML>" ) ) {
					remoteText = remoteText.substring( 0, remoteText.length() - "</HTML>".length() );
				}
				tText = remoteText + "<BR>" + localText;
			}
		} else if( isEmpty( remoteText ) == false ) {
			tText = remoteText;
		}
		
		if( tText != null ) {
			tText = "<HTML>" + tText + "</HTML>";
		}
		return tText; 
	}

}
