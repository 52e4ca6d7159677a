/*
 * Shows one network interface's attributes, data rates and counters as rows grouped by category in
 * a property table. Data is fetched on a background RefreshFromModel thread, and the new
 * InterfaceAttributes is handed to the Swing event thread, where refreshUI clears the table and
 * rebuilds every row. A fetch starts on construction, when the toolbar's Refresh button is
 * pressed, and on each tick of an optional Swing Timer whose interval comes from the toolbar's
 * combo box. The hide-zero toggle sets mHideZero, which setProperty checks to skip counters equal
 * to "0". destroy stops the timer, and the hosting document pane calls it when the tab closes.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.cisco.hfr.mgbl.interfaces.model.iox.BasicInterfaceStats;
import com.cisco.hfr.mgbl.interfaces.model.iox.DataRates;
import com.cisco.hfr.mgbl.interfaces.model.iox.FullInterfaceStats;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceAttributes;
import com.cisco.hfr.mgbl.interfaces.model.iox.InterfaceModel;
import com.cisco.hfr.mgbl.ui.SimplePropertyPane;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.cisco.hfr.mgbl.util.ImageLoader;
import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 
 * The Class InterfaceAttrsPane contains attributes for an Interface in the inspector view. 
 */
@SuppressWarnings("serial")
public class InterfaceAttrsPane extends JPanel implements ActionListener{

	/* The Constant AUTO_REFRESH_DISABLE_STR. */
	public static final String AUTO_REFRESH_DISABLE_STR="None";
	
	/* The Constant AUTO_REFRESH_5SEC_STR. */
	public static final String AUTO_REFRESH_5SEC_STR="5";
	
	/* The Constant AUTO_REFRESH_10SEC_STR. */
	public static final String AUTO_REFRESH_10SEC_STR="10";
	
	/* The Constant AUTO_REFRESH_15SEC_STR. */
	public static final String AUTO_REFRESH_15SEC_STR="15";
	
	/* The Constant AUTO_REFRESH_30SEC_STR. */
	public static final String AUTO_REFRESH_30SEC_STR="30";
	
	/**
	 * Category headings for the rate rows and the counter rows. The counters go under the Full
	 * heading only when the stats object is a FullInterfaceStats, and under the Basic heading
	 * otherwise.
	 */
	private static final String CATEGORY_DATA_RATES = "Data Rates"; //$NON-NLS-1$
    private static final String CATEGORY_FULL_INTERFACE_STATS = "Full Interface Stats"; //$NON-NLS-1$
    private static final String CATEGORY_BASIC_INTERFACE_STATS = "Basic Interface Stats"; //$NON-NLS-1$

    /**
     * Row labels. Each one is passed both as the name given to addProperty and as the key given to
     * setValue, so setPropertyValue finds its row by this text, and two rows with the same text
     * would share one key.
     */
    private static final String NAME = "Name"; //$NON-NLS-1$
    private static final String INTERFACE_TYPE = "Interface Type"; //$NON-NLS-1$
    private static final String GROUP = "Group"; //$NON-NLS-1$
    private static final String STATE = "State"; //$NON-NLS-1$
    private static final String LINE_STATE = "Line State"; //$NON-NLS-1$
    private static final String MTU = "MTU"; //$NON-NLS-1$
    private static final String HARDWARE_TYPE_STRING = "Hareware Type"; //$NON-NLS-1$
    private static final String ENCAPSULATION = "Encapsulation"; //$NON-NLS-1$
    private static final String ENCAPSULATION_TYPE_STRING = "Encapsulation Type"; //$NON-NLS-1$
    private static final String IS_L2_TRANSPORT_ENABLED = "L2 Transport Enabled"; //$NON-NLS-1$
    private static final String IS_DAMPENING_ENABLED = "Dampening Enabled"; //$NON-NLS-1$
    private static final String SPEED = "Speed"; //$NON-NLS-1$
    private static final String DUPLEXITY = "Duplexity"; //$NON-NLS-1$
    private static final String MEDIA_TYPE = "Media Type"; //$NON-NLS-1$
    private static final String LINK_TYPE = "Link Type"; //$NON-NLS-1$
    private static final String MAC_ADDRESS = "MAC Address"; //$NON-NLS-1$
    private static final String BURNED_IN_MAC_ADDRESS = "Burned-in MAC Address"; //$NON-NLS-1$
    private static final String BANDWIDTH = "Bandwidth"; //$NON-NLS-1$
    private static final String IS_L2_LOOPED = "L2 Looped"; //$NON-NLS-1$
    private static final String STATE_TRANSITION_COUNT = "State Transition Count"; //$NON-NLS-1$
    private static final String VLAN_ENCAPSULATION = "VLAN Encapsulation"; //$NON-NLS-1$
    private static final String VLAN_TAG = "VLAN Tag"; //$NON-NLS-1$

