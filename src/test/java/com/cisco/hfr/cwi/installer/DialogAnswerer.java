package com.cisco.hfr.cwi.installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs a main class and answers its dialogs as a user would: a message or question is printed as
 * "DIALOG: message" and answered with the given option (0 is OK or Yes, 1 is No); any other
 * dialog is closed with its OK button (the question on an installed definition file with
 * Overwrite). A dialog is answered once it has been seen showing twice, after its show() has
 * settled.
 * Usage: DialogAnswerer option mainClass [arguments]
 */
public class DialogAnswerer {

	private static final Set<Window> sSeen = new HashSet<Window>();

	public static void main(String[] args) throws Exception {
		final int option = Integer.parseInt(args[0]);
		Thread answerer = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(() -> answer(option));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
		Class.forName(args[1]).getMethod("main", String[].class)
				.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
	}

	private static void answer(int option) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && !sSeen.add(window)) {
				JOptionPane pane = (JOptionPane) find(window, JOptionPane.class, null);
				System.out.println("DIALOG: " + (pane != null ? pane.getMessage() : ((JDialog) window).getTitle()));
				if (pane != null)
					pane.setValue(option);
				else if (find(window, AbstractButton.class, "OK") != null)
					((AbstractButton) find(window, AbstractButton.class, "OK")).doClick();
				else
					((AbstractButton) find(window, AbstractButton.class, " Overwrite ")).doClick();
			}
		}
	}

	private static Component find(Component component, Class<?> type, String text) {
		if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
			return component;
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
