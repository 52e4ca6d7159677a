package com.cisco.hfr.mgbl.alarm.ui.cwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.model.AlarmFilterImpl;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

/**
 * The All Alarms tab (101) and the Active Alarms viewer (100) list the NE's alarm log through
 * AlarmTableViewerModel, over XML or in lite mode over the CLI: a state filter narrows the
 * list, as does a range of IDs and severities, Clear turns a bi-state alarm to cleared and Purge
 * removes the alarms that are not active, on the NE; a later alarm takes a new ID.
 */
public class AlarmTableViewerModelTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	@After
	public void stop() {
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	/** @return "ID severity state" of each listed alarm, by ID */
	private static String rows(AlarmTableViewerModel model) {
		Map<Long, String> rows = new TreeMap<Long, String>();
		for (int i = 0; i < model.getRowCount(); i++) {
			IAlarmMessage alarm = (IAlarmMessage) model.getObjectAtIndex(i);
			rows.put(alarm.getEventID(), model.getValueByColumnName(alarm, "Severity") + " "
					+ model.getValueByColumnName(alarm, "State"));
		}
		return rows.toString();
	}

	/** @return the row that lists the alarm */
	private static int row(AlarmTableViewerModel model, long eventID) {
		for (int i = 0; i < model.getRowCount(); i++)
			if (((IAlarmMessage) model.getObjectAtIndex(i)).getEventID() == eventID)
				return i;
		throw new AssertionError("Alarm " + eventID + " is not listed");
	}

	private INEModelManager login(int connectionType, boolean lite) throws Exception {
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(connectionType), connectionType, lite);
		return NEFixture.login(mParams);
	}

	@Test
	public void listsTheAlarmLogAndFilterClearAndPurgeChangeWhatItLists() throws Exception {
		INEModelManager ne = login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, false);

		AlarmTableViewerModel all = new AlarmTableViewerModel(AlarmUIConstants.ALARM_APP_TYPE_ALL_ALARMS, new AlarmFilterImpl(), null);
		assertEquals("{1=Critical Active, 2=Error Active, 3=Notice NotAvailable}", rows(all));

		// The Active Alarms viewer's filter: state 0 only.
		AlarmFilterImpl activeOnly = new AlarmFilterImpl();
		activeOnly.setStateList(new byte[] { 0 });
		assertEquals("{1=Critical Active, 2=Error Active}",
				rows(new AlarmTableViewerModel(AlarmUIConstants.ALARM_APP_TYPE_ACTIVE_ALARMS, activeOnly, null)));

		// IDs 2 to 3, at least Error (4) and at most Emergency (7)
		AlarmFilterImpl range = new AlarmFilterImpl();
		range.setEventIDRange(2, 3);
		range.setSeverityRange((byte) 4, (byte) 7);
		assertEquals("{2=Error Active}", rows(new AlarmTableViewerModel(AlarmUIConstants.ALARM_APP_TYPE_ALL_ALARMS, range, null)));

		assertTrue(all.clearAlarms(new int[] { row(all, 2) }, true));
		assertEquals("{1=Critical Active, 2=Error Clear, 3=Notice NotAvailable}", rows(all));

		assertTrue(all.clearAlarms(new int[] { row(all, 2), row(all, 3) }, false));
		assertEquals("{1=Critical Active}", rows(all));

		// a commit logs an alarm
		ne.getAgentConnection("MAIN").invoke("<?xml version='1.0'?><Request><CLI><Configuration>hostname r2</Configuration></CLI><Commit/></Request>");
		assertEquals("{1=Critical Active, 4=Notice NotAvailable}",
				rows(new AlarmTableViewerModel(AlarmUIConstants.ALARM_APP_TYPE_ALL_ALARMS, new AlarmFilterImpl(), null)));
	}

	@Test
	public void inLiteModeTheLogComesFromTheCliAndClearAndPurgeGoThroughIt() throws Exception {
		login(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET, true);
		AlarmTableViewerModel all = new AlarmTableViewerModel(AlarmUIConstants.ALARM_APP_TYPE_ALL_ALARMS, new AlarmFilterImpl(), null);
		assertEquals("{1=Critical Active, 2=Error Active, 3=Notice NotAvailable}", rows(all));

		// The CLI tells active alarms from the others only: a cleared alarm is no longer active.
		assertTrue(all.clearAlarms(new int[] { row(all, 2) }, true));
		assertEquals("{1=Critical Active, 2=Error NotAvailable, 3=Notice NotAvailable}", rows(all));

		assertTrue(all.clearAlarms(new int[] { row(all, 2), row(all, 3) }, false));
		assertEquals("{1=Critical Active}", rows(all));
	}

	/** The Correlated Alarm Viewer (102) over the CLI: an alarm of the log that is not active is not shown as active. */
	@Test
	public void inLiteModeCorrelationRecordsKeepTheStateOfAnAlarmThatIsNotActive() throws Exception {
		INEModelManager ne = login(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET, true);
		IAlarmMessage[] records = ((IAlarmTableModel) ne.getModelByName("AlarmTableModel")).getCorrelationRecords(0);
		assertEquals(1, records.length);
		assertEquals(3, records[0].getEventID());
		assertEquals(2, records[0].getState());
	}
}
