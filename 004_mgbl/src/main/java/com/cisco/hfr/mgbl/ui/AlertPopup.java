/*
 * Shows a message in a JIDE alert popup with a painted gradient background, a flag icon and a
 * close button. The constructor stores the container and text, builds the content through
 * createAlertComponent, then sets the popup's behavior, border and show animation. The close
 * button hides the popup. setText changes the label built during construction. showPopup shows the
 * popup relative to the stored container.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.alert.Alert;
import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.PaintPanel;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlertPopup extends Alert {

	private static ImageIcon IMG_CLOSE = ImageLoader
			.loadImage("/images/icons/close.png");
	private static ImageIcon IMG_FLAG = ImageLoader
			.loadImage("/images/icons/flag.png");

	private JLabel mMessageLB = null;
	private String mText = null;
	private Container mContainer = null;

	public AlertPopup(Container container, String Text) {
		mContainer = container;
		mText = Text;
		getContentPane().setLayout(new BorderLayout());
		// Building the content here also creates mMessageLB, which setText relies on; the
		// listener's only job is to hide the popup when close is pressed.
		getContentPane().add(createAlertComponent(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hidePopup();
			}
		}));
		setResizable(true);
		setMovable(true);
		setTimeout(0);
		setTransient(false);
		setPopupBorder(BorderFactory.createLineBorder(new Color(10, 30, 106)));
		CustomAnimation animBuilder = new CustomAnimation();

		animBuilder.setVisibleBounds(PortingUtils.getLocalScreenBounds());
		animBuilder.setEffect(201);
		animBuilder.setSpeed(10);
		setShowAnimation(animBuilder);

	}

	/**
	 * Changes only the visible label; mText keeps the constructor's text.
	 */
	public void setText(String Text) {
		mMessageLB.setText(Text);
	}

	public void showPopup() {
		super.showPopup(0, mContainer);
	}

	private JComponent createAlertComponent(final ActionListener listener) {
		PaintPanel panel = new PaintPanel(new BorderLayout(6, 6));
		panel.setBorder(BorderFactory.createEmptyBorder(6, 7, 7, 7));

		JPanel topLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JideButton close = new JideButton(IMG_CLOSE);
		close.addActionListener(listener);
		topLeft.add(new JLabel(IMG_FLAG));
		topLeft.add(close);

		panel.add(topLeft, BorderLayout.EAST);

		mMessageLB = new JLabel(mText);
		panel.add(mMessageLB, BorderLayout.WEST);

		// Only the panel's direct children are visited, but each is made non-opaque down its whole
		// subtree so the gradient shows through them.
		for (int i = 0; i < panel.getComponentCount(); i++) {
			Component c = panel.getComponent(i);
			JideSwingUtilities.setOpaqueRecursively(c, false);
		}
		// The panel itself must stay opaque so its background paint is drawn.
		panel.setOpaque(true);
		// The gradient runs top to bottom over the panel's preferred height, so it ends at the
		// preferred height rather than the actual one.
		panel.setBackgroundPaint(new GradientPaint(0, 0, new Color(
				231, 229, 224), 0, panel.getPreferredSize().height,
				new Color(212, 208, 200)));
		return panel;
	}

}