    /**
     * Labels for the DataRates rows. All of them go through setProperty, so any of them can be
     * hidden when its value is exactly "0".
     */
    private static final String INPUT_DATA_RATE = "Input Data Rate"; //$NON-NLS-1$
    private static final String INPUT_PACKET_RATE = "Input Packet Rate"; //$NON-NLS-1$
    private static final String OUTPUT_DATA_RATE = "Output Data Rate"; //$NON-NLS-1$
    private static final String OUTPUT_PACKET_RATE = "Output Packet Rate"; //$NON-NLS-1$
	
	private static final String PEAK_INPUT_DATA_RATE = "Peak Input Data Rate"; //$NON-NLS-1$
    private static final String PEAK_INPUT_PACKET_RATE = "Peak Input Packet Rate"; //$NON-NLS-1$
    private static final String PEAK_OUTPUT_DATA_RATE = "Peak Output Data Rate"; //$NON-NLS-1$
    private static final String PEAK_OUTPUT_PACKET_RATE = "Peak Output Packet Rate"; //$NON-NLS-1$
    private static final String LOAD_INTERVAL = "Load Interval"; //$NON-NLS-1$
    private static final String INPUT_LOAD = "Input Load"; //$NON-NLS-1$
    private static final String OUTPUT_LOAD = "Output Load"; //$NON-NLS-1$
    private static final String RELIABILITY = "Reliability"; //$NON-NLS-1$

    /**
     * Counter labels. Packets, bytes, drops and errors are read from BasicInterfaceStats, while
     * the multicast, broadcast and detailed error rows exist only on FullInterfaceStats.
     */
    private static final String PACKETS_RECEIVED = "Packets Received"; //$NON-NLS-1$
    private static final String BYTES_RECEIVED = "Bytes Received"; //$NON-NLS-1$
    private static final String PACKETS_SENT = "Packets Sent"; //$NON-NLS-1$
    private static final String BYTES_SENT = "Bytes Sent"; //$NON-NLS-1$
    private static final String MULTICAST_PACKETS_RECEIVED = "Multicast Packets Received"; //$NON-NLS-1$
    private static final String MULTICAST_PACKETS_SENT = "Multicast Packets Sent"; //$NON-NLS-1$
    private static final String BROADCAST_PACKETS_RECEIVED = "Broadcast Packets Received"; //$NON-NLS-1$
    private static final String BROADCAST_PACKETS_SENT = "Broadcast Packets Sent"; //$NON-NLS-1$
    private static final String OUTPUT_DROPS = "Output Drops"; //$NON-NLS-1$
    private static final String OUTPUT_QUEUE_DROPS = "Output Queue Drops"; //$NON-NLS-1$
    private static final String INPUT_DROPS = "Input Drops"; //$NON-NLS-1$
    private static final String INPUT_QUEUE_DROPS = "Input Queue Drops"; //$NON-NLS-1$
    private static final String RUNT_PACKETS_RECEIVED = "Runt Packets Received"; //$NON-NLS-1$
    private static final String GIANT_PACKETS_RECEIVED = "Giant Packets Received"; //$NON-NLS-1$
    private static final String THROTTLED_PACKETS_RECEIVED = "Throttled Packets Received"; //$NON-NLS-1$
    private static final String PARITY_PACKETS_RECEIVED = "Parity Packets Received"; //$NON-NLS-1$
    private static final String UNKNOWN_PROTOCOL_PACKETS_RECEIVED = "Unknown Protocol Packets Received"; //$NON-NLS-1$
    private static final String INPUT_ERRORS = "Input Errors"; //$NON-NLS-1$
    private static final String CRC_ERRORS = "CRC Errors"; //$NON-NLS-1$
    private static final String INPUT_OVERRUNS = "Input Overruns"; //$NON-NLS-1$
    private static final String FRAMING_ERRORS_RECEIVED = "Framing Errors Received"; //$NON-NLS-1$
    private static final String INPUT_IGNORED_PACKETS = "Input Ignored Packets"; //$NON-NLS-1$
    private static final String INPUT_ABORTS = "Input Aborts"; //$NON-NLS-1$
    private static final String OUTPUT_ERRORS = "Output Errors"; //$NON-NLS-1$
    private static final String OUTPUT_UNDERRUNS = "Output Underruns"; //$NON-NLS-1$
    private static final String OUTPUT_BUFFER_FAILURES = "Output Buffer Failures"; //$NON-NLS-1$
    private static final String OUTPUT_BUFFERS_SWAPPED_OUT = "Output Buffers Swapped Out"; //$NON-NLS-1$
    private static final String APPLIQUE = "Applique"; //$NON-NLS-1$
    private static final String RESETS = "Resets"; //$NON-NLS-1$
    private static final String CARRIER_TRANSITIONS = "Carrier Transitions"; //$NON-NLS-1$

