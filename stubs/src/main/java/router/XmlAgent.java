// Stands in for the router's XML agent (the router is a device that can't be had here): answers
// the XML requests of one session from the data file, over CORBA or the xml mode of the CLI.
package router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One XML agent session: Get (by matching the request's tree against the data's tree), GetNext,
 * Set, Delete, Commit, Lock, Unlock, Clear, Load, Save, CLI, Install, GetConfigurationCommitList,
 * GetVersionInfo. Set and Delete change this session's copy of the configuration until Commit.
 */
public class XmlAgent {

	/** Entries (elements named by a Naming child) in one reply; more go to GetNext. */
	static final int ENTRIES_PER_REPLY = 100;

	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private Cli mCli;

	private RouterData mData;

	/** This session's changed copies of the configuration spaces, by space name. */
	private Map<String, Element> mTargets = new LinkedHashMap<String, Element>();

	/** The replies still to be fetched by GetNext, by iterator ID. */
	private Map<String, List<Element>> mIterators = new HashMap<String, List<Element>>();

	private int mNextIterator = 1;

	/**
	 * @param cli the session's CLI, for CLI requests and the configuration changes
	 */
	public XmlAgent(Cli cli) {
		mCli = cli;
		mData = cli.getData();
	}

	/** @return the reply to one request, as one XML document */
	public synchronized String answer(String request) {
		Document out = Xml.newDocument();
		Element resp = out.createElement("Response");
		resp.setAttribute("MajorVersion", "1");
		resp.setAttribute("MinorVersion", "0");
		out.appendChild(resp);
		Element req;
		try {
			req = Xml.parse(request.trim()).getDocumentElement();
		} catch (Exception e) {
			error(resp, "0x4366b000", "XML parse error: " + e.getMessage());
			return HEADER + Xml.toString(resp);
		}
		if (req.getTagName().equals("KeepAlive")) {
			Xml.add(resp, "KeepAlive", null);
		} else if (!req.getTagName().equals("Request")) {
			error(resp, "0x4366c000", "The document element must be Request");
		} else {
			for (Element op : RouterData.children(req, null)) {
				try {
					synchronized (mData) {
						operation(op, resp);
					}
				} catch (Exception e) {
					error(Xml.add(resp, op.getTagName(), null), "0x4366d000", e.toString());
				}
			}
		}
		return HEADER + Xml.toString(resp);
	}

	private static Element error(Element e, String code, String msg) {
		e.setAttribute("ErrorCode", code);
		e.setAttribute("ErrorMsg", msg);
		return e;
	}

