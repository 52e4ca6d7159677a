package com.cisco.hfr.mgbl.ui;

/**
 * @interface ICLIEditorActions
 * 
 * @brief The ICLIEditorActions interface provides callbacks for
 *        the CLI editor actions.
 */
public interface ICLIEditorActions {

    /**
     * No arguments are passed, so the implementer must hold its own editor state.
     */
    void helpActionPerformed();
    
    void commandCompleteActionPerformed();
    
    void syntaxCheckActionPerformed();

}