    /**
     * Time rows. refreshUI adds these directly, without setProperty, so they are shown even when
     * zero hiding is on.
     */
    private static final String LAST_DATA_TIME = "Last Data Time"; //$NON-NLS-1$
    private static final String SECONDS_SINCE_LAST_CLEAR_COUNTERS = "Seconds Since Last Clear Counters"; //$NON-NLS-1$
    private static final String LAST_DISCONTINUITY_TIME = "Last Discontinuity Time"; //$NON-NLS-1$
    private static final String SECONDS_SINCE_PACKET_RECEIVED = "Seconds Since Packet Received"; //$NON-NLS-1$
    private static final String SECONDS_SINCE_PACKET_SENT = "Seconds Since Packet Sent"; //$NON-NLS-1$

	/**
	 * Heading for the general attribute rows. The constructor replaces this first text with the
	 * interface name, so the first group is titled by the interface.
	 */
	private String CATEGORY = "Bridge Summary"; //$NON-NLS-1$
	
	/* The Constant ACTION_HIDE_ZERO_ON. */
	private static final String ACTION_HIDE_ZERO_ON = "Click to hide counters with zero value." ; //$NON-NLS-1$
	/* The Constant ACTION_HIDE_ZERO_OFF. */
	private static final String ACTION_HIDE_ZERO_OFF = "Click to unhide counters with zero value." ; //$NON-NLS-1$

	
	/* The Constant HIDE_ZERO_ON. */
	private static final ImageIcon HIDE_ZERO_ON = ImageLoader.getImage(
			ImageLoader.class.getResource(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_ON),UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_ON);
	
	/* The Constant HIDE_ZERO_OFF. */
	private static final ImageIcon HIDE_ZERO_OFF = ImageLoader.getImage(
			ImageLoader.class.getResource(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_OFF),UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_OFF);
	
	/** The Interface Model. */
	private InterfaceModel mInterfaceModel = null;	
	
	/** The Interface attributes. */
	private InterfaceAttributes mInterfaceAttrs = null;

	/** The PropertyPane. */
	private InterfaceAttrsPropertyPane mPropertyPane = null;
	
	
    /** The Interval for Refresh */
    private int mIntervals = 5 * 1000;

	/** The Refresh Timer. */
	private Timer mRefreshTimer = null;

