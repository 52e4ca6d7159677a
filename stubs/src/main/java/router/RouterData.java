// Stands in for the router's own state (a device that can't be had here): the one data file
// (stubs/router-data.xml) read into memory, changed by commits, and read by the CLI, the XML agent
// and the alarm channel.
package router;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The router's data: hostname, version, users, the running configuration (CLI text and XML tree),
 * the operational trees, alarms and core files, from the data file. The data file is read again
 * when it has changed on disk (checked at each login); commits change the copy in memory only.
 */
public class RouterData {

	private File mFile;

	private long mLoaded = -1;

	private Document mDoc;

	/** Running configuration as CLI lines: the children of this root node. */
	private ConfigNode mRunning;

	/** The running configuration of the data file, whose words stay known after a commit removes them. */
	private ConfigNode mInitial;

	/** Commit history: CommitEntry elements, newest last. */
	private List<Element> mCommits = new ArrayList<Element>();

	/** Running configuration after each commit, by commit ID: CLI text and XML tree. */
	private Map<String, Object[]> mSnapshots = new HashMap<String, Object[]>();

	/** Files written by Save and "| file", read by Load. */
	private Map<String, String> mFiles = new HashMap<String, String>();

	private Object mLockOwner = null;

	private long mStart = System.currentTimeMillis();

	private int mNextSession = 1;

	private List<Consumer<String>> mListeners = new CopyOnWriteArrayList<Consumer<String>>();

	public RouterData(File file) throws Exception {
		mFile = file;
		reloadIfChanged();
	}

	/** Reads the data file again if it changed; alarms that are new are sent to the subscribers. */
	public synchronized void reloadIfChanged() throws Exception {
		if (mFile.lastModified() == mLoaded)
			return;
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setExpandEntityReferences(false);
		Document doc = f.newDocumentBuilder().parse(mFile);
		strip(doc.getDocumentElement());
		Document old = mDoc;
		mDoc = doc;
		mLoaded = mFile.lastModified();
		mRunning = ConfigNode.parse(text(child(doc.getDocumentElement(), "RunningConfig")));
		mInitial = mRunning.copy();
		mCommits.clear();
		mSnapshots.clear();
		recordCommit("system", "Startup", mRunning.toText());
		if (old != null) {
			String known = "";
			for (Element a : alarms(old))
				known += "/" + eventID(a) + "/";
			for (Element a : alarms(doc))
				if (known.indexOf("/" + eventID(a) + "/") < 0)
					notifyAlarm(a);
		}
	}

	public synchronized int newSessionID() {
		return mNextSession++;
	}

	/** @return true if the user exists in the data with this password */
	public synchronized boolean checkLogin(String user, String password) {
		for (Element u : children(child(mDoc.getDocumentElement(), "Users"), "User"))
			if (u.getAttribute("Name").equals(user) && u.getAttribute("Password").equals(password))
				return true;
		return false;
	}

	public synchronized String getHostname() {
		for (ConfigNode n : mRunning.children)
			if (n.line.startsWith("hostname "))
				return n.line.substring(9).trim();
		return "router";
	}

	/** The show version text, with $hostname and $uptime filled in. */
	public synchronized String getVersion() {
		long m = (System.currentTimeMillis() - mStart) / 60000;
		String up = (m / 60 > 0 ? m / 60 + " hours, " : "") + m % 60 + " minutes";
		return text(child(mDoc.getDocumentElement(), "Version")).replace("$hostname", getHostname()).replace("$uptime", up);
	}

	/** @return the element of a data space (Operational, Configuration...), created if absent */
	public synchronized Element getSpace(String name) {
		Element e = child(mDoc.getDocumentElement(), name);
		if (e == null) {
			e = mDoc.createElement(name);
			mDoc.getDocumentElement().appendChild(e);
		}
		return e;
	}

	/** @return the User entry of the AAA tree for this user, or null */
	public synchronized Element getAAAUser(String user) {
		for (Element u : Xml.descendants(getSpace("Operational"), "User"))
			if (user.equals(text(Xml.path(u, "Naming", "Name"))))
				return u;
		return null;
	}

