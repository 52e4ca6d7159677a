// Stands in for the router's command line (the router is a device that can't be had here): the
// login, the exec, admin and configuration modes, help and completion, and the xml mode, over any
// stream (telnet, SSH) or called line by line by the XML agent.
package router;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import router.RouterData.ConfigNode;

/**
 * One CLI session of the router.
 */
public class Cli {

	/** The exec commands; a word in angle brackets takes the rest of the line. */
	private static final String[] EXEC = { "show version", "show clock", "show user tasks", "show user group",
			"show management craft descriptor", "show management craft ior ssl", "show running-config",
			"show configuration running-config", "show configuration running", "show configuration merge", "show processes dynamic",
			"show configuration failed <load>", "show configuration commit list <detail>",
			"show configuration commit changes <id>", "show configuration rollback changes to <id>",
			"show configuration", "show logging", "show install active summary", "show install inactive summary",
			"show install committed summary", "show install log detail", "show install request", "show install detail",
			"show inventory", "show diags", "show platform", "show hw-module fpd location <loc>", "show interfaces",
			"show l2vpn bridge-domain brief", "show controllers backplane bpe-trace <options>",
			"show users", "show filesystem", "show logging events buffer <options>",
			"clear logging events <options>",
			"configure", "configure terminal", "configure exclusive", "terminal length <n>", "terminal width <n>",
			"run service_console", "xml", "admin", "exit" };

	/** The configuration mode commands that every level has. */
	private static final String[] CONFIG = { "commit <options>", "end", "exit", "abort", "clear", "root", "load <file>",
			"no <line>", "do <command>", "show <command>" };

	private static final String COMMITS_OCCURRED = "One or more commits have occurred from other configuration "
			+ "sessions since this session started or since the last commit was made from this session.\n"
			+ "Do you wish to proceed with this commit anyway? [no]: ";

	private static final String UNLOCK = "<Request><Clear/><Unlock/></Request>";

	private RouterData mData;

	private String mUser;

	private String mLine;

	private File mWww;

	private String mIor;

	/** How the session came (telnet, ssh; the XML agent's own sessions: xml) and from where. */
	private String mService = "xml", mLocation = "";

	private boolean mAdmin;

	private boolean mServiceConsole;

	/** Configuration context (the lines of the submodes entered), or null outside configuration mode. */
	private List<String> mContext;

	private ConfigNode mTarget;

	/** The changes of this configuration session: context lines then the line, for "show configuration". */
	private List<List<String>> mChanges = new ArrayList<List<String>>();

	private List<String> mFailed = new ArrayList<String>();

	private int mCommitsAtStart;

	private boolean mAskCommit;

	private XmlAgent mXml;

	private OutputStream mOut;

	/** A console line's session: silent until the first Return. */
	private boolean mConsole;

	/**
	 * @param line the name of the line in the commit list (vty0, XML Agent)
	 * @param www the install folder that holds cwi.xml
	 * @param ior the IOR shown by "show management craft ior ssl"
	 */
	public Cli(RouterData data, String user, String line, File www, String ior) {
		mData = data;
		mUser = user;
		mLine = line;
		mWww = www;
		mIor = ior;
	}

	/** Makes this the session of a console line, which says nothing until the first Return. */
	public Cli console() {
		mConsole = true;
		return this;
	}

	public RouterData getData() {
		return mData;
	}

	/** Sets the service and the client's address that "show users" reports. @return this */
	public Cli from(String service, String location) {
		mService = service;
		mLocation = location;
		return this;
	}

	public String getUser() {
		return mUser;
	}

	/** The node the CLI runs on, which the router puts before its hostname in every prompt. */
	private static final String NODE = "RP/0/RSP0/CPU0:";

	/** @return the prompt for the current mode */
	public String prompt() {
		if (mXml != null)
			return "XML> ";
		if (mServiceConsole)
			return NODE + mData.getHostname() + ":service_console# ";
		String mode = mAdmin ? "admin" : "";
		if (mContext != null)
			mode = (mAdmin ? "admin-" : "") + "config"
					+ (mContext.isEmpty() ? "" : "-" + mContext.get(mContext.size() - 1).split(" ")[0]);
		return NODE + mData.getHostname() + (mode.length() > 0 ? "(" + mode + ")" : "") + "#";
	}

	/**
	 * Runs an interactive session: login (unless the user is known, as over SSH), then commands
	 * until exit or the end of the input.
	 */
	public void run(InputStream in, OutputStream out) throws IOException {
		mOut = out;
		LineReader r = new LineReader(in);
		if (mConsole && r.readLine(false) == null)
			return;
		for (int tries = 0; mUser == null; tries++) {
			if (tries == 3)
				return;
			write(tries == 0 ? "\n\nUser Access Verification\n\nUsername: " : "\n% Authentication failed\n\nUsername: ");
			String user = r.readLine(true);
			write("Password: ");
			String pw = r.readLine(false);
			if (user == null || pw == null)
				return;
			try {
				mData.reloadIfChanged();
			} catch (Exception e) {
				write("% " + e + "\n");
			}
			if (mData.checkLogin(user.trim(), pw))
				mUser = user.trim();
		}
		Consumer<String> notifier = null;
		try {
			boolean prompt = true;
			while (true) {
				if (prompt && !mAskCommit)
					write("\n" + prompt());
				String line = r.readLine(true);
				if (line == null)
					return;
				// In xml mode an empty line (as after a request that ends in a newline) gets no
				// reply, so that each request is answered by exactly one "XML>" prompt.
				prompt = mXml == null || line.trim().length() > 0;
				if (mXml != null && !prompt)
					continue;
				if (mXml != null) {
					if (line.trim().equals("exit")) {
						mXml.answer(UNLOCK);
						mXml = null;
						continue;
					}
					if (line.indexOf("<Notification/>") >= 0 && notifier == null) {
						notifier = new Consumer<String>() {
							public void accept(String xml) {
								try {
									write(xml + "\n");
								} catch (IOException e) {
									mData.removeAlarmListener(this);
								}
							}
						};
						mData.addAlarmListener(notifier);
					}
					write(mXml.answer(line) + "\n");
					continue;
				}
				String output;
				try {
					output = execute(line);
				} catch (RuntimeException e) {
					output = "% Internal error: " + e + "\n";
				}
				if (output == null)
					return;
				write(output);
			}
		} finally {
			if (notifier != null)
				mData.removeAlarmListener(notifier);
			if (mXml != null)
				mXml.answer(UNLOCK);
			mData.unlock(this);
		}
	}