	/** The hide zero. */
	private boolean mHideZero = false;
	
	
	/**
	 * The Constructor.
	 * @param ifName 
	 */
	public InterfaceAttrsPane(String ifName) {
		// Builds the model for ifName and takes its attribute object. No rows are filled here;
		// that waits until the first background fetch has finished.
		mInterfaceModel = new InterfaceModel(ifName);
		mInterfaceAttrs = mInterfaceModel.getInterfaceAttrs();
		CATEGORY = mInterfaceModel.getInterfaceName();
		mPropertyPane = new InterfaceAttrsPropertyPane();
		setLayout(new BorderLayout());
		add(mPropertyPane, BorderLayout.CENTER);
		// One fetch starts at once. Auto-refresh stays off until a number is chosen in the combo
		// box, because no Timer exists before that.
		new RefreshFromModel().start();
	}

	/**
	 * 
	 * Add to property pane.
	 * 
	 * @param name name of the property
	 * @param category category
	 */
	private void addProperty(String name, String category) {
		// Registers an empty row under a category. setPropertyValue then fills it by name, so the
		// two are called in this order for each row.
		mPropertyPane.addProperty(name, category);
	}

	/**
	 * 
	 * Sets the property value.
	 * 
	 * @param name name of the property
	 * @param value value to be set
	 */
	private void setPropertyValue(String name, String value) {
		mPropertyPane.setValue(name, value);
	}
	
	  /*
     * Whether a counter value is Zero or not.
     */
    private boolean isZero(String value) {
        // Matches only the exact text "0", so "0.0" or " 0" count as non-zero and stay visible
        // when hiding is on.
        if (value.equals("0")) //$NON-NLS-1$
            return true;
        else
            return false;
    }

