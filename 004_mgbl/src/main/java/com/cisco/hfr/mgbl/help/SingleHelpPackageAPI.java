/*
 * Resolves a help request to an HTML page and opens it in a browser. The constructor makes both
 * directory paths end with the separator. launchHelp takes the tag from the request, and findTag
 * searches the .hlp map files for it, storing the page's directory in _path and its file name in
 * _file. For a local help path, createIndex then writes a copy of that directory's index.html
 * whose frame points at the page, and swaps _file to the copy. An http path instead passes the
 * page to index.html as a query. Because findTag sets the instance state that the later steps
 * read, it must run before createIndex and launchBrowser.
 */
package com.cisco.hfr.mgbl.help;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class SingleHelpPackageAPI {
    /**
     * Appended to both directories so later concatenations such as _helpPath + _path + _file need
     * no separator of their own.
     */
    private static String sep = System.getProperty("file.separator");
    private String _helpPath;
    private String _mapPath;
    /**
     * Directory of the matched page relative to _helpPath, ending in '/' or empty; set only by
     * findTag.
     */
    private String _path = "";
    /**
     * File name of the matched page; findTag sets it, and later createIndex or launchHelp replaces
     * it.
     */
    private String _file = "";

    public SingleHelpPackageAPI(String helpPath,
            String mapPath) {
        if (!helpPath.endsWith(sep)) {
            helpPath = helpPath + sep;
        }
        if (!mapPath.endsWith(sep)) {
            mapPath = mapPath + sep;
        }
        _helpPath = helpPath;
        _mapPath = mapPath;
    }

    public void launchHelp(
            String request) throws IOException {
        String tag;
        tag = "DEFAULT";
        // The tag is everything after the marker up to the end of the request, so "topic?TAG=intf"
        // gives "intf". The lower-case check runs second and wins if both markers appear. With
        // neither marker, "DEFAULT" is looked up.
        if (request.indexOf("TAG=") > -1) {
            tag = request.substring(request.indexOf("TAG=") + 4);
        }
        if (request.indexOf("tag=") > -1) {
            tag = request.substring(request.indexOf("tag=") + 4);
        }

        // A request ending in "tag=" yields an empty tag and goes straight to the error page
        // without scanning the map files.
        if (tag == null || tag.length() == 0) {
            launchBrowser(_helpPath + "shared" + sep + "errorfile.html");
        } else if (findTag(tag)) {
            if (!_helpPath.startsWith("http")) {
                createIndex();
            } else {
                _file = "index.html?" + _file;
            }
            launchBrowser(_helpPath + _path + _file);
        } else {
            launchBrowser(_helpPath + "shared" + sep + "errorfile.html");
        }
    }

    private void launchBrowser(
            String url) throws IOException {
        BrowserLauncher.openURL(url);
    }

    private boolean findTag(
            String tag) throws IOException {
        int i;
        String[] files;
        // Files are scanned in the order list() returns them, and the first matching line in any
        // .hlp file wins.
        files = new File(_mapPath).list();
        for (int k = 0; k < files.length; k++) {
            if (files[k].endsWith(".hlp")) {
                BufferedReader fp = null;
                String line = null;

                fp = new BufferedReader(new FileReader(_mapPath + files[k]));
                while ((line = fp.readLine()) != null) {
                    // startsWith is only a cheap prefilter. Because it runs before trim, lines
                    // with leading whitespace never match.
                    if (line.startsWith(tag)) {
                        // Tabs and other whitespace become plain spaces so that split(" ")
                        // isolates the first token. This keeps tag "intf" from matching a line for
                        // "intf2".
                        char[] chars = line.trim().toCharArray();
                        for (i = 0; i < chars.length; i++) {
                            if (Character.isWhitespace(chars[i])) {
                                chars[i] = ' ';
                            }
                        }
                        line = new String(chars);
                        if (line.split(" ")[0].equals(tag)) {
                            // the help path follows the first '/'
                            if ((i = line.indexOf('/')) < 0) {
                                fp.close();
                                // A matching line without any '/' ends the search as not found,
                                // even if later files contain the tag.
                                return false;
                            }
                            _path = line.substring(i + 1);
                            _file = _path.substring(_path.lastIndexOf("/") + 1);
                            _path = _path.substring(0, _path.lastIndexOf("/") + 1);
                            fp.close();
                            return true;
                        }
                    }
                }
                fp.close();
            }
        }
        return false;
    }

    /**
     * Builds, for example, "intf_idx.html" from "intf.html" by cutting _file at its first '.'.
     * Lines that lack "right", or that contain "location.hash", are copied unchanged. Other lines
     * with src= or SRC= are rebuilt to point at the page.
     */
    private void createIndex() throws IOException {
        int i;
        int right;
        BufferedReader fp = null;
        PrintWriter out = null;
        String line = null;
        String indexFile;

        indexFile = _file.substring(0, _file.indexOf(".")) + "_idx.html";
        try {
            fp = new BufferedReader(new FileReader(_helpPath + _path + "index.html"));
        } catch (FileNotFoundException ex) {
            System.out.println("Missing index file ");
            // The message is printed and the exception rethrown, so launchHelp fails instead of
            // opening anything.
            throw ex;
        }
        boolean copied = false;
        try {
            out = new PrintWriter(new BufferedWriter(
                    new FileWriter(_helpPath + _path + indexFile)));

            while ((line = fp.readLine()) != null) {
                if ((right = line.indexOf("right")) < 0 || line.indexOf("location.hash") >= 0) {
                    out.println(line);
                    continue;
                }
                if ((i = line.indexOf("src=")) == -1) {
                    i = line.indexOf("SRC=");
                }
                if (i == -1) {
                    out.println(line);
                    continue;
                }
                // For <frame src="blank.html" name="right">, this keeps <frame src=" and then adds
                // the page and the same quote character. Starting six characters before "right"
                // resumes at name=", giving <frame src="intf.html" name="right">.
                out.print(line.substring(0, i + 5));
                out.print(_file);
                out.print(line.substring(i + 4, i + 5));
                out.print(" ");
                out.println(line.substring(right - 6, line.length()));
            }
            copied = true;
        } finally {
            if (out != null) {
                out.close();
            }
            fp.close();
            // If copying stopped with an exception, the partly written index file is removed.
            if (!copied) {
                new File(_helpPath + _path + indexFile).delete();
            }
        }
        // Only reached after a full copy, so launchHelp opens the generated index instead of the
        // bare page.
        _file = indexFile;

    }

}
