package com.cisco.hfr.mgbl.ui.cwi;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Test support: runs checks and actions on the event thread, as a user's clicks run.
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

	interface Action {
		void run() throws Exception;
	}

	interface Check {
		boolean holds() throws Exception;
	}
}
