/*
 * A status strip for desktop windows, laid out as one GridBagLayout row: a text label on the left
 * takes all spare width, and an alarm icon on the right keeps its own size. Callers can set the
 * text directly, as a record count, or so that it clears itself after five seconds, and they can
 * show or hide the alarm icon, which starts hidden. The bar's preferred height comes from the
 * label's font, not from the heights of its components.
 */
package com.cisco.hfr.mgbl.desktop;

import com.cisco.hfr.mgbl.ui.IDesktopStatusBar;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DesktopStatusBar extends JPanel implements IDesktopStatusBar {

	private static final String STATUSBAR_NEW_EVENT_IMAGE = "/images/icons/new_events.gif";
	private static final String NEW_EVENT_TOOLTIP = "New Alarms. Click on Refresh to refresh the data.";
	protected JLabel mMainLabel = null;
	protected JLabel mAlarmIndicatorLabel = null;

	public DesktopStatusBar() {
		super();
		initialize();
		setHeightToTallestComponent();
	}

	private void initialize() {
		mMainLabel = new JLabel();
		// for normal alarm
        String event_image_id = SShManager.getInstance().getIconID("STATUSBAR_NEW_EVENT_IMAGE",STATUSBAR_NEW_EVENT_IMAGE );
		ImageIcon img1 = ImageLoader.loadImage(event_image_id);
		mAlarmIndicatorLabel = new JLabel(img1);
		mAlarmIndicatorLabel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLoweredBevelBorder(),
				BorderFactory.createEmptyBorder(0, 2, 0, 2)));
		setLayout(new GridBagLayout());
		mAlarmIndicatorLabel.setToolTipText(NEW_EVENT_TOOLTIP);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.CENTER;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridheight = 1;
		gridBagConstraints1.gridwidth = 1;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.weightx = 1.0;
		mMainLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		add(mMainLabel, gridBagConstraints1);
		// Reusing one constraints object works because GridBagLayout copies the constraints on
		// add. With zero weights here, all spare space goes to the text cell and the alarm cell
		// stays at its icon's size.
		gridBagConstraints1.weightx = 0.0;
		gridBagConstraints1.weighty = 0.0;
		gridBagConstraints1.gridx = 1;
		add(mAlarmIndicatorLabel, gridBagConstraints1);
		// The alarm icon starts hidden; setAlarmIndication(true) shows it.
		setAlarmIndication(false);
	}

	private void setHeightToTallestComponent() {
		Dimension d = getPreferredSize();
		FontMetrics f = Toolkit.getDefaultToolkit().getFontMetrics(
				mMainLabel.getFont());
		int h = f.getHeight();
		// gap of 3 pixels from both side
		d.height = h + 6;
		setPreferredSize(d);
	}

	public void setText(String message) {
		mMainLabel.setText(message);
	}

	/**
	 * Each call starts its own thread, and the text is cleared after five seconds only if no newer
	 * text was set meanwhile. An interrupt ends the wait early and clears at once.
	 */
	public void setTextWithTimedRemoval(final String message) {
		setText(message);
		new Thread() {
			private static final int INTERVAL = 5;

			public void run() {
				try {
					sleep(INTERVAL * 1000);
				} catch (InterruptedException e) {
				}
				// The comparison allows null. Any newer setText with a different string, even an
				// empty one, stops this thread from clearing the label.
				String shown = mMainLabel.getText();
				if (message == null ? shown == null : message.equals(shown))
					setText("");
			}
		}.start();
	}

	public void update(int count) {
		// Zero and positive counts are shown, so 12 becomes "12 record entries". Any negative
		// count blanks the label.
		if (count > -1)
			setText(count + " record entries");
		else
			setText("");
	}

	public void setAlarmIndication(boolean value) {
		mAlarmIndicatorLabel.setVisible(value);
	}
}
