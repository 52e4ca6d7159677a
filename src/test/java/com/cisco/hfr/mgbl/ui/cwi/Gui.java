package com.cisco.hfr.mgbl.ui.cwi;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test support: runs checks and actions on the event thread, as a user's clicks run, and finds
 * the windows and components they act on.
 */
class Gui {

	/** Waits until the check holds on the event thread; fails after a minute. */
	static void waitFor(Check check) throws Exception {
		boolean[] done = new boolean[1];
		for (long end = System.currentTimeMillis() + 60000; !done[0]; Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			onEdt(() -> done[0] = check.holds());
		}
	}

	static void onEdt(Action action) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					action.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new Exception(e.getCause());
		}
	}

	static JDialog dialog(String title) {
		return (JDialog) window(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()));
	}

	static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** @return the first window that matches, or null */
	static Window window(Predicate<Window> test) {
		for (Window window : Window.getWindows())
			if (test.test(window))
				return window;
		return null;
	}

	/** @return the first showing component of the type that matches, under the container or any window */
	static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		Component[] children = container == null ? Window.getWindows() : container.getComponents();
		for (Component c : children) {
			if (!c.isShowing())
				continue;
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	interface Action {
		void run() throws Exception;
	}

	interface Check {
		boolean holds() throws Exception;
	}
}