	public synchronized Element getTop(String name) {
		return child(mDoc.getDocumentElement(), name);
	}

	public synchronized ConfigNode getRunning() {
		return mRunning;
	}

	public synchronized ConfigNode getInitialRunning() {
		return mInitial;
	}

	public synchronized List<Element> getCommits() {
		return new ArrayList<Element>(mCommits);
	}

	public synchronized Object[] getSnapshot(String commitID) {
		return mSnapshots.get(commitID);
	}

	public Map<String, String> getFiles() {
		return mFiles;
	}

	/** Takes the configuration lock for a session; false if another session holds it. */
	public synchronized boolean lock(Object session) {
		if (mLockOwner != null && mLockOwner != session)
			return false;
		mLockOwner = session;
		return true;
	}

	public synchronized void unlock(Object session) {
		if (mLockOwner == session)
			mLockOwner = null;
	}

	public synchronized boolean isLockedByOther(Object session) {
		return mLockOwner != null && mLockOwner != session;
	}

	/**
	 * Makes a new running configuration current: the CLI tree and the XML Configuration tree
	 * (either may be null for unchanged), records the commit with its changes (configuration text)
	 * and logs it as an alarm.
	 *
	 * @return the commit ID
	 */
	public synchronized String commit(ConfigNode cli, Element xml, String user, String line, String changes) {
		if (cli != null)
			mRunning = cli;
		if (xml != null) {
			Element old = getSpace(xml.getTagName());
			old.getParentNode().replaceChild(mDoc.importNode(xml, true), old);
		}
		String id = recordCommit(user, line, changes);
		Element alarm = mDoc.createElement("Alarm");
		Element log = Xml.path(getSpace("Operational"), "AlarmLogger", "AlarmTable");
		long eventID = 1;
		for (Element a : alarms(mDoc))
			eventID = Math.max(eventID, Long.parseLong(eventID(a)) + 1);
		Xml.add(Xml.add(alarm, "Naming", null), "EventID", "" + eventID);
		String[][] fields = { { "SourceID", "0/RSP0/CPU0" }, { "Category", "MGBL" },
				{ "Group", "CONFIG" }, { "Code", "DB_COMMIT" }, { "Severity", "Notice" }, { "State", "NotAvailable" },
				{ "CorrelationID", "0" }, { "Timestamp", "" + System.currentTimeMillis() },
				{ "AdditionalText", "Configuration committed by user '" + user + "'. Use 'show configuration commit changes "
						+ id + "' to view the changes." } };
		for (String[] f : fields)
			Xml.add(alarm, f[0], f[1]);
		if (log != null)
			log.appendChild(alarm);
		notifyAlarm(alarm);
		return id;
	}

	private String recordCommit(String user, String line, String changes) {
		String id = "" + (1000000001 + mCommits.size());
		Element e = mDoc.createElement("CommitEntry");
		Xml.add(Xml.add(e, "Naming", null), "CommitID", id);
		Xml.add(e, "UserID", user);
		Xml.add(e, "Line", line);
		Xml.add(e, "Client", line.startsWith("XML") ? "XML Agent" : "CLI");
		Xml.add(e, "Timestamp", new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy").format(new Date()));
		mCommits.add(e);
		mSnapshots.put(id, new Object[] { mRunning.toText(), getSpace("Configuration").cloneNode(true), changes });
		return id;
	}

	/**
	 * The alarm logger's Clear and Delete (purge) actions on the alarms whose EventID is between lo
	 * and hi: Clear turns active alarms into cleared ones and sends an AlarmLog ALARM_CLEAR event
	 * for each; Delete removes the alarms that are not active.
	 */
	public synchronized void clearOrPurgeAlarms(boolean purge, long lo, long hi) {
		for (Element a : alarms(mDoc)) {
			Element state = child(a, "State");
			long id = Long.parseLong(eventID(a));
			if (id < lo || id > hi || text(state).trim().equals("Active") == purge)
				continue;
			if (purge) {
				a.getParentNode().removeChild(a);
				continue;
			}
			state.setTextContent("Clear");
			Element event = mDoc.createElement("Alarm");
			Xml.add(Xml.add(event, "Naming", null), "EventID", eventID(a));
			Xml.add(event, "SourceID", "AlarmLog");
			Xml.add(event, "Code", "ALARM_CLEAR");
			Xml.add(event, "State", "Clear");
			notifyAlarm(event);
		}
	}

	public void addAlarmListener(Consumer<String> l) {
		mListeners.add(l);
	}

	public void removeAlarmListener(Consumer<String> l) {
		mListeners.remove(l);
	}

	/** Sends one alarm, as an XML document, to every subscriber. */
	private void notifyAlarm(Element alarm) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Notification>" + Xml.toString(alarm) + "</Notification>";
		for (Consumer<String> l : mListeners)
			l.accept(xml);
	}

