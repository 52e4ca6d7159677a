/*
 * Keeps a Swing styled document of CLI configuration text together with per-line change tracking:
 * TreeMaps keyed by line number record added, modified and deleted lines, each with the line's
 * original text and a translucent highlight, and getChanges turns them into CLI command text. With
 * tracking on, insertString and remove split every edit into end-of-line and in-line pieces,
 * update the maps, and renumber the line-keyed structures through modifyTrackingRowNumbers when
 * lines appear or vanish. They also group those steps into one CompoundEdit for the UndoManager;
 * with tracking off they edit the text directly. Lines marked deleted keep their text until
 * applyChanges removes them, and error text goes into separate lines listed in mErrors, which
 * getChanges and most error checks remove first. Collapsing hides the paragraph views under a
 * submode entry line and records the block sizes in mCollapsedBlocks.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.ui.IConfigEditorModel;
import com.cisco.hfr.mgbl.ui.IHyperlinkRule;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JEditorPane;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

/**
 * Extends DefaultStyledDocument so that insertString, remove and replace, which Swing editing
 * calls, pass through the tracking logic; the super calls inside this class are the raw edits that
 * bypass it.
 */
public class CLIDocument extends DefaultStyledDocument {
	private DesktopLogger mLogger = new DesktopLogger("CLIDocument");
	/**
	 * The tracking maps are keyed by Integer line number, so TreeMap keeps them in ascending line
	 * order; additions, modifications and deletions hold ChangeTrackingObjects with the line's
	 * original text and its current highlight.
	 */
	private TreeMap mAdditions = new TreeMap();
	private TreeMap mDeletions = new TreeMap();
	private TreeMap mModifications = new TreeMap();
	/**
	 * Lines that hold inserted error text; the values are null and only the keys matter.
	 */
	private TreeMap mErrors = new TreeMap();
	/**
	 * Queue of line numbers under a deleted submode entry line that remove still has to delete; it
	 * is replaced at the start of each tracked remove.
	 */
	private TreeMap mAdditionalLinesToBeDeleted = new TreeMap();
	/**
	 * Maps a collapsed entry line to the number of hidden lines below it, which is the block's
	 * last line minus the entry line.
	 */
	private TreeMap mCollapsedBlocks = new TreeMap();
	private UndoManager mUndoManager = new UndoManager();
	/**
	 * Open compound edit that groups every step of one tracked insert, remove or error pass; null
	 * when none is open.
	 */
	private CompoundEdit mCompoundEdit;
	private boolean mChangeTrackingOn = false;
	private boolean mTextColoringOn = true;
	private JEditorPane mEditorPane;
	private Highlighter mHighlighter;
	/**
	 * Undo recording stays off until setUndoable or setChangeTrackingOn turns it on.
	 */
	private boolean mUndoable = false;
	/**
	 * The painters use alpha 150 out of 255, so each highlight is translucent and the text under
	 * it stays readable.
	 */
	public static final Highlighter.HighlightPainter HIGHLIGHT_MODIFIED = new DefaultHighlighter.DefaultHighlightPainter(
			new Color(0xaf, 0xf5, 0xf4, 150));
	public static final Highlighter.HighlightPainter HIGHLIGHT_ADDED = new DefaultHighlighter.DefaultHighlightPainter(new Color(0xaa, 0xf8,
			0x7a, 150));
	public static final Highlighter.HighlightPainter HIGHLIGHT_DELETED = new DefaultHighlighter.DefaultHighlightPainter(new Color(0xf5,
			0xbf, 0xaf, 150));
	/**
	 * Results of trackDeletion: NONE when the line's text stays in the document (deletion refused
	 * or line only marked deleted), PARTIAL when part of the line was removed, and COMPLETE when
	 * the whole line and its end of line were removed.
	 */
	private static final int DELETION_TYPE_NONE = 0;
	private static final int DELETION_TYPE_PARTIAL = 1;
	private static final int DELETION_TYPE_COMPLETE = 2;
	/**
	 * Upper bound on the number of exit commands that getSubmodeExitCommands emits.
	 */
	private static final int MAX_CONFIG_SUBMODE_DEPTH = 10;
	private IHyperlinkRule[] mHyperlinkRules;
	private String mNEName;
	private AttributeSet mErrorStyle;
	private IConfigEditorModel mCfgEditorModel;
	private IConfigModel mCfgModel;
	
	/**
	 * Holds hyperlink anchor maps and hyperlinked lines keyed by line number;
	 * modifyTrackingRowNumbers and removeTrackingRow keep them aligned with the text.
	 */
	private DocRenderAttrs mDocRenderAttrs = new DocRenderAttrs();

	/**
	 * Looks up the config editor model for neName by name, then the error style from its styles.
	 * If any step throws, the failure is logged and mCfgEditorModel, mErrorStyle and mCfgModel
	 * stay null, because mCfgModel is assigned only after the lookup succeeds.
	 */
	public CLIDocument(JEditorPane editorPane, IConfigModel cfgModel, String neName) {
		this.mEditorPane = editorPane;
		this.mHighlighter = editorPane.getHighlighter();
		this.mNEName = neName; 
		try {
			this.mCfgEditorModel = (IConfigEditorModel)ObjectManager.instance().getModelManager(mNEName).getModelByName("ConfigEditorModel"); 
			this.mCfgModel = cfgModel;

			mErrorStyle = (AttributeSet)mCfgEditorModel.getStyles().get("StyleError");
		} catch (Exception e) {
			mLogger.writeErrorMessage("Unable to perform keyword coloring");
			mLogger.writeException(e);
		}
	}

	/**
	 * With tracking on, the string is applied back to front at the same offset: first the text
	 * after its last end of line through trackInsertion, then that end of line, then the middle
	 * lines through CLIEditorUtils.doBulkInsertion, and last the text before its first end of
	 * line. For "ab\ncd\nef" the pieces are "ef", the second newline, "\ncd" and then "ab". Each
	 * piece lands in front of the previous one, so the text ends up in order.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (mChangeTrackingOn) {
			mLogger.writeDebugMessage("***** Starting change tracking for insertion *****");
			// Opens or joins the compound edit, so every piece below is undone as one step.
			initCompoundEdit();
			int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
			boolean bulkInsertionOK = true;
			// A refused insertion returns before the document changes, which also skips the caret
			// reset and keyword coloring at the end.
			if (isAllowedInsertion(offset, str)) {
				String lineToCheck = CLIEditorUtils.getLine(this, lineNo); 
				// Drops the line's final character, its end of line, so only the content is
				// tested; text inserted into a blank line counts as an added line in
				// trackInsertion.
				lineToCheck = lineToCheck.substring(0, lineToCheck.length() - 1);
				boolean insertionStartsInWhitespace = CLIEditorUtils.isWhitespace(lineToCheck);
				mLogger.writeDebugMessage("Is only thing on line? : " + insertionStartsInWhitespace);
				int endOfLineOffset = str.lastIndexOf("\n");
				mLogger.writeDebugMessage("End of line offset : " + endOfLineOffset);
				// queryOffset starts at the index of the string's last character and moves left
				// past each piece once that piece is inserted; a negative value means nothing is
				// left to insert.
				int queryOffset = str.length() - CLIEditorUtils.EOL_STR_LEN;
				if (endOfLineOffset != -1) {
					mLogger.writeDebugMessage("String offset : " + queryOffset);
					String tmpStr;
					// Text follows the last end of line, so that tail goes in first, and
					// queryOffset drops past both the tail and the end of line.
					if (queryOffset != endOfLineOffset) {
						tmpStr = str.substring(endOfLineOffset + CLIEditorUtils.EOL_STR_LEN, queryOffset + CLIEditorUtils.EOL_STR_LEN);
						mLogger.writeDebugMessage("Line : " + tmpStr);
						trackInsertion(offset, tmpStr, a, insertionStartsInWhitespace);
						queryOffset = queryOffset - tmpStr.length() - CLIEditorUtils.EOL_STR_LEN;
					} else {
						queryOffset = queryOffset - CLIEditorUtils.EOL_STR_LEN;
					}
					// The end of line goes in at offset, in front of the tail just inserted, which
					// splits the line there.
					insertEndOfLineAtOffset(offset, a);
					endOfLineOffset = str.lastIndexOf("\n", endOfLineOffset - CLIEditorUtils.EOL_STR_LEN);
					mLogger.writeDebugMessage("End of line offset : " + endOfLineOffset);
					mLogger.writeDebugMessage("String offset : " + queryOffset);
					// After the split, the line at lineNo may hold different text, so its
					// whitespace state is recomputed for the leading fragment.
					tmpStr = CLIEditorUtils.getLine(this, lineNo);
					insertionStartsInWhitespace = CLIEditorUtils.isWhitespace(tmpStr.substring(0, tmpStr.length() - CLIEditorUtils.EOL_STR_LEN));
				}
				if (queryOffset >= 0) {
					endOfLineOffset = str.indexOf("\n");
					if (endOfLineOffset != -1) {
						// The span from the first end of line up to the one already inserted holds
						// whole lines, which the bulk path inserts. queryOffset then points at the
						// last character before the first end of line.
						String tmpStr = str.substring(endOfLineOffset, queryOffset + CLIEditorUtils.EOL_STR_LEN);
						int numEOLs = CLIEditorUtils.countEndOfLines(tmpStr);
						if (numEOLs >= 1) { 
							// A false result makes the whole compound edit be undone once it is
							// closed, which reverts every piece inserted so far.
							bulkInsertionOK = CLIEditorUtils.doBulkInsertion(this, mEditorPane, offset, tmpStr, a, numEOLs, mUndoable);
							queryOffset = endOfLineOffset - CLIEditorUtils.EOL_STR_LEN;
						}
					}
				}
				if (queryOffset >= 0) {
					mLogger.writeDebugMessage("Inserted string does not start in end of line");
					// The text before the first end of line, or the whole string when it has none,
					// extends the line at offset.
					String tmpStr = str.substring(0, queryOffset + CLIEditorUtils.EOL_STR_LEN);
					mLogger.writeDebugMessage("Remaining fragment : " + tmpStr);
					trackInsertion(offset, tmpStr, a, insertionStartsInWhitespace);
				}
			} else {
				mLogger.writeDebugMessage("Line " + lineNo + " is not modifiable");
				return;
			}
			endCompoundEdit();
			// Undo needs the closed compound edit to be in the undo manager, so it runs after
			// endCompoundEdit; without undo recording, a failed bulk insertion stays in the
			// document.
			if (!bulkInsertionOK) {
				if (mUndoable) {
					undo();
				}
			}
		} else {
			// Untracked path: the inserted text is stored for undo before the edit and then
			// inserted without highlights.
			if (mUndoable) {
				mUndoManager.addEdit(new TextDocInsertionUndoEdit(this, offset, str));
			}
			super.insertString(offset, str, a);
		}

		// Set the selection to the caret position
		int caretDot = mEditorPane.getCaret().getDot();
		mEditorPane.setSelectionStart(caretDot);
		mEditorPane.setSelectionEnd(caretDot);
		
		// Coloring covers the inserted length from offset, including a tracked insert whose pieces
		// were applied separately.
		performKeywordColoring(offset, str.length());
	}
	
	public IConfigEditorModel getCfgEditorModel() {
		return mCfgEditorModel;
	}
	
	public IConfigModel getCfgModel() {
		return mCfgModel;
	}
	public DocRenderAttrs getDocRenderAttrs() {
		return mDocRenderAttrs;
	}
	
	/**
	 * Does nothing when text coloring is off; a bad location is logged rather than thrown, so a
	 * coloring failure does not abort the edit that called it.
	 */
	public void performKeywordColoring(int offset, int len) {
		if (mTextColoringOn) {
			try {
				KeywordColoringUtils.performKeywordColoring(this, offset, len);
			} catch (BadLocationException e) {
				mLogger.writeErrorMessage("Unable to perform keyword coloring");
				mLogger.writeException(e);
			}
		}
	}
	
