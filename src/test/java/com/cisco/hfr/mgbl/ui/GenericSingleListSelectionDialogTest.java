package com.cisco.hfr.mgbl.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The list selection dialog: the values it is given as pre-selected are selected in its
 * multiple-selection list, and OK returns the selected values. Needs a display.
 */
public class GenericSingleListSelectionDialogTest {

	@Test
	public void everyPreSelectedValueStaysSelected() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		IDesktop desktop = (IDesktop) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IDesktop.class }, (proxy, method, args) -> null);
		GenericSingleListSelectionDialog dialog = new GenericSingleListSelectionDialog(desktop, "Select",
				"Locations", new Object[] { "0/0/CPU0", "0/1/CPU0", "0/RSP0/CPU0" },
				new Object[] { "0/0/CPU0", "0/RSP0/CPU0" });
		try {
			dialog.onOk();
			assertArrayEquals(new Object[] { "0/0/CPU0", "0/RSP0/CPU0" }, dialog.getListOfValues());
		} finally {
			dialog.dispose();
		}
	}
}