	private void operation(Element op, Element resp) throws Exception {
		Document out = resp.getOwnerDocument();
		String name = op.getTagName();
		Element r = out.createElement(name.equals("GetNext") ? "Get" : name);
		resp.appendChild(r);
		if (name.equals("Get")) {
			for (Element space : RouterData.children(op, null)) {
				Element result = get(space, mData.getSpace(space.getTagName()), out);
				// The LR's operational view holds the admin plane's trees (inventory, install...) too.
				if (space.getTagName().equals("Operational"))
					for (Element c : RouterData.children(get(space, mData.getSpace("AdminOperational"), out), null))
						if (RouterData.child(result, c.getTagName()) == null)
							result.appendChild(c);
				r.appendChild(result);
			}
			List<Element> batches = split(r);
			if (batches.size() > 1) {
				resp.replaceChild(batches.remove(0), r);
				String id = "" + mNextIterator++;
				mIterators.put(id, batches);
				resp.setAttribute("IteratorID", id);
			}
		} else if (name.equals("GetNext")) {
			List<Element> batches = mIterators.get(op.getAttribute("IteratorID"));
			if (batches == null) {
				error(r, "0x4366e000", "Unknown IteratorID " + op.getAttribute("IteratorID"));
				return;
			}
			resp.replaceChild(out.importNode(batches.remove(0), true), r);
			if (batches.isEmpty())
				mIterators.remove(op.getAttribute("IteratorID"));
			else
				resp.setAttribute("IteratorID", op.getAttribute("IteratorID"));
		} else if (name.equals("Set") || name.equals("Delete")) {
			for (Element space : RouterData.children(op, null)) {
				String s = space.getTagName();
				if (s.endsWith("Action")) {
					// Of the actions, the alarm logger's Clear and Delete (purge) change the data.
					for (Element log : RouterData.children(space, "AlarmLogger"))
						for (Element act : RouterData.children(log, null)) {
							boolean purge = act.getTagName().equals("Delete");
							List<Element> ids = Xml.descendants(act, "EventID");
							if (ids.isEmpty())
								mData.clearOrPurgeAlarms(purge, 0, Long.MAX_VALUE);
							for (Element id : ids) {
								long n = Long.parseLong(id.getTextContent().trim());
								mData.clearOrPurgeAlarms(purge, n, n);
							}
						}
					continue;
				}
				if (!s.endsWith("Configuration")) {
					error(r, "0x4366f000", "'" + s + "' can not be changed");
					continue;
				}
				if (s.equals("Configuration")) {
					String failed = configure(space, name.equals("Set"));
					if (failed != null)
						error(r, "0x4368f000", failed);
					continue;
				}
				Element target = mTargets.get(s);
				if (target == null)
					mTargets.put(s, target = (Element) mData.getSpace(s).cloneNode(true));
				if (name.equals("Set"))
					set(space, target);
				else
					delete(space, target);
			}
		} else if (name.equals("Commit")) {
			Element xml = mTargets.remove("Configuration");
			String msg = mCli.commit(xml);
			if (msg.startsWith("% No configuration changes"))
				return;
			if (msg.length() > 0) {
				if (xml != null)
					mTargets.put("Configuration", xml);
				error(r, "0x43679000", msg.substring(2).trim());
			} else {
				List<Element> commits = mData.getCommits();
				r.setAttribute("CommitID", RouterData.text(Xml.path(commits.get(commits.size() - 1), "Naming", "CommitID")));
			}
		} else if (name.equals("Lock")) {
			if (!mData.lock(mCli))
				error(r, "0x4368b000", "The configuration is locked by another agent");
		} else if (name.equals("Unlock")) {
			mData.unlock(mCli);
		} else if (name.equals("Clear")) {
			mTargets.clear();
			mCli.discard();
		} else if (name.equals("Load")) {
			load(op, r);
		} else if (name.equals("Save")) {
			Element file = RouterData.child(op, "File");
			mCli.configRoot();
			mData.getFiles().put(file.getTextContent().trim(), mCli.execute("show configuration merge"));
			Xml.add(r, "File", file.getTextContent());
		} else if (name.equals("CLI")) {
			cli(op, r);
		} else if (name.equals("GetConfigurationCommitList")) {
			List<Element> commits = mData.getCommits();
			for (int i = commits.size() - 1; i >= 0; i--)
				r.appendChild(out.importNode(commits.get(i), true));
		} else if (name.equals("GetVersionInfo")) {
			// The version of each class of the space (the operational one holds the admin plane's
			// too, as in Get): its own MajorVersion and MinorVersion in the data, else its space's.
			for (Element space : RouterData.children(op, null)) {
				Element s = Xml.add(r, space.getTagName(), null);
				List<Element> classes = RouterData.children(mData.getSpace(space.getTagName()), null);
				if (space.getTagName().equals("Operational"))
					classes.addAll(RouterData.children(mData.getSpace("AdminOperational"), null));
				for (Element c : classes) {
					if (RouterData.child(s, c.getTagName()) != null)
						continue;
					Element v = Xml.add(s, c.getTagName(), null);
					for (String a : new String[] { "MajorVersion", "MinorVersion" })
						v.setAttribute(a, c.hasAttribute(a) ? c.getAttribute(a) : ((Element) c.getParentNode()).getAttribute(a));
				}
			}
		} else if (name.equals("Install")) {
			install(op, r);
		} else if (name.equals("IsAlivePing") || name.equals("Notification")) {
			// The reply is the empty element; a TTY session that sends Notification gets the
			// alarms from then on (Cli).
		} else {
			error(r, "0x4366c000", "Unknown operation " + name);
		}
	}

