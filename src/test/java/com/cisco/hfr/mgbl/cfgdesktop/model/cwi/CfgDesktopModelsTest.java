package com.cisco.hfr.mgbl.cfgdesktop.model.cwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIHelpEntry;
import com.cisco.hfr.mgbl.cli.model.ISendCLIResponse;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.ICommitEntry;
import com.cisco.hfr.mgbl.model.IConfigModel;
import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.INEModelManager;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.model.cwi.CWIModelManager;

import org.junit.After;
import org.junit.Test;

import router.RouterData;

/**
 * The configuration models behind the configuration editors (21001, the admin plane's, 20001), as
 * the editor windows call them, against the router stand-in: over XML (CWICfgDesktopModel with
 * XMLCLIModel) and over the CLI (CWICLICfgDesktopModel with TelnetCLIModel).
 */
public class CfgDesktopModelsTest {

	private NEFixture mFixture;

	private NEConnectionParams mParams;

	private INEModelManager login(int connectionType) throws Exception {
		mFixture = new NEFixture();
		mParams = mFixture.params(mFixture.neName(connectionType), connectionType, false);
		return NEFixture.login(mParams);
	}

	/** Configuration text as the editor shows it: the CLI's lines end in CR LF. */
	private static String lines(String text) {
		return text.replace("\r", "");
	}

	@After
	public void tearDown() {
		if (mFixture != null)
			mFixture.stop(mParams);
	}

	@Test
	public void editorStepsOverXml() throws Exception {
		editorSteps((IConfigModel) login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET).getModelByName("ConfigModel"),
				CWICfgDesktopModel.class);
	}

	@Test
	public void editorStepsOverCli() throws Exception {
		editorSteps((IConfigModel) login(IConnectionParams.CONNECTION_TYPE_TTY_CLI_TELNET).getModelByName("ConfigModel"),
				CWICLICfgDesktopModel.class);
	}

	/**
	 * What the configuration editor does: show the merged configuration, apply changed lines (a bad
	 * one comes back as an error of its own line), return to the configuration root, commit, help,
	 * completion, syntax check, lock, save to a file, and load the changes back to an earlier commit.
	 */
	private void editorSteps(IConfigModel model, Class expected) throws Exception {
		RouterData data = mFixture.router.getData();
		assertEquals(expected, model.getClass());
		assertTrue(lines(model.getMergedConfiguration()).contains("\ninterface GigabitEthernet0/0/0/1\n shutdown\n"));

		ICLIError[] errors = model.sendConfigCLI("interface GigabitEthernet0/0/0/1\n bogus line\n").getErrors();
		assertEquals(1, errors.length);
		assertEquals("bogus line", errors[0].getCLI());
		assertEquals("^", errors[0].getErrorPositionMarker().trim());
		assertTrue(errors[0].getErrorMessage().startsWith("% Invalid input"));
		assertTrue(model.returnToConfigRoot());
		ISendCLIResponse good = model.sendConfigCLI("interface GigabitEthernet0/0/0/1\n description to core\n");
		assertTrue(good.requestAccepted());
		assertNull(good.getErrors());
		assertTrue(model.returnToConfigRoot());
		assertNull(model.commitCLI());
		assertTrue(lines(model.getRunningConfiguration()).contains("\n shutdown\n description to core\n"));

		ICLIHelpEntry[] help = model.getHelp("logging ").getHelpEntries();
		assertEquals("console", help[0].getCLIString());
		assertEquals("logging", model.commandCompletion("logg").getCommandCompletion().trim());
		assertEquals("bogus line", model.syntaxCheck("bogus line\n").getCLIErrors()[0].getCLI());

		assertNull(model.lock());
		assertTrue(data.isLockedByOther(this));
		assertNull(model.unlock());
		assertFalse(data.isLockedByOther(this));

		assertNull(model.sendConfigCLI("logging console enable\n").getErrors());
		assertTrue(model.returnToConfigRoot());
		assertNull(model.save("disk0:/saved.cfg"));
		assertTrue(data.getFiles().get("disk0:/saved.cfg").contains("logging console enable"));
		assertNull(model.clear());

		ICommitEntry[] history = model.getConfigurationHistory();
		assertEquals(2, history.length);
		assertEquals("1000000001", history[1].getCommitID());
		assertNull(model.rollback("1000000001"));
		assertNull(model.commitCLI());
		assertFalse(model.getRunningConfiguration().contains("description to core"));
	}

	/** The admin plane's editor reads its configuration in admin configuration mode. */
	@Test
	public void adminEditorReadsTheConfiguration() throws Exception {
		IConfigModel admin = (IConfigModel) login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET).getModelByName("AdminConfigModel");
		assertEquals("ADMIN_CONFIG", admin.getConnectionName());
		assertTrue(lines(admin.getMergedConfiguration()).contains("hostname standin1\n"));
	}

	/**
	 * Entering configuration mode, and a commit over XML, when the connection to the router fails
	 * report the failure.
	 */
	@Test
	public void enterConfigModeAndCommitReportAFailedConnection() throws Exception {
		INEModelManager ne = login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		IConfigModel admin = (IConfigModel) ne.getModelByName("AdminConfigModel");
		IConfigModel model = (IConfigModel) ne.getModelByName("ConfigModel");
		mFixture.router.stop();
		((CWIModelManager) ne).closeConnection("ADMIN_CONFIG");
		((CWIModelManager) ne).closeConnection("CONFIG");
		assertNotNull(admin.enterConfigMode());
		assertNotNull(model.commitCLI());
	}

	/** One configuration: the editor reads what an XML Set commits, and XML reads the editor's commit. */
	@Test
	public void xmlAndCliShareTheConfiguration() throws Exception {
		INEModelManager ne = login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET);
		IConfigModel model = (IConfigModel) ne.getModelByName("ConfigModel");
		IAgentConnection xml = ne.getAgentConnection("MAIN");
		xml.invoke("<?xml version='1.0'?><Request><Set><Configuration><Hostname>r2</Hostname></Configuration></Set><Commit/></Request>");
		assertTrue(lines(model.getRunningConfiguration()).contains("hostname r2\n"));
		assertNull(model.sendConfigCLI("hostname r3\n").getErrors());
		assertNull(model.commitCLI());
		assertTrue(xml.invoke("<?xml version='1.0'?><Request><Get><Configuration><Hostname/></Configuration></Get></Request>")
				.contains("<Hostname>r3</Hostname>"));
	}

	/** The replace editor's text becomes the whole configuration once committed. */
	@Test
	public void replaceTakesTheWholeConfiguration() throws Exception {
		IConfigModel model = (IConfigModel) login(IConnectionParams.CONNECTION_TYPE_TTY_XML_TELNET).getModelByName("ConfigModel");
		String config = "hostname standin1\n!\nusername admin\n group root-system\n!\n";
		ISendCLIResponse response = model.replaceRunningConfiguration(config + "end\n");
		assertTrue(response.requestAccepted());
		assertNull(response.getErrors());
		assertNull(model.commitCLI());
		assertEquals(config + "end\n", model.getRunningConfiguration().trim() + "\n");
	}
}
