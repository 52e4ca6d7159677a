/*
 * Supplies a CLI configuration editor with class-wide tables: words to highlight, commands to
 * reject, named text styles and block start/end pairs. The static initializer builds every table
 * once, and each instance hands out those same objects. The block definitions drive two checks.
 * The first asks whether some text opens a block, by a prefix match on the trimmed text. The
 * second asks whether a document line closes a top-level block. The only per-instance state is the
 * model manager reference, and the capability flags report help, completion and syntax checking as
 * supported.
 */
package com.cisco.hfr.mgbl.cfgeditor.ui.iox;

import com.cisco.hfr.mgbl.cfgeditor.ui.CLIEditorBlockDef;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IBlockDef;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.ui.IConfigEditorModel;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ConfigEditorModel implements IConfigEditorModel {
  /**
   * Shared by every instance; only getLine writes to it, when a line cannot be read.
   */
  private static ElementLogger sLogger = new ElementLogger("ConfigEditorModel");

  // Connection to the parent model manager
  protected IModelManager mModelManager = null;

  //-------------------------------------------------------------------
  // Static objects; the same for all instances of this class
  //
  private static HashSet    sKeywords;
  /**
   * Commands the editor treats as not allowed; banner, describe, do, exit and load are also in
   * sKeywords, so one word can be both highlighted and rejected.
   */
  private static HashSet    sInvalidCommands;
  /**
   * Each of these five names opens a block in IOX_BLOCK_DEFS and is also added to sKeywords as a
   * literal, so changing a constant here does not change the keyword list.
   */
  private static final String AS_PATH_SET = "as-path-set";
  private static final String COMMUNITY_SET = "community-set";
  private static final String EXTCOMMUNITY_SET = "extcommunity-set";
  private static final String PREFIX_SET = "prefix-set";
  private static final String RD_SET = "rd-set";

  //-----------------------------------------------------------------
  // Block definitions
  //
  private static CLIEditorBlockDef[] IOX_BLOCK_DEFS = {
      // top-level block
      new CLIEditorBlockDef("route-policy", new String[] {"end-policy"}, true),

      // top-level sets
      new CLIEditorBlockDef(AS_PATH_SET,     new String[] {"end-set"}, true),
      new CLIEditorBlockDef(COMMUNITY_SET,   new String[] {"end-set"}, true),
      new CLIEditorBlockDef(EXTCOMMUNITY_SET,new String[] {"end-set"}, true),
      new CLIEditorBlockDef(PREFIX_SET,      new String[] {"end-set"}, true),
      new CLIEditorBlockDef(RD_SET,          new String[] {"end-set"}, true),

      // sub-block
      new CLIEditorBlockDef("if",      new String[] {"else","elseif","endif"}, false),
      new CLIEditorBlockDef("elseif",  new String[] {"else","elseif","endif"}, false),
      new CLIEditorBlockDef("else",    new String[] {"endif"}, false),
  };
  //-----------------------------------------------------------------


  //-------------------------------------------------------------------
  // The styles for coloring different types of text
  //
  private static MutableAttributeSet STYLE_NORMAL = null;
  /**
   * Each style is filled in once by the static initializer and stored in IOX_STYLES under a name
   * such as "StyleBlockMismatch"; only STYLE_NORMAL sets a background.
   */
  private static MutableAttributeSet STYLE_BLOCK_MISMATCH = null;
  private static MutableAttributeSet STYLE_KEYWORD = null;
  private static MutableAttributeSet STYLE_COMMENT = null;
  private static MutableAttributeSet STYLE_INTERFACE = null;
  private static MutableAttributeSet STYLE_IP_ADDRESS = null;
  private static MutableAttributeSet STYLE_ERROR = null;

  // Styles for clickable text
  private static MutableAttributeSet STYLE_HYPERLINK = null;


  // The hash map where all the styles are defined
  //
  private static HashMap IOX_STYLES = new HashMap();


  //---------------------------------------------------------------
  // static initializers
  //---------------------------------------------------------------
  static {
    // Built once per class load and returned directly by getKeywords, so a change made through
    // that getter is seen by every instance; membership uses String.equals, so "Interface" would
    // not match "interface".
    sKeywords = new HashSet();
    sKeywords.add("aaa");
    sKeywords.add("access-list");
    sKeywords.add("alias");
    sKeywords.add("apply");
    sKeywords.add("aps");
    sKeywords.add("arp");
    sKeywords.add("as-path-set");
    sKeywords.add("banner");
    sKeywords.add("boot");
    sKeywords.add("cdp");
    sKeywords.add("cef");
    sKeywords.add("class-map");
    sKeywords.add("clns");
    sKeywords.add("clock");
    sKeywords.add("community-set");
    sKeywords.add("config-register");
    sKeywords.add("controller");
    sKeywords.add("default");
    sKeywords.add("describe");
    sKeywords.add("do");
    sKeywords.add("domain");
    sKeywords.add("dsc");
    sKeywords.add("exception");
    sKeywords.add("exit");
    sKeywords.add("explicit-path");
    sKeywords.add("extcommunity-set");
    sKeywords.add("fault");
    sKeywords.add("forward-protocol");
    sKeywords.add("ftp");
    sKeywords.add("hostname");
    sKeywords.add("http");
    sKeywords.add("hw-module");
    sKeywords.add("install");
    sKeywords.add("interface");
    sKeywords.add("ip");
    sKeywords.add("ipv4");
    sKeywords.add("ipv6");
    sKeywords.add("lacp");
    sKeywords.add("line");
    sKeywords.add("load");
    sKeywords.add("locale");
    sKeywords.add("logging");
    sKeywords.add("logical");
    sKeywords.add("memory");
    sKeywords.add("mhost");
    sKeywords.add("mpls");
    sKeywords.add("no");
    sKeywords.add("ntp");
    sKeywords.add("ospf");
    sKeywords.add("ospfv3");
    sKeywords.add("pair");
    sKeywords.add("performance-mgmt");
    sKeywords.add("placement");
    sKeywords.add("policy-map");
    sKeywords.add("prefix-set");
    sKeywords.add("pseudowire-class");
    sKeywords.add("qos");
    sKeywords.add("raw");
    sKeywords.add("rcp");
    sKeywords.add("rd-set");
    sKeywords.add("redundancy");
    sKeywords.add("rlogin");
    sKeywords.add("route");
    sKeywords.add("route-map");
    sKeywords.add("route-policy");
    sKeywords.add("router");
    sKeywords.add("router-id");
    sKeywords.add("sam");
    sKeywords.add("service");
    sKeywords.add("snmp-server");
    sKeywords.add("tacacs");
    sKeywords.add("tacacs-server");
    sKeywords.add("taskgroup");
    sKeywords.add("tcp");
    sKeywords.add("telnet");
    sKeywords.add("template");
    sKeywords.add("tftp");
    sKeywords.add("udp");
    sKeywords.add("usergroup");
    sKeywords.add("username");
    sKeywords.add("vty-pool");
    sKeywords.add("xconnect");
    sKeywords.add("xml");

    // Same sharing as sKeywords: getInvalidCommands hands out this very set.
    sInvalidCommands = new HashSet();
    sInvalidCommands.add("abort");
    sInvalidCommands.add("banner");
    sInvalidCommands.add("clear");
    sInvalidCommands.add("commit");
    sInvalidCommands.add("describe");
    sInvalidCommands.add("do");
    sInvalidCommands.add("end");
    sInvalidCommands.add("exit");
    sInvalidCommands.add("load");
    sInvalidCommands.add("save");
    sInvalidCommands.add("show");

    //-------------------------------------------------------------------

    STYLE_NORMAL = new SimpleAttributeSet();                   // normal text
    // Normal text explicitly sets white background and turns italic, bold and underline off, so
    // applying it overrides those attributes left by any earlier style.
    StyleConstants.setForeground(STYLE_NORMAL, Color.black);
    StyleConstants.setBackground(STYLE_NORMAL, Color.white);
    StyleConstants.setItalic(STYLE_NORMAL, false);
    StyleConstants.setBold(STYLE_NORMAL, false);
    StyleConstants.setUnderline(STYLE_NORMAL, false);
    IOX_STYLES.put("StyleNormal", STYLE_NORMAL);

    STYLE_COMMENT = new SimpleAttributeSet();                   // comment text
    StyleConstants.setForeground(STYLE_COMMENT, Color.gray);
    StyleConstants.setItalic(STYLE_COMMENT, true);
    StyleConstants.setBold(STYLE_COMMENT, false);
    IOX_STYLES.put("StyleComment", STYLE_COMMENT);

    STYLE_BLOCK_MISMATCH = new SimpleAttributeSet();            // mismatched block delimiters
    StyleConstants.setForeground(STYLE_BLOCK_MISMATCH, Color.RED);
    StyleConstants.setBold(STYLE_BLOCK_MISMATCH, true);
    IOX_STYLES.put("StyleBlockMismatch", STYLE_BLOCK_MISMATCH);

    STYLE_KEYWORD = new SimpleAttributeSet();                   // special keywords
    StyleConstants.setForeground(STYLE_KEYWORD, Color.blue);
    StyleConstants.setItalic(STYLE_KEYWORD, false);
    StyleConstants.setBold(STYLE_KEYWORD, false);
    IOX_STYLES.put("StyleKeyword", STYLE_KEYWORD);

    STYLE_INTERFACE = new SimpleAttributeSet();                 // Interface names
    StyleConstants.setForeground(STYLE_INTERFACE, Color.red);
    StyleConstants.setItalic(STYLE_INTERFACE, false);
    StyleConstants.setBold(STYLE_INTERFACE, true);
    IOX_STYLES.put("StyleInterface", STYLE_INTERFACE);

    STYLE_IP_ADDRESS = new SimpleAttributeSet();                // IP addresses
    // An RGB green of 0,150,0, darker than Color.green at 0,255,0.
    StyleConstants.setForeground(STYLE_IP_ADDRESS, new Color(0,150,0));
    StyleConstants.setItalic(STYLE_IP_ADDRESS, false);
    StyleConstants.setBold(STYLE_IP_ADDRESS, false);
    IOX_STYLES.put("StyleIPAddress", STYLE_IP_ADDRESS);

    STYLE_ERROR = new SimpleAttributeSet();                     // Error messages
    // This gives the same RGB value as the Color.red used by STYLE_INTERFACE; error text differs
    // from interface text only by being italic.
    StyleConstants.setForeground(STYLE_ERROR, new Color(255, 0, 0));
    StyleConstants.setItalic(STYLE_ERROR, true);
    StyleConstants.setBold(STYLE_ERROR, true);
    IOX_STYLES.put("StyleError", STYLE_ERROR);


    STYLE_HYPERLINK = new SimpleAttributeSet();                 // Clickable text
    StyleConstants.setForeground(STYLE_HYPERLINK, Color.blue);
    StyleConstants.setItalic(STYLE_HYPERLINK, false);
    StyleConstants.setBold(STYLE_HYPERLINK, false);
    // Underline is what separates hyperlinks from keywords: both are blue, not italic and not
    // bold.
    StyleConstants.setUnderline(STYLE_HYPERLINK, true);
    IOX_STYLES.put("StyleHyperlink", STYLE_HYPERLINK);

  }


  //---------------------------------------------------------------
  // public methods
  //---------------------------------------------------------------
  public ConfigEditorModel(IModelManager mgr) throws Exception {
    // The manager is stored as given, including null, and handed back unchanged by
    // getModelManager; nothing else in this class uses it.
    mModelManager = mgr;
  }

  public IBlockDef[] getBlockDefinitions() {
    // Returns the shared static array itself; if and elseif blocks close on else, elseif or endif,
    // else closes only on endif, and all five sets close on end-set.
    return IOX_BLOCK_DEFS;
  }

  public boolean isImpliedModificationSubmode(String text) {
    boolean implied = false;

    // Goes through getBlockDefinitions rather than the field, so a subclass overriding that method
    // changes which texts count as block openers.
    IBlockDef[] defs = getBlockDefinitions();
    for (int i = 0; i < defs.length; i++) {
      // Prefix match on trimmed text: "  route-policy DROP" becomes "route-policy DROP" and
      // matches the first definition; text must be non-null because trim is called on it.
      if (text.trim().startsWith(defs[i].getBlockStart())) {
        implied = true;
        // One match is enough, so the loop stops at the first opener found.
        break;
      }
    }
    return implied;
  }


  public boolean isBlockSubmodeExitPoint(Document doc, int offset) {
    boolean exitPoint = false;

    String line = getLine(doc, offset);

    if (line != null) {
      // The line is compared untrimmed, so only text beginning exactly with end-policy or end-set
      // counts; endif, which closes if and else blocks, never makes this true.
      exitPoint = (line.startsWith("end-policy") || line.startsWith("end-set"));
    }
    // Also false when getLine could not read the line and returned null.
    return exitPoint;
  }


  public HashSet getKeywords() {
    return sKeywords;
  }


  /**
   * Keys are names such as "StyleKeyword" or "StyleHyperlink" from the static initializer; values
   * are the shared MutableAttributeSet objects.
   */
  public HashMap getStyles() {
    return IOX_STYLES;
  }


  public IModelManager getModelManager() {
    return mModelManager;
  }


  public boolean supportsHelp() {
    return true;
  }


  public boolean supportsCommandCompletion() {
    return true;
  }


  /**
   * SingleConnConfigEditorModel overrides this to false; help and completion stay true there as
   * well.
   */
  public boolean supportsSyntaxCheck() {
    return true;
  }


  /**
   * Holds nothing that needs releasing: the tables are static and shared, and the manager
   * reference is left in place.
   */
  public void destroy() {
  }


  //-------------------------------------------------------------------
  //  Return string for the line passed as parameter
  //-------------------------------------------------------------------
  private static String getLine(Document doc, int offset) {
    String line = null;
    Element elem = null;
    try {
      // Element.getElement takes a child index, not a character offset, so the parameter selects a
      // line by its zero-based position under the root element.
      elem = doc.getDefaultRootElement().getElement(offset);
      int start = elem.getStartOffset();
      // For a line "end-set\n" starting at 40 and ending at 48 the length is 8, so the returned
      // text includes the trailing newline.
      int length = elem.getEndOffset() - start;
      String str = doc.getText(start, length);
      line = str;
    }
    catch (BadLocationException e) {
      // A bad location is logged and swallowed; the method then returns null, which
      // isBlockSubmodeExitPoint treats as no match.
      sLogger.writeErrorMessage("Unable to get line " + offset);
      sLogger.writeException(e);
    }

    return line;
  }

  /**
   * Declared as Set but returns the same HashSet stored in sInvalidCommands, not a copy.
   */
  public Set getInvalidCommands() {
    return sInvalidCommands;
  }

}
