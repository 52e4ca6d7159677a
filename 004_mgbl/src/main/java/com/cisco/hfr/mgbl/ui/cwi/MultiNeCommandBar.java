/*
 * Builds the collapsible side bar for the multi-NE view. It stacks the NE selector pane above an
 * applications pane that holds six hyperlink-style buttons. Before building the panes, the
 * constructor reads the framework application descriptors from the default model manager into a
 * map keyed by name. The view controller is kept for the bar's lifetime.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MultiNeCommandBar extends CollapsiblePanes
{
	/**
	 * One shared icon, loaded once for the class, is used on every application button.
	 */
	private static ImageIcon ICON_EVENT_ALARM = ImageLoader.loadImage(UIConstants.EVENT_ALARM_ICON);

	/**
	 * Framework application descriptors keyed by their name, filled by loadAppDescriptors.
	 */
	private HashMap<String,IApplicationDescriptor> mDescrMap;

	private MultiNeViewController mVC = null;

	private CollapsiblePane  mAppTaskPane;

	private MultiNeSelectorPane mMultiNeSelectorPane;

	public MultiNeCommandBar(MultiNeViewController vc)
	{
		mVC = vc;

        // Descriptors are loaded before any pane is built, so the map is filled when the panes are
        // created.
        loadAppDescriptors();

		mMultiNeSelectorPane = new MultiNeSelectorPane(vc);
        add(mMultiNeSelectorPane);

        mAppTaskPane = createAppTaskPane();
        add(mAppTaskPane);
        // Called after both panes are added, so the expansion sits below the last pane.
        addExpansion();
	}

    private CollapsiblePane createAppTaskPane()
    {
        CollapsiblePane page2 = new CollapsiblePane("Multi-NE Applications");
        page2.setName("Application Tasks");

        JPanel tasksPanel = new JPanel();
        tasksPanel.setOpaque(false);
        // Six rows and one column, one row for each button added below. With a fixed row count,
        // GridLayout would add columns if more buttons were added.
        tasksPanel.setLayout(new GridLayout(6, 1, 1, 0));

		tasksPanel.add(createHyperlinkButton("Alarms", ICON_EVENT_ALARM));
		tasksPanel.add(createHyperlinkButton("Inventory", ICON_EVENT_ALARM));
		tasksPanel.add(createHyperlinkButton("Packages", ICON_EVENT_ALARM));
		tasksPanel.add(createHyperlinkButton("Licenses", ICON_EVENT_ALARM));
		tasksPanel.add(createHyperlinkButton("Monitoring", ICON_EVENT_ALARM));
		tasksPanel.add(createHyperlinkButton("Config Editor", ICON_EVENT_ALARM));

        tasksPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        // createTopPanel keeps the task panel at its preferred height at the top of the pane
        // instead of stretching it.
        page2.setContentPane(JideSwingUtilities.createTopPanel(tasksPanel));
        page2.setEmphasized(true);
        return page2;
    }

    /**
     * Builds a transparent, left-aligned, focusable button in hyperlink style that shows a hand
     * cursor. No action is attached here.
     */
    private JComponent createHyperlinkButton(String text, Icon icon)
    {
        JideButton hyperLinkButton = new JideButton(text, icon);

        hyperLinkButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        hyperLinkButton.setOpaque(false);
        hyperLinkButton.setHorizontalAlignment(SwingConstants.LEADING);
        hyperLinkButton.setRequestFocusEnabled(true);
        hyperLinkButton.setFocusable(true);
        hyperLinkButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        return hyperLinkButton;
    }

	private void loadAppDescriptors()
	{
		mDescrMap = new HashMap<String,IApplicationDescriptor>();

		IApplicationDescriptor[] appDescrs = ObjectManager.instance().getDefaultModelManager().getApplicationDescriptors(true, null);
		for (int index = 0; index < appDescrs.length; index++)
		{
			// Only framework applications are kept. If two descriptors share a name, the later one
			// replaces the earlier in the map.
			if (appDescrs[index].isFrameworkApp())
				mDescrMap.put(appDescrs[index].getName(),appDescrs[index]);
		}
	}
}