	// ---------------------------------------------------------------- Get

	/**
	 * Copies the part of a data element that the request element names: all of it if the request
	 * names no children, else the children named (and matched by their Naming keys). A table
	 * asked for with Content="Entries" gives only the Naming of its entries.
	 */
	static Element get(Element req, Element data, Document out) {
		List<Element> asked = new ArrayList<Element>();
		for (Element r : RouterData.children(req, null))
			if (!r.getTagName().equals("Naming") && !r.getTagName().equals("Filter"))
				asked.add(r);
		if (asked.isEmpty()) {
			Element copy = (Element) out.importNode(data, true);
			filter(RouterData.child(req, "Filter"), copy);
			if ("Entries".equals(req.getAttribute("Content")))
				for (Element entry : RouterData.children(copy, null))
					for (Element c : RouterData.children(entry, null))
						if (!c.getTagName().equals("Naming"))
							entry.removeChild(c);
			return copy;
		}
		Element copy = (Element) out.importNode(data, false);
		Element naming = RouterData.child(data, "Naming");
		if (naming != null)
			copy.appendChild(out.importNode(naming, true));
		for (Element r : asked)
			for (Element d : RouterData.children(data, r.getTagName()))
				if (matches(RouterData.child(r, "Naming"), RouterData.child(d, "Naming")))
					copy.appendChild(get(r, d, out));
		filter(RouterData.child(req, "Filter"), copy);
		return copy;
	}

	/**
	 * Applies a Filter of the request to the entries of a table: an entry stays if it meets each
	 * value of the filter (see meets).
	 */
	private static void filter(Element filter, Element table) {
		if (filter == null)
			return;
		for (Element entry : RouterData.children(table, null))
			for (Element value : Xml.descendants(filter, null))
				if (Xml.isLeaf(value) && entry.getParentNode() != null && !meets(entry, value))
					table.removeChild(entry);
	}

	/** The alarm severities, the most severe first. */
	private static final List<String> SEVERITIES = Arrays.asList("Emergency", "Alert", "Critical", "Error", "Warning",
			"Notice", "Informational", "Debug");

	/**
	 * @return whether an entry meets one value of a filter: the bound LTx (at most) or GTx (at
	 *         least) on its field x (a number, or a severity, the most severe being the least);
	 *         BiStateSetOnly True, when it is an active alarm; the Rack, Slot or Instance of a
	 *         NodeID, when its SourceID names it; else, when one of its elements of the value's tag
	 *         has that value, or none has that tag
	 */
	private static boolean meets(Element entry, Element value) {
		String tag = value.getTagName(), v = value.getTextContent().trim();
		if (((Element) value.getParentNode()).getTagName().equals("NodeID")) {
			String[] source = RouterData.text(RouterData.child(entry, "SourceID")).trim().split("/");
			int i = Arrays.asList("Rack", "Slot", "Instance").indexOf(tag);
			return i < 0 || i < source.length && source[i].equals(v);
		}
		if (tag.equals("BiStateSetOnly"))
			return !v.equalsIgnoreCase("true") || RouterData.text(RouterData.child(entry, "State")).trim().equals("Active");
		List<Element> bounded = tag.matches("[LG]T.+") ? Xml.descendants(entry, tag.substring(2)) : new ArrayList<Element>();
		if (!bounded.isEmpty()) {
			String f = bounded.get(0).getTextContent().trim();
			long have = SEVERITIES.contains(f) ? SEVERITIES.indexOf(f) : Long.parseLong(f);
			long bound = SEVERITIES.contains(v) ? SEVERITIES.indexOf(v) : Long.parseLong(v);
			return tag.startsWith("LT") ? have <= bound : have >= bound;
		}
		List<Element> fields = Xml.descendants(entry, tag);
		boolean found = fields.isEmpty();
		for (Element f : fields)
			found |= f.getTextContent().trim().equals(v);
		return found;
	}

