package com.cisco.hfr.mgbl.texteditor.ui;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.ITextEditorParameters;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The text editor (12001) as the desktop opens it on a file: edit, Save, Undo, Redo.
 */
public class TextEditorWindowTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	private TextEditorWindow mWindow;

	private JFrame mDesktopFrame = new JFrame();

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (mWindow != null)
					mWindow.destroy();
				mDesktopFrame.dispose();
			}
		});
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	/** An implementation of the interface whose methods answer from the map, else null. */
	private static Object answering(Class type, final Object... namesAndValues) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				for (int i = 0; i < namesAndValues.length; i += 2)
					if (m.getName().equals(namesAndValues[i]))
						return namesAndValues[i + 1];
				return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
	}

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
		throw new AssertionError(menu + " > " + item + " not found");
	}

	@Test
	public void editsOfALoadedFileAreSavedAndUndone() throws Exception {
		mFixture = new NEFixture();
		String ne = mFixture.neName(3);
		mParams = mFixture.params(ne, 3, false);
		INEModelManager manager = NEFixture.login(mParams);
		final File file = File.createTempFile("config", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "hostname a\n".getBytes());

		final IApplicationContext context = (IApplicationContext) answering(IApplicationContext.class,
				"getApplicationDescriptor", manager.getApplicationDescriptorByID((short) 12001), "getNetworkElements",
				new String[] { ne }, "getActionApplicationParamters", answering(ITextEditorParameters.class,
						"getInitialFilename", file.getPath(), "getWindowTitle", "Text Editor"));
		final IDesktop desktop = (IDesktop) answering(IDesktop.class, "getApplicationFrame", mDesktopFrame);
		final String[] texts = new String[4];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					mWindow = new TextEditorWindow();
					mWindow.initialize(context);
					mWindow.getApplicationWindow(desktop);
					texts[0] = mWindow.getEditorPane().getText();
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
			}
		});
		assertEquals("hostname a\n", texts[0]);
		assertEquals("logging console disable\nhostname a\n", texts[1]);
		assertEquals("hostname a\n", texts[2]);
		assertEquals("logging console disable\nhostname a\n", texts[3]);
	}

	/** Each typed character is one undo step. */
	@Test
	public void oneUndoTakesBackOneTypedCharacter() throws Exception {
		javax.swing.JEditorPane pane = new javax.swing.JEditorPane();
		CLIDocument document = new CLIDocument(pane, null, "none");
		pane.setDocument(document);
		document.setUndoable(true);
		document.setTextColoringOn(false);
		pane.replaceSelection("a");
		pane.replaceSelection("b");
		document.undo();
		assertEquals("a", pane.getText());
	}
}