    /**
     * Adds a counter row unless hiding is on and the value is zero. For example, with mHideZero
     * true, an Input Drops value of "0" adds no row at all, while "12" adds the row and sets it to
     * 12.
     */
    private void setProperty(String name, String category, String value) {

        if (mHideZero && isZero(value)) {
            /* We need to hide counters with zero value. */
            return;
        }
        addProperty(name, category);
        setPropertyValue(name, value);
    }

	
	/**
	 * 
	 * The Method refreshes the UI.
	 * 
	 */
	private void refreshUI()
    {
		
		// Clears all rows first, so each pass rebuilds the table from the current mInterfaceAttrs
		// and rows that are now hidden disappear.
		mPropertyPane.clearProperties();
		BasicInterfaceStats interfaceStats;

        // General attributes use addProperty and setPropertyValue directly, so they appear even
        // when zero hiding is on; a zero MTU or transition count is still shown.
        addProperty(NAME, CATEGORY);	
        setPropertyValue(NAME, mInterfaceAttrs.getInterfaceName());

        addProperty(STATE, CATEGORY);
        setPropertyValue(STATE, mInterfaceAttrs.getState());
        
        addProperty(LINE_STATE, CATEGORY);
        setPropertyValue(LINE_STATE, mInterfaceAttrs.getLineState());
        
        addProperty(MTU, CATEGORY);
        setPropertyValue(MTU, mInterfaceAttrs.getMTU());

        addProperty(IS_L2_TRANSPORT_ENABLED, CATEGORY);
        setPropertyValue(IS_L2_TRANSPORT_ENABLED, mInterfaceAttrs.getIsL2TransportEnabled());

        addProperty(STATE_TRANSITION_COUNT, CATEGORY);
        setPropertyValue(STATE_TRANSITION_COUNT, mInterfaceAttrs.getStateTransitionCount());

        addProperty(SPEED, CATEGORY);
        setPropertyValue(SPEED, mInterfaceAttrs.getSpeed());

        addProperty(MAC_ADDRESS, CATEGORY);
        setPropertyValue(MAC_ADDRESS, mInterfaceAttrs.getMACAddress());

        addProperty(BURNED_IN_MAC_ADDRESS, CATEGORY);
        setPropertyValue(BURNED_IN_MAC_ADDRESS, mInterfaceAttrs.getBurnedInAddress());

        addProperty(BANDWIDTH, CATEGORY);
        setPropertyValue(BANDWIDTH, mInterfaceAttrs.getBandwidth());

        addProperty(IS_L2_LOOPED, CATEGORY);
        setPropertyValue(IS_L2_LOOPED, mInterfaceAttrs.getIsL2Looped());

        // All rate rows are skipped together when no DataRates object was returned.
        DataRates dataRates = mInterfaceAttrs.getDataRates();
        if (dataRates != null) {
            setProperty( INPUT_DATA_RATE, CATEGORY_DATA_RATES, dataRates.getInputDataRate());
            setProperty( INPUT_PACKET_RATE, CATEGORY_DATA_RATES, dataRates.getInputPacketRate());
            setProperty( OUTPUT_DATA_RATE, CATEGORY_DATA_RATES, dataRates.getOutputDataRate());
            setProperty( OUTPUT_PACKET_RATE, CATEGORY_DATA_RATES, dataRates.getOutputPacketRate());
            setProperty( PEAK_INPUT_DATA_RATE, CATEGORY_DATA_RATES, dataRates.getPeakInputDataRate());
            setProperty( PEAK_INPUT_PACKET_RATE, CATEGORY_DATA_RATES, dataRates.getPeakInputPacketRate());
            setProperty( PEAK_OUTPUT_DATA_RATE, CATEGORY_DATA_RATES, dataRates.getPeakOutputDataRate());
            setProperty( PEAK_OUTPUT_PACKET_RATE, CATEGORY_DATA_RATES, dataRates.getPeakOutputPacketRate());
            setProperty( LOAD_INTERVAL, CATEGORY_DATA_RATES, dataRates.getLoadInterval());
            setProperty( INPUT_LOAD, CATEGORY_DATA_RATES, dataRates.getInputLoad());
            setProperty( OUTPUT_LOAD, CATEGORY_DATA_RATES, dataRates.getOutputLoad());
            setProperty( RELIABILITY, CATEGORY_DATA_RATES, dataRates.getReliability());
        }

        // A FullInterfaceStats switches the heading and turns on the extra rows below, while a
        // plain BasicInterfaceStats gets only the shared rows.
        interfaceStats = mInterfaceAttrs.getInterfaceStats();
        if (interfaceStats != null) {

            FullInterfaceStats fullStats = null;
            String statsCat = CATEGORY_BASIC_INTERFACE_STATS;
            if (interfaceStats  instanceof FullInterfaceStats) {
                fullStats = (FullInterfaceStats) interfaceStats;
                statsCat = CATEGORY_FULL_INTERFACE_STATS;
            }

            setProperty( PACKETS_RECEIVED, statsCat, interfaceStats.getPacketsReceived());
            setProperty( BYTES_RECEIVED, statsCat, interfaceStats.getBytesReceived());
            setProperty( PACKETS_SENT, statsCat, interfaceStats.getPacketsSent());
            setProperty( BYTES_SENT, statsCat, interfaceStats.getBytesSent());
            // Multicast and broadcast rows sit between the byte counts and the drop counts, and
            // only full stats produce them.
            if (fullStats != null) {
                setProperty( MULTICAST_PACKETS_RECEIVED, statsCat, fullStats.getMulticastPacketsReceived());
                setProperty( MULTICAST_PACKETS_SENT, statsCat, fullStats.getMulticastPacketsSent());
                setProperty( BROADCAST_PACKETS_RECEIVED, statsCat, fullStats.getBroadcastPacketsReceived());
                setProperty( BROADCAST_PACKETS_SENT, statsCat, fullStats.getBroadcastPacketsSent());
            }

            setProperty( INPUT_DROPS, statsCat, interfaceStats.getInputDrops());
            setProperty( INPUT_QUEUE_DROPS, statsCat, interfaceStats.getInputQueueDrops());
            setProperty( INPUT_ERRORS, statsCat, interfaceStats.getInputErrors());

            setProperty( OUTPUT_DROPS, statsCat, interfaceStats.getOutputDrops());
            setProperty( OUTPUT_QUEUE_DROPS, statsCat, interfaceStats.getOutputQueueDrops());
            setProperty( OUTPUT_ERRORS, statsCat, interfaceStats.getOutputErrors());

            // Detailed error rows, present only for full stats.
            if (fullStats != null) {
                setProperty( RUNT_PACKETS_RECEIVED, statsCat, fullStats.getRuntPacketsReceived());
                setProperty( GIANT_PACKETS_RECEIVED, statsCat, fullStats.getGiantPacketsReceived());
                setProperty( THROTTLED_PACKETS_RECEIVED, statsCat, fullStats.getThrottlePacketsReceived());
                setProperty( PARITY_PACKETS_RECEIVED, statsCat, fullStats.getParityPacketsReceived());
                setProperty( UNKNOWN_PROTOCOL_PACKETS_RECEIVED, statsCat, fullStats.getUnknownProtocolPacketsReceived());

                setProperty( CRC_ERRORS, statsCat, fullStats.getCRCErrors());
                setProperty( INPUT_OVERRUNS, statsCat, fullStats.getInputOverruns());
                setProperty( FRAMING_ERRORS_RECEIVED, statsCat, fullStats.getFramingErrorsReceived());
                setProperty( INPUT_IGNORED_PACKETS, statsCat, fullStats.getInputIgnoredPackets());
                setProperty( INPUT_ABORTS, statsCat, fullStats.getInputAborts());

                setProperty( OUTPUT_UNDERRUNS, statsCat, fullStats.getOutputUnderruns());
                setProperty( OUTPUT_BUFFER_FAILURES, statsCat, fullStats.getOutputBufferFailures());
                setProperty( OUTPUT_BUFFERS_SWAPPED_OUT, statsCat, fullStats.getOutputBuffersSwappedOut());
                setProperty( APPLIQUE, statsCat, fullStats.getApplique());
                setProperty( RESETS, statsCat, fullStats.getResets());
                setProperty( CARRIER_TRANSITIONS, statsCat, fullStats.getCarrierTransitions());
            }

            // Time rows bypass setProperty and are always shown, under the same heading as the
            // counters.
            addProperty(LAST_DATA_TIME, statsCat);
            setPropertyValue(LAST_DATA_TIME, interfaceStats.getLastDataTime());

            addProperty(SECONDS_SINCE_LAST_CLEAR_COUNTERS, statsCat);
            setPropertyValue(SECONDS_SINCE_LAST_CLEAR_COUNTERS, interfaceStats.getSecondsSinceLastClearCounters());

            addProperty(LAST_DISCONTINUITY_TIME, statsCat);
            setPropertyValue(LAST_DISCONTINUITY_TIME, interfaceStats.getLastDiscontinuityTime());

            addProperty(SECONDS_SINCE_PACKET_RECEIVED, statsCat);
            setPropertyValue(SECONDS_SINCE_PACKET_RECEIVED, interfaceStats.getSecondsSincePacketReceived());

            addProperty(SECONDS_SINCE_PACKET_SENT, statsCat);
            setPropertyValue(SECONDS_SINCE_PACKET_SENT, interfaceStats.getSecondsSincePacketSent());

        }

        // Runs last, after every row of this pass has been added and given its value.
        mPropertyPane.addPropertiesToModel();
    }
	
