package com.cisco.hfr.mgbl.help;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens a page in the system's web browser.
 */
public class BrowserLauncher
{
    /**
     * @param url a URL, or the path of a local file
     * @throws IOException if no browser can be started or it fails to open the page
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
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
        {
            throw new IOException("No web browser can be started to show " + url);
        }
        Desktop.getDesktop().browse(uri);
    }
}
