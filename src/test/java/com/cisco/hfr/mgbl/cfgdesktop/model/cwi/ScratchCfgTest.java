package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.cli.model.*;
import com.cisco.hfr.mgbl.model.*;
import org.junit.Test;

@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ScratchCfgTest {
	@Test
	public void a_xml() throws Exception { run(3); }
	@Test
	public void b_cli() throws Exception { run(7); }

	void run(int type) throws Exception {
		if (System.getProperty("dbg") != null) { com.cisco.hfr.mgbl.util.LoggerImpl.instance(); com.cisco.hfr.mgbl.util.LogPreferences.instance().mLoggingEnabled = true; com.cisco.hfr.mgbl.util.LogPreferences.instance().mHighestSeverity = 1; com.cisco.hfr.mgbl.util.LogCommandProcessor.instance().addPrintStream(System.out); }
		NEFixture f = new NEFixture();
		NEConnectionParams p = f.params(f.neName(type), type, false);
		try {
			INEModelManager m = NEFixture.login(p);
			IConfigModel c = (IConfigModel) m.getModelByName("ConfigModel");
			System.out.println("MODEL " + c.getClass());
			System.out.println("MERGED\n" + c.getMergedConfiguration());
			ISendCLIResponse r = c.sendConfigCLI("bogus line");
			System.out.println("BAD " + r.requestAccepted() + " " + r.getOutput() + " " + java.util.Arrays.toString(r.getErrors()));
			if (r.getErrors() != null) for (ICLIError e : r.getErrors()) System.out.println(" ERR " + e.getCLI() + "|" + e.getErrorMessage() + "|" + e.getErrorPositionMarker());
			c.returnToConfigRoot();
			c.clear();
			r = c.sendConfigCLI((type == 3 ? "hostname scratch" : "interface GigabitEthernet0/0/0/1\n description scratch\n"));
			System.out.println("GOOD " + r.requestAccepted() + " " + r.getOutput() + " " + java.util.Arrays.toString(r.getErrors()));
			c.returnToConfigRoot();
			System.out.println("TARGET\n" + c.getTargetConfiguration());
			Object ce = ((com.cisco.hfr.mgbl.cfgdesktop.model.CfgDesktopModel) c).commitCLI();
			System.out.println("COMMIT " + ce);
			System.out.println("RUNNING\n" + c.getRunningConfiguration());
			ICLIHelp h = c.getHelp("host");
			System.out.println("HELP " + h);
			ICommandCompletion cc = c.commandCompletion("hostn");
			System.out.println("COMPL " + cc + " " + (cc == null ? "" : cc.getCommandCompletion()));
			ICLISyntaxCheck sc = c.syntaxCheck("bogus line");
			System.out.println("SYNTAX " + sc);
			System.out.println("RAW " + ((ICLIModel) m.getModelByName(type == 3 ? "CLIModel" : "CLIModel")).sendCLI(c.getConnectionName(), "show configuration commit list detail", false, false).getOutput());
			ICommitEntry[] h2 = c.getConfigurationHistory();
			System.out.println("HIST " + (h2 == null ? null : h2.length));
			if (h2 != null) for (ICommitEntry e : h2) System.out.println(" C " + e.getCommitID() + " " + e + " " + e.getLabel());
			System.out.println("LOCK " + c.lock() + " UNLOCK " + c.unlock());
		} finally {
			f.stop(p);
		}
	}
}
