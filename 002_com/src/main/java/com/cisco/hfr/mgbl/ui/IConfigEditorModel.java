package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IBlockDef;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.Document;

/**
 * The IConfigEditorModel interface specifies the generic capabilities of a model that may provide features
 * for the Config Editor feature. In addition, it specializes the IModel implementation to introduce the
 * concept of Blocks
 *
 */
public interface IConfigEditorModel extends IModel {

    // Keys used to access the style values
    public static final String KEY_STYLE_ERROR = "StyleError";
    /**
     * Every style key must differ from the others, because they are keys of the single map
     * returned by getStyles. Two equal strings would share one style entry, and one style would
     * silently overwrite the other.
     */
    public static final String KEY_STYLE_NORMAL = "StyleNormal";
    /**
     * KEY_STYLE_COMMENT, KEY_STYLE_IP_ADDRESS and KEY_STYLE_INTERFACE are absent from the
     * getStyles key list below, yet they are keys of the same kind. A getStyles map may need
     * entries for them too.
     */
    public static final String KEY_STYLE_COMMENT = "StyleComment";
    public static final String KEY_STYLE_BLOCK_MISMATCH = "StyleBlockMismatch";
    public static final String KEY_STYLE_KEYWORD = "StyleKeyword";
    /**
     * KEY_STYLE_HYPERLINK names only the display style of hyperlink text. The IHyperlinkRule
     * attached to a match travels under the separate ATTR_HYPERLINK_RULE_INFO attribute.
     */
    public static final String KEY_STYLE_HYPERLINK = "StyleHyperlink";
    public static final String KEY_STYLE_IP_ADDRESS = "StyleIPAddress";
    /**
     * This is the last style key. A new style key added here should also be described in the
     * getStyles documentation, so implementers know to supply it.
     */
    public static final String KEY_STYLE_INTERFACE = "StyleInterface";

    // Attribute used to associate a IHyperlinkRule to matches strings in the Config Editor document
    public static final String ATTR_HYPERLINK_RULE_INFO = "HyperlinkRuleInfo";

    /**
     * Get the block definitions used by the Config Editor.
     * 
     * @return The block definitions offered by this model's CLI.
     */
    public IBlockDef[] getBlockDefinitions();

    /**
     * Determines whether or not a specified submode prompt is an submode that would require the implied
     * modification of parent blocks.
     * 
     * @param subMode Submode prompt string to be tested.
     * @return true if the submode is implicitly modifying, false otherwise.
     */
    public boolean isImpliedModificationSubmode(String subMode);

    /**
     * Determines if the submode at the given position should be considered a 'final' submode of a hierarchy
     * of nested submodes.
     * 
     * @param doc Document containing the submode.
     * @param offset Offset of the submode within the document.
     * @return true if the submode is an exit point of a group of nested submodes, false otherwise.
     */
    public boolean isBlockSubmodeExitPoint(Document doc, int offset);

    /**
     * Get the HashMap that contains the styles (colors, font, etc.) used to display the Config Editor
     * Document. The supported keys are
     * <OL>
     * <LI>KEY_STYLE_ERROR -- Style used to error messages.
     * <LI>KEY_STYLE_NORMAL -- Style used to normal messages.
     * <LI>KEY_STYLE_BLOCK_MISMATCH -- Style used to indicate a block mismatch.
     * <LI>KEY_STYLE_KEYWORD -- Style used to indicate a keyword.
     * <LI>KEY_STYLE_HYPERLINK -- Style used to indicate a hyperlink.
     * </OL>
     * <P>
     * 
     * @return The HashMap that contains the styles (colors, font, etc.) used to display the Config Editor
     *         Document.
     */
    public HashMap getStyles();

    /**
     * Get the HashSet that contains the languages' Keywords.
     * 
     * @return The HashSet that contains the languages' Keywords..
     */
    public HashSet getKeywords();

    /**
     * Returns true if the appropriate CLI engine supports 'Help'.
     * 
     * @return true if 'Help' is supported by the underlying CLI, false otherwise.
     */
    public boolean supportsHelp();

    /**
     * Returns true if the appropriate CLI engine supports 'Command Completion'.
     * 
     * @return true if 'Command Completion' is supported by the underlying CLI, false otherwise.
     */
    public boolean supportsCommandCompletion();

    /**
     * Returns true if the appropriate CLI engine supports 'Syntax Check'.
     * 
     * @return true if 'Syntax Check' is supported by the underlying CLI, false otherwise.
     */
    public boolean supportsSyntaxCheck();

    /**
     * Returns the set of commands that are invalid in the string format e.g. 'show status' means that the
     * user can enter any command beginning with 'show', but will not be allowed to utilize 'show status'. This
     * will allow removal of only harmful commands without including all possible commands in the grammar set.
     */
    public Set getInvalidCommands();
}
