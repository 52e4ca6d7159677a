package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.ui.cwi.ShelfViewController;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputAdapter;

/**
 * The top layer of a rack panel: a transparent panel over the whole rack that takes the mouse
 * events for the layers below it. It shows the tool tip of the object under the pointer, selects
 * the object clicked, opens the card menu on a right click and draws the panned zoom
 * while the window's panned zoom is on.
 */
public class EventsOverlayPanel extends JPanel {

	/**
	 * Side of the square around the pointer that the panned zoom shows at twice its size.
	 */
	private static final int ZOOM_SOURCE_SIZE = 50;

	private ElementLogger mLogger = new ElementLogger("EventsOverlayPanel");

	private RackViewRack mParentRack = null;

	public EventsOverlayPanel(RackViewRack parentRack) {
		mParentRack = parentRack;
		setOpaque(false);

		// Covers the whole rack panel, also after the rack panel is resized.
		final RackViewRackPanel rackPanel = mParentRack.getRackPanel();
		setBounds(0, 0, rackPanel.getWidth(), rackPanel.getHeight());
		rackPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				setSize(rackPanel.getSize());
			}
		});

		ToolTipManager.sharedInstance().registerComponent(this);
		MouseInputAdapter listener = new EventsListener();
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	/**
	 * Returns the components of the rack panel under the given point, the one drawn on top first.
	 */
	private Component[] getComponentsAt(Point point) {
		ArrayList found = new ArrayList();
		RackViewRackPanel rackPanel = mParentRack.getRackPanel();
		for (int i = 0; i < RackViewRackPanel.ORDERED_OBJECT_DEPTHS.length; i++) {
			Component[] layer = rackPanel.getComponentsInLayer(RackViewRackPanel.ORDERED_OBJECT_DEPTHS[i].intValue());
			for (int j = 0; j < layer.length; j++) {
				if (layer[j].isVisible() && layer[j].getBounds().contains(point)) {
					found.add(layer[j]);
				}
			}
		}
		return (Component[]) found.toArray(new Component[found.size()]);
	}

	/**
	 * The tool tip of the topmost object under the pointer that has one.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		Component[] components = getComponentsAt(event.getPoint());
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JComponent) {
				String text = ((JComponent) components[i]).getToolTipText();
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}

	/**
	 * Clears the selection on the rack and selects the topmost selectable object under the point.
	 * @return the selected object, null if there is none under the point.
	 */
	private ISelectable select(Point point) {
		Component[] all = mParentRack.getRackPanel().getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof ISelectable) {
				((ISelectable) all[i]).setIsSelected(false);
			}
		}
		ISelectable selected = null;
		Component[] components = getComponentsAt(point);
		for (int i = 0; i < components.length && selected == null; i++) {
			if (components[i] instanceof ISelectable) {
				selected = (ISelectable) components[i];
				selected.setIsSelected(true);
			}
		}
		mParentRack.getRackPanel().setRackViewBuffer(null);
		mParentRack.getRackPanel().repaint();
		return selected;
	}

	/**
	 * Builds the menu of a selected card: its interfaces, its alarms and the character display.
	 * Other objects have no menu.
	 */
	private JPopupMenu createMenu(ISelectable selected) {
		JPopupMenu menu = new JPopupMenu();
		final RackViewUIModel uiModel = mParentRack.getUIModel();
		if (selected instanceof CardOverlayPanel) {
			final RackViewCard card = ((CardOverlayPanel) selected).getRackViewCard();
			IManagedObject mo = card.getManagedObject();
			if (mo != null) {
				addMenus(menu, RackViewMenu.getCardInterfaceMenu(mo));
				try {
					ShelfViewController controller = (ShelfViewController) ModelManager.instance().getModelByName("ShelfViewController");
					addMenus(menu, RackViewMenu.getAlarmMenu(controller, mo));
				} catch (Exception e) {
					mLogger.writeException(e);
				}
			}
			if (uiModel.getRackViewWindow().isAlphaDisplaySupported()) {
				JMenuItem item = new JMenuItem(RackViewConstants.SET_CHARACTER_DISPLAY);
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						uiModel.invokeCardLEDDisplayDlg(card.getObjectID());
					}
				});
				menu.add(item);
			}
		}
		return menu;
	}

	private void addMenus(JPopupMenu menu, JMenu[] menus) {
		for (int i = 0; menus != null && i < menus.length; i++) {
			menu.add(menus[i]);
		}
	}

	/**
	 * Shows the rack around the pointer at twice its size in the rack panel's zoom box. The rack
	 * panel is drawn once into its buffer, which is dropped whenever the rack changes.
	 */
	private void showPannedZoom(Point point) {
		RackViewRackPanel rackPanel = mParentRack.getRackPanel();
		BufferedImage buffer = rackPanel.getRackViewBuffer();
		if (buffer == null) {
			if (rackPanel.getWidth() < ZOOM_SOURCE_SIZE || rackPanel.getHeight() < ZOOM_SOURCE_SIZE) {
				return;
			}
			buffer = new BufferedImage(rackPanel.getWidth(), rackPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = buffer.getGraphics();
			rackPanel.setDrawPanZoom(false);
			rackPanel.paint(g);
			g.dispose();
			rackPanel.setRackViewBuffer(buffer);
		}
		int x = Math.max(0, Math.min(point.x - ZOOM_SOURCE_SIZE / 2, buffer.getWidth() - ZOOM_SOURCE_SIZE));
		int y = Math.max(0, Math.min(point.y - ZOOM_SOURCE_SIZE / 2, buffer.getHeight() - ZOOM_SOURCE_SIZE));
		Image zoomed = buffer.getSubimage(x, y, ZOOM_SOURCE_SIZE, ZOOM_SOURCE_SIZE).getScaledInstance(
				2 * ZOOM_SOURCE_SIZE, 2 * ZOOM_SOURCE_SIZE, Image.SCALE_FAST);
		rackPanel.setZoomedInImage(point.x - ZOOM_SOURCE_SIZE, point.y - ZOOM_SOURCE_SIZE, zoomed);
		rackPanel.setDrawPanZoom(true);
		rackPanel.repaint();
	}

	private class EventsListener extends MouseInputAdapter {

		public void mousePressed(MouseEvent e) {
			handleClick(e);
		}

		public void mouseReleased(MouseEvent e) {
			// Some platforms report the popup trigger on release only.
			if (e.isPopupTrigger()) {
				handleClick(e);
			}
		}

		private void handleClick(MouseEvent e) {
			ISelectable selected = select(e.getPoint());
			if (e.isPopupTrigger()) {
				JPopupMenu menu = createMenu(selected);
				if (menu.getComponentCount() > 0) {
					menu.show(EventsOverlayPanel.this, e.getX(), e.getY());
				}
			}
		}

		public void mouseMoved(MouseEvent e) {
			if (mParentRack.getUIModel().getRackViewWindow().isPanZoomActive()) {
				showPannedZoom(e.getPoint());
			}
		}

		public void mouseExited(MouseEvent e) {
			mParentRack.getRackPanel().setDrawPanZoom(false);
			mParentRack.getRackPanel().repaint();
		}
	}
}
