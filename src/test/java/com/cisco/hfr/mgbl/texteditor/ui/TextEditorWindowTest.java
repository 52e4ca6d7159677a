/*
 * Tests the text editor in two ways. In the first, UIUtils.startTextEditor opens a file on a
 * logged-in desktop, the test polls the desktop's window manager until the window appears, and
 * then edits, saves, undoes and redoes through the menus on the event thread. In the second, a
 * bare CLIDocument is checked for one undo step per typed character. The first test creates its
 * fixture and window itself, so tearDown must allow both to be null.
 */
package com.cisco.hfr.mgbl.texteditor.ui;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.IDesktopWindowController;
import com.cisco.hfr.mgbl.ui.UIUtils;
import com.cisco.hfr.mgbl.ui.cwi.Desktop;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The text editor (12001) as the logged-in desktop opens it on a file (UIUtils.startTextEditor, as
 * the configuration editor's hyperlink rules do): edit, Save, Undo, Redo. Needs a display (Xvfb).
 */
public class TextEditorWindowTest {

	/**
	 * Set only by the first test; it stays null in the second, hence the checks in tearDown.
	 */
	private NEFixture mFixture;

	private NEConnectionParams mParams;

	/**
	 * Filled in by polling the open windows, because the editor opens without returning its
	 * window.
	 */
	private TextEditorWindow mWindow;

	@After
	public void tearDown() throws Exception {
		// Destroys the window on the event thread and waits for that before the fixture stops, so
		// the window does not outlive the NE session.
		SwingUtilities.invokeAndWait(() -> {
			if (mWindow != null)
				mWindow.destroy();
		});
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	/**
	 * Finds the menu and then the item by their visible text, and clicks the item. getItem returns
	 * null for entries that are not menu items, such as separators, hence the null check. doClick
	 * runs the item's action before returning.
	 */
	private static void click(JFrame frame, String menu, String item) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals(menu)) {
				JMenu m = bar.getMenu(i);
				for (int j = 0; j < m.getItemCount(); j++)
					if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
						m.getItem(j).doClick();
						return;
					}
			}
		// Fails loudly when a menu text changes, rather than going on without the click.
		throw new AssertionError(menu + " > " + item + " not found");
	}

	@Test
	public void editsOfALoadedFileAreSavedAndUndone() throws Exception {
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET),
				IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);
		// The manager returned by the login is the one handed to the editor.
		INEModelManager manager = NEFixture.login(mParams);
		Desktop desktop = NEFixture.desktop(mParams);
		final File file = File.createTempFile("config", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "hostname a\n".getBytes());

		UIUtils.startTextEditor(null, file.getPath(), false, "Text Editor", desktop, manager, new ElementLogger("test"));
		// Polls up to 100 times at 100 ms, about 10 seconds in all. Only the first open window is
		// checked, so it must be the editor.
		for (int i = 0; i < 100 && mWindow == null; i++, Thread.sleep(100)) {
			IDesktopWindowController[] open = desktop.getWindowManager().getOpenWindows();
			if (open != null && open.length > 0 && open[0] instanceof TextEditorWindow)
				mWindow = (TextEditorWindow) open[0];
		}
		// Slot 0 holds the loaded text, 1 the saved file, 2 the text after Undo, and 3 the text
		// after Redo. An array is used because the lambdas cannot assign to locals.
		final String[] texts = new String[4];
		SwingUtilities.invokeAndWait(() -> texts[0] = mWindow.getEditorPane().getText());
		assertEquals("hostname a\n", texts[0]);
		// One event-thread task keeps the steps in order: insert, save, read the file, undo, then
		// redo.
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Inserting at offset 0 as a single edit makes one Undo remove the whole line.
				mWindow.getDocument().insertString(0, "logging console disable\n", null);
				click(mWindow.getRootFrame(), "File", "Save");
				texts[1] = new String(Files.readAllBytes(file.toPath()));
				click(mWindow.getRootFrame(), "Edit", "Undo");
				texts[2] = mWindow.getEditorPane().getText();
				click(mWindow.getRootFrame(), "Edit", "Redo");
				texts[3] = mWindow.getEditorPane().getText();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The save wrote the insert, Undo returns to the loaded text, and Redo brings the insert
		// back.
		assertEquals("logging console disable\nhostname a\n", texts[1]);
		assertEquals("hostname a\n", texts[2]);
		assertEquals("logging console disable\nhostname a\n", texts[3]);
	}

	/** Each typed character is one undo step. */
	@Test
	public void oneUndoTakesBackOneTypedCharacter() throws Exception {
		// A standalone pane with no window or NE, so the test needs no login.
		javax.swing.JEditorPane pane = new javax.swing.JEditorPane();
		CLIDocument document = new CLIDocument(pane, null, "none");
		pane.setDocument(document);
		document.setUndoable(true);
		document.setTextColoringOn(false);
		// Two calls count as two typed characters; one undo removes only "b" and leaves "a".
		pane.replaceSelection("a");
		pane.replaceSelection("b");
		document.undo();
		assertEquals("a", pane.getText());
	}
}
