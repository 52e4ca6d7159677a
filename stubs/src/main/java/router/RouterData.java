// Stands in for the router's own state (a device that can't be had here): the one data file
// (stubs/router-data.xml) read into memory, changed by commits, and read by the CLI, the XML agent
// and the alarm channel.
package router;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** The next alarm's EventID: above every one the router has used, purged ones too. */
	private long mNextEventID = 1;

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
		rebuildConfiguration();
		for (Element a : alarms(doc))
			mNextEventID = Math.max(mNextEventID, Long.parseLong(eventID(a)) + 1);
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
		rebuildConfiguration();
		String id = recordCommit(user, line, changes);
		Element alarm = mDoc.createElement("Alarm");
		Element log = Xml.path(getSpace("Operational"), "AlarmLogger", "AlarmTable");
		long eventID = mNextEventID++;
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

	/** Makes the XML Configuration tree the one that the running configuration stands for. */
	private void rebuildConfiguration() {
		Element old = getSpace("Configuration");
		old.getParentNode().replaceChild(toXml(mRunning), old);
	}

	/** The data's ConfigurationSchema: {CLI, XML} of each Class. */
	private List<String[]> schema() {
		List<String[]> l = new ArrayList<String[]>();
		for (Element c : children(getTop("ConfigurationSchema"), "Class"))
			l.add(new String[] { c.getAttribute("CLI"), c.getAttribute("XML") });
		return l;
	}

	/** @return a pattern of a schema template, each "*" a group */
	private static Pattern pattern(String template) {
		return Pattern.compile(Pattern.quote(template).replace("*", "\\E(.*?)\\Q"));
	}

	/** @return the template with its "*"s replaced by the groups of the match, in order */
	private static String fill(String template, List<String> values) {
		StringBuilder b = new StringBuilder();
		String[] parts = template.split("\\*", -1);
		for (int i = 0; i < parts.length; i++)
			b.append(parts[i]).append(i + 1 < parts.length && i < values.size() ? values.get(i) : "");
		return b.toString();
	}

	private static List<String> groups(Matcher m, List<String> before) {
		List<String> l = new ArrayList<String>(before);
		for (int i = 1; i <= m.groupCount(); i++)
			l.add(m.group(i));
		return l;
	}

	/**
	 * @return the XML Configuration tree that a CLI configuration stands for, by the data's
	 *         ConfigurationSchema (lines that no Class names have no XML)
	 */
	public synchronized Element toXml(ConfigNode cli) {
		Element xml = (Element) getSpace("Configuration").cloneNode(false);
		for (String[] c : schema())
			toXml(cli, c[0].split("\\|"), 0, c[1], new ArrayList<String>(), xml);
		return xml;
	}

	private static void toXml(ConfigNode n, String[] lines, int depth, String path, List<String> values, Element xml) {
		Pattern line = pattern(lines[depth]);
		for (ConfigNode c : n.children) {
			Matcher m = line.matcher(c.line);
			if (!m.matches())
				continue;
			if (depth + 1 < lines.length) {
				toXml(c, lines, depth + 1, path, groups(m, values), xml);
				continue;
			}
			// Down the path: an entry ("Tag[Key=value,...]") found by its Naming or added; the last
			// element takes the value after "=".
			Element at = xml;
			List<String> v = groups(m, values);
			int used = 0;
			for (String seg : path.split("/")) {
				int stars = Math.min(seg.split("\\*", -1).length - 1, v.size() - used);
				String s = fill(seg, v.subList(used, used + stars));
				used += stars;
				String tag = s.replaceAll("[\\[=].*", ""), keys = s.indexOf('[') > 0 ? s.substring(s.indexOf('[') + 1, s.indexOf(']')) : null;
				Element next = null;
				for (Element e : children(at, tag))
					if (keys == null ? child(e, "Naming") == null : keys.equals(naming(e)))
						next = e;
				if (next == null) {
					next = Xml.add(at, tag, null);
					Element naming = keys == null ? null : Xml.add(next, "Naming", null);
					for (String k : keys == null ? new String[0] : keys.split(","))
						Xml.add(naming, k.substring(0, k.indexOf('=')), k.substring(k.indexOf('=') + 1));
				}
				if (s.startsWith(tag + "="))
					next.setTextContent(s.substring(tag.length() + 1));
				at = next;
			}
		}
	}

	/** @return "Key=value,..." of an element's Naming, or null */
	private static String naming(Element e) {
		Element n = child(e, "Naming");
		if (n == null)
			return null;
		StringBuilder b = new StringBuilder();
		for (Element k : children(n, null))
			b.append(b.length() > 0 ? "," : "").append(k.getTagName()).append('=').append(k.getTextContent().trim());
		return b.toString();
	}

	/**
	 * @return for each leaf and each entry of an XML Configuration tree that the schema names (by
	 *         its path, as the schema writes it), the CLI lines it stands for ("context|line"); a
	 *         leaf that no Class names maps to null
	 */
	public synchronized Map<String, String> toCli(Element xml) {
		Map<String, String> lines = new LinkedHashMap<String, String>();
		toCli(xml, "", schema(), lines);
		return lines;
	}

	private static void toCli(Element e, String path, List<String[]> schema, Map<String, String> lines) {
		for (Element c : children(e, null)) {
			if (c.getTagName().equals("Naming"))
				continue;
			String naming = naming(c);
			String p = path + c.getTagName() + (naming == null ? "" : "[" + naming + "]");
			if (Xml.isLeaf(c) && naming == null && c.getTextContent().trim().length() > 0)
				p += "=" + c.getTextContent().trim();
			String line = null;
			for (String[] s : schema) {
				Matcher m = pattern(s[1]).matcher(p);
				if (m.matches())
					line = fill(s[0], groups(m, new ArrayList<String>()));
			}
			if (line != null || Xml.isLeaf(c))
				lines.put(p, line);
			if (!Xml.isLeaf(c))
				toCli(c, p + "/", schema, lines);
		}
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
