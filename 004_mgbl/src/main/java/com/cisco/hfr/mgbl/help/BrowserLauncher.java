package com.cisco.hfr.mgbl.help;

import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Opens a page in the system's web browser: the first command of the BROWSER environment variable
 * (a path-separated list, as other programs read it) that starts, or else through the platform's
 * desktop support or the first of the usual browser commands that starts; when none starts, it
 * says so in a dialog.
 */
public class BrowserLauncher
{
    /** Debian's default browser, the freedesktop opener, then browsers by name. */
    private static final String[] BROWSERS = { "x-www-browser", "xdg-open", "sensible-browser",
            "firefox-esr", "firefox", "chromium", "google-chrome" };

    /**
     * @param url a URL, or the path of a local file
     * @throws IOException if the URL is invalid
     */
    public static void openURL(String url) throws IOException
    {
        URI uri;
        try
        {
            uri = new URL(url).toURI();
        }
        catch (MalformedURLException e)
        {
            uri = new File(url).toURI();
        }
        catch (URISyntaxException e)
        {
            throw new IOException("Invalid URL: " + url);
        }
        String chosen = System.getenv("BROWSER");
        String[] browsers = (chosen != null && chosen.length() > 0) ? chosen.split(File.pathSeparator) : BROWSERS;
        if (browsers == BROWSERS && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            try
            {
                Desktop.getDesktop().browse(uri);
                return;
            }
            catch (IOException e)
            {
                // the commands below may still find one
            }
        }
        for (int i = 0; i < browsers.length; i++)
        {
            try
            {
                Process browser = new ProcessBuilder(browsers[i], uri.toString()).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
                // A browser keeps running or hands the page to one that runs; a command that
                // finds no browser ends at once with an error.
                if (!browser.waitFor(2, TimeUnit.SECONDS) || browser.exitValue() == 0)
                {
                    return;
                }
            }
            catch (IOException e)
            {
                // not installed
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
        MessageDialog.errorDialog(null, "No web browser could be started to show " + uri
                + ".\nInstall one (e.g. firefox-esr or chromium) and try again.", "Web Browser");
    }
}
