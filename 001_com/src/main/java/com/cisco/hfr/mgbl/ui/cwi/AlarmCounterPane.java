package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.alarm.model.AlarmStatus;
import com.cisco.hfr.mgbl.alarm.model.AlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IAlarmCounter;
import com.cisco.hfr.mgbl.model.IAlarmMappingUtility;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <p>
 * Panel to show alarm counts in summary.
 * </p>
 * 
 * 
 */
@SuppressWarnings("serial")
public class AlarmCounterPane extends JPanel implements Observer, Runnable {

    private static final String CR_TT = "Critical Alarms";
    private static final String MJ_TT = "Major Alarms";
    private static final String MN_TT = "Minor Alarms";

    private static final Color COLOR_BG_CRITICAL = Color.white;
    private static final Color COLOR_BG_MAJOR = Color.black;
    private static final Color COLOR_BG_MINOR = Color.black;

    private JLabel critical;
    private JLabel major;
    private JLabel minor;

    // Items used to tie this to the alarm model.
    private IEntityTableModel mEntityTableModel = null;
    private IManagedObject mRootObject = null;
    private AlarmTableCachedModel mAlarmModel = null;

    /**
     * Create a new alarm counter panel.
     */
    public AlarmCounterPane() {

        // One row of three cells with 2-pixel gaps, filled in the order critical, major, minor.
        super(new GridLayout(1, 3, 2, 2));
        critical = createCounter(CR_TT, IAlarmMappingUtility.COLOR_CRITICAL,
                COLOR_BG_CRITICAL);
        major = createCounter(MJ_TT, IAlarmMappingUtility.COLOR_MAJOR,
                COLOR_BG_MAJOR);
        minor = createCounter(MN_TT, IAlarmMappingUtility.COLOR_MINOR,
                COLOR_BG_MINOR);

        // Add to the panel.
        add(critical);
        add(major);
        add(minor);

        // Now get the models so we can respond to changes.
        ModelManager manager = ModelManager.instance();

        // If a model is missing, has no root objects or has another type, the constructor returns
        // early. The labels then stay blank, no observers are registered, and the model fields run
        // and dispose rely on stay null. Otherwise run is called directly on the constructing
        // thread.
        try {
            mEntityTableModel = (IEntityTableModel) manager
                    .getModelByName("EntityTableModel");
            // Only the first root object's alarms are counted.
            mRootObject = mEntityTableModel.getRootObjects()[0];

            mAlarmModel = (AlarmTableCachedModel) manager
                    .getModelByName("AlarmCachedTableModel");

            // Listen to changes in these models.
            mRootObject.getObjectChangeNotifier().addObserver(this);
            mAlarmModel.addAlarmStatusObserver(mRootObject, this);
        } catch (Exception failure) {
            return;
        }

        // Cause the alarm counters to be populated.
        run();
    }

    /*
     * Create an individual alarm counter label.
     */
    private JLabel createCounter(String tip, Color fg, Color bg) {

        // Build the counter label.
        JLabel retVal = new JLabel();
        retVal.setToolTipText(tip);
        retVal.setBackground(fg);
        retVal.setForeground(bg);
        retVal.setOpaque(true);
        retVal.setFont(retVal.getFont().deriveFont(Font.BOLD));
        retVal.setHorizontalAlignment(SwingConstants.CENTER);
        retVal.setBorder(BorderFactory.createLoweredBevelBorder());

        // Return the newly created label.
        return retVal;
    }

    /**
     * Update the alarm counters to display current alarm counts.
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update(Observable observable, Object obj) {

        // The model has been update.
        // Re-register for updates to the new version.
        mAlarmModel.addAlarmStatusObserver(mRootObject, this);

        // Now asynchronously show the new counts.
        SwingUtilities.invokeLater(this);
    }

    /**
     * Process updated alarm counts in the asynchronous swing thread.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {

        // Get the alarm count.
        IAlarmCounter counter = mAlarmModel.getAlarmCounter(mRootObject);
        // A fresh AlarmStatus on each run keeps counts from piling up across updates.
        AlarmStatus status = new AlarmStatus();

        // Counts for severity levels 0 to 7 are fed in. AlarmStatus decides which levels fall into
        // critical, major and minor.
        for (byte level = 0; level < 8; level++)
        {
            status.incrementSeverity(level,
                    counter.getAlarmCountForSeverity(level));
        }

        // Now show the counts.
        critical.setText(Integer.toString(status.getCritical()) + " CR");
        // Each label shows the count followed by a suffix, for example 3 major alarms show as "3
        // MJ".
        major.setText(Integer.toString(status.getMajor()) + " MJ");
        minor.setText(Integer.toString(status.getMinor()) + " MN");

        // Re-validate the UI.
        critical.invalidate();
        major.invalidate();
        minor.revalidate();
    }

    /**
     * Disconnect the alarm counter from updates.
     */
    public void dispose() {
        // Removes both registrations made in the constructor.
        mAlarmModel.deleteAlarmStatusObserver(mRootObject, this);
        mRootObject.getObjectChangeNotifier().deleteObserver(this);
    }

}