	/**
	 * Keeps an edit that is already open, so nested tracked calls add to the outer step instead of
	 * starting their own. Without undo recording it makes sure no edit is open, which makes
	 * addUndoEdit drop everything.
	 */
	private void initCompoundEdit() {
		if (mUndoable) {
			if (mCompoundEdit == null) {
				mCompoundEdit = new CompoundEdit();
			}
		} else {
			mCompoundEdit = null;
		}
	}
	
	/**
	 * Meant to follow initCompoundEdit while undo recording is unchanged, since it ends and stores
	 * the edit that call opened; clearing the field lets the next initCompoundEdit start a fresh
	 * step.
	 */
	private void endCompoundEdit() {
		if (mUndoable) {
			mCompoundEdit.end();
			mUndoManager.addEdit(mCompoundEdit);
		}
		mCompoundEdit = null;
	}

	/**
	 * Raw insert that skips change tracking, undo recording and coloring; a bad location is logged
	 * instead of thrown.
	 */
	public void insertStringSuper(int offset, String str, AttributeSet a) {
		try {
			super.insertString(offset, str, a);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
	}

	/**
	 * Raw removal counterpart of insertStringSuper, with the same handling of a bad location.
	 */
	public void removeSuper(int offset, int len) {
		try {
			super.remove(offset, len);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
	}

	/**
	 * Inserts one end of line, repaints the line's highlight over its moved text and renumbers the
	 * line-keyed maps below it. Splitting a line in the middle also marks the first part as
	 * modified when it was untracked, and marks the rest as an added line; the whole step is
	 * recorded as one ChangeTrackNLInsertionEdit.
	 */
	private void insertEndOfLineAtOffset(int offset, AttributeSet attrs) {
		mLogger.writeDebugMessage("Insert end of line at offset : " + offset);
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		int docLineStartOffset = CLIEditorUtils.getLineStartOffset(this, lineNo);
		int docLineEndOffset = CLIEditorUtils.getLineEndOffset(this, lineNo);
		boolean blockCollapsed = offset == (docLineEndOffset - 1) && isCollapsedBlockStart(lineNo);
		if (blockCollapsed) {
			lineNo = lineNo + ((Integer)mCollapsedBlocks.get(new Integer(lineNo))).intValue() + 1;
			offset = CLIEditorUtils.getLineStartOffset(this, lineNo);
			lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
			docLineStartOffset = CLIEditorUtils.getLineStartOffset(this, lineNo);
			docLineEndOffset = CLIEditorUtils.getLineEndOffset(this, lineNo); 
		}
		String oldLine = getLineAtOffsetWithoutEOL(offset);

		Object lineNoKey = new Integer(lineNo);
		Highlighter.HighlightPainter highlightColor = null;
		ChangeTrackingObject changeTrackingObj = null;
		// Here deletions win over modifications, and modifications over additions, when a line is
		// in more than one map; getChangeTrackingObject and getHighlight use the reverse order.
		if (mDeletions.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_DELETED;
			changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
		} else if (mModifications.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_MODIFIED;
			changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
		} else if (mAdditions.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_ADDED;
			changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
		}

		HighlightInfo oldHighlightInfo = null;
		// The old highlight is unpainted before the edit and a new one is painted over the line's
		// final range afterwards; the old range is kept for undo.
		if (changeTrackingObj != null) {
			Highlighter.Highlight oldHighlight = changeTrackingObj.getHighlight();
			if (oldHighlight != null) {
				oldHighlightInfo = new HighlightInfo(oldHighlight);
				mHighlighter.removeHighlight(oldHighlight);
			}
		}
		try {
			super.insertString(offset, "\n", attrs);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
		
		// Puts the caret on the new empty line after the collapsed block.
		if (blockCollapsed) {
			mEditorPane.getCaret().setDot(offset);
		}

		HighlightInfo newHighlightInfo = null;
		if (highlightColor != null) {
			Highlighter.Highlight newHighlight;
			// At the start of a line, the old content moves down to lineNo + 1 and the highlight
			// follows it there; anywhere else the tracked text stays on lineNo.
			if (offset == docLineStartOffset) {
				newHighlight = highlightLine(lineNo + 1, highlightColor);
			} else {
				newHighlight = highlightLine(lineNo, highlightColor);
			}
			newHighlightInfo = new HighlightInfo(newHighlight);
			changeTrackingObj.setHighlight(newHighlight);
		}
		boolean atStartOfLine = offset == docLineStartOffset;
		boolean insideLine = offset != docLineStartOffset
				&& offset != docLineEndOffset - CLIEditorUtils.EOL_STR_LEN;
		if (atStartOfLine) {
			modifyTrackingRowNumbers(lineNo, 1);
		} else if (insideLine) {
			modifyTrackingRowNumbers(lineNo + 1, 1, false);
			modifyKeysAboveValue(mCollapsedBlocks, lineNo, 1);
		} else {
			modifyTrackingRowNumbers(lineNo + 1, 1);
		}

		HighlightInfo restOfLineHighlightInfo = null;
		if (insideLine) {
			// The line was split: track the first part as modified and the
			// rest of the line as an added line.

			// First register the first line
			lineNoKey = new Integer(lineNo);
			// Only an untracked line gets a new modification tracker, whose original is the text
			// from before the split; a tracked line keeps its tracker and its type.
			if (highlightColor == null) {
				Highlighter.Highlight highlight = highlightLine(lineNo, HIGHLIGHT_MODIFIED);
				changeTrackingObj = new ChangeTrackingObject(oldLine);
				changeTrackingObj.setHighlight(highlight);
				newHighlightInfo = new HighlightInfo(highlight);
				mModifications.put(lineNoKey, changeTrackingObj);
			}

			// Now register the new line that was added
			lineNoKey = new Integer(lineNo + 1);
			Highlighter.Highlight restOfLineHighlight = highlightLine(lineNo + 1, HIGHLIGHT_ADDED);
			changeTrackingObj = new ChangeTrackingObject(null);
			changeTrackingObj.setHighlight(restOfLineHighlight);
			restOfLineHighlightInfo = new HighlightInfo(restOfLineHighlight);
			mAdditions.put(lineNoKey, changeTrackingObj);
		}

		// Both the old and the new highlight ranges are recorded, so the undo edit can restore the
		// earlier painting.
		addUndoEdit(new ChangeTrackNLInsertionEdit(mEditorPane, oldHighlightInfo, newHighlightInfo, 
				restOfLineHighlightInfo, offset, atStartOfLine, insideLine, attrs));
	}

	/**
	 * Joins a line with the next one by removing the end of line at offset. The tracker comes from
	 * the line itself or, when it has none, from the next line, and it is repainted over the
	 * joined line. Keys after lineNo then move up by one, which carries a tracker from lineNo + 1
	 * onto lineNo.
	 */
	private void deleteEndOfLineAtOffset(int offset) {
		mLogger.writeDebugMessage("Delete end of line at offset : " + offset);
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		CLIEditorUtils.getLine(this, lineNo);

		Object lineNoKey = new Integer(lineNo);
		Highlighter.HighlightPainter highlightColor = null;
		ChangeTrackingObject changeTrackingObj = null;
		if (mDeletions.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_DELETED;
			changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
		} else if (mModifications.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_MODIFIED;
			changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
		} else if (mAdditions.containsKey(lineNoKey)) {
			highlightColor = HIGHLIGHT_ADDED;
			changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
		}

		if (changeTrackingObj == null) {
			lineNoKey = new Integer(lineNo + 1);
			if (mDeletions.containsKey(lineNoKey)) {
				highlightColor = HIGHLIGHT_DELETED;
				changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
			} else if (mModifications.containsKey(lineNoKey)) {
				highlightColor = HIGHLIGHT_MODIFIED;
				changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
			} else if (mAdditions.containsKey(lineNoKey)) {
				highlightColor = HIGHLIGHT_ADDED;
				changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
			}
		}

		HighlightInfo oldHighlightInfo  = null;
		if (changeTrackingObj != null) {
			Highlighter.Highlight oldHighlight = changeTrackingObj.getHighlight();
			if (oldHighlight != null) {
				oldHighlightInfo = new HighlightInfo(oldHighlight);
				mHighlighter.removeHighlight(oldHighlight);
			}
		}
		try {
			super.remove(offset, CLIEditorUtils.EOL_STR_LEN);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}

		Highlighter.Highlight newHighlight;
		HighlightInfo newHighlightInfo = null;
		if (highlightColor != null) {
			newHighlight = highlightLine(lineNo, highlightColor);
			newHighlightInfo = new HighlightInfo(newHighlight); 
			changeTrackingObj.setHighlight(newHighlight);
		}
		modifyTrackingRowNumbers(lineNo + 1, -1);
		
		addUndoEdit(new ChangeTrackNLDeletionEdit(mEditorPane, oldHighlightInfo, newHighlightInfo, offset));
	}

	/**
	 * Adds only to the open compound edit; an edit made with undo recording off, or outside an
	 * initCompoundEdit and endCompoundEdit pair, is dropped.
	 */
	public void addUndoEdit(AbstractUndoableEdit edit) {
		if (mUndoable) {
			if (mCompoundEdit != null) {
				mCompoundEdit.addEdit(edit);
			} 
		} 
	}
	
	/**
	 * Public form that also shifts the collapsed blocks.
	 */
	public void modifyTrackingRowNumbers(int start, int increment) {
		modifyTrackingRowNumbers(start, increment, true);
	}

	/**
	 * Shifts every line-keyed structure by increment for keys at or after start: the three
	 * tracking maps, the error lines, the pending-deletion queue, the collapsed blocks when
	 * requested, and the hyperlink anchor maps and hyperlinked lines in mDocRenderAttrs. Any
	 * structure that stores line numbers must be shifted here, or it drifts from the text once
	 * lines are added or removed.
	 */
	private void modifyTrackingRowNumbers(int start, int increment, boolean collapsedSubmodeLines) {
		mLogger.writeDebugMessage("Modifying line numbers greater than : " + start + ", Increment : " + increment);
		modifyKeysAboveValue(mAdditions, start, increment);
		modifyKeysAboveValue(mModifications, start, increment);
		modifyKeysAboveValue(mDeletions, start, increment);
		modifyKeysAboveValue(mErrors, start, increment);
		modifyKeysAboveValue(mAdditionalLinesToBeDeleted, start, increment);
		if (collapsedSubmodeLines) {
			modifyKeysAboveValue(mCollapsedBlocks, start, increment);
		}
		HashMap ruleAnchorMappings = mDocRenderAttrs.getRuleAnchorMappings();
		Iterator ruleAnchorMappingIterator = ruleAnchorMappings.keySet().iterator();
		while (ruleAnchorMappingIterator.hasNext()) {
			Object key = ruleAnchorMappingIterator.next();
			TreeMap anchorMapping = (TreeMap)ruleAnchorMappings.get(key); 
			modifyKeysAboveValue(anchorMapping, start, increment);
		}
		modifyKeysAboveValue(mDocRenderAttrs.getHyperlinkedLines(), start, increment);
	}

	/** 
	 * Take all keys in the tracker object's map at or above the start parameter
	 * and modify their value by increment.
	 */
	private void modifyKeysAboveValue(TreeMap trackerObj, int start, int increment) {
		// The shifted copy is built first and the originals are removed before putAll, so moving
		// keys up does not overwrite keys that have not moved yet. Example: keys 3, 5 and 8 with
		// start 5 and increment -1 become 3, 4 and 7. When shifting down, a key at start - 1 is
		// overwritten by the one at start, so callers clear that row first.
		Integer startKey = new Integer(start);
		mLogger.writeDebugMessage("Modify keys above : " + start);
		SortedMap tmpMap = trackerObj.tailMap(startKey); 
		Iterator iter = tmpMap.keySet().iterator();
		HashMap map = new HashMap();
		while (iter.hasNext()) {
			Integer key = (Integer)iter.next();
			map.put(new Integer(key.intValue() + increment), tmpMap.get(key));
		}
		Iterator map_iter = map.keySet().iterator();
		while (map_iter.hasNext()) {
			Integer key = (Integer)map_iter.next();
			trackerObj.remove(new Integer(key.intValue() - increment));
		}
		trackerObj.putAll(map);
	}

	/**
	 * Track this insertion into the change tracking objects.
	 * Change types: 0 none, 1 added, 2 modified, 4 modified after add,
	 * 5 modified after modify.
	 */
	private void trackInsertion(int offset, String str, AttributeSet a, boolean insertionStartsInWhitespace) {
		// Classifies the insertion using the change types listed above, unpaints the old
		// highlight, inserts the text raw, and then repaints the line as added for types 1 and 4
		// or as modified otherwise. Text typed into a blank line becomes an addition only when it
		// is not all whitespace; whitespace there leaves the line untracked with type 0.
		ChangeTrackingObject changeTrackingObj = null;
		int changeType = 0;
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		mLogger.writeDebugMessage("Inserting string : " + str + ", at line : " + lineNo);
		Object lineNoKey = new Integer(lineNo);
		// Captured before the insert; it becomes the original text of a new tracker and is stored
		// in the undo edit.
		String oldLine = getLineAtOffsetWithoutEOL(offset); 
		mLogger.writeDebugMessage("Line is currently : " + oldLine);
		if (insertionStartsInWhitespace) {
			if (!CLIEditorUtils.isWhitespace(str)) {
				mLogger.writeDebugMessage("Is only thing on line, adding to additions list");
				changeTrackingObj = new ChangeTrackingObject(oldLine);
				mAdditions.put(lineNoKey, changeTrackingObj);
				changeType = 1;
			}
		} else {
			if (!mAdditions.containsKey(lineNoKey)) {
				mLogger.writeDebugMessage("Line is not already in additions list");
				if (!mModifications.containsKey(lineNoKey)) {
					mLogger.writeDebugMessage("Line is not already in modifications list");
					changeTrackingObj = new ChangeTrackingObject(oldLine);
					mModifications.put(lineNoKey, changeTrackingObj);
					changeType = 2;
				} else {
					mLogger.writeDebugMessage("Line is already in modifications list");
					changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
					changeType = 5;
				}
			} else {
				mLogger.writeDebugMessage("Line is already in additions list");
				changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
				changeType = 4;
			}
		}
		HighlightInfo oldHighlightInfo = null;
		if (changeTrackingObj != null) {
			Highlighter.Highlight oldHighlight = changeTrackingObj.getHighlight();
			if (oldHighlight != null) {
				oldHighlightInfo = new HighlightInfo(oldHighlight);
				mHighlighter.removeHighlight(oldHighlight);
			}
		}
		try {
			super.insertString(offset, str, a);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
		// When the edited line now equals its recorded original, for example after retyping
		// characters a partial deletion removed, the modification is dropped and no highlight is
		// painted.
		if (changeTrackingObj != null) {
			String currentLine = getLineWithoutEOL(lineNo);
			String tmpOldLine = changeTrackingObj.getOldLine();
			if (tmpOldLine != null && tmpOldLine.equals(currentLine)) {
				// After applying the insertion, it turns out 
				// that we're back to the oldLine, so we don't need 
				// the tracking object any longer
				mModifications.remove(lineNoKey);
				changeTrackingObj = null;
				changeType = 0;
				oldLine = tmpOldLine;
			}
		}
		HighlightInfo newHighlightInfo = null;
		if (changeTrackingObj != null) {
			Highlighter.Highlight highlight = null;
			if (changeType == 1
				|| changeType == 4) {
				highlight = highlightLine(lineNo, HIGHLIGHT_ADDED);
			} else {
				highlight = highlightLine(lineNo, HIGHLIGHT_MODIFIED);
			}
			newHighlightInfo = new HighlightInfo(highlight);
			changeTrackingObj.setHighlight(highlight);
		}
		addUndoEdit(new ChangeTrackInsertionEdit(mEditorPane, oldHighlightInfo, newHighlightInfo, offset, str, oldLine, changeType));
	}

	/**
	 * Both helpers drop the final EOL_STR_LEN characters, relying on CLIEditorUtils returning each
	 * line together with its end of line.
	 */
	private String getLineWithoutEOL(int lineNo) {
		String line = CLIEditorUtils.getLine(this, lineNo);
		return line.substring(0, line.length() - CLIEditorUtils.EOL_STR_LEN);
	}
	
	private String getLineAtOffsetWithoutEOL(int offset) {
		String line = CLIEditorUtils.getLineAtOffset(this, offset);
		return line.substring(0, line.length() - CLIEditorUtils.EOL_STR_LEN);
	}

	/**
	 * Paints from the line start to just before its end of line, so the end of line itself is not
	 * painted; a bad location yields null, which callers store as the line's highlight.
	 */
	public Highlighter.Highlight highlightLine(int lineNo, Highlighter.HighlightPainter painter) {
	    Highlighter.Highlight h = null;
	    mLogger.writeDebugMessage("Processing highlighting for line " + lineNo);
	    int startOffset = CLIEditorUtils.getLineStartOffset(this, lineNo);
	    int endOffset = CLIEditorUtils.getLineEndOffset(this, lineNo) - CLIEditorUtils.EOL_STR_LEN;
	    try {
	        h = (Highlighter.Highlight)mHighlighter.addHighlight(startOffset, endOffset, painter);
	    } catch (BadLocationException e) {
	        mLogger.writeException(e);
	    }
	    return h;
	}
	
	/**
	 * Switching tracking either on or off also turns undo recording on.
	 */
	public void setChangeTrackingOn(boolean trackingOn) {
	    mChangeTrackingOn = trackingOn;
		mUndoable = true;
	}

	public void setTextColoringOn(boolean coloringOn) {
		mTextColoringOn = coloringOn;
	}

	public void setUndoable(boolean undoable) {
		mUndoable = undoable;
	}
		
	/**
	 * The new text goes in first and shifts the replaced range right by its length, so the removal
	 * starts after it. Example: replace(10, 3, "ab") inserts at 10 and removes 3 characters at 12.
	 * Each half goes through change tracking on its own; a zero-length replace (a typed character)
	 * removes nothing, so it records no empty removal for undo.
	 */
	public void replace(int offset, int length, String text, AttributeSet attrs) 
			throws BadLocationException {
		insertString(offset, text, attrs);
		if (length > 0) {
			remove(offset + text.length(), length);
		}
	}

	/**
	 * With tracking on, processRemoval handles the selected range, and it may queue the lines
	 * under a deleted submode entry line; those lines are then removed one at a time. The queue is
	 * re-read each round, lowest line first, because each processRemoval can add deeper lines,
	 * drop handled ones, or renumber the queue when text is physically removed. All of these steps
	 * share one compound edit.
	 */
	public void remove(int offset, int len) throws BadLocationException {
		if (mChangeTrackingOn) {
			mLogger.writeDebugMessage("***** Starting change tracking for deletion *****");
			initCompoundEdit();
			// A fresh queue per call, so nothing queued by an earlier removal carries over.
			mAdditionalLinesToBeDeleted = new TreeMap();
			processRemoval(offset, len);
			// Remove the lines under deleted submode entry points that were
			// queued for deletion
			Set keys = mAdditionalLinesToBeDeleted.keySet();
			while (! keys.isEmpty()) {
				Object[] lineNoArr = keys.toArray();
				int lineNo = ((Integer)lineNoArr[0]).intValue();
				Integer obj = (Integer)lineNoArr[0];
				mAdditionalLinesToBeDeleted.remove(obj);
				int lineStartOffset = CLIEditorUtils.getLineStartOffset(this, lineNo);
				int lineEndOffset = CLIEditorUtils.getLineEndOffset(this, lineNo);
				processRemoval(lineStartOffset, lineEndOffset - lineStartOffset);
				keys = mAdditionalLinesToBeDeleted.keySet();
			}
			mAdditionalLinesToBeDeleted.clear();
			endCompoundEdit();
		} else {
		    if (mUndoable) {
		        // The text is read before it is removed, because undo has to reinsert it.
		        String text = getText(offset, len);
				mUndoManager.addEdit(new TextDocDeletionUndoEdit(this, offset, text));
		    }
			super.remove(offset, len);
		}

		// Set the selection to the caret position
		int caretDot = mEditorPane.getCaret().getDot();
		mEditorPane.setSelectionStart(caretDot);
		mEditorPane.setSelectionEnd(caretDot);

		performKeywordColoring(offset, len);
	}

	/**
	 * Walks the removed text one end of line at a time, keeping queryOffset on the document
	 * position of the next piece and strPos on that piece's index in the text. Each non-empty
	 * segment before an end of line goes to trackDeletion, and each bare end of line goes to
	 * deleteEndOfLineAtOffset. Trailing text after the last end of line is tracked last.
	 */
	private void processRemoval(int offset, int len) throws BadLocationException {
		String str = getText(offset, len);
		// True when only whitespace precedes offset on its line, which lets trackDeletion treat a
		// segment covering the rest of the line as a whole-line deletion.
		String line = CLIEditorUtils.getLineToOffset(this, CLIEditorUtils.getLineNumberAtOffset(this, offset), offset);
		boolean deletionStartsInWhitespace = CLIEditorUtils.isWhitespace(line);
		mLogger.writeDebugMessage("DeletionStartsInWhitespace? : " + deletionStartsInWhitespace);
		int endOfLineOffset = str.indexOf("\n");
		mLogger.writeDebugMessage("End of line offset : " + endOfLineOffset);
		int queryOffset = offset;
		int strPos = 0;
		while (endOfLineOffset != -1) {
			mLogger.writeDebugMessage("String offset : " + strPos);
			String tmpStr;
			if (strPos != endOfLineOffset) {
				tmpStr = str.substring(strPos, endOfLineOffset);
				mLogger.writeDebugMessage("Segment : " + tmpStr);
				int queryOffsetLineNo = CLIEditorUtils.getLineNumberAtOffset(this, queryOffset);
				// The line is being handled directly, so it is taken out of the queue of lines
				// still to delete.
				mAdditionalLinesToBeDeleted.remove(new Integer(queryOffsetLineNo));
				int deletionType = DELETION_TYPE_NONE;
				if (isAllowedDeletion(queryOffset, tmpStr)) {
					deletionType = trackDeletion(queryOffset, tmpStr, deletionStartsInWhitespace);
				}
				// How queryOffset advances depends on what stayed. With NONE the line is still
				// there, so queryOffset skips to that line's end offset. With PARTIAL the segment
				// is gone and the kept end of line after it is stepped over. With COMPLETE the
				// next line has slid up to queryOffset, so queryOffset stays.
				if (deletionType == DELETION_TYPE_NONE) {
					queryOffset = CLIEditorUtils.getLineEndOffset(this, queryOffsetLineNo);
				} else if (deletionType == DELETION_TYPE_PARTIAL) {
					queryOffset += CLIEditorUtils.EOL_STR_LEN;
				}
				strPos = strPos + tmpStr.length() + CLIEditorUtils.EOL_STR_LEN;
			} else {
				// A bare end of line joins two lines when allowed, and queryOffset then already
				// points at the joined text; otherwise queryOffset skips over the kept end of
				// line.
				tmpStr = "\n";
				if (isAllowedDeletion(queryOffset, tmpStr)) {
					deleteEndOfLineAtOffset(queryOffset);
				} else {
					queryOffset += CLIEditorUtils.EOL_STR_LEN;
				}
				strPos += CLIEditorUtils.EOL_STR_LEN;
			}
			endOfLineOffset = str.indexOf("\n", endOfLineOffset + CLIEditorUtils.EOL_STR_LEN);
			mLogger.writeDebugMessage("End of line offset : " + endOfLineOffset);
			mLogger.writeDebugMessage("Doc offset : " + queryOffset);
			mLogger.writeDebugMessage("String offset : " + strPos);
			// Recomputed for the position the next piece starts at, since that piece lies on
			// another line.
			line = CLIEditorUtils.getLineToOffset(this, CLIEditorUtils.getLineNumberAtOffset(this, queryOffset), queryOffset);
			deletionStartsInWhitespace = CLIEditorUtils.isWhitespace(line);
		}
		if (strPos < str.length()) {
			mLogger.writeDebugMessage("Deleted string does not end in end of line");
			String tmpStr = str.substring(strPos);
			mLogger.writeDebugMessage("Remaining fragment : " + tmpStr);
			if (isAllowedDeletion(queryOffset, tmpStr)) {
				trackDeletion(queryOffset, tmpStr, deletionStartsInWhitespace);
			}
		}
	}

	/**
	 * A segment is a whole-line deletion when only whitespace precedes it and it matches the line
	 * once surrounding whitespace is ignored. In "  name x", deleting "name x" after the indent
	 * qualifies, while deleting "x" does not. For a submode entry line, the child line numbers are
	 * read before the deletion. If the entry line was physically removed, those numbers are
	 * lowered by one before being queued: children 11 and 12 under entry 10 are queued as 10 and
	 * 11.
	 */
	private int trackDeletion(int offset, String str, boolean deletionStartsInWhitespace) {
		int deletionType = DELETION_TYPE_NONE;

		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		mLogger.writeDebugMessage("Deleting string : " + str + ", at line : " + lineNo);
		Object lineNoKey = new Integer(lineNo);
		String trimmedStr = str.trim();
		String oldLine = getLineAtOffsetWithoutEOL(offset);
		mLogger.writeDebugMessage("Line is currently : " + oldLine);
		if (deletionStartsInWhitespace && oldLine.trim().equals(trimmedStr)) {
			Integer[] submodeLineNumbers = null;
			boolean isSubmodeEntryPoint = CLIEditorUtils.isSubmodeEntryPoint(this, lineNo, mErrors);
			if (isSubmodeEntryPoint) {
				submodeLineNumbers = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, lineNo, mErrors, true);
			}
			deletionType = trackCompleteLineDeletion(lineNoKey);
			if (submodeLineNumbers != null) {
				for (int i = 0; i < submodeLineNumbers.length; i++) {
					Integer tmpObj = submodeLineNumbers[i];
					if (deletionType == DELETION_TYPE_COMPLETE) {
						tmpObj = new Integer(tmpObj.intValue() - 1);
					}
					mAdditionalLinesToBeDeleted.put(tmpObj, null);
				}
			}
		} else {
			trackPartialDeletion(offset, lineNoKey, str, oldLine);
			deletionType = DELETION_TYPE_PARTIAL;
		}
		return deletionType;
	}

	/**
	 * Unchanged or modified non-blank lines are not removed: they move to mDeletions and keep
	 * their text, a modified line is first restored to its original, and the result is NONE. Added
	 * lines and blank lines are removed with their end of line, their row is cleared from every
	 * map and later rows shift up, giving COMPLETE. A line already in mDeletions changes nothing,
	 * but still records an undo edit without highlights. Change types: 0 newly deleted, 5 deleted
	 * after a modification, 4 added line removed, 7 blank line removed.
	 */
	private int trackCompleteLineDeletion(Object lineNoKey) {
		int deletionType = DELETION_TYPE_NONE;
		ChangeTrackingObject changeTrackingObj = null;
		String oldLine = null;
		int changeType = 0;
		Highlighter.HighlightPainter highlightColor = null;
		HighlightInfo oldHighlightInfo = null;
		// The text before this deletion, stored in the undo edit so the line can be put back.
		String oldLineText = getLineWithoutEOL((Integer)lineNoKey);
		int lineStartOffset = CLIEditorUtils.getLineStartOffset(this, (Integer)lineNoKey);
		if (!mAdditions.containsKey(lineNoKey) && !CLIEditorUtils.isWhitespace(oldLineText)) {
			mLogger.writeDebugMessage("Line is not already in additions list");
			if (mModifications.containsKey(lineNoKey)) {
				mLogger.writeDebugMessage("Line is already in modifications list");
				changeType = 5;
				changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
				mDeletions.put(lineNoKey, changeTrackingObj); 
				mModifications.remove(lineNoKey);
				int lineStart = CLIEditorUtils.getLineStartOffset(this, (Integer)lineNoKey);
				int lineEnd = CLIEditorUtils.getLineEndOffset(this, (Integer)lineNoKey);
				oldLine = changeTrackingObj.getOldLine();
				oldHighlightInfo = removeHighlight(changeTrackingObj);
				try {
					// Replaces the current text, minus its end of line, with the recorded
					// original, so the line marked deleted shows its original text.
					super.remove(lineStart, (lineEnd - lineStart) - CLIEditorUtils.EOL_STR_LEN);
					super.insertString(lineStart, oldLine, null);
				} catch (BadLocationException e) {
					mLogger.writeException(e);
				}
				highlightColor = HIGHLIGHT_DELETED;
			} else {
				if (!mDeletions.containsKey(lineNoKey)) {
					mLogger.writeDebugMessage("Line is not already in deletions list");
					changeType = 0;
					changeTrackingObj = new ChangeTrackingObject(oldLineText);
					mDeletions.put(lineNoKey, changeTrackingObj);
					highlightColor = HIGHLIGHT_DELETED;
				}
			}
		} else {
			if (!CLIEditorUtils.isWhitespace(oldLineText)) {
				mLogger.writeDebugMessage("Line is in additions list, so just remove from there");
				changeType = 4;
				changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
				mAdditions.remove(lineNoKey);
				oldHighlightInfo = removeHighlight(changeTrackingObj);
			} else {
				mLogger.writeDebugMessage("Deleted line is just whitespace");
				changeType = 7;
			}
			int lineStart = CLIEditorUtils.getLineStartOffset(this, (Integer)lineNoKey);
			int lineEnd = CLIEditorUtils.getLineEndOffset(this, (Integer)lineNoKey);
			try {
				super.remove(lineStart, lineEnd - lineStart);
				deletionType = DELETION_TYPE_COMPLETE;
			} catch (BadLocationException e) {
				mLogger.writeException(e);
			}
			// Keys left on the removed line are dropped, and later keys move up by one.
			removeTrackingRow(((Integer)lineNoKey).intValue());
			modifyTrackingRowNumbers(((Integer)lineNoKey).intValue(), -1);
		}
		HighlightInfo newHighlightInfo = null;
		if (changeTrackingObj != null) {
			oldLine = changeTrackingObj.getOldLine();
			if (highlightColor != null) {
				Highlighter.Highlight highlight = highlightLine(((Integer)lineNoKey).intValue(), highlightColor);
				changeTrackingObj.setHighlight(highlight);
				newHighlightInfo = new HighlightInfo(highlight);
			}
		}
		addUndoEdit(new ChangeTrackLineDeletionEdit(mEditorPane, oldHighlightInfo, newHighlightInfo, 
			lineStartOffset, oldLineText, oldLine, changeType));
		return deletionType;
	}

	/**
	 * Removes str at offset and tracks the line. An added line keeps its tracker and added color
	 * (type 4), and a modified line keeps its tracker (type 5). An untracked line gets a
	 * modification tracker whose original is currentLine, the text before removal (type 2). If the
	 * removal brings a modification back to its original text, the tracker is dropped and nothing
	 * is painted.
	 */
	private void trackPartialDeletion(int offset, Object lineNoKey, String str, String currentLine) {
		ChangeTrackingObject changeTrackingObj = null;
		int changeType = 4;
		Highlighter.HighlightPainter highlightColor = HIGHLIGHT_MODIFIED;
		if (!mAdditions.containsKey(lineNoKey)) {
			if (!mModifications.containsKey(lineNoKey)) {
				mLogger.writeDebugMessage("Line is not already in modifications list");
				changeTrackingObj = new ChangeTrackingObject(currentLine);
				mModifications.put(lineNoKey, changeTrackingObj);
				changeType = 2;
			} else {
				changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
				changeType = 5;
			}
		} else {
			changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
			highlightColor = HIGHLIGHT_ADDED;
			changeType = 4;
		}
		HighlightInfo oldHighlightInfo = removeHighlight(changeTrackingObj);
		try {
			super.remove(offset, str.length());
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
		String oldLine = null;
		if (changeTrackingObj != null) {
			currentLine = getLineAtOffsetWithoutEOL(offset);
			oldLine = changeTrackingObj.getOldLine();
			if (oldLine != null && oldLine.equals(currentLine)) {
				// After applying the deletion, it turns out 
				// that we're back to the oldLine, so we don't need 
				// the tracking object any longer
				mModifications.remove(lineNoKey);
				changeTrackingObj = null;
				changeType = 0;
			}
		}
		HighlightInfo newHighlightInfo = null;
		if (changeTrackingObj != null) {
			Highlighter.Highlight highlight = highlightLine(((Integer)lineNoKey).intValue(), highlightColor);
			changeTrackingObj.setHighlight(highlight);
			newHighlightInfo = new HighlightInfo(highlight);
		}
		addUndoEdit(new ChangeTrackPartDeletionEdit(mEditorPane, oldHighlightInfo, newHighlightInfo, 
			offset, str, oldLine, changeType));
	}
		
	/**
	 * Unpaints the tracker's highlight and returns its range for undo; a null tracker or a null
	 * highlight gives null.
	 */
	private HighlightInfo removeHighlight(ChangeTrackingObject changeTrackingObj) {
		HighlightInfo oldHighlightInfo = null;
		if (changeTrackingObj != null) {
			Highlighter.Highlight oldHighlight = changeTrackingObj.getHighlight();
			if (oldHighlight != null) {
				oldHighlightInfo = new HighlightInfo(oldHighlight);
				mHighlighter.removeHighlight(oldHighlight);
			}
		}
		return oldHighlightInfo;
	}

	/**
	 * Clears one line from every line-keyed structure before the rows below shift up onto it, so
	 * no entry of the removed line survives under a wrong number; modification and deletion
	 * highlights are unpainted as well.
	 */
	private void removeTrackingRow(int lineNo) {
		Integer key = new Integer(lineNo);
		mAdditions.remove(key);
		removeHighlight((ChangeTrackingObject)mModifications.remove(key));
		removeHighlight((ChangeTrackingObject)mDeletions.remove(key));
		mErrors.remove(key);
		mAdditionalLinesToBeDeleted.remove(key);
		mCollapsedBlocks.remove(key);
		Iterator iter = mDocRenderAttrs.getRuleAnchorMappings().values().iterator();
		while (iter.hasNext()) {
			((TreeMap)iter.next()).remove(key);
		}
		mDocRenderAttrs.getHyperlinkedLines().remove(key);
	}

	/**
	 * Lookup order is additions, then modifications, then deletions; null for an untracked line.
	 */
	private ChangeTrackingObject getChangeTrackingObject(int lineNo) {
		ChangeTrackingObject changeTrackingObj = null;
		Object lineNoKey = new Integer(lineNo);
		changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
		if (changeTrackingObj == null) {
			changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
			if (changeTrackingObj == null) {
				changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
			}
		}
		return changeTrackingObj;
	}

	/**
	 * Gets the changes to submode after a submode has already been entered.
	 * Returns null if none of the submode entry lines leading to the line
	 * has been added or modified.
	 */
	public String getSubmodeEntryChanges(int lineNo) {
		// The first entry line, in the order getSubmodeLineNumbersToLine returns them, that is
		// added or modified is passed to getChanges as currentLine, with lineNo as parent.
		String changeStr = null;
		Integer[] submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo);
		Integer candidateSubmodeEntryLineNo = null;
		for (int i = 0; i < submodeLineNos.length; i++) {
			if (isAddedOrModifiedLine(submodeLineNos[i])) {
				candidateSubmodeEntryLineNo = submodeLineNos[i];
				break;
			}
		}
		if (candidateSubmodeEntryLineNo != null) {
			changeStr = getChanges(candidateSubmodeEntryLineNo, new Integer(lineNo));
		}
		return changeStr;
	}

	/**
	 * Checks whether any of the submode entry lines leading to the given
	 * line have been added or modified.
	 *
	 * Returns -1 if none of them have had changes, else returns the line
	 * number (0-based) of the first changed submode entry line.
	 */	
	public int submodeEntriesAddedOrModified(int lineNo) {
		Integer[] submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo);
		int candidateSubmodeEntryLineNo = -1;
		for (int i = 0; i < submodeLineNos.length; i++) {
			if (isAddedOrModifiedLine(submodeLineNos[i])) {
				candidateSubmodeEntryLineNo = submodeLineNos[i];
				break;
			}
		} 
		return candidateSubmodeEntryLineNo;
	}

	/**
	 * Lines marked deleted do not count here.
	 */
	private boolean isAddedOrModifiedLine(int lineNo) {
		Integer candidateLineNoObj = new Integer(lineNo);
		return mAdditions.containsKey(candidateLineNoObj) || mModifications.containsKey(candidateLineNoObj);
	}

	/**
	 * Changes for the whole document, with no line filter.
	 */
	public String getChanges() {
		return getChanges(null, null);
	}

	/**
	 * Gets the changes that are in the document, in terms of CLI commands.
	 * 
	 * If currentLine is specified, only the changes on the lines selected
	 * from currentLine and parent are returned.
	 *
	 * Returns null if there are no changes.
	 */
	public String getChanges(Integer currentLine, Integer parent) {
		// Error lines are removed first, so the line numbers and text seen below hold only
		// configuration. The output is built in three passes in ascending line order: modified
		// lines, then deleted lines, then added lines, each preceded by the text of its submode
		// entry lines.
		int topSpurredLine = -1;
		removeAllErrorLines();
		
		TreeMap tmpDeletions = new TreeMap();
		tmpDeletions.putAll(mDeletions);
		HashMap lines = null;
		// topSpurredLine becomes the last entry line returned for parent; an added entry line at
		// that number does not append its block in the addition pass.
		if (parent != null) {
			tmpDeletions.put(parent, null);
			Integer[] subSubmodeLines = CLIEditorUtils.getSubmodeLineNumbersToLine(this, parent.intValue());
			topSpurredLine = subSubmodeLines[subSubmodeLines.length - 1];
		}
		// The filter holds a modified currentLine and the lines under it, or otherwise currentLine
		// alone when some entry line leading to parent is at or after it. parent itself is always
		// left out, and in the second case parent must not be null.
		if (currentLine != null) {
			lines = new HashMap();
			if (mModifications.containsKey(currentLine)) {
				lines.put(currentLine, null);
				Integer[] subLines = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, currentLine, null, false); 
				for (int i = 0; i < subLines.length; i++) {
					lines.put(subLines[i], null);
				}
			} else {
				Integer[] subSubmodeLines = CLIEditorUtils.getSubmodeLineNumbersToLine(this, parent.intValue());
				for (int i = 0; i < subSubmodeLines.length; i++) {
					if (subSubmodeLines[i].intValue() >= currentLine.intValue()) {
						lines.put(currentLine, null);
					}
				}
			}
			lines.remove(parent);
		}

		// Lines already written as part of an emitted submode block, so later passes do not write
		// them again.
		TreeMap linesUnderSubmodesThatShouldNotBeDisplayed = new TreeMap();

		// Temporarily add the implied modifications
		TreeMap indirectModifications = getImpliedModifications(null);
		if (indirectModifications != null) {
			Set keys = indirectModifications.keySet();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				if (mModifications.containsKey(key)) {
					indirectModifications.remove(key);
				}
			}
			mModifications.putAll(indirectModifications);
		}

		StringBuffer sBuf = new StringBuffer();
		Set candidateLines = mModifications.keySet();
		Iterator candidateLineIter = candidateLines.iterator();
		while (candidateLineIter.hasNext()) {
			int candidateLine = ((Integer)candidateLineIter.next()).intValue();
			if (linesUnderSubmodesThatShouldNotBeDisplayed.containsKey(new Integer(candidateLine))
			    || (lines != null && !lines.containsKey(new Integer(candidateLine)))) {
				continue;
			}
			ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mModifications.get(new Integer(candidateLine));
			Integer[] submodeLineNumbers = CLIEditorUtils.getSubmodeLineNumbersToLine(this, candidateLine);
			boolean submodeIntersectsWithDeletions = false;
			StringBuffer buf = new StringBuffer();
			// When any entry line above the candidate is itself modified or deleted, that
			// ancestor's own output covers the candidate, so the candidate is skipped; otherwise
			// the entry lines are collected as context.
			for (int i = submodeLineNumbers.length - 1; i >= 0; i--) {
				if (mModifications.containsKey(submodeLineNumbers[i])
						|| mDeletions.containsKey(submodeLineNumbers[i])) {
					submodeIntersectsWithDeletions = true;
					break;
				}
				buf.append(CLIEditorUtils.trimLeadingWhitespace(CLIEditorUtils.getLine(this, submodeLineNumbers[i].intValue())));
			}
			if (! submodeIntersectsWithDeletions) {
				sBuf.append(buf.toString());
				String currentLineContents = CLIEditorUtils.trimLeadingWhitespace(CLIEditorUtils.getLine(this, candidateLine));
				String oldLineContents = CLIEditorUtils.trimLeadingWhitespace(changeTrackingObj.getOldLine());
				String oldLineContentsNegation = CLIEditorUtils.negateCLI(oldLineContents);
				// The negation of the original is written unless the original is a "no " command
				// that the new line starts with. Example: "description a" changed to "description
				// b" writes the negation of "description a" and then "description b", while "no x"
				// changed to "no x y" writes only "no x y".
				if (! oldLineContents.startsWith("no ")
						|| ! currentLineContents.startsWith(oldLineContents)) {
					sBuf.append(oldLineContentsNegation + "\n");
				}
				sBuf.append(currentLineContents);
				// A modified entry line carries its whole block, minus lines marked deleted, and
				// marks those lines as written.
				if (CLIEditorUtils.isSubmodeEntryPoint(this, candidateLine)) {
					Integer[] subLineNumbers = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, candidateLine, mDeletions, false);
					for (int i = 0; i < subLineNumbers.length; i++) {
						linesUnderSubmodesThatShouldNotBeDisplayed.put(subLineNumbers[i], null);
					}
					String lineStrings = CLIEditorUtils.getLinesUnderSubmode(this, candidateLine, mDeletions, false);
					sBuf.append(lineStrings);
				}
			}
		}