	private synchronized void write(String s) throws IOException {
		mOut.write(s.replace("\r\n", "\n").replace("\n", "\r\n").getBytes("ISO-8859-1"));
		mOut.flush();
	}

	/**
	 * Runs one command line in the current mode.
	 *
	 * @return its output (lines ending in "\n"), or null when the session ends
	 */
	public String execute(String line) {
		String cmd = line.trim();
		if (mAskCommit) {
			mAskCommit = false;
			return cmd.equalsIgnoreCase("yes") ? commit(null) : "";
		}
		if (cmd.length() == 0 || cmd.startsWith("!"))
			return "";
		String[] pipes = splitPipes(cmd);
		String out;
		if (mContext != null)
			out = configLine(pipes[0]);
		else if (mServiceConsole && pipes[0].equals("exit")) {
			mServiceConsole = false;
			out = "";
		} else
			out = exec(pipes[0], prompt().length());
		if (out == null)
			return null;
		for (int i = 1; i < pipes.length; i++)
			out = pipe(out, pipes[i]);
		return out;
	}

	/** Splits at "|" outside double quotes. */
	private static String[] splitPipes(String cmd) {
		List<String> l = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < cmd.length(); i++) {
			char c = cmd.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == '|' && !quoted) {
				l.add(cmd.substring(start, i).trim());
				start = i + 1;
			}
		}
		l.add(cmd.substring(start).trim());
		return l.toArray(new String[0]);
	}

	private String pipe(String out, String filter) {
		String[] f = filter.split("\\s+", 2);
		String arg = f.length > 1 ? f[1].trim().replaceAll("^\"|\"$", "") : "";
		String op = unique(f[0], new String[] { "include", "exclude", "begin", "file" });
		if (op == null)
			return "% Invalid input detected at '^' marker.\n";
		if (op.equals("file")) {
			mData.getFiles().put(arg, out);
			return "";
		}
		Pattern p = Pattern.compile(arg);
		StringBuilder b = new StringBuilder();
		boolean begun = false;
		for (String l : out.split("\n")) {
			boolean found = p.matcher(l).find();
			begun |= found;
			if (op.equals("include") ? found : op.equals("exclude") ? !found : begun)
				b.append(l).append('\n');
		}
		return b.toString();
	}

	/** @return the one word of the list that starts with the prefix, or null */
	private static String unique(String prefix, String[] words) {
		String found = null;
		for (String w : words)
			if (w.equals(prefix))
				return w;
			else if (w.startsWith(prefix)) {
				if (found != null)
					return null;
				found = w;
			}
		return found;
	}

	// ---------------------------------------------------------------- commands

	/**
	 * Matches a command line against a list of commands (words, abbreviated to any unique prefix;
	 * a last word in angle brackets takes the rest of the line, or nothing).
	 *
	 * @return {command, argument} or {null, error text}
	 */
	private static String[] match(String line, String[] commands, int column) {
		String[] words = line.trim().split("\\s+");
		List<String[]> cands = new ArrayList<String[]>();
		for (String c : commands)
			cands.add(c.split(" "));
		int pos = 0;
		for (int i = 0; i < words.length; i++) {
			List<String[]> next = new ArrayList<String[]>();
			List<String[]> exact = new ArrayList<String[]>();
			Set<String> keywords = new LinkedHashSet<String>();
			for (String[] c : cands)
				if (i < c.length && c[i].startsWith("<")) {
					if (i == c.length - 1) {
						String rest = line.trim().substring(line.trim().indexOf(words[i], pos));
						if (cands.size() == 1 || keywords.isEmpty() && exactOrNone(cands, i, words[i]))
							return new String[] { join(c), rest };
					}
					next.add(c);
				} else if (i < c.length && c[i].startsWith(words[i])) {
					next.add(c);
					keywords.add(c[i]);
					if (c[i].equals(words[i]))
						exact.add(c);
				}
			if (next.isEmpty())
				return new String[] { null, caret(column + line.indexOf(words[i], pos)) };
			if (!exact.isEmpty())
				next = exact;
			else if (keywords.size() > 1)
				return new String[] { null, "% Ambiguous command: \"" + line.trim() + "\"\n" };
			pos = line.indexOf(words[i], pos) + words[i].length();
			cands = next;
		}
		for (String[] c : cands)
			if (c.length == words.length || c.length == words.length + 1 && c[c.length - 1].startsWith("<"))
				return new String[] { join(c), "" };
		return new String[] { null, "% Incomplete command.\n" };
	}

	/** @return true if no command has a keyword at this position that the word starts */
	private static boolean exactOrNone(List<String[]> cands, int i, String word) {
		for (String[] c : cands)
			if (i < c.length && !c[i].startsWith("<") && c[i].startsWith(word))
				return false;
		return true;
	}

	private static String join(String[] words) {
		return String.join(" ", words);
	}

	private static String caret(int column) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < column; i++)
			b.append(' ');
		return b.append("^\n% Invalid input detected at '^' marker.\n").toString();
	}

	private String exec(String cmd, int column) {
		String[] m = match(cmd, EXEC, column);
		if (m[0] == null)
			return m[1];
		String c = m[0], arg = m[1];
		if (c.equals("exit")) {
			if (mAdmin) {
				mAdmin = false;
				return "";
			}
			return null;
		}
		if (c.equals("admin")) {
			mAdmin = true;
			return "";
		}
		if (c.startsWith("configure")) {
			if (c.endsWith("exclusive") && !mData.lock(this))
				return "% Can not enter exclusive mode. The Configuration Namespace is locked by another agent.\n";
			startConfig();
			return "";
		}
		if (c.startsWith("terminal"))
			return "";
		if (c.equals("run service_console")) {
			mServiceConsole = true;
			return "Service console of " + mData.getHostname() + ". Type 'exit' to leave.\n";
		}
		if (c.equals("xml")) {
			mXml = new XmlAgent(new Cli(mData, mUser, "XML TTY Agent", mWww, mIor).from(mService, mLocation));
			return "";
		}
		return show(c, arg);
	}

	private String show(String c, String arg) {
		String now = new SimpleDateFormat("HH:mm:ss.SSS z EEE MMM d yyyy").format(new Date());
		if (c.equals("show version"))
			return mData.getVersion();
		if (c.equals("show clock"))
			return now + "\n";
		if (c.equals("show filesystem"))
			return RouterData.text(mData.getTop("FileSystem"));
		if (c.equals("show users"))
			return String.format("   Line            User                 Service  Conns   Idle        Location\n*  %-15s %-20s %-8s %5d  %-11s %s\n",
					mLine, mUser, mService, 0, "00:00:00", mLocation);
		if (c.startsWith("show user ")) {
			Element u = mData.getAAAUser(mUser);
			StringBuilder b = new StringBuilder();
			if (c.endsWith("group")) {
				for (Element g : Xml.descendants(u, "Usergroups"))
					for (Element e : RouterData.children(g, "Entry"))
						b.append(b.length() > 0 ? ", " : "").append(e.getTextContent().trim());
				return b.append('\n').toString();
			}
			for (Element t : Xml.descendants(u, "Tasks"))
				for (Element e : RouterData.children(t, "Entry")) {
					b.append(String.format("Task: %20s  :", RouterData.text(RouterData.child(e, "TaskID")).trim()));
					for (String p : new String[] { "Read", "Write", "Execute", "Debug" })
						if (RouterData.text(RouterData.child(e, p)).trim().equalsIgnoreCase("true"))
							b.append(" ").append(p.toUpperCase());
					b.append('\n');
				}
			return b.toString();
		}
		if (c.equals("show management craft descriptor")) {
			try {
				return new String(Files.readAllBytes(new File(mWww, "cwi.xml").toPath()), "UTF-8") + "\n";
			} catch (IOException e) {
				return "% Descriptor not available: " + e.getMessage() + "\n";
			}
		}
		if (c.equals("show management craft ior ssl"))
			return mIor == null ? "% The XML agent over CORBA is not running\n" : mIor + "\n";
		String header = "Building configuration...\n!! Last configuration change at " + now + " by " + mUser + "\n";
		if (c.startsWith("show running-config") || c.startsWith("show configuration running"))
			return header + mData.getRunning().toText();
		if (c.equals("show configuration"))
			return header + changes() + "end\n";
		if (c.equals("show configuration merge"))
			return header + (mTarget == null ? mData.getRunning() : mTarget).toText();
		if (c.startsWith("show configuration failed")) {
			StringBuilder b = new StringBuilder("!! SEMANTIC ERRORS: This configuration was rejected by the system\n");
			for (String f : mFailed)
				b.append(f).append('\n');
			return b.toString();
		}
		if (c.startsWith("show configuration commit list")) {
			StringBuilder b = new StringBuilder(
					"SNo. Label/ID              User      Line                Client      Time Stamp\n~~~~ ~~~~~~~~              ~~~~      ~~~~                ~~~~~~      ~~~~~~~~~~\n");
			List<Element> commits = mData.getCommits();
			if (arg.trim().equals("detail")) {
				b.setLength(0);
				for (int i = commits.size() - 1; i >= 0; i--) {
					Element e = commits.get(i);
					b.append(String.format("   %d) CommitId: %-22s Label: NONE\n      UserId:   %-22s Line:  %s\n"
							+ "      Client:   %-22s Time:  %s\n\n", commits.size() - i, field(RouterData.child(e, "Naming"), "CommitID"),
							field(e, "UserID"), field(e, "Line"), field(e, "Client"), field(e, "Timestamp")));
				}
				return b.toString();
			}
			for (int i = commits.size() - 1; i >= 0; i--) {
				Element e = commits.get(i);
				b.append(String.format("%-4d %-21s %-9s %-19s %-11s %s\n", commits.size() - i,
						RouterData.text(Xml.path(e, "Naming", "CommitID")), RouterData.text(RouterData.child(e, "UserID")),
						RouterData.text(RouterData.child(e, "Line")), RouterData.text(RouterData.child(e, "Client")),
						RouterData.text(RouterData.child(e, "Timestamp"))));
			}
			return b.toString();
		}
		if (c.startsWith("show configuration commit changes") || c.startsWith("show configuration rollback changes")) {
			Object[] snap = mData.getSnapshot(arg.trim());
			if (snap == null)
				return "% Commit ID '" + arg.trim() + "' not found\n";
			if (c.contains("commit"))
				return header + snap[2] + "end\n";
			return header + diff(mData.getRunning(), ConfigNode.parse((String) snap[0]), "") + "end\n";
		}
		if (c.equals("show processes dynamic"))
			return processes();
		if (c.equals("show logging"))
			return logging();
		if (c.startsWith("show logging events") || c.startsWith("clear logging events"))
			return events(c.startsWith("clear"), arg);
		if (c.startsWith("show install"))
			return install(c);
		if (c.equals("show inventory"))
			return inventory();
		if (c.equals("show diags") || c.equals("show platform"))
			return slots(c.endsWith("diags"));
		if (c.startsWith("show hw-module fpd"))
			return fpd();
		if (c.equals("show interfaces"))
			return interfaces();
		if (c.equals("show l2vpn bridge-domain brief"))
			return bridgeDomains();
		if (c.startsWith("show controllers backplane"))
			return backplane();
		return "% Invalid input detected at '^' marker.\n";
	}

	/** The lines that turn one configuration into another. */
	private static String diff(ConfigNode from, ConfigNode to, String indent) {
		StringBuilder b = new StringBuilder();
		for (ConfigNode n : from.children)
			if (to.find(n.line) == null)
				b.append(indent).append("no ").append(n.line).append('\n');
		for (ConfigNode n : to.children) {
			ConfigNode old = from.find(n.line);
			String sub = diff(old == null ? new ConfigNode(n.line) : old, n, indent + " ");
			if (old == null || sub.length() > 0)
				b.append(indent).append(n.line).append('\n').append(sub);
		}
		return b.toString();
	}

	/** The running processes; the XML agents run when the configuration enables them. */
	private String processes() {
		StringBuilder b = new StringBuilder("  JID    TID  Stack  pri  state        TimeInState    HR:MM:SS:MSEC NAME\n");
		String[][] procs = { { "sysmgr", null }, { "xml_tty_agent", "xml agent tty" }, { "XMLAgent", "xml agent corba" },
				{ "XMLAgentServer", "xml agent corba" } };
		int jid = 100;
		for (String[] p : procs)
			if (p[1] == null || mData.getRunning().find(p[1]) != null)
				b.append(String.format("%5d %6d %5s %4d  %-12s %14s %14s %s\n", jid++, 1, "60K", 10, "Run", "0:00:00:0000",
						"0:00:00:0100", p[0]));
		return b.toString();
	}

	/**
	 * "show logging events buffer" with the options that select alarms (all-in-buffer,
	 * bistate-alarms-set, event-, severity- and timestamp- lo/hi limits, location): a line each;
	 * "clear logging events reset ID" clears the alarm, "... delete event-lo-limit ID event-hi-limit
	 * ID" purges the alarms between the limits.
	 */
	private String events(boolean clear, String arg) {
		String[] w = arg.trim().split("\\s+");
		Map<String, String> o = new TreeMap<String, String>();
		for (int i = 0; i < w.length; i++)
			o.put(w[i], w[i].startsWith("timestamp-") ? w[++i] + " " + w[++i] + " " + w[++i] + " " + w[++i]
					: w[i].endsWith("-limit") || w[i].equals("location") || w[i].equals("reset") ? w[++i] : "");
		String[] levels = { "emergencies", "alerts", "critical", "errors", "warnings", "notifications", "informational",
				"debugging" };
		String[] sev = { "Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Informational", "Debug" };
		long lo = Long.parseLong(o.getOrDefault("event-lo-limit", o.getOrDefault("reset", "0")));
		long hi = Long.parseLong(o.getOrDefault("event-hi-limit", o.getOrDefault("reset", "" + Long.MAX_VALUE)));
		if (clear) {
			mData.clearOrPurgeAlarms(o.containsKey("delete"), lo, hi);
			return "";
		}
		int least = Arrays.asList(levels).indexOf(o.getOrDefault("severity-lo-limit", "debugging"));
		int most = Arrays.asList(levels).indexOf(o.getOrDefault("severity-hi-limit", "emergencies"));
		StringBuilder b = new StringBuilder();
		for (Element a : Xml.descendants(mData.getSpace("Operational"), "Alarm")) {
			long id = Long.parseLong(field(RouterData.child(a, "Naming"), "EventID"));
			long time = Long.parseLong(field(a, "Timestamp"));
			int level = Arrays.asList(sev).indexOf(field(a, "Severity"));
			boolean in = id >= lo && id <= hi && level <= least && level >= most
					&& (!o.containsKey("bistate-alarms-set") || field(a, "State").equals("Active"))
					&& o.getOrDefault("location", field(a, "SourceID")).equals(field(a, "SourceID"));
			for (String t : new String[] { "timestamp-lo-limit", "timestamp-hi-limit" })
				try {
					long limit = new SimpleDateFormat("HH:mm:ss MMM d yy").parse(o.get(t)).getTime();
					in &= t.contains("-lo-") ? time >= limit : time <= limit;
				} catch (Exception e) {
					// no such limit
				}
			if (in)
				b.append(String.format("#%-6d:%-6s:%-16s:%s:%s:%%%s-%s-%d-%s : %s\n", id, field(a, "CorrelationID"),
						field(a, "SourceID"), new SimpleDateFormat("MMM dd HH:mm:ss.SSS yyyy").format(new Date(time)),
						field(a, "State"), field(a, "Category"), field(a, "Group"), level, field(a, "Code"),
						field(a, "AdditionalText")));
		}
		return b.length() == 0 ? "No records matching query found\n"
				: "#ID    :C_id  :Source          :Time & Date             :Description\n"
						+ "-----------------------------------------------------------------------\n" + b;
	}

	private String logging() {
		boolean off = false;
		for (ConfigNode n : mData.getRunning().children)
			off |= n.line.equals("logging console disable");
		List<Element> alarms = Xml.descendants(mData.getSpace("Operational"), "Alarm");
		StringBuilder b = new StringBuilder("Syslog logging: enabled (0 messages dropped, 0 flushes, 0 overruns)\n    Console logging: "
				+ (off ? "Disabled" : "level warnings, " + alarms.size() + " messages logged") + "\n    Buffer logging: level debugging, "
				+ alarms.size() + " messages logged\n\nLog Buffer (307200 bytes):\n\n");
		String[] sev = { "Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Informational", "Debug" };
		for (Element a : alarms) {
			int s = 0;
			while (s < 7 && !sev[s].equals(field(a, "Severity")))
				s++;
			String ts = field(a, "Timestamp");
			String when = new SimpleDateFormat("MMM d HH:mm:ss.SSS").format(new Date(ts.length() > 0 ? Long.parseLong(ts) : 0));
			b.append(field(a, "SourceID")).append(':').append(when).append(" : %").append(field(a, "Category")).append('-')
					.append(field(a, "Group")).append('-').append(s).append('-').append(field(a, "Code")).append(" : ")
					.append(field(a, "AdditionalText")).append('\n');
		}
		return b.toString();
	}

	private static String field(Element e, String tag) {
		return RouterData.text(RouterData.child(e, tag)).trim();
	}

	/** An install request takes 3 s from 0 to 100%. */
	private static final long MS_PER_PERCENT = 30;

	/** "show install ...": the packages of the AdminOperational Install tree of the data. */
	private String install(String c) {
		Element inst = RouterData.child(mData.getSpace("AdminOperational"), "Install");
		if (c.endsWith("log detail")) {
			StringBuilder b = new StringBuilder();
			for (Element e : Xml.descendants(inst, "LogEntry"))
				b.append(e.getTextContent().trim()).append('\n');
			return b.toString();
		}
		if (c.endsWith("request")) {
			// The requests in operation, each as far as the time since it started has taken it.
			StringBuilder b = new StringBuilder();
			for (Element r : Xml.descendants(Xml.path(inst, "SoftwareInventory", "Requests"), "Request")) {
				Object started = r.getUserData("started");
				if (started == null)
					r.setUserData("started", started = System.currentTimeMillis(), null);
				long percent = Long.parseLong(field(r, "Percent")) + (System.currentTimeMillis() - (Long) started) / MS_PER_PERCENT;
				if (percent >= 100)
					r.getParentNode().removeChild(r);
				else
					b.append("Install operation ").append(field(RouterData.child(r, "Naming"), "RequestID")).append(" '")
							.append(field(r, "Operation")).append("' started by user '").append(field(r, "UserID"))
							.append("'\nThe operation is ").append(percent).append("% complete\n");
			}
			return b.length() > 0 ? b.toString() : "There are no install requests in operation.\n";
		}
		StringBuilder b = new StringBuilder();
		if (c.endsWith("detail")) {
			// Each node's active packages with their versions.
			for (Element node : Xml.descendants(Xml.path(inst, "SoftwareInventory", "Active", "InventoryTable"), "Inventory")) {
				Element n = Xml.path(node, "Naming", "NodeName");
				b.append("Node ").append(field(n, "Rack")).append('/').append(field(n, "Slot")).append('/')
						.append(field(n, "Instance")).append("\n  Active Packages:\n");
				for (Element e : RouterData.children(node, "Entry"))
					b.append("    ").append(field(RouterData.child(e, "Package"), "DeviceName"))
							.append(field(RouterData.child(e, "Package"), "Name")).append(" version=").append(field(e, "Version")).append('\n');
			}
			return b.toString();
		}
		// The summary: a header line, then one line a package (device:name).
		String which = c.split(" ")[2];
		Element set = Xml.path(inst, "SoftwareInventory", Character.toUpperCase(which.charAt(0)) + which.substring(1));
		b.append(which.substring(0, 1).toUpperCase()).append(which.substring(1)).append(" Packages:\n");
		Set<String> names = new LinkedHashSet<String>();
		for (Element p : Xml.descendants(set, "Package"))
			names.add(field(p, "DeviceName") + field(p, "Name"));
		for (String n : names)
			b.append("    ").append(n).append('\n');
		return b.toString();
	}

	/** "show hw-module fpd location ...": the field programmable devices of the data (FPD), a line each. */
	private String fpd() {
		String row = "%-12s %-22s %-7s %-4s %-7s %-4s %-10s %s\n";
		StringBuilder b = new StringBuilder(String.format(row, "", "", "HW", "", "", "", "Current SW", "Upg/"));
		b.append(String.format(row, "Location", "Card Type", "Version", "Type", "Subtype", "Inst", "Version", "Dng?"));
		b.append(String.format(row, "============", "======================", "=======", "====", "=======", "====", "==========", "===="));
		for (Element d : Xml.descendants(mData.getTop("FPD"), "Device"))
			b.append(String.format(row, field(d, "Location"), field(d, "CardType"), field(d, "HWVersion"), field(d, "Type"),
					field(d, "Subtype"), field(d, "Instance"), field(d, "Version"), field(d, "Upgrade")));
		return b.toString();
	}

	/** "show interfaces": the interfaces of the Operational InterfaceTable, a section each. */
	private String interfaces() {
		StringBuilder b = new StringBuilder();
		for (Element i : RouterData.children(Xml.path(mData.getSpace("Operational"), "Interfaces", "InterfaceTable"), "Interface")) {
			Element ip = RouterData.child(i, "IPInformation"), rates = RouterData.child(i, "DataRates");
			Element stats = Xml.path(i, "InterfaceStatistics", "FullInterfaceStats");
			String state = field(i, "State").equals("AdminDown") ? "administratively down" : field(i, "State").toLowerCase();
			b.append(field(RouterData.child(i, "Naming"), "InterfaceName")).append(" is ").append(state)
					.append(", line protocol is ").append(state).append("\n  Hardware is ").append(field(i, "HardwareTypeString"))
					.append(", address is ").append(field(RouterData.child(i, "MACAddress"), "Address")).append('\n');
			if (ip != null)
				b.append("  Internet address is ").append(field(ip, "IPAddress")).append('/').append(field(ip, "SubnetMaskLength")).append('\n');
			b.append("  MTU ").append(field(i, "MTU")).append(" bytes, BW ").append(field(i, "Bandwidth")).append(" Kbit\n  Encapsulation ")
					.append(field(i, "EncapsulationTypeString")).append(", ").append(field(i, "Duplexity")).append("-duplex\n");
			if (rates != null)
				b.append("  5 minute input rate ").append(field(rates, "InputDataRate")).append(" bits/sec, ")
						.append(field(rates, "InputPacketRate")).append(" packets/sec\n  5 minute output rate ")
						.append(field(rates, "OutputDataRate")).append(" bits/sec, ").append(field(rates, "OutputPacketRate")).append(" packets/sec\n");
			b.append("     ").append(field(stats, "PacketsReceived")).append(" packets input, ").append(field(stats, "BytesReceived"))
					.append(" bytes, ").append(field(stats, "InputErrors")).append(" input errors\n     ").append(field(stats, "PacketsSent"))
					.append(" packets output, ").append(field(stats, "BytesSent")).append(" bytes, ").append(field(stats, "OutputErrors"))
					.append(" output errors\n\n");
		}
		return b.toString();
	}

	/** "show l2vpn bridge-domain brief": a line per bridge domain of the Operational L2VPN tree. */
	private String bridgeDomains() {
		String row = "%-32s %-5s %-10s %-14s %s\n";
		StringBuilder b = new StringBuilder(String.format(row, "Bridge Group/Bridge-Domain Name", "ID", "State", "Num ACs/up",
				"Num PWs/up"));
		b.append(String.format(row, "--------------------------------", "-----", "----------", "--------------", "----------"));
		int id = 0;
		for (Element d : Xml.descendants(Xml.path(mData.getSpace("Operational"), "L2VPN", "BridgeDomainTable"), "BridgeDomain")) {
			Element i = RouterData.child(d, "BridgeDomainInfo");
			b.append(String.format(row, field(i, "GroupName") + "/" + field(RouterData.child(d, "Naming"), "BridgeDomainName"), id++,
					field(i, "BridgeState").toLowerCase(), field(i, "NumberACs") + "/" + field(i, "NumberACsUp"),
					field(i, "NumberPseudowires") + "/" + field(i, "NumberPWsUp")));
		}
		return b.toString();
	}

	/** "show inventory": the entities of the PlatformInventory tree that carry BasicInfo. */
	private String inventory() {
		StringBuilder b = new StringBuilder();
		for (Element i : Xml.descendants(mData.getSpace("AdminOperational"), "BasicInfo")) {
			b.append("NAME: \"").append(field(i, "Name")).append("\", DESCR: \"").append(field(i, "Description")).append("\"\n");
			b.append("PID: ").append(field(i, "ModelName")).append(", VID: ").append(field(i, "HardwareRevision"))
					.append(", SN: ").append(field(i, "SerialNumber")).append("\n\n");
		}
		return b.toString();
	}

	/** "show controllers backplane bpe-trace": the product ID that each rack's backplane holds. */
	private String backplane() {
		StringBuilder b = new StringBuilder();
		for (Element rack : Xml.descendants(mData.getSpace("AdminOperational"), "Rack"))
			b.append("Rack ").append(field(RouterData.child(rack, "Naming"), "Name")).append(": PID ")
					.append(field(Xml.path(rack, "Attributes", "BasicInfo"), "ModelName")).append(" field of the backplane EEPROM\n");
		return b.toString();
	}

	/**
	 * "show diags" and "show platform": a section or line per card of the PlatformInventory tree;
	 * the route processor that the LR inventory reports active is "RP(Active)".
	 */
	private String slots(boolean diags) {
		String active = "";
		for (Element s : Xml.descendants(mData.getSpace("Operational"), "Slot"))
			if (Xml.descendants(s, "State").size() > 0 && field(Xml.descendants(s, "BasicInfo").get(0), "State").endsWith("_ACTIVE"))
				active = field(RouterData.child(s, "Naming"), "Number");
		StringBuilder b = new StringBuilder(diags ? "" : "Node            Type                      State            Config State\n"
				+ "-----------------------------------------------------------------------------\n");
		for (Element rack : Xml.descendants(mData.getSpace("AdminOperational"), "Rack"))
			for (Element slot : Xml.descendants(rack, "Slot")) {
				String r = field(RouterData.child(rack, "Naming"), "Name"), n = field(RouterData.child(slot, "Naming"), "Name");
				for (Element card : Xml.descendants(slot, "Card")) {
					Element info = Xml.path(card, "Attributes", "BasicInfo");
					String state = field(Xml.path(card, "Attributes", "FRUInfo"), "ModuleOperationalState");
					String type = !n.startsWith("RSP") ? field(info, "ModelName") : n.equals(active) ? "RP(Active)" : "RP(Standby)";
					if (diags)
						b.append("SLOT ").append(n).append(" (").append(n.startsWith("RSP") ? "RP" : "LC").append("): ")
								.append(field(info, "Description")).append("\n  MAIN: type ").append(field(info, "ModelName"))
								.append(", ").append(field(info, "SerialNumber")).append("\n  PCA: 73-0000-00 rev ")
								.append(field(info, "HardwareRevision")).append("\n  Board State : ").append(state).append("\n\n");
					else
						b.append(String.format("%-15s %-25s %-16s %s\n", r + "/" + n + "/CPU0", type, state, "PWR,NSHUT,MON"));
				}
			}
		return b.toString();
	}

	// ---------------------------------------------------------------- configuration mode

	private void startConfig() {
		mContext = new ArrayList<String>();
		mTarget = mData.getRunning().copy();
		mChanges.clear();
		mFailed.clear();
		mCommitsAtStart = mData.getCommits().size();
	}

	public boolean isConfigMode() {
		return mContext != null;
	}

	/** @return the configuration this session edits, entering configuration mode if needed */
	public ConfigNode target() {
		if (mContext == null)
			startConfig();
		return mTarget;
	}

	/** Enters configuration mode if needed and returns to its top level (for the XML agent). */
	public void configRoot() {
		if (mContext == null)
			startConfig();
		mContext.clear();
	}

	/**
	 * "load rollback changes to &lt;id&gt;" makes the target the configuration of that commit;
	 * "load &lt;file&gt;" adds the lines of a saved file to it.
	 */
	private String load(String arg) {
		String rollback = arg.startsWith("rollback changes to ") ? arg.substring(20).trim() : null;
		Object[] snap = rollback == null ? null : mData.getSnapshot(rollback);
		String text = rollback == null ? mData.getFiles().get(arg) : snap == null ? null : (String) snap[0];
		if (text == null)
			return "% Failed to load '" + arg + "': not found\n";
		if (rollback != null)
			deleteAll();
		StringBuilder b = new StringBuilder();
		configRoot();
		for (String line : text.split("\n"))
			if (!line.startsWith("Building") && !line.trim().equals("end"))
				b.append(execute(line));
		configRoot();
		return b.toString();
	}

	/** Removes every line of the target configuration (before it is replaced as a whole). */
	public void deleteAll() {
		configRoot();
		for (ConfigNode n : mTarget.children)
			mChanges.add(new ArrayList<String>(Arrays.asList("no " + n.line)));
		mTarget.children.clear();
	}

	/** Drops the changes of this session and leaves configuration mode. */
	public void discard() {
		mContext = null;
		mTarget = null;
		mChanges.clear();
		mData.unlock(this);
	}

	private String configLine(String cmd) {
		String[] m = match(cmd, CONFIG, prompt().length());
		String c = m[0] == null ? "" : m[0].split(" ")[0];
		if (c.equals("do") || c.equals("show"))
			return exec(c.equals("do") ? m[1] : cmd, prompt().length() + 3);
		if (c.equals("end") || c.equals("exit") && mContext.isEmpty() || c.equals("abort")) {
			discard();
			return "";
		}
		if (c.equals("exit")) {
			mContext.remove(mContext.size() - 1);
			return "";
		}
		if (c.equals("root")) {
			mContext.clear();
			return "";
		}
		if (c.equals("load"))
			return load(m[1].trim());
		if (c.equals("clear")) {
			mTarget = mData.getRunning().copy();
			mChanges.clear();
			return "";
		}
		if (c.equals("commit")) {
			if (mData.getCommits().size() > mCommitsAtStart && !mChanges.isEmpty() && mOut != null) {
				mAskCommit = true;
				return COMMITS_OCCURRED;
			}
			return commit(null);
		}
		boolean no = c.equals("no");
		String line = no ? m[1].trim() : cmd;
		String word = line.split("\\s+")[0];
		// A line that the current submode does not know belongs to a submode above it, as when a
		// configuration is pasted.
		List<String> context = new ArrayList<String>(mContext);
		Vocabulary v;
		String full;
		while ((full = unique(word, (v = new Vocabulary(mData, context)).words.keySet().toArray(new String[0]))) == null
				&& !context.isEmpty())
			context.remove(context.size() - 1);
		if (full == null || full.equals("no") && !no) {
			mFailed.add(cmd);
			return caret(prompt().length() + cmd.indexOf(word));
		}
		mContext = context;
		line = full + line.substring(word.length());
		ConfigNode at = mTarget;
		for (String ctx : mContext) {
			ConfigNode n = at.find(ctx);
			if (n == null)
				at.children.add(n = new ConfigNode(ctx));
			at = n;
		}
		List<String> change = new ArrayList<String>(mContext);
		change.add(no ? "no " + line : line);
		mChanges.add(change);
		if (no) {
			for (int i = at.children.size() - 1; i >= 0; i--)
				if ((at.children.get(i).line + " ").startsWith(line + " "))
					at.children.remove(i);
			return "";
		}
		ConfigNode n = at.find(line);
		boolean submode = n != null && !n.children.isEmpty() || v.submodes.contains(full);
		if (n == null) {
			// A leaf whose first word is used once at this level holds one value: the new line
			// replaces it.
			Integer uses = v.words.get(full);
			for (ConfigNode old : at.children)
				if (!submode && uses != null && uses == 1 && old.line.split(" ")[0].equals(full) && old.children.isEmpty())
					n = old;
			if (n != null)
				n.line = line;
			else
				at.children.add(new ConfigNode(line));
		}
		if (submode)
			mContext.add(line);
		return "";
	}

	/**
	 * Commits the changes of this session: its CLI lines and the XML Configuration tree that the
	 * XML agent changed (or null).
	 */
	public String commit(Element xml) {
		if (mData.isLockedByOther(this))
			return "% Failed to commit: the configuration is locked by another agent.\n";
		if (mChanges.isEmpty() && xml == null)
			return "% No configuration changes to commit.\n";
		mData.commit(mChanges.isEmpty() ? null : mTarget, xml, mUser, mLine, changes());
		mCommitsAtStart = mData.getCommits().size();
		if (mTarget != null)
			mTarget = mData.getRunning().copy();
		mChanges.clear();
		return "";
	}

	public boolean hasChanges() {
		return !mChanges.isEmpty();
	}

	/** The changes of this session as configuration text. */
	private String changes() {
		StringBuilder b = new StringBuilder();
		List<String> open = new ArrayList<String>();
		for (List<String> ch : mChanges) {
			int same = 0;
			while (same < open.size() && same < ch.size() - 1 && open.get(same).equals(ch.get(same)))
				same++;
			for (int i = open.size() - 2; i >= same; i--)
				b.append(indent(i)).append("!\n");
			for (int i = same; i < ch.size(); i++)
				b.append(indent(i)).append(ch.get(i)).append('\n');
			open = ch;
		}
		for (int i = open.size() - 2; i >= 0; i--)
			b.append(indent(i)).append("!\n");
		return b.toString();
	}

	private static String indent(int n) {
		return "                ".substring(0, Math.min(n, 16));
	}

	/**
	 * The words that the running configuration uses at one level of configuration mode, with the
	 * number of lines that start with each and the words that open a submode.
	 */
	private static class Vocabulary {

		Map<String, Integer> words = new TreeMap<String, Integer>();

		Set<String> submodes = new LinkedHashSet<String>();

		List<String> lines = new ArrayList<String>();

		Vocabulary(RouterData data, List<String> context) {
			collect(data.getRunning(), context, 0);
			collect(data.getInitialRunning(), context, 0);
			for (String c : CONFIG)
				if (!words.containsKey(c.split(" ")[0])) {
					words.put(c.split(" ")[0], 0);
					lines.add(c);
				}
		}

		/** Gathers the lines under every node whose path has the same first words as the context. */
		private void collect(ConfigNode n, List<String> context, int depth) {
			if (depth == context.size()) {
				Map<String, Integer> uses = new TreeMap<String, Integer>();
				for (ConfigNode c : n.children) {
					String w = c.line.split(" ")[0];
					uses.put(w, uses.containsKey(w) ? uses.get(w) + 1 : 1);
					if (!c.children.isEmpty())
						submodes.add(w);
					if (!lines.contains(c.line))
						lines.add(c.line);
				}
				// A word's uses are the most that one node holds: the values that a one-value line had in
				// other configurations or under other nodes don't count.
				for (Map.Entry<String, Integer> e : uses.entrySet())
					words.put(e.getKey(), Math.max(e.getValue(), words.containsKey(e.getKey()) ? words.get(e.getKey()) : 0));
				return;
			}
			for (ConfigNode c : n.children)
				if (c.line.split(" ")[0].equals(context.get(depth).split(" ")[0]))
					collect(c, context, depth + 1);
		}
	}

	// ---------------------------------------------------------------- help and completion

	/** The command lines that help and completion offer in the current mode. */
	private List<String> candidates() {
		List<String> l = new ArrayList<String>();
		if (mContext != null)
			l.addAll(new Vocabulary(mData, mContext).lines);
		else
			for (String c : EXEC)
				l.add(c);
		return l;
	}

	/** @return the words that can follow the typed text ("?" help) */
	public List<String> options(String typed) {
		String[] words = typed.trim().length() == 0 ? new String[0] : typed.trim().split("\\s+");
		boolean partial = typed.length() > 0 && !Character.isWhitespace(typed.charAt(typed.length() - 1));
		int n = partial ? words.length - 1 : words.length;
		Set<String> opts = new LinkedHashSet<String>();
		for (String c : candidates()) {
			String[] cw = c.split(" ");
			boolean ok = cw.length >= n || cw[cw.length - 1].startsWith("<");
			for (int i = 0; ok && i < n; i++)
				ok = i < cw.length && (cw[i].startsWith("<") || cw[i].startsWith(words[i]));
			if (!ok)
				continue;
			if (n >= cw.length)
				opts.add("<cr>");
			else if (cw[n].startsWith("<"))
				opts.add("WORD");
			else if (!partial || cw[n].startsWith(words[n]))
				opts.add(cw[n]);
		}
		if (partial)
			opts.remove("<cr>");
		return new ArrayList<String>(opts);
	}

	/** The "?" help text for the typed text. */
	public String help(String typed) {
		List<String> opts = options(typed);
		if (opts.isEmpty())
			return caret(prompt().length() + typed.length());
		StringBuilder b = new StringBuilder();
		boolean partial = typed.length() > 0 && !Character.isWhitespace(typed.charAt(typed.length() - 1));
		for (String o : opts)
			b.append(partial ? o + "  " : "  " + o + "\n");
		return partial ? b.toString().trim() + "\n" : b.toString();
	}

	/** @return the typed text with its last word completed, or null if that word has no single completion */
	public String complete(String typed) {
		List<String> opts = options(typed);
		if (opts.size() != 1 || opts.get(0).equals("WORD") || typed.length() == 0
				|| Character.isWhitespace(typed.charAt(typed.length() - 1)))
			return null;
		String last = typed.substring(typed.replaceAll("\\S+$", "").length());
		return typed + opts.get(0).substring(last.length()) + " ";
	}

	// ---------------------------------------------------------------- line input

	/**
	 * Reads lines from a terminal: echo, backspace, "?" help and tab completion; telnet commands
	 * are skipped.
	 */
	private class LineReader {

		private InputStream mIn;

		private boolean mLastCR;

		LineReader(InputStream in) {
			mIn = in;
		}

		/** Echo not yet written: a request that arrives in one piece is echoed in one piece. */
		private StringBuilder mEcho = new StringBuilder();

		private void echo(String s) throws IOException {
			mEcho.append(s);
		}

		String readLine(boolean echo) throws IOException {
			StringBuilder line = new StringBuilder();
			while (true) {
				if (mEcho.length() > 0 && mIn.available() == 0) {
					write(mEcho.toString());
					mEcho.setLength(0);
				}
				int c = mIn.read();
				if (c < 0)
					return null;
				if (c == 255) {
					int cmd = mIn.read();
					if (cmd == 250)
						while ((c = mIn.read()) >= 0 && !(c == 255 && mIn.read() == 240))
							;
					else if (cmd >= 251)
						mIn.read();
					continue;
				}
				boolean afterCR = mLastCR;
				mLastCR = c == '\r';
				if ((c == '\n' || c == 0) && afterCR)
					continue;
				if (c == '\r' || c == '\n') {
					write(mEcho.append("\n").toString());
					mEcho.setLength(0);
					return line.toString();
				}
				if (c == 8 || c == 127) {
					if (line.length() > 0) {
						line.setLength(line.length() - 1);
						if (echo)
							echo("\b \b");
					}
				} else if (c == 26 && mContext != null) {
					write(mEcho.append("\n").toString());
					mEcho.setLength(0);
					return "end";
				} else if (c == '?' && echo && mXml == null && mUser != null) {
					echo("?\n" + help(line.toString()) + "\n" + prompt() + line);
				} else if (c == '\t' && echo && mXml == null && mUser != null) {
					String done = complete(line.toString());
					if (done != null) {
						// The completed line is shown again after the prompt, as after help: the
						// client's CLI model reads its prompt from there.
						echo("\n" + prompt() + done);
						line.replace(0, line.length(), done);
					} else if (options(line.toString()).size() > 1)
						echo("\n" + help(line.toString()) + "\n" + prompt() + line);
				} else if (c >= 32) {
					line.append((char) c);
					if (echo)
						echo("" + (char) c);
				}
			}
		}
	}
}