	/** The Class RefreshFromModel. */
	class RefreshFromModel extends Thread {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			// Runs off the event dispatch thread so the fetch does not block the UI. Each run
			// builds a fresh InterfaceAttributes and, once fetched, assigns it to the shared field
			// and rebuilds the table on the event thread through invokeLater. Any exception is only printed,
			// and the table keeps its previous contents.
			try {
				/* Refresh to get the updated attributes. */
				final InterfaceAttributes attrs = new InterfaceAttributes(mInterfaceModel.getInterfaceName());
				// The fetch happens here, off the event thread. If it throws, invokeLater is never
				// reached and the table keeps its old rows.
				attrs.refresh();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The field is swapped on the event thread, so refreshUI and the hide-zero
						// toggle, which both run there, read a complete object.
						mInterfaceAttrs = attrs;
						refreshUI();
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed
	 * (java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Only ticks from the refresh timer are handled. Each tick stops the timer, starts a
		// background fetch without waiting for it to finish, and creates a new Timer with the
		// current mIntervals.
		if (event.getSource() == mRefreshTimer) {
			stopTimer();
			new RefreshFromModel().start();
			startTimer(mIntervals);
		}
	}
	
	/**
	 * Start timer.
	 * 
	 * @param intervals
	 *            the refresh interval in milliseconds.
	 */
	private void startTimer(int intervals) {
		// Replaces the field with a new repeating Timer whose ticks reach actionPerformed on the
		// event thread. Callers stop the old timer first, because once the field is overwritten
		// the old timer can no longer be reached to stop it. For example, startTimer(10000) fires
		// every 10 seconds.
		mRefreshTimer = new Timer(intervals, InterfaceAttrsPane.this);
		mRefreshTimer.start();
	}

	/**
	 * Stop timer.
	 */
	private void stopTimer() {
		// The null check covers the time before any interval has been chosen, when no Timer exists
		// yet; a timer that is already stopped is left alone.
		if (mRefreshTimer != null && mRefreshTimer.isRunning()) {
			mRefreshTimer.stop();
		}
	}
	
	

	/**
	 * The property pane for the interface attributes, with a tool bar.
	 */
	private  class InterfaceAttrsPropertyPane extends SimplePropertyPane implements ActionListener  {
		
		/**
		 * Builds the command bar with a Refresh button, the hide-zero toggle, and the editable
		 * interval combo box between its two labels. The action command strings given to the
		 * buttons are the ones compared in actionPerformed, so both places must change together.
		 */
		@Override
		protected JComponent createToolBar() {
			
			AbstractButton button;			
            
			CommandBar bar = new CommandBar();
			
			button = addToolBarButton(UIConstants.RELOAD_ICON, "Refresh",false); //$NON-NLS-1$
			button.setToolTipText("Refresh"); //$NON-NLS-1$
			bar.add(button);
			bar.addSeparator();
			// The toggle starts in the not-hiding state to match mHideZero being false: it shows
			// the off icon and a tooltip that offers to hide zeros.
			button = addToolBarButton(UIConstants.EDITOR_HYPERLINK_TOGGLE_ICON_OFF,"Toggle Hyperlink State", true /*toggle*/); //$NON-NLS-1$
			button.setToolTipText(ACTION_HIDE_ZERO_ON);
			bar.add(button);

            bar.addSeparator();
            JLabel autoRefreshLable = new JLabel("Auto-refresh:"); //$NON-NLS-1$
            JLabel secondsLable = new JLabel("secs."); //$NON-NLS-1$

			bar.add(autoRefreshLable);
           

            bar.addSeparator();
           
            // The choices are seconds written as text, plus None. actionPerformed parses them, so
            // every entry except None must be a whole number.
            Vector cb_items = new Vector();
            cb_items.add(AUTO_REFRESH_DISABLE_STR);
            cb_items.add(AUTO_REFRESH_5SEC_STR);
            cb_items.add(AUTO_REFRESH_10SEC_STR);
            cb_items.add(AUTO_REFRESH_15SEC_STR);
            cb_items.add(AUTO_REFRESH_30SEC_STR);
            final JComboBox refresh_intervals = new JComboBox(cb_items);
            // Editable, so typed text also arrives as the selected item. Text that is not a
            // positive integer is ignored, and the current timer keeps running.
            refresh_intervals.setEditable(true);
            // Limits the box to 100 by 25 pixels.
            refresh_intervals.setMaximumSize(new Dimension(100, 25));
            // This inner pane, not the outer one, receives combo changes, and they reach the
            // JComboBox branch of actionPerformed.
            refresh_intervals.addActionListener(this);
            bar.add(refresh_intervals);
            
            bar.addSeparator();
            bar.add(secondsLable);
            
            bar.addSeparator();
        
			return bar;
		}
		
		/**
		 * Add the Tool bar buttons.
		 * 
		 * @param filename the icon's file name
		 * @param actionCommand the action command
		 * @param toggle is the button a toggle button
		 * 
		 * @return the abstract button
		 */
		private AbstractButton addToolBarButton(String filename, String actionCommand, boolean toggle) {
			// Uses this pane as the listener, so every toolbar button made this way reports to the
			// actionPerformed below.
			return addToolBarButton(filename, actionCommand, this, toggle);
		}
		
		/**
		 * Add the tool bar buttons.
		 * 
		 * @param filename the image file name
		 * @param actionCommand the action command.
		 * @param listener the action listener
		 * @return the abstract button
		 */
		private AbstractButton addToolBarButton(String filename, String actionCommand, ActionListener listener, boolean toggle) {
			// Resolves the icon file as a class-path resource relative to ImageLoader.
			return addToolBarButton(filename, actionCommand, ImageLoader.class.getResource(filename), listener, toggle);
		}
		
		private AbstractButton addToolBarButton(String filename, String actionCommand, URL imageURL, ActionListener listener, boolean toggle){
			AbstractButton button = null;
			ImageIcon icon = ImageLoader.getImage(imageURL, filename);
		
			// A JToggleButton keeps a selected state, which actionPerformed reads for hide-zero;
			// the plain Refresh button is a JideButton.
			if(toggle) {
				button = new JToggleButton(icon);
			} else {
				button = new JideButton(icon);
			}
			
			if(listener != null) {
				button.addActionListener(listener);
			}
			
			button.setMargin(new Insets(2, 2, 2, 2));

			button.setActionCommand(actionCommand);		
			return button;
		}
	
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// Events are dispatched by action command first and by source type last. A JComboBox
			// sends Swing's default command "comboBoxChanged", not either button's text, so combo
			// changes reach the last branch.
			String action = e.getActionCommand();
			Object source = e.getSource();
			if (action.equals("Refresh")) { //$NON-NLS-1$
				// Manual refresh; the auto-refresh timer keeps running as it was.
				new RefreshFromModel().start();
			}
			else if (action.equals("Toggle Hyperlink State")) { //$NON-NLS-1$
				// Only the toggle button carries this command, so the cast matches its source.
				JToggleButton toggleButton = (JToggleButton) e.getSource();
				toggleButton.setIcon((toggleButton.isSelected() ? HIDE_ZERO_ON
						: HIDE_ZERO_OFF));
				toggleButton.setToolTipText(toggleButton
						.isSelected() ? ACTION_HIDE_ZERO_OFF
						: ACTION_HIDE_ZERO_ON);
				// Redraws from the data already held, without a new fetch, so zero rows are hidden
				// or shown at once.
				mHideZero = toggleButton.isSelected();
				refreshUI();
			}
	        else if (source instanceof JComboBox) {
		            // Because the box is editable, the item is either a list entry or typed text.
		            // For example, "None" stops the timer, and "20" gives 20000 ms and restarts
		            // it. "abc", "0" or "-5" return early, leaving mIntervals and the running
		            // timer as they were.
		            String secs = (String) (((JComboBox) source).getSelectedItem());

		            if (secs.equals(InterfaceAttrsPane.AUTO_REFRESH_DISABLE_STR)) {
		                stopTimer();
		            } else {
		                int seconds;
		                try {
		                    seconds = Integer.parseInt(secs);
		                } catch (NumberFormatException nex) {
		                    return;
		                }
		                if (seconds <= 0) {
		                    return;
		                }
		                mIntervals = seconds * 1000;
		                stopTimer(); /* To start the new Interval. */
		                startTimer(mIntervals);
		            }

	        } 
		}
	}
    
    /**
     * Stops the refresh timer when the pane is destroyed.
     */
    public void destroy()
    {
    	// Called when the document tab is closing. Without it, the timer would keep firing and
    	// starting fetches for a pane that is gone.
    	stopTimer();
    }
}
