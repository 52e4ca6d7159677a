/*
 * Helpers for a CLI session: one sends "clear" then "end" to return the session to exec, briefly
 * adding a RawOutput key to the caller's map; the other prefixes each command line with "do ".
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.ElementLogger;

import de.welvalor.jta.ICliSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class CLIUtils {
    
    private static ElementLogger sLogger = new ElementLogger("CLIUtils");
    
    public static void resetPrompt(ICliSession ics, HashMap h) throws IOException {
        boolean newParam = false;
        // The key is removed afterwards only if it was added here, so a RawOutput entry the caller
        // already had is kept.
        if (!h.containsKey("RawOutput")) {
            newParam = true;
            h.put("RawOutput", null);
        }
        
        // Reset to xr exec.
        String[] out = new String[2];
        ics.sendCommand("clear", null, null, null, 0, out, h);
        ics.sendCommand("end", null, null, null, 0, out, h);
        if (newParam) {
            h.remove("RawOutput"); // remove the param
        }
    }

    public static String prependDo(String cmds) {
        StringBuffer buf = new StringBuffer();
        // Empty lines are skipped, so "a\n\nb" becomes "do a\ndo b\n".
        StringTokenizer tok = new StringTokenizer(cmds, "\n");
        while (tok.hasMoreTokens()) {
            String cmd = tok.nextToken();
            buf.append("do ").append(cmd).append("\n");
        }
        return buf.toString();
    }
}