		candidateLines = mDeletions.keySet();
		candidateLineIter = candidateLines.iterator();
		while (candidateLineIter.hasNext()) {
			int candidateLine = ((Integer)candidateLineIter.next()).intValue();
			if (lines != null && !lines.containsKey(new Integer(candidateLine))) {
				continue;
			}
			ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mDeletions.get(new Integer(candidateLine));
			Integer[] submodeLineNumbers = CLIEditorUtils.getSubmodeLineNumbersToLine(this, candidateLine);
			boolean submodeIntersectsWithDeletions = false;
			StringBuffer buf = new StringBuffer();
			for (int i = submodeLineNumbers.length - 1; i >= 0; i--) {
				if (mModifications.containsKey(submodeLineNumbers[i])
						|| mDeletions.containsKey(submodeLineNumbers[i])) {
					submodeIntersectsWithDeletions = true;
					break;
				}
				buf.append(CLIEditorUtils.trimLeadingWhitespace(CLIEditorUtils.getLine(this, submodeLineNumbers[i].intValue())));
			}
			// Deleted submode exit lines are not written; every other deleted line writes its
			// context and the negation of its original text. Deleted lines are not checked against
			// lines already written.
			if (! submodeIntersectsWithDeletions && ! CLIEditorUtils.isSubmodeExitPoint(this, candidateLine)) {
				sBuf.append(buf.toString());
				String oldLine = CLIEditorUtils.trimLeadingWhitespace(changeTrackingObj.getOldLine());
				String noLine = CLIEditorUtils.negateCLI(oldLine);
				sBuf.append(noLine + "\n");
			}
		}