	/**
	 * @return true if every key of the request's Naming has the same value in the data's Naming,
	 *         or a Match pattern (with * for any text) that the value matches
	 */
	static boolean matches(Element req, Element data) {
		if (req == null)
			return true;
		if (data == null)
			return false;
		if (Xml.isLeaf(req) && req.getTextContent().trim().length() > 0)
			return req.getTextContent().trim().equals(data.getTextContent().trim());
		for (Element k : RouterData.children(req, null)) {
			Element d = RouterData.child(data, k.getTagName());
			if (d == null)
				return false;
			String match = k.getAttribute("Match");
			if (!Xml.isLeaf(k) && !matches(k, d))
				return false;
			if (Xml.isLeaf(k) && match.length() == 0 && !d.getTextContent().trim().equals(k.getTextContent().trim()))
				return false;
			if (match.length() > 0 && !Pattern.matches(match.replace(".", "\\.").replace("*", ".*"), d.getTextContent().trim()))
				return false;
		}
		return true;
	}

	/**
	 * Splits a reply with many entries into replies of ENTRIES_PER_REPLY entries, each with the
	 * path down to its entries, so that the client's merging of GetNext replies joins them again.
	 */
	static List<Element> split(Element reply) {
		List<Element> entries = new ArrayList<Element>();
		entries(reply, entries);
		List<Element> batches = new ArrayList<Element>();
		for (int first = 0; first == 0 || first < entries.size(); first += ENTRIES_PER_REPLY) {
			Element copy = (Element) reply.cloneNode(true);
			List<Element> copied = new ArrayList<Element>();
			entries(copy, copied);
			for (int i = 0; i < copied.size(); i++)
				if (i < first || i >= first + ENTRIES_PER_REPLY)
					copied.get(i).getParentNode().removeChild(copied.get(i));
			if (first > 0)
				prune(copy);
			batches.add(copy);
		}
		return batches;
	}

	/** Gathers the outermost elements that have a Naming child. */
	private static void entries(Element e, List<Element> l) {
		for (Element c : RouterData.children(e, null))
			if (RouterData.child(c, "Naming") != null)
				l.add(c);
			else
				entries(c, l);
	}

	/** Removes what holds no entry, keeping the path to the entries. @return true if e holds one */
	private static boolean prune(Element e) {
		boolean keep = false;
		for (Element c : RouterData.children(e, null))
			if (RouterData.child(c, "Naming") != null)
				keep = true;
			else if (!prune(c))
				e.removeChild(c);
			else
				keep = true;
		return keep;
	}

	// ---------------------------------------------------------------- Set, Delete, Load

	/** Merges the request's values into the target: entries by their Naming, leaves by tag. */
	static void set(Element req, Element target) {
		for (Element r : RouterData.children(req, null)) {
			if (r.getTagName().equals("Naming"))
				continue;
			Element t = find(target, r);
			if (Xml.isLeaf(r) && RouterData.child(r, "Naming") == null) {
				if (t != null)
					target.removeChild(t);
				target.appendChild(target.getOwnerDocument().importNode(r, true));
				continue;
			}
			if (t == null) {
				t = (Element) target.getOwnerDocument().importNode(r, false);
				Element naming = RouterData.child(r, "Naming");
				if (naming != null)
					t.appendChild(target.getOwnerDocument().importNode(naming, true));
				target.appendChild(t);
			}
			set(r, t);
		}
	}

