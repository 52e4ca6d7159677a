package com.cisco.hfr.mgbl.ui;

/**
 * @interface ITextEditorParameters
 * 
 * @brief The ITextEditorParameters interface represents a text editor parameters.
 */
public interface ITextEditorParameters {

    /**
     * Return the text to be initially viewed in the editor.
     * 
     * @return Text to be initially viewed in the editor.
     */
    String getInitialText();

    /**
     * Return the full path filename associated with the initial text, which effectively specifies its
     * placeholder name (equivalent to Save As...). May be null.
     * 
     * @return Full path filename associated with the initial text, may be null.
     */
    String getInitialFilename();

    /**
     * Indicate whether or not the text to be viewed is strictly viewable such that any changes made are not
     * recognized or persistable.
     * 
     * @return true if the text is read-only, false otherwise.
     */
    boolean isReadOnly();

    /**
     * Indicate whether the editor will be in an window external to the desktop.
     * 
     * @return true if the editor appears external to the desktop, false otherwise.
     */
    boolean isExternalWindow();

    /**
     * Indicate whether this is text associated with a Config Editor session.
     * 
     * @return true if is text from a Config Editor session, false otherwise.
     */
    boolean isCLIText();

    /**
     * Return the title to be associated with this window. May be specified as null, in which case a default
     * title will be used.
     * 
     * @return Title to be associated with this window.
     */
    String getWindowTitle();
}
