package com.cisco.hfr.mgbl.sshv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sshtools.common.configuration.SshToolsConnectionProfile;
import com.sshtools.common.ui.SessionProviderFactory;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.ConfigurationLoader;
import com.sshtools.j2ssh.transport.IgnoreHostKeyVerification;
import com.sshtools.sshterm.SshTermSessionPanel;

import java.io.File;

import org.junit.Test;

import router.RouterStandIn;

/**
 * The SSHv2 window's session provider, as SSHV2.createSessionProvider builds it, on an SSH
 * connection to the router stand-in.
 */
public class CWISessionProviderTest {

	@Test
	public void theSshTermPanelShowsTheShell() throws Exception {
		RouterStandIn router = new RouterStandIn(new File("stubs/router-data.xml"), new File(System.getProperty("cwi.dir", "target/cwi")));
		router.start(-1, 0, -1, -1);
		try {
			ConfigurationLoader.initialize(false);
			SshToolsConnectionProfile profile = new SshToolsConnectionProfile();
			profile.setHost("127.0.0.1");
			profile.setPort(router.getSshPort());
			profile.setUsername("admin");
			SshClient ssh = new SshClient();
			ssh.connect(profile, new IgnoreHostKeyVerification());
			PasswordAuthenticationClient password = new PasswordAuthenticationClient();
			password.setUsername("admin");
			password.setPassword("admin");
			assertEquals(4, ssh.authenticate(password));

			CWISessionProvider provider = new CWISessionProvider(profile, ssh,
					SessionProviderFactory.getInstance().getProvider("sshterm"));
			assertTrue(provider.initFrame(null));
			SshTermSessionPanel panel = (SshTermSessionPanel) (Object) provider.getSessionPanel();
			panel.getEmulation().getOutputStream().write("show version\n".getBytes());
			for (int i = 0; i < 100 && !panel.getTerminal().getBufferContents().contains("IOS XR Software"); i++)
				Thread.sleep(100);
			assertTrue(panel.getTerminal().getBufferContents(),
					panel.getTerminal().getBufferContents().contains("IOS XR Software"));
			ssh.disconnect();
		} finally {
			router.stop();
		}
	}
}