	/** Removes what the request names: a leaf of the request removes the matching data elements. */
	static void delete(Element req, Element target) {
		if (Xml.isLeaf(req)) {
			for (Element c : RouterData.children(target, null))
				target.removeChild(c);
			return;
		}
		for (Element r : RouterData.children(req, null)) {
			if (r.getTagName().equals("Naming"))
				continue;
			for (Element t : RouterData.children(target, r.getTagName()))
				if (matches(RouterData.child(r, "Naming"), RouterData.child(t, "Naming"))) {
					if (Xml.isLeaf(r))
						target.removeChild(t);
					else
						delete(r, t);
				}
		}
	}

	/**
	 * A Set or Delete on the Configuration: it changes the XML tree of this session's
	 * configuration, and the CLI lines that the schema of the data gives for what changed are run
	 * in it (removed ones with "no"), so that the CLI and the XML tree change together at Commit.
	 *
	 * @return the error, or null
	 */
	private String configure(Element req, boolean set) {
		if (!set && Xml.isLeaf(req)) {
			mCli.deleteAll();
			return null;
		}
		Element before = mData.toXml(mCli.target());
		Element after = (Element) before.cloneNode(true);
		if (set)
			set(req, after);
		else
			delete(req, after);
		Map<String, String> now = mData.toCli(after);
		for (Map.Entry<String, String> e : now.entrySet())
			if (e.getValue() == null)
				return "'" + e.getKey() + "' has no CLI configuration here";
		Collection<String> was = mData.toCli(before).values(), is = now.values();
		// New lines first, so that a new value takes the place of the old one.
		StringBuilder out = new StringBuilder();
		for (String l : is)
			if (!was.contains(l))
				out.append(configure(l, false));
		for (String l : was) {
			boolean under = false;
			for (String w : was)
				under |= l.startsWith(w + "|") && !is.contains(w);
			if (!is.contains(l) && !under)
				out.append(configure(l, true));
		}
		return out.length() > 0 ? out.toString().trim() : null;
	}

