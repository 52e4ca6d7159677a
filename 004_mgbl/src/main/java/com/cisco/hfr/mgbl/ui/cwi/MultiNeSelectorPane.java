/*
 * Collapsible pane for choosing which loaded network elements the multi-NE view works on. It holds
 * a "use as default" checkbox, a hidden filter row, and a checkbox-list combo of NE names. The
 * filter row has a QuickListFilterField and a label showing shown/total counts, and the "Filter"
 * link in the title toggles it. Observers on the add-NE and remove-NE notifiers never touch the
 * list model directly. Instead they post an add or remove runnable, followed by a summary refresh,
 * to the Swing event thread. invokeLater runs posted tasks in order, so each refresh sees the
 * change that came before it.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.jidesoft.combobox.CheckBoxListComboBox;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MultiNeSelectorPane extends CollapsiblePane implements ActionListener
{
	/**
	 * One logger is shared by every instance of this pane.
	 */
	private static final ILogger mLogger = new DesktopLogger("MultiNeSelectorPane");

	private MultiNeViewController mVC = null;
	private JCheckBox mDefaultCB = null;

	private CheckBoxListComboBox mNECombo = null;

	private QuickListFilterField mFilterField = null;

	private JideButton mFilterButton = null;
	private JPanel mUpperPane = null;
	private NESummaryLabel mFilterStatusLabel = null;

	private INEModelManager mModelManager = null;

	/**
	 * The NE name list model that the add/remove runnables edit and the summary counts as the
	 * total.
	 */
	private DefaultComboBoxModel mLBModel = null;
	
	/**
	 * Both observers are created with the pane and registered with the notifiers when
	 * getUpperPanel runs.
	 */
	private AddNEObserver mAddNEObserver = new AddNEObserver();
	private RemoveNEObserver mRemoveNEObserver = new RemoveNEObserver();

	public MultiNeSelectorPane(MultiNeViewController vc)
	{
		super("Multi-NE Selector");

		mVC = vc;

		getContentPane().setLayout(new BorderLayout());

		mFilterButton = new JideButton("Filter");
		mFilterButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		// White while no filter text is entered. FilterChangeListener switches it to blue and
		// back.
		mFilterButton.setForeground(Color.WHITE);
		mFilterButton.addActionListener(this);

		mDefaultCB = new JCheckBox("Use selected NEs as default");
		getContentPane().add(mDefaultCB,BorderLayout.NORTH);

		// The filter row, which the Filter link toggles, is built above the combo panel.
		getContentPane().add(getMultiNePane(),BorderLayout.SOUTH);

		// The Filter link replaces the plain title, so clicking it reaches actionPerformed.
		setTitleComponent(mFilterButton);

		setEmphasized(true);
	}

	private JPanel getMultiNePane()
	{
		JPanel multiPanel = new JPanel(new BorderLayout());

		multiPanel.add(getUpperPanel(),BorderLayout.NORTH);

		multiPanel.add(getBottomPanel(),BorderLayout.SOUTH);

		return multiPanel;
	}

	public JPanel getUpperPanel()
	{
		mUpperPane = new JPanel(new BorderLayout());

		mLBModel = new DefaultComboBoxModel();

		ObjectManager.instance().getAddNENotifier().addObserver(mAddNEObserver);
		ObjectManager.instance().getRemoveNENotifier().addObserver(mRemoveNEObserver);

		// A null result from getLoadedNENames leaves the model empty instead of failing.
		String[] lNENames = ObjectManager.instance().getLoadedNENames();
		if (lNENames != null)
		{
			for (String s : lNENames)
	            mLBModel.addElement(s);
		}

		mFilterField = new QuickListFilterField(mLBModel);
        mFilterField.setHintText("Type here to filter NE");
        mFilterField.addPropertyChangeListener(new FilterChangeListener());
        // The display model shrinks or grows as the filter text changes. The label refresh is
        // posted to run later, after the filter has finished updating, rather than mid-event.
        mFilterField.getDisplayListModel().addListDataListener(new ListDataListener()
        {
			@Override
			public void intervalAdded(ListDataEvent e) { updateLabel(e); }

			@Override
			public void intervalRemoved(ListDataEvent e) { updateLabel(e); }

			@Override
			public void contentsChanged(ListDataEvent e) { updateLabel(e); }

			protected void updateLabel(ListDataEvent e)
			{
				if (e.getSource() instanceof ListModel)
				{
					SwingUtilities.invokeLater(new UpdateNESummary());
				}
			}
        });
        mFilterStatusLabel = new NESummaryLabel();
        mFilterStatusLabel.setOpaque(true);
        // Setting any non-null tooltip, even an empty one, registers the label with Swing's
        // tooltip manager, so the overridden getToolTipText is consulted.
        mFilterStatusLabel.setToolTipText("");
        mFilterStatusLabel.setBackground(Color.white);
        mFilterStatusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mFilterStatusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        // Posts the first count for the label just built; it runs after the current event
        // completes.
        SwingUtilities.invokeLater(new UpdateNESummary());

		mUpperPane.add(mFilterField,BorderLayout.CENTER);
		mUpperPane.add(mFilterStatusLabel,BorderLayout.EAST);

		// The filter row starts hidden and appears only after the Filter link is clicked.
		mUpperPane.setVisible(false);

		return mUpperPane;
	}

	public JPanel getBottomPanel()
	{
		JPanel bottomPanel = new JPanel(new BorderLayout());

		mLBModel = new DefaultComboBoxModel();

		String[] lNENames = ObjectManager.instance().getLoadedNENames();
		if (lNENames != null)
		{
			for (String s : lNENames)
	            mLBModel.addElement(s);
		}

		// Lets several NEs be checked at once. Not editable, so only names in the model can be
		// picked.
		mNECombo = new CheckBoxListComboBox(mLBModel);
		mNECombo.setEditable(false);

		bottomPanel.add(new JScrollPane(mNECombo),BorderLayout.NORTH);


		return bottomPanel;
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == mFilterButton)
		{
			// Each click flips the filter row: hidden to shown on the first click, back to hidden
			// on the second.
			mUpperPane.setVisible(!mUpperPane.isVisible());
		}
	}

    private class RemoveNE implements Runnable
    {
    	String mNEName = null;

    	public RemoveNE(String neName)
    	{
    		mNEName = neName;
    	}
		public void run()
		{
			// Removing a name that is not in the model leaves it unchanged.
			mLBModel.removeElement(mNEName);
		}
    }

    private class AddNE implements Runnable
    {
    	String mNEName = null;

    	public AddNE(String neName)
    	{
    		mNEName = neName;
    	}
		public void run()
		{
			// Appends without checking for duplicates, so the same name notified twice appears
			// twice.
			mLBModel.addElement(mNEName);
		}
    }

    private class RemoveNEObserver implements Observer
    {
    	public void update(Observable o, Object arg)
    	{
    		// The notifier's argument must be the NE name as a String; any other type fails the
    		// cast.
    		SwingUtilities.invokeLater(new RemoveNE((String)arg));
    		SwingUtilities.invokeLater(new UpdateNESummary());
    	}
    }

    private class AddNEObserver implements Observer
    {
    	public void update(Observable o, Object arg)
    	{
    		SwingUtilities.invokeLater(new AddNE((String)arg));
    		SwingUtilities.invokeLater(new UpdateNESummary());
    	}
    }

    private class UpdateNESummary implements Runnable
    {
		public void run()
		{
			// The observers are registered before the filter field and label are created, so a
			// refresh posted in that window must skip rather than dereference null.
			if (mFilterStatusLabel != null && mFilterField != null && mLBModel != null)
			{
				// Shows filtered count over total, e.g. 3 of 5 names matching the filter gives
				// "3/5 NEs".
				mFilterStatusLabel.setText(mFilterField.getDisplayListModel().getSize() + "/" + mLBModel.getSize() + " NEs");
			}
		}
    }

    private class NESummaryLabel extends JLabel
    {
        @Override
        public String getToolTipText(MouseEvent event)
        {
            if (mFilterField != null && mLBModel != null)
            {
                // Long form of the label, e.g. "3 out of 5 NEs". Returning null shows no tooltip.
                return mFilterField.getDisplayListModel().getSize() + " out of " +  mLBModel.getSize() + " NEs";
            }
            else
            {
                return null;
            }
        }
    }


    private class FilterChangeListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent event)
        {
            // Only the field's "searchText" property changes the link colour. Other property
            // changes are ignored.
            if (event.getPropertyName().equals("searchText"))
            {
                if (event.getNewValue() instanceof String)
                {
                	// Blue marks an active filter: any non-empty text turns it blue, and clearing
                	// it back to "" restores white.
                	if(((String)event.getNewValue()).length() > 0)
                		mFilterButton.setForeground(Color.blue);
                	else
                		mFilterButton.setForeground(Color.white);
                }
            }
        }
    }
}