		candidateLines = mAdditions.keySet();
		candidateLineIter = candidateLines.iterator();
		while (candidateLineIter.hasNext()) {
			int candidateLine = ((Integer)candidateLineIter.next()).intValue();
			if (linesUnderSubmodesThatShouldNotBeDisplayed.containsKey(new Integer(candidateLine))
			    || (lines != null && !lines.containsKey(new Integer(candidateLine)))) {
				continue;
			}
			String currentLineContents = CLIEditorUtils.getLine(this, candidateLine);
			Integer[] submodeLineNumbers = CLIEditorUtils.getSubmodeLineNumbersToLine(this, candidateLine);
			boolean submodeIntersectsWithAdditions = false;
			StringBuffer buf = new StringBuffer();
			for (int i = submodeLineNumbers.length - 1; i >= 0; i--) {
				// Only an added ancestor stops the line from being written here, since an added
				// entry line writes its whole block.
				if (mAdditions.containsKey(submodeLineNumbers[i])) {
					submodeIntersectsWithAdditions = true;
					break;
				}
				buf.append(CLIEditorUtils.trimLeadingWhitespace(CLIEditorUtils.getLine(this, submodeLineNumbers[i].intValue())));
			}
			if (! submodeIntersectsWithAdditions) {
				sBuf.append(buf.toString());
				sBuf.append(currentLineContents);
			}
			// This runs whether or not the line itself was written, except for the entry line at
			// topSpurredLine.
			if (CLIEditorUtils.isSubmodeEntryPoint(this, candidateLine) 
				&& candidateLine != topSpurredLine) {
				Integer[] subLineNumbers = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, candidateLine, mDeletions, false);
				for (int i = 0; i < subLineNumbers.length; i++) {
					linesUnderSubmodesThatShouldNotBeDisplayed.put(subLineNumbers[i], null);
				}
				String lineStrings = CLIEditorUtils.getLinesUnderSubmode(this, candidateLine, mDeletions, false);
				sBuf.append(lineStrings);
			}
		}
		
		// Takes the temporary implied modifications back out, so mModifications holds only real
		// edits again.
		if (indirectModifications != null) {
			Set keys = indirectModifications.keySet();
			Iterator iterator = keys.iterator();
			while (iterator.hasNext()) {
				Object key = iterator.next();
				mModifications.remove(key);
			}
		}
		
		String changes = null;
		// An empty buffer gives null rather than an empty string.
		if (sBuf.length() != 0) {
			changes = sBuf.toString();
		}
		return changes;
	}

	/**
	 * Collects the untracked submode entry lines, leading to the tracked
	 * lines, that the config editor model treats as implied modifications.
	 * Returns null if there are none.
	 */
	private TreeMap getImpliedModifications(HashMap linesOfInterest) {
		// Checks modifications, additions and deletions in turn, and collects the implied entry
		// lines into one map.
		TreeMap indirectModifications = new TreeMap();
		getImpliedModification(mModifications, linesOfInterest, indirectModifications);
		getImpliedModification(mAdditions, linesOfInterest, indirectModifications);
		getImpliedModification(mDeletions, linesOfInterest, indirectModifications);
		if (indirectModifications.size() == 0) {
			indirectModifications = null;
		}
		return indirectModifications;
	}

	private void getImpliedModification(TreeMap modifications, HashMap linesOfInterest,
			TreeMap indirectModifications) {
		// For each tracked line, walks its entry lines from the end of the array and takes the
		// first one that the config editor model reports as an implied-modification submode and
		// that is not tracked. Its tracker records the current text as the original, and at most
		// one entry line is added per tracked line. A non-null linesOfInterest limits which
		// tracked lines are examined.
		Set candidateLines = modifications.keySet();
		Iterator candidateLineIter = candidateLines.iterator();
		while (candidateLineIter.hasNext()) {
			int candidateLine = ((Integer)candidateLineIter.next()).intValue();
			if (linesOfInterest != null 
					&& !linesOfInterest.containsKey(new Integer(candidateLine))) {
				continue;
			}
			Integer[] submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, candidateLine);
			for (int i = submodeLineNos.length - 1; i >= 0; i--) {
				String str = CLIEditorUtils.getLine(this, submodeLineNos[i]);
				if (mCfgEditorModel.isImpliedModificationSubmode(str) 
						&& !mAdditions.containsKey(submodeLineNos[i])
						&& !mModifications.containsKey(submodeLineNos[i])
						&& !mDeletions.containsKey(submodeLineNos[i])) {
					indirectModifications.put(submodeLineNos[i], new ChangeTrackingObject(str));   
					break;
				}
			}
		}
	}
	
	/**
	 * Determine which of the commands within startLine and endLine cause block matching
	 * errors.
	 */
	public ICLIError[] getBlockMatchErrors(int startLine, int endLine) {
		// Error lines are removed first so they are not checked as commands; deleted lines are
		// passed along with the range.
		removeAllErrorLines();
		return CLIEditorUtils.getBlockMatchErrors(this, startLine, endLine, mDeletions);
	}
	
	/**
	 * Similar to getBlockMatchErrors above but in this case we simply return
	 * the lines in the document that are in error.
	 */
	public int[] getBlockMatchErrorLines(int startLine, int endLine){
		// Does not remove error lines; the deleted and error line numbers are passed together
		// instead.
		TreeMap tmpProcessedLines = new TreeMap();
		tmpProcessedLines.putAll(mDeletions);
		tmpProcessedLines.putAll(mErrors);
		return CLIEditorUtils.getBlockMatchErrorLines(this, startLine, endLine, tmpProcessedLines);
	}
	
	/**
	 * Gets the invalid command errors for the added and modified lines
	 * between startLine and endLine. An endLine of -1 means up to the
	 * end of the document.
	 */	
	public ICLIError[] getInvalidCommandErrors(int startLine, int endLine) {
		removeAllErrorLines();
		Integer start = new Integer(startLine);
		if(endLine == -1)
			endLine = CLIEditorUtils.getLineNumberAtOffset(this, getLength() - 1);
		
		Integer end = new Integer(endLine + 1);
		TreeMap tmpProcessedLines = new TreeMap();
		tmpProcessedLines.putAll(mAdditions.subMap(start,end));
		tmpProcessedLines.putAll(mModifications.subMap(start,end));
		return CLIEditorUtils.getInvalidCommandErrors(this, tmpProcessedLines);
	}

	public void applyChanges() {
		applyChanges(null, null);
	}

	/**
	 * Makes the tracked edits the new baseline: added and modified lines lose their trackers and
	 * highlights but keep their text, and lines marked deleted are removed from the text. The line
	 * selection is built as in getChanges, but it limits only additions and modifications; every
	 * line in mDeletions is removed.
	 */
	public void applyChanges(Integer currentLine, Integer parent) {
		HashMap selectedLines = null;
		Integer[] submodeLineNos = null;
		if (currentLine != null) {
			selectedLines = new HashMap();
			if (mModifications.containsKey(currentLine)) {
				selectedLines.put(currentLine, null);
				submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, currentLine, null, false); 
				for (int i = 0; i < submodeLineNos.length; i++) {
					selectedLines.put(submodeLineNos[i], null);
				}
			} else {
				Integer[] subSubmodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, parent.intValue());
				for (int i = 0; i < subSubmodeLineNos.length; i++) {
					if (subSubmodeLineNos[i].intValue() >= currentLine.intValue()) {
						selectedLines.put(currentLine, null);
					}
				}
			}
			selectedLines.remove(parent);
		}

		// First remove the highlights and trackers of modified and added lines
		Object[] modificationsLines = mModifications.keySet().toArray();
		for (int i = 0; i < modificationsLines.length; i++) {
			Integer lineNo = (Integer)modificationsLines[i];
			if (selectedLines == null || selectedLines.containsKey(lineNo)) {
				ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNo);
				Object highlight = changeTrackingObj.getHighlight();
				mHighlighter.removeHighlight((Highlighter.Highlight)highlight);
				mModifications.remove(lineNo);
			}
		}

		Object[] additionsLines = mAdditions.keySet().toArray();
		for (int i = 0; i < additionsLines.length; i++) {
			Integer lineNo = (Integer)additionsLines[i];
			if (selectedLines == null || selectedLines.containsKey(lineNo)) {
				ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNo);
				Object highlight = changeTrackingObj.getHighlight();
				mHighlighter.removeHighlight((Highlighter.Highlight)highlight);
				mAdditions.remove(lineNo);
			}
		}

		// Actually delete all deleted lines and remove them from the deletions map
		Object[] deleteLines;
		while (! mDeletions.keySet().isEmpty()) {
			deleteLines = mDeletions.keySet().toArray();
			int lineNo = ((Integer)deleteLines[0]).intValue();

			int lineStartOffset = CLIEditorUtils.getLineStartOffset(this, lineNo);
			int lineEndOffset = CLIEditorUtils.getLineEndOffset(this, lineNo);
			try {
				super.remove(lineStartOffset, lineEndOffset - lineStartOffset);
			} catch (BadLocationException e) {
				mLogger.writeException(e);
			}
			Object lineNoKey = (Integer)deleteLines[0];
			mDeletions.remove(lineNoKey);
			// Both keys of the removed line are dropped before the rows after it shift up onto
			// lineNo.
			mCollapsedBlocks.remove(lineNoKey);
			modifyTrackingRowNumbers(lineNo + 1, -1);
		}
	
		// When the selection has lines under the current line, coloring covers only those lines;
		// otherwise it covers the whole document. A two-stage configuration model skips
		// recoloring.
		if (submodeLineNos != null && submodeLineNos.length > 0) {
			int start = CLIEditorUtils.getLineStartOffset(this, submodeLineNos[0]);
			int end = CLIEditorUtils.getLineEndOffset(this, submodeLineNos[submodeLineNos.length - 1]);
			if (mCfgModel == null || !mCfgModel.isTwoStageConfiguration()) {
				performKeywordColoring(start, end - start + 1);
			}
		} else {
			if (mCfgModel == null || !mCfgModel.isTwoStageConfiguration()) {
				performKeywordColoring(0, getLength());
			}
		}
		
		// Clear out the undo buffer
		mUndoManager.discardAllEdits();
	}

	/**
	 * Without tracking, each error goes after the first line from the top whose trimmed text
	 * equals the error's CLI, and an error with no such line is skipped. With tracking, the search
	 * covers the tracked lines first and then falls back to the lines with block-match errors. All
	 * inserted lines form one compound edit.
	 */
	public void insertErrors(ICLIError[] errors) {
		initCompoundEdit();

		for (int i = 0; i < errors.length; i++) {
			if (!mChangeTrackingOn) {
				int lineNo = 0;
				boolean errorInserted = false;
				while (!errorInserted) {
					String lineStr = CLIEditorUtils.getLine(this, lineNo).trim();
					if (lineStr.equals(errors[i].getCLI())) {
						// The message goes right after the line, and then the position marker goes
						// after the same line, pushing the message down; the result reads command,
						// marker, message.
						insertErrorAfterLine(lineNo, errors[i].getErrorMessage(), true);

						String errorLineContents = errors[i].getErrorPositionMarker();
						if (errorLineContents != null) {
							insertErrorAfterLine(lineNo, errorLineContents, true);
						}
						errorInserted = true;
					} else {
						if (CLIEditorUtils.isLastLine(this, lineNo)) {
							break;
						} else {
							++lineNo;
						}
					}
				}
			} else {
				TreeMap tmpProcessedLines = new TreeMap();
				tmpProcessedLines.putAll(mAdditions);
				tmpProcessedLines.putAll(mModifications);
				tmpProcessedLines.putAll(mDeletions);
				if (!insertError(errors[i], tmpProcessedLines)) {
					tmpProcessedLines = new TreeMap();
					int[] blockMatchError = CLIEditorUtils.getBlockMatchErrorLines(this, 0, 
							CLIEditorUtils.getLastLineNumber(this), mDeletions);
					if (blockMatchError != null) {
						for (int j = 0; j < blockMatchError.length; j++) {
							tmpProcessedLines.put(new Integer(blockMatchError[j]), null);
						}
					}
					insertError(errors[i], tmpProcessedLines);
				}
			}
		}

		endCompoundEdit(); 
	}

	/**
	 * Visits the tracked line numbers in ascending order, taking the smallest key above the last
	 * one checked on each round. A match gets the position marker and then the message below it.
	 * When the line does not match, its innermost entry line and the lines under it are checked as
	 * well.
	 */
	private boolean insertError(ICLIError errorInfo, TreeMap additions) {
		boolean errorInserted = false;
		Integer lineNoKeyHolder;
		for (Set lineNoKeys = additions.keySet(); !lineNoKeys.isEmpty() && !errorInserted; lineNoKeys = additions
				.tailMap(lineNoKeyHolder).keySet()) {
			Integer[] lineNoKeysArr = new Integer[lineNoKeys.size()];
			lineNoKeysArr = (Integer[])lineNoKeys.toArray(lineNoKeysArr);
			int lineNo = lineNoKeysArr[0].intValue();
			String lineStr = CLIEditorUtils.getLine(this, lineNo).trim();
			lineNoKeyHolder = new Integer(lineNo + 1);

			if (haveFoundLineInError(lineStr, lineNo, errorInfo)) {
				if (errorInfo.getErrorPositionMarker() != null) {
					insertErrorAfterLine(lineNo, errorInfo.getErrorPositionMarker(), true);
					++lineNo;
				}
				insertErrorAfterLine(lineNo, errorInfo.getErrorMessage(), true);
				errorInserted = true;
			}

			if (!errorInserted) {
				// Look at the line's innermost submode entry line and
				// the lines under it to check for errors
				Integer[] submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo);
				if (submodeLineNos.length > 0) {
					int directSubmodeLineNo = submodeLineNos[submodeLineNos.length - 1];
					Integer[] lineNosUnderSubmode = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this,
							directSubmodeLineNo, mErrors, false);
					// Combine these two arrays
					ArrayList combinedLineNumbers = new ArrayList();
					combinedLineNumbers.add(new Integer(directSubmodeLineNo));
					for (int i = 0; i < lineNosUnderSubmode.length; i++) {
						combinedLineNumbers.add(lineNosUnderSubmode[i]);
					}
					int z = 0;
					while (z < combinedLineNumbers.size()) {
						int subModeLineNo2 = ((Integer)combinedLineNumbers.get(z)).intValue();
						lineStr = CLIEditorUtils.getLine(this, subModeLineNo2).trim();
						lineNoKeyHolder = new Integer(lineNo + 1);
						if (haveFoundLineInError(lineStr, subModeLineNo2, errorInfo)) {
							insertErrorAfterLine(subModeLineNo2, errorInfo.getErrorMessage(), true);
							if (errorInfo.getErrorPositionMarker() != null) {
								insertErrorAfterLine(subModeLineNo2, errorInfo.getErrorPositionMarker(), true);
							}
							errorInserted = true;
							break;
						}
						++z;
					}
				}
			}
		}
		return errorInserted;
	}

	/**
	 * Matches a line whose text equals the error's CLI, or a deleted line whose text prefixed with
	 * "no " equals it, so an error for "no shutdown" matches the deleted line "shutdown". In both
	 * cases the next line must not already be an error line, so a line takes one error and a
	 * repeated command is left for the next error.
	 */
	private boolean haveFoundLineInError(String lineStr, int lineNo, ICLIError errorObj) {
		Integer lineNoKey = new Integer(lineNo);
		Integer lineNoKeyHolder = new Integer(lineNo + 1);
		boolean additionMatch = lineStr.equals(errorObj.getCLI())
			&& !mErrors.containsKey(lineNoKeyHolder);
		String oldLineStr = "no " + lineStr;
		boolean deletionMatch = mDeletions.containsKey(lineNoKey)
			&& oldLineStr.equals(errorObj.getCLI()) && !mErrors.containsKey(lineNoKeyHolder);
		return additionMatch || deletionMatch;
	}
	
	/**
	 * With adjustRowNumbers, the whole line and its end of line are removed, the rows after it
	 * shift up, and the line that moves onto lineNoWithError gets back its hidden state. Without
	 * it, only the text goes, leaving an empty line at the same number. The error entry is dropped
	 * in both cases.
	 */
	public void removeErrorLine(int lineNoWithError, boolean adjustRowNumbers) {
		int lineStart = CLIEditorUtils.getLineStartOffset(this, lineNoWithError);
		int lineEnd = CLIEditorUtils.getLineEndOffset(this, lineNoWithError);
		if (!adjustRowNumbers) {
			lineEnd -= CLIEditorUtils.EOL_STR_LEN;
		}
		// Read before the removal, while the following line is still at lineNoWithError + 1.
		boolean errorHidden = CLIEditorUtils.isLineHidden(mEditorPane, lineNoWithError + 1);
		// Remove errors from the document text
		try {
			super.remove(lineStart, lineEnd - lineStart);
		} catch (BadLocationException e) {
			mLogger.writeException(e);
		}
		// Remove the error from the tracker
		mErrors.remove(new Integer(lineNoWithError));
		// Adjust row numbers if necessary
		if (adjustRowNumbers) {
			modifyTrackingRowNumbers(lineNoWithError + 1, -1);
		    setLinesHidden(lineNoWithError, lineNoWithError, errorHidden);
		}
	}

	/**
	 * Each removal renumbers the remaining error lines, so the lowest key is re-read on each
	 * round; an undo edit holding the error text is recorded before the line disappears.
	 */
	public void removeAllErrorLines() {
		initCompoundEdit();

		Set errorLineNos = mErrors.keySet();
		while (! errorLineNos.isEmpty()) {
			Object[] arr = errorLineNos.toArray();
			int errorLineNo = ((Integer)arr[0]).intValue();
			String errorLine = CLIEditorUtils.getLine(this, errorLineNo);
			addUndoEdit(new ChangeTrackErrorDeletionEdit(mEditorPane, errorLine, errorLineNo));
			removeErrorLine(errorLineNo, true);
			errorLineNos = mErrors.keySet();
		}

		endCompoundEdit();
	}

	/**
	 * Expands the collapsed blocks around lineNo first. With insertLineEndWhenNeeded, an empty
	 * line is opened at the start of lineNo + 1, shifting the rows below, and the error text goes
	 * into it in the error style; that line number is then recorded in mErrors. Without it, the
	 * text is prefixed to the existing next line.
	 */
	public void insertErrorAfterLine(int lineNo, String errorStr, boolean insertLineEndWhenNeeded) {
		expandBlocksContainingLine(lineNo);
		int errStrLineNo = lineNo + 1;

		int docOffset = CLIEditorUtils.getLineStartOffset(this, errStrLineNo);
		// Check if we need to add an endOf line first
		if (insertLineEndWhenNeeded) {
			insertEndOfLineAtOffset(docOffset, mErrorStyle);
		}
        try {
            super.insertString(docOffset, errorStr, mErrorStyle);
        } catch (BadLocationException e) {
            mLogger.writeException(e);
        }
		addUndoEdit(new ChangeTrackErrorInsertionEdit(mEditorPane, errorStr, errStrLineNo));
		mErrors.put(new Integer(errStrLineNo), null);
	}
	
	/**
	 * A line whose contents are not modifiable accepts only strings made entirely of end of lines,
	 * and only at its start or end, so new lines can be opened around it without changing its
	 * text.
	 */
	private boolean isAllowedInsertion(int offset, String str) {
		boolean allowedInsertion = true;
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		if (!lineContentsAreModifiable(lineNo)) {
			if (!CLIEditorUtils.isAllEndOfLines(str)) {
				allowedInsertion = false;
			} else {
				if (!CLIEditorUtils.isLineStart(this, offset) && !CLIEditorUtils.isLineEnd(this, offset)) {
					allowedInsertion = false;
				}
			}
			if (!allowedInsertion) {
				mLogger.writeDebugMessage("Insertion not allowed for : " + str + " at line " + lineNo);
			}
		}
		return allowedInsertion;
	}

	/**
	 * Refuses text deletion on unmodifiable lines. It also refuses any deletion at the position
	 * just before a line's end of line, unless the deletion is that end of line alone and the line
	 * or the next one is empty. Example: at the end of "abc" followed by an empty line, the end of
	 * line may be deleted; followed by "def", it may not.
	 */
	private boolean isAllowedDeletion(int offset, String str) {
		boolean deletionOK = true;
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		int lineEndOffset = CLIEditorUtils.getLineEndOffset(this, lineNo) - CLIEditorUtils.EOL_STR_LEN;
		String offsetLine = CLIEditorUtils.getLine(this, lineNo);
		String nextLine = CLIEditorUtils.getLine(this, lineNo + 1);
		// The next line is checked for null because the line may be the last one.
		boolean selectingNL = str.equals("\n")
				&& (offsetLine.equals("\n") || (nextLine != null && nextLine.equals("\n")));
		if ((!str.equals("\n") && !lineContentsAreModifiable(lineNo)) || (offset == lineEndOffset && !selectingNL)) {
			deletionOK = false;
			mLogger.writeDebugMessage("Deletion not allowed for : " + str + " at line " + lineNo);
		}
		return deletionOK;
	}

	/**
	 * A line is editable unless it is an error line, is marked deleted, is a submode exit line
	 * that the config editor model does not treat as a block exit, or is the last line.
	 */
	private boolean lineContentsAreModifiable(int lineNo) {
		Integer lineNoKey = new Integer(lineNo);
		return (!mErrors.containsKey(lineNoKey) && !mDeletions.containsKey(lineNoKey)
				&& (!CLIEditorUtils.isSubmodeExitPoint(this, lineNo) || 
				    mCfgEditorModel.isBlockSubmodeExitPoint(this, lineNo))
				&& !CLIEditorUtils.isLastLine(this, lineNo));
	}

	/**
	 * These tracker setters and removers write the map directly, with no highlighting, undo record
	 * or renumbering.
	 */
	public void addAdditionTracker(int lineNo, ChangeTrackingObject trackingObj) {
		mAdditions.put(new Integer(lineNo), trackingObj);
	}

	public void addModificationTracker(int lineNo, ChangeTrackingObject trackingObj) {
		mModifications.put(new Integer(lineNo), trackingObj);
	}

	public void addDeletionTracker(int lineNo, ChangeTrackingObject trackingObj) {
		mDeletions.put(new Integer(lineNo), trackingObj);
	}

	public void removeAdditionTracker(int lineNo) {
		mAdditions.remove(new Integer(lineNo));
	}
	
	public void removeModificationTracker(int lineNo) {
		mModifications.remove(new Integer(lineNo));
	}

	public void removeDeletionTracker(int lineNo) {
		mDeletions.remove(new Integer(lineNo));
	}

	/**
	 * Lookup order is additions, then modifications, then deletions; null for an untracked line.
	 */
	public Highlighter.Highlight getHighlight(int lineNo) {
		Highlighter.Highlight highlight = null;
		Object lineNoKey = new Integer(lineNo);
		ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
		if (changeTrackingObj == null) {
			changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
			if (changeTrackingObj == null) {
				changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
			}
		}
		// The line may have no change tracking object, so return null in that case
		if(changeTrackingObj != null)
			highlight = changeTrackingObj.getHighlight();
		return highlight;
	}
	
	/**
	 * Stores the highlight on the tracker found in the same order; an untracked line is left as it
	 * is.
	 */
	public void updateHighlight(int lineNo, Highlighter.Highlight highlight) {
		Object lineNoKey = new Integer(lineNo);
		ChangeTrackingObject changeTrackingObj = (ChangeTrackingObject)mAdditions.get(lineNoKey);
		if (changeTrackingObj == null) {
			changeTrackingObj = (ChangeTrackingObject)mModifications.get(lineNoKey);
			if (changeTrackingObj == null) {
				changeTrackingObj = (ChangeTrackingObject)mDeletions.get(lineNoKey);
			}
		}
		if (changeTrackingObj != null) {
			changeTrackingObj.setHighlight(highlight);
		}
	}

	/**
	 * Tracking and undo recording are off while the UndoManager replays, so the replayed document
	 * edits are neither tracked again nor recorded as new edits. Tracking returns to its earlier
	 * state, but undo recording ends up on whatever it was before. Having nothing to undo is
	 * ignored.
	 */
	public void undo() {
		boolean changeTrackingOrig = mChangeTrackingOn;
		mChangeTrackingOn = false;
		mUndoable = false;
		try {
			mUndoManager.undo();
		} catch (CannotUndoException e) {
		}
		mChangeTrackingOn = changeTrackingOrig;
		mUndoable = true;
	}

    /**
     * Uses the same guards as undo, here for replaying an undone edit.
     */
    public void redo() {
		boolean changeTrackingOrig = mChangeTrackingOn;
		mChangeTrackingOn = false;
		mUndoable = false;
		try {
			mUndoManager.redo();
		} catch (CannotRedoException e) {
		}
		mChangeTrackingOn = changeTrackingOrig;
        mUndoable = true;
    }	

	/**
	 * One exit, plus the distance from the first entry line in the array to lineNo, capped at
	 * MAX_CONFIG_SUBMODE_DEPTH. Example: a first entry line of 4 and a lineNo of 6 give three exit
	 * lines; a line with no entry lines gets one.
	 */
	protected String getSubmodeExitCommands(int lineNo) {
		StringBuffer commands = new StringBuffer();
		Integer[] submodeLineNos = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo);
		int numExits = 1;
		if (submodeLineNos.length > 0) {
			numExits += lineNo - submodeLineNos[0].intValue();
		} 
		numExits = Math.min(MAX_CONFIG_SUBMODE_DEPTH, numExits);
		for (int i = 0; i < numExits; i++) {
			commands.append("exit\n");
		}
		return commands.toString();
	}

	/**
	 * Uses the last entry line in the array; an empty array gives an empty string.
	 */
	private String getSubmodeExitCommands(Integer[] submodeLineNos) {
		String commands = null;
		if (submodeLineNos.length > 0) {
			commands = getSubmodeExitCommands(submodeLineNos[submodeLineNos.length - 1].intValue());
		} else {
			commands = "";
		}
		return commands;
	}

	/**
	 * Collapses each collapsible line at indent level 0 and fires one change event over the whole
	 * document at the end, instead of one per block.
	 */
	public void collapseAllTopLevelBlocks() {
		int lastLineNumber = CLIEditorUtils.getLastLineNumber(this);
		for (int i = 0; i <= lastLineNumber; i++) {
			if (CLIEditorUtils.getIndentLevel(this, i) == 0) {
			    if (isCollapsibleBlockStart(i)) {
			    	collapseBlock(i, false);
			    }
			}
		}
		fireChangeEvent(0, getLength() - 1, true);
	}

	public void expandAllBlocks() {
		// The keys are copied first because expandBlock removes and re-adds entries of
		// mCollapsedBlocks while this loop runs.
		ArrayList list = new ArrayList();
		Set blocks = mCollapsedBlocks.keySet();
		list.addAll(blocks);
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Integer tmpInt = (Integer)iter.next();
		    expandBlock(tmpInt, false);
		}
		fireChangeEvent(0, getLength() - 1, false);
	}

	/**
	 * The returned object holds values computed now; it does not follow later edits or collapses.
	 */
	public ILineInfo getLineInfo(int lineNo) {
		final boolean isEntryPoint = CLIEditorUtils.isSubmodeEntryPoint(this, lineNo);
		final boolean lineNoIsTopLevel = CLIEditorUtils.getIndentLevel(this, lineNo) == 0;
		final boolean collapsibleBlockStart = isCollapsibleBlockStart(lineNo);
		final boolean collapsedBlockStart = isCollapsedBlockStart(lineNo);
		final int numSubmodesToLine = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo).length;
		final boolean isErrorLine = mErrors.containsKey(new Integer(lineNo));
		return new ILineInfo() {
		    public boolean isTopLevelBlockStart() {
		        return isEntryPoint && lineNoIsTopLevel; 
		    }

		    public boolean isSubLevelBlockStart() {
		        return isEntryPoint && !lineNoIsTopLevel;
		    }
		    
		    public boolean isBlockCollapsible() {
		    	return collapsibleBlockStart;
		    }
		    
		    public boolean isBlockCollapsed() {
		    	return collapsedBlockStart;
		    }

		    // True for a line inside at least one submode that is neither a top-level entry line
		    // nor an error line.
		    public boolean isInBlock() {
		        return (!isEntryPoint || !lineNoIsTopLevel)
		        && numSubmodesToLine >= 1 && !isErrorLine; 
		    }
		};
	}

	private boolean isCollapsedBlockStart(int lineNo) {
		return mCollapsedBlocks.containsKey(new Integer(lineNo));
	}

	/**
	 * A submode entry line is collapsible when it has lines under it, is visible, is not an error
	 * line and is not already collapsed.
	 */
	private boolean isCollapsibleBlockStart(int lineNo) {
		boolean collapsible = false;
		if (CLIEditorUtils.isSubmodeEntryPoint(this, lineNo)) {
		    Integer[] submodeLines = CLIEditorUtils.getSubmodeLineNumbersUnderLine(this, lineNo, mErrors, false);
		    if (submodeLines.length > 0
		    	&& !CLIEditorUtils.isLineHidden(mEditorPane, lineNo)
		        && !mErrors.containsKey(new Integer(lineNo))
		    	&& !isCollapsedBlockStart(lineNo)) {
		        collapsible = true;
		    	mLogger.writeDebugMessage("Line " + lineNo + " is collapsible");
		    }
		}
		return collapsible;
	}

	/**
	 * Toggles the block at the clicked line: a collapsed block expands, a collapsible one
	 * collapses, and any other line is ignored.
	 */
	public void gutterClick(int offset) {
		int lineNo = CLIEditorUtils.getLineNumberAtOffset(this, offset);
		if (isCollapsedBlockStart(lineNo)) {
			expandBlock(lineNo, true); 
		} else if (isCollapsibleBlockStart(lineNo)) {
			collapseBlock(lineNo, true);
		}
	}

	/**
	 * Collapses the lines under a submode entry line.
	 *
	 * fireChange fires a change event to update the document rendering.
	 * It is false when collapseAllTopLevelBlocks collapses all blocks and
	 * then fires the change event just once at the end.
	 */
	private void collapseBlock(int lineNo, boolean fireChange) {
		mLogger.writeDebugMessage("Collapsing block at : " + lineNo);
		Integer lineNoKey = new Integer(lineNo);
		int lastLineNumberInSubmode = CLIEditorUtils.getNumberOfLastLineInSubmode(this, lineNo, mErrors);
		Integer collapsedBlockSize = new Integer(lastLineNumberInSubmode - lineNo);
		mCollapsedBlocks.put(lineNoKey, collapsedBlockSize);
		setLinesHidden(lineNo + 1, lastLineNumberInSubmode, true);
		if (fireChange) {
			fireChangeForSubmodeAtLine(lineNo, true);
		}
	}
	
	/**
	 * Expands every collapsed entry line above lineNo without per-block events, then fires one
	 * event from the start of the last entry line in the array to the end of lineNo; a line
	 * outside any submode causes nothing.
	 */
	public void expandBlocksContainingLine(int lineNo) {
		Integer[] submodeLines = CLIEditorUtils.getSubmodeLineNumbersToLine(this, lineNo);
		if (submodeLines.length > 0) {
			for (int i = 0; i < submodeLines.length; i++) {
				int submodeLineNo = submodeLines[i];
				if (isCollapsedBlockStart(submodeLineNo)) {
					expandBlock(submodeLineNo, false);
				}
			}
			
			int start = CLIEditorUtils.getLineStartOffset(this, submodeLines[submodeLines.length - 1]);
			int end = CLIEditorUtils.getLineEndOffset(this, lineNo);
			fireChangeEvent(start, end, false);
		}
	}

	/**
	 * Shows every line of the block, then hides again the nested blocks still listed in
	 * mCollapsedBlocks, so inner blocks stay collapsed.
	 */
	private void expandBlock(int lineNo, boolean fireChange) {
		mLogger.writeDebugMessage("Expanding block at : " + lineNo);
		Integer lineNoKey = new Integer(lineNo);
		mCollapsedBlocks.remove(lineNoKey);
		int lastLineNumberInSubmode = 
			CLIEditorUtils.getNumberOfLastLineInSubmode(this, lineNo, mErrors);
		if (lastLineNumberInSubmode >= lineNo + 1) {
			setLinesHidden(lineNo + 1, lastLineNumberInSubmode, false);
			// Any blocks that were collapsed in the sub-hierarchy remain collapsed
			SortedMap collapsedBlocksInSubmode = 
				mCollapsedBlocks.subMap(new Integer(lineNo + 1), new Integer(lastLineNumberInSubmode));
			// collapseBlock re-puts keys already present in this view, which replaces their values
			// without a structural change, so the iteration is not disturbed. The subMap upper
			// bound is exclusive, so an entry on the block's last line is not re-collapsed.
			Set keys = collapsedBlocksInSubmode.keySet();
			Iterator keysIter = keys.iterator();
			while (keysIter.hasNext()) {
				Integer key = (Integer)keysIter.next();
				collapseBlock(key.intValue(), false);
			}
		}
		if (fireChange) {
			fireChangeForSubmodeAtLine(lineNo, false);
		}
	}
	
	/**
	 * Flags the paragraph views for the given lines through the view map of AdvancedViewFactory,
	 * skipping lines that have no view yet; the editor kit's view factory must be an
	 * AdvancedViewFactory, or the cast fails.
	 */
	private void setLinesHidden(int startLine, int endLine, boolean hidden) {
		Element[] elements = CLIEditorUtils.getParagraphElements(this, startLine, endLine);
		AdvancedViewFactory advFactory = (AdvancedViewFactory)mEditorPane.getEditorKit().getViewFactory();
		HashMap hashMap = advFactory.getElementViewHash();
		for (int i = 0; i < elements.length; i++) {
			AdvancedParagraphView view = (AdvancedParagraphView)hashMap.get(elements[i]);
			if (view != null) {
				view.setIsHidden(hidden);
			}
		}
	}
	
	/**
	 * The event spans from the entry line to the end of the line after the block.
	 */
	private void fireChangeForSubmodeAtLine(int line, boolean collapsed) {
		int endLine = CLIEditorUtils.getNumberOfLastLineInSubmode(this, line) + 1;
		int start = CLIEditorUtils.getLineStartOffset(this, line);
		int end = CLIEditorUtils.getLineEndOffset(this, endLine);
		fireChangeEvent(start, end, collapsed);
	}

	/**
	 * Fires a CHANGE event so the views update, then revalidates the pane so its size follows the
	 * lines being hidden or shown.
	 */
	public void fireChangeEvent(int startOffset, int endOffset, boolean collapsed) { 
		fireChangedUpdate(new DefaultDocumentEvent(startOffset, endOffset, DocumentEvent.EventType.CHANGE));
	    mEditorPane.revalidate();
	}

	/**
	 * Returns the top-level block whose entry line matches the hyperlink's anchor, with the lines
	 * under it minus those marked deleted; the result is empty when no line matches.
	 */
	public String getBlockForDisplay(IHyperlinkInfo info) {
		StringBuffer buf = new StringBuffer();
		int blockStartLine = getBlockStartLine(info);
		if (blockStartLine != -1) {
			buf.append(CLIEditorUtils.getLine(this, blockStartLine));
			buf.append(CLIEditorUtils.getLinesUnderSubmode(this, blockStartLine, mDeletions, false, false));
		}
		return buf.toString();
	}

	/**
	 * -1 when no top-level line matches the anchor.
	 */
	public int getBlockStartPos(IHyperlinkInfo info) {
		int blockStartPos = -1;
		int blockStartLine = getBlockStartLine(info);
		if (blockStartLine != -1) {
			blockStartPos = CLIEditorUtils.getLineStartOffset(this, blockStartLine);
		}
		return blockStartPos;
	}

	/**
	 * Scans top-level lines from the top and stops at the first whose text matches the rule's
	 * anchor expression for the link's data.
	 */
	private int getBlockStartLine(IHyperlinkInfo info) {
		int blockStartLine = -1;
		int numLines = CLIEditorUtils.getLastLineNumber(this);
		for (int i = 0; i < numLines; i++) {
			if (CLIEditorUtils.getIndentLevel(this, i) == 0) {
				String lineStr = CLIEditorUtils.getLine(this, i);
				IHyperlinkRule hyperlinkRule = info.getHyperlinkRule();
				if (hyperlinkRule.matchesAnchorExpression(lineStr, info.getHyperlinkMatchData().getHyperlinkData())) {
					blockStartLine = i;
					break;
				}
			}
		}
		return blockStartLine;
	} 

	/**
	 * Stores the rules and re-applies hyperlink anchors over all lines; the boolean tells
	 * applyHyperlinks whether any rules are set. A bad location is logged.
	 */
	public void setHyperlinkRules(IHyperlinkRule[] hyperlinkRules) {
		try {
			mHyperlinkRules = hyperlinkRules;
			// Now run through the hyperlink rules to set the anchor matches for the 
			// rules into the current document
			KeywordColoringUtils.applyHyperlinks(this, mHyperlinkRules != null, 0, CLIEditorUtils.getLastLineNumber(this));
		} catch (BadLocationException e) {
			mLogger.writeErrorMessage("Unable to set hyperlink rules to : " + hyperlinkRules);
			mLogger.writeException(e);
		}
	}
	
	public IHyperlinkRule[] getHyperlinkRules() {
		return mHyperlinkRules;
	}
	
	/**
	 * Prints each map's size to standard output, and for each line its original text and highlight
	 * range; error entries have null values, so only their line numbers print.
	 */
	private void dumpDataStructures(String location) {
		System.out.println(location);
		System.out.println(mAdditions.keySet().size() + " additions : ");
		for (Iterator iter = mAdditions.keySet().iterator(); iter.hasNext(); ) {
			Integer lineNo = (Integer)iter.next();
			ChangeTrackingObject obj = (ChangeTrackingObject)mAdditions.get(lineNo);
			System.out.println("Line " + lineNo);
			System.out.println("--------");
			if (obj != null) {
				System.out.println("   Old line        : " + obj.getOldLine());
				if (obj.getHighlight() != null) {
					System.out.println("   Highlight start : " + obj.getHighlight().getStartOffset());
					System.out.println("   Highlight end   : " + obj.getHighlight().getEndOffset());
				}
			}
			System.out.println("-----------------------------------------");
		}
		System.out.println(mModifications.keySet().size() + " modifications : ");
		for (Iterator iter = mModifications.keySet().iterator(); iter.hasNext(); ) {
			Integer lineNo = (Integer)iter.next();
			ChangeTrackingObject obj = (ChangeTrackingObject)mModifications.get(lineNo);
			System.out.println("Line " + lineNo);
			System.out.println("--------");
			if (obj != null) {
				System.out.println("   Old line        : " + obj.getOldLine());
				if (obj.getHighlight() != null) {
					System.out.println("   Highlight start : " + obj.getHighlight().getStartOffset());
					System.out.println("   Highlight end   : " + obj.getHighlight().getEndOffset());
				}
			}
			System.out.println("-----------------------------------------");
		}
		System.out.println(mDeletions.keySet().size() + " deletions : ");
		for (Iterator iter = mDeletions.keySet().iterator(); iter.hasNext(); ) {
			Integer lineNo = (Integer)iter.next();
			ChangeTrackingObject obj = (ChangeTrackingObject)mDeletions.get(lineNo);
			System.out.println("Line " + lineNo);
			System.out.println("--------");
			if (obj != null) {
				System.out.println("   Old line        : " + obj.getOldLine());
				if (obj.getHighlight() != null) {
					System.out.println("   Highlight start : " + obj.getHighlight().getStartOffset());
					System.out.println("   Highlight end   : " + obj.getHighlight().getEndOffset());
				}
			}
			System.out.println("-----------------------------------------");
		}
		System.out.println(mErrors.keySet().size() + " errors : ");
		for (Iterator iter = mErrors.keySet().iterator(); iter.hasNext(); ) {
			Integer lineNo = (Integer)iter.next();
			ChangeTrackingObject obj = (ChangeTrackingObject)mErrors.get(lineNo);
			System.out.println("Line " + lineNo);
			System.out.println("--------");
			if (obj != null) {
				System.out.println("   Old line        : " + obj.getOldLine());
				if (obj.getHighlight() != null) {
					System.out.println("   Highlight start : " + obj.getHighlight().getStartOffset());
					System.out.println("   Highlight end   : " + obj.getHighlight().getEndOffset());
				}
			}
			System.out.println("-----------------------------------------");
		}
		
		System.out.println("");
	}

	/**
	 * Drops the editor pane; methods that use it, including insertString and remove, must not be
	 * called afterwards.
	 */
	public void dispose() {
		mEditorPane = null;
	}
}