	private static String eventID(Element alarm) {
		return text(Xml.path(alarm, "Naming", "EventID")).trim();
	}

	private static List<Element> alarms(Document doc) {
		Element oper = child(doc.getDocumentElement(), "Operational");
		Element table = oper == null ? null : Xml.path(oper, "AlarmLogger", "AlarmTable");
		return table == null ? new ArrayList<Element>() : children(table, "Alarm");
	}

	/** Drops the text between elements (the data file's indentation): clients read the first child as the Naming. */
	private static void strip(Element e) {
		for (Node n = e.getFirstChild(), next; n != null; n = next) {
			next = n.getNextSibling();
			if (n instanceof Element)
				strip((Element) n);
			else if (n.getNodeType() == Node.COMMENT_NODE || n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().isEmpty()
					&& children(e, null).size() > 0)
				e.removeChild(n);
		}
	}

	static Element child(Element e, String tag) {
		List<Element> l = children(e, tag);
		return l.isEmpty() ? null : l.get(0);
	}

	static List<Element> children(Element e, String tag) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (tag == null || tag.equals(n.getNodeName())))
				l.add((Element) n);
		return l;
	}

	static String text(Element e) {
		return e == null ? "" : e.getTextContent();
	}

	/**
	 * One line of the CLI configuration with the lines under it (by indentation).
	 */
	public static class ConfigNode {

		public String line;

		public List<ConfigNode> children = new ArrayList<ConfigNode>();

		public ConfigNode(String line) {
			this.line = line;
		}

		/** Reads indented configuration text; "!" lines, "end" and blank lines carry no data. */
		public static ConfigNode parse(String text) {
			ConfigNode root = new ConfigNode(null);
			List<ConfigNode> stack = new ArrayList<ConfigNode>();
			List<Integer> indents = new ArrayList<Integer>();
			stack.add(root);
			indents.add(-1);
			for (String l : text.split("\r?\n")) {
				String t = l.trim();
				if (t.length() == 0 || t.startsWith("!") || t.equals("end"))
					continue;
				int indent = l.length() - l.replaceAll("^\\s+", "").length();
				while (indents.get(indents.size() - 1) >= indent) {
					stack.remove(stack.size() - 1);
					indents.remove(indents.size() - 1);
				}
				ConfigNode n = new ConfigNode(t);
				stack.get(stack.size() - 1).children.add(n);
				stack.add(n);
				indents.add(indent);
			}
			return root;
		}

		public ConfigNode find(String line) {
			for (ConfigNode n : children)
				if (n.line.equals(line))
					return n;
			return null;
		}

		public ConfigNode copy() {
			ConfigNode c = new ConfigNode(line);
			for (ConfigNode n : children)
				c.children.add(n.copy());
			return c;
		}

		/** The configuration text as "show running-config" prints it. */
		public String toText() {
			StringBuilder b = new StringBuilder();
			for (ConfigNode n : children)
				n.write(b, "");
			return b.append("end\n").toString();
		}

		private void write(StringBuilder b, String indent) {
			b.append(indent).append(line).append('\n');
			for (ConfigNode n : children)
				n.write(b, indent + " ");
			if (!children.isEmpty())
				b.append(indent).append("!\n");
			else if (indent.length() == 0)
				b.append("!\n");
		}
	}
}
