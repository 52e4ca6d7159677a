/*
 * Builds the Swing editor kit for the config editor, whose default documents are CLIDocuments tied
 * to the given pane and name, with views made by one AdvancedViewFactory.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import javax.swing.text.Document;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * Editor kit that creates CLI documents and uses the advanced view factory
 */
public class AdvancedEditorKit extends StyledEditorKit {
    private AdvancedViewFactory mViewFactory;

    private CLIEditorPane mEditorPane;

    private String mNEName;

    public AdvancedEditorKit(CLIEditorPane editorPane, String neName) {
        super();
        // A single factory is created per kit and returned on every call, so all views share its
        // element-to-view map.
        mViewFactory = new AdvancedViewFactory();
        mEditorPane = editorPane;
        mNEName = neName;
    }


    public Document createDefaultDocument() {
        return new CLIDocument(mEditorPane, null, mNEName);
    }

    public final ViewFactory getViewFactory() {
        return this.mViewFactory;
    }
}
