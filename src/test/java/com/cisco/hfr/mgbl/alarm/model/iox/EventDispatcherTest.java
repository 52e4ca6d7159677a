package com.cisco.hfr.mgbl.alarm.model.iox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.IAlarmMessage;
import com.cisco.hfr.mgbl.model.IAlarmTableCachedModel;
import com.cisco.hfr.mgbl.model.IAlarmTableModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IEventMessage;
import com.cisco.hfr.mgbl.model.IEventPublisher;
import com.cisco.hfr.mgbl.model.IEventSubscriber;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Alarm subscription: an alarm that the NE raises after login comes through EventDispatcher
 * (from the TTY notification session of XML over telnet, or the CORBA alarm channel) to the
 * subscribers of the NE's alarm cache, and clearing it on the NE takes it out of the cache again.
 */
public class EventDispatcherTest {

	private File mData;

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	/** The subscriber, held here: publishers keep their subscribers weakly. */
	private IEventSubscriber mSubscriber;

	/** Whether another NE logs in and out before the alarms are raised. */
	private boolean mOtherNeLogsOut;

	@After
	public void stop() {
		if (mFixture != null)
			mFixture.stop(mParams);
		if (mData != null)
			mData.delete();
	}

	/** The NE raises an Alert on power module 1: a new entry of its data file. */
	private void raise(long eventID) throws Exception {
		String data = new String(Files.readAllBytes(mData.toPath()), StandardCharsets.UTF_8).replace("</AlarmTable>",
				"<Alarm><Naming><EventID>" + eventID + "</EventID></Naming><SourceID>0/PM1/SP</SourceID><Category>PLATFORM"
						+ "</Category><Group>ENVMON</Group><Code>PM_FAIL</Code><Severity>Alert</Severity><State>Active"
						+ "</State><Timestamp>1262304300000</Timestamp></Alarm></AlarmTable>");
		Files.write(mData.toPath(), data.getBytes(StandardCharsets.UTF_8));
		mData.setLastModified(mData.lastModified() + 2000);
		mFixture.router.getData().reloadIfChanged();
	}

	/**
	 * Logs in on a stand-in of a copy of the data file, reads the alarm cache as the dashboard
	 * does, then has the NE raise alarms until one comes to a subscriber of the cache; checks it
	 * and that clearing it on the NE takes it out of the cache.
	 */
	private void raiseAndClear(String ne, int connectionType, int telnet, int corba) throws Exception {
		mData = File.createTempFile("router-data", ".xml");
		Files.copy(new File("stubs/router-data.xml").toPath(), mData.toPath(), StandardCopyOption.REPLACE_EXISTING);
		mFixture = new NEFixture(mData, telnet, -1, corba, -1);
		if (ne == null)
			ne = mFixture.neName(connectionType);
		mParams = mFixture.params(ne, connectionType, false);
		NEConnectionParams other = null;
		if (mOtherNeLogsOut) {
			// The same router under another name, logged in first: a second NE, with its own alarm
			// publisher. The NE logged in last is the one the XML requests go to.
			other = mFixture.params(ne.replace("127.0.0.1", "localhost"), connectionType, false);
			NEFixture.login(other).getModelByName("EventPublisher");
		}
		NEFixture.login(mParams);
		IModelManager models = ObjectManager.instance().getModelManager(ne);
		IAlarmTableCachedModel cache = (IAlarmTableCachedModel) models.getModelByName("AlarmCachedTableModel");
		final BlockingQueue<IAlarmMessage> received = new LinkedBlockingQueue<IAlarmMessage>();
		mSubscriber = new IEventSubscriber() {
			public void eventReceived(IEventMessage event) {
				if (event instanceof IAlarmMessage)
					received.add((IAlarmMessage) event);
			}
		};
		((IEventPublisher) cache).subscribeAlarms(null, mSubscriber);
		assertEquals(2, cache.getAlarms(null).length);
		if (other != null)
			ObjectManager.instance().removeNetworkElement(other.getNetworkElementName());

		// The notification session starts after login: the NE raises alarms until one comes.
		IAlarmMessage alarm = null;
		for (long id = 10; alarm == null && id < 60; id++) {
			raise(id);
			alarm = received.poll(200, TimeUnit.MILLISECONDS);
		}
		assertNotNull(alarm);
		assertEquals("//" + ne + "/Rack.0/Slot.PM1/Card.0", alarm.getSource());
		assertEquals(6, alarm.getSeverity());
		assertNotNull(cache.getAlarmByID(alarm.getEventID()));

		((IAlarmTableModel) models.getModelByName("AlarmTableModel")).clearAlarms(new long[] { alarm.getEventID() });
		for (int i = 0; i < 50 && cache.getAlarmByID(alarm.getEventID()) != null; i++)
			Thread.sleep(100);
		assertNull(cache.getAlarmByID(alarm.getEventID()));
	}

	@Test
	public void overTheTtyNotificationSession() throws Exception {
		raiseAndClear(null, IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, 0, -1);
	}

	/** Logging out of another NE destroys its publisher, but this NE's alarms keep coming. */
	@Test
	public void afterAnotherNeLogsOut() throws Exception {
		mOtherNeLogsOut = true;
		raiseAndClear(null, IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET, 0, -1);
	}

	/** The client reaches the naming service at port 10001 of the node and its CLI at port 23. */
	@Test
	public void overTheCorbaAlarmChannel() throws Exception {
		raiseAndClear("127.0.0.1", IConnectionParams.CONNECTION_TYPE_CORBA_NONSSL, 23, 10001);
	}
}