	/** Runs CLI configuration lines ("context|line"), the last one with "no" to remove it. @return the errors */
	private String configure(String lines, boolean no) {
		mCli.configRoot();
		String[] l = lines.split("\\|");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < l.length; i++)
			out.append(configLine((no && i == l.length - 1 ? "no " : "") + l[i]));
		mCli.configRoot();
		return out.toString();
	}

	/** @return the child of the target with the tag and Naming of the request element, or null */
	private static Element find(Element target, Element r) {
		for (Element t : RouterData.children(target, r.getTagName())) {
			Element rn = RouterData.child(r, "Naming"), tn = RouterData.child(t, "Naming");
			if (rn == null ? tn == null : tn != null && matches(rn, tn))
				return t;
		}
		return null;
	}

	/** Load of a saved file, or of the configuration of an earlier commit (RollbackChanges). */
	private void load(Element op, Element r) {
		Element file = RouterData.child(op, "File");
		Element rollback = RouterData.child(op, "RollbackChanges");
		String text;
		Element result;
		if (file != null) {
			text = mData.getFiles().get(file.getTextContent().trim());
			result = Xml.add(r, "File", file.getTextContent());
		} else {
			String id = RouterData.text(RouterData.child(rollback, "ToCommitID")).trim();
			Object[] snap = mData.getSnapshot(id);
			text = snap == null ? null : (String) snap[0];
			result = Xml.add(r, "RollbackChanges", null);
			Xml.add(result, "ToCommitID", id);
			if (snap != null)
				mTargets.put("Configuration", (Element) ((Element) snap[1]).cloneNode(true));
		}
		if (text == null) {
			error(result, "0x4368c000", "'" + (file != null ? file.getTextContent() : "commit") + "' not found");
			return;
		}
		mCli.configRoot();
		if (rollback != null)
			mCli.deleteAll();
		for (String line : text.split("\n"))
			if (!line.startsWith("Building") && !line.trim().equals("end"))
				mCli.execute(line);
	}

	// ---------------------------------------------------------------- CLI

	/**
	 * CLI in Exec (an exec command) or Configuration (configuration lines), or help and completion
	 * of either with Operation="Help" or "CommandCompletion".
	 */
	private void cli(Element op, Element r) {
		for (Element c : RouterData.children(op, null)) {
			String text = c.getTextContent();
			String operation = c.getAttribute("Operation");
			StringBuilder output = new StringBuilder();
			boolean exec = c.getTagName().equals("Exec");
			if (exec && operation.equals("Help")) {
				output.append(mCli.help(text));
			} else if (exec && operation.equals("CommandCompletion")) {
				// The one completion, or the typed text and then the words that can follow it.
				String done = mCli.complete(text);
				List<String> opts = mCli.options(text);
				output.append(done != null ? done.trim() : opts.size() > 1 ? text + "\n" + String.join(" ", opts) : text);
			} else if (exec) {
				if (mCli.isConfigMode())
					text = "do " + text.trim();
				String out = mCli.execute(text);
				output.append(out == null ? "" : out);
			} else {
				mCli.configRoot();
				String[] lines = text.split("\n");
				for (int i = 0; i < lines.length - 1 && mCli.isConfigMode(); i++)
					output.append(configLine(lines[i]));
				String last = lines.length == 0 ? "" : lines[lines.length - 1];
				if (operation.equals("Help"))
					output.append(mCli.help(last));
				else if (operation.equals("CommandCompletion")) {
					String done = mCli.complete(last);
					List<String> opts = mCli.options(last);
					output.append(done != null ? done.trim() : opts.size() > 1 ? last + " " + String.join(" ", opts) : last);
				} else if (mCli.isConfigMode())
					output.append(configLine(last));
			}
			Xml.add(r, c.getTagName(), output.toString());
		}
	}

	/**
	 * Runs a configuration line. An error follows the line it belongs to, with its marker under
	 * that line (there is no prompt before it), so that the client can tell which line failed.
	 */
	private String configLine(String line) {
		if (line.trim().equals("end"))
			return "";
		String pad = mCli.prompt().replaceAll(".", " ");
		String out = mCli.execute(line);
		if (out == null)
			return "";
		if (out.startsWith(pad + "^"))
			out = out.substring(pad.length());
		return out.startsWith("^") || out.startsWith("%") ? line.trim() + "\n" + out : out;
	}

	// ---------------------------------------------------------------- Install

	/**
	 * Install operations on the packages of AdminOperational/Install/SoftwareInventory: Add puts
	 * a package into Inactive, in its summary and on each node that Active lists (and Active with
	 * Activate), Activate and Deactivate move packages between Inactive and Active, Remove drops
	 * them from Inactive, Commit copies Active to Committed. Each gets an operation ID (the next
	 * of the install log), a line in the install log and a request in Requests, which "show
	 * install request" lists while it runs. An Add whose file names no package (name-version)
	 * fails.
	 */
	private void install(Element op, Element r) {
		Element inst = RouterData.child(mData.getSpace("AdminOperational"), "Install");
		Element inv = Xml.path(inst, "SoftwareInventory");
		for (Element o : RouterData.children(op, null)) {
			String id = "" + Xml.descendants(inst, "LogEntry").size();
			Element res = Xml.add(r, o.getTagName(), null);
			Xml.add(res, "InstallOperationID", id);
			String what = o.getTagName();
			if (inv == null) {
				error(res, "0x4368d000", "No software inventory");
				continue;
			}
			Element active = RouterData.child(inv, "Active"), inactive = RouterData.child(inv, "Inactive");
			if (what.equals("Add")) {
				String bad = null;
				for (Element f : Xml.descendants(o, "File"))
					if (!f.getTextContent().trim().replaceAll(".*[/:]", "").matches(".+-\\d.*"))
						bad = f.getTextContent().trim();
				if (bad != null) {
					// The Install element tells that an operation in it failed (a code the client passes
					// over); the operation tells what failed.
					error(r, "0x43679000", "One or more install operations failed");
					error(res, "0x4368e000", "Install operation " + id + " failed: '" + bad + "' does not name a package file");
					continue;
				}
				for (Element f : Xml.descendants(o, "File")) {
					String name = f.getTextContent().trim().replaceAll(".*[/:]", "").replaceAll("\\.pie$", "");
					Element entry = inactive.getOwnerDocument().createElement("Entry");
					Element pkg = Xml.add(entry, "Package", null);
					Xml.add(pkg, "DeviceName", "disk0:");
					Xml.add(pkg, "Name", name);
					Xml.add(entry, "Version", name.replaceAll("^.*-", ""));
					Element summary = Xml.path(inactive, "Summary"), path = Xml.path(summary, "DefaultLoadPath");
					(path != null ? path : summary != null ? summary : inactive).appendChild(entry);
					for (Element node : Xml.descendants(Xml.path(active, "InventoryTable"), "Inventory"))
						counterpart(node, active, inactive).appendChild(entry.cloneNode(true));
					if (!Xml.descendants(o, "Activate").isEmpty())
						move(inactive, active, name);
				}
			} else if (what.equals("Activate") || what.equals("Deactivate") || what.equals("Remove")) {
				for (Element p : Xml.descendants(o, "Package")) {
					String name = RouterData.text(RouterData.child(p, "Directory")).trim();
					if (what.equals("Activate"))
						move(inactive, active, name);
					else if (what.equals("Deactivate"))
						move(active, inactive, name);
					else
						move(inactive, null, name);
				}
			} else if (what.equals("Commit")) {
				Element committed = RouterData.child(inv, "Committed");
				Element copy = (Element) active.cloneNode(true);
				inv.getOwnerDocument().renameNode(copy, null, "Committed");
				if (committed != null)
					inv.replaceChild(copy, committed);
				else
					inv.appendChild(copy);
			}
			Element requests = Xml.path(inv, "Requests", "InventoryTable");
			if (requests != null) {
				Element request = Xml.add(requests, "Request", null);
				Xml.add(Xml.add(request, "Naming", null), "RequestID", id);
				Xml.add(request, "Operation", what.toLowerCase());
				Xml.add(request, "UserID", mCli.getUser());
				Xml.add(request, "Percent", "0");
				request.setUserData("started", System.currentTimeMillis(), null);
			}
			Element log = RouterData.child(inst, "Log");
			if (log == null)
				log = Xml.add(inst, "Log", null);
			Xml.add(log, "LogEntry", "Install operation " + id + " '" + what.toLowerCase() + "' by user '" + mCli.getUser()
					+ "' completed successfully");
		}
	}

	/** Moves the entries of a package (by name) to the same place under another set, or drops them. */
	private static void move(Element from, Element to, String name) {
		for (Element entry : Xml.descendants(from, "Entry")) {
			if (!name.equals(RouterData.text(Xml.path(entry, "Package", "Name")).trim()))
				continue;
			Node parent = entry.getParentNode();
			parent.removeChild(entry);
			if (to != null)
				counterpart((Element) parent, from, to).appendChild(entry);
		}
	}

	/** @return the element under another root at the same tag path (and Naming) as e, created if absent */
	private static Element counterpart(Element e, Element fromRoot, Element toRoot) {
		if (e == fromRoot)
			return toRoot;
		Element parent = counterpart((Element) e.getParentNode(), fromRoot, toRoot);
		Element t = find(parent, e);
		if (t == null) {
			t = (Element) parent.getOwnerDocument().importNode(e, false);
			Element naming = RouterData.child(e, "Naming");
			if (naming != null)
				t.appendChild(naming.cloneNode(true));
			parent.appendChild(t);
		}
		return t;
	}
}
