package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.ui.AlertPopup;
import org.junit.Test;
import javax.swing.*;
import java.awt.*;

public class WdeskScratchTest {
	@Test
	public void probe() throws Exception {
		JFrame[] f = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> { f[0] = new JFrame("x"); f[0].setSize(400, 300); f[0].setVisible(true); });
		AlertPopup a = new AlertPopup(f[0], "<HTML>hello</HTML>");
		a.showPopup();
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> {
			System.out.println("popupVisible " + a.isPopupVisible() + " " + a.isShowing());
			for (Window w : Window.getWindows()) System.out.println("W " + w + " " + w.isShowing());
		});
	}
}
