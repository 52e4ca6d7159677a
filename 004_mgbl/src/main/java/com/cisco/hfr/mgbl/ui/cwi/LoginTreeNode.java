/*
 * Represents one node of the login tree (the root, a device group or a device) that can be dragged
 * within the tree and written out as indented XML. As a Transferable it offers a single flavor,
 * and the transfer data for that flavor is the node itself. writeToXML picks its output by the
 * node type string and recurses into the children. A device node also writes its connection
 * settings, adding serial-port and login-script sections when the connection calls for them. The
 * node's user object is expected to be a LoginUserData, which supplies the description and
 * connection parameters used both in the XML and in the HTML tool tip.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.model.ModelUtils;
import com.cisco.hfr.mgbl.ui.TreeNode;
import com.cisco.hfr.mgbl.util.FrameworkUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.HashMap;

public class LoginTreeNode
    extends TreeNode
    implements Transferable
{
  /**
   * HTML fragment used as the root node's tool tip; getToolTipText wraps it in HTML tags, so it
   * holds only BR and P markup.
   */
  final static private String ROOT_TOOLTIP =
      "Select devices or device groups to log into from the<BR>" +
      "tree below.<P><P>" +
      "To add new devices or device groups right-click this<BR>" +
      "node.  Once added, they can be drag-and-dropped to<BR>" +
      "new containers, if required.<P><P>" +
      "If you do not wish to modify the tree for use the next<BR>" +
      "time you start ACT, then select this node and enter the<BR>" +
      "device details in the panel on the right.";

  /**
   * The only flavor this class advertises or accepts; getTransferData refuses every other flavor
   * with UnsupportedFlavorException.
   */
  public final static DataFlavor LOGIN_NODE_FLAVOR =
    new DataFlavor (LoginTreeNode.class, "Login Tree Node");

  private static final DataFlavor[] FLAVORS = {LOGIN_NODE_FLAVOR};

  public LoginTreeNode(String nodeType, String description,
                       String extraIndicator, String categoryName, Object userData)
  {
    super(nodeType, description, extraIndicator, categoryName, userData);
  }

  // Returns whether or not the specified data flavor is supported
  // for this object.
  public boolean isDataFlavorSupported (DataFlavor flavor)
  {
    return (flavor.equals (LOGIN_NODE_FLAVOR));
  }
  // Returns an object which represents the data to be transferred.
  public Object getTransferData (DataFlavor flavor) throws UnsupportedFlavorException, IOException
  {
    Object retVal = null;

    if (flavor.equals (LOGIN_NODE_FLAVOR))
    {
      // The node itself is handed over rather than a copy, so a drop target receives the live tree
      // node with its children and user object.
      retVal = this;
    }
    else
    {
      throw new UnsupportedFlavorException (flavor);
    }
    return retVal;
  }

  // Returns an array of DataFlavor objects indicating the flavors the data
  // can be provided in.
  public DataFlavor[] getTransferDataFlavors()
  {
    return FLAVORS;
  }

  private String openTag(String name)
  {
    return ("<" + name + ">");
  }
  private String closeTag(String name)
  {
    return ("</" + name + ">");
  }

  /**
   * Appends this node and its subtree to sb, with each line prefixed by indent spaces and children
   * indented two more than their parent. Example: a root called with indent 0 writes
   * LoginInformation at 0, Username and each group at 2, and a group's Name and member devices at
   * 4, with the closing tags back at 2 and 0. Nodes of any other type write nothing.
   */
  public void writeToXML(StringBuffer sb, int indent)
  {
    // The cast needs the user object to be a LoginUserData or null. The root tolerates null, but
    // the group and device branches use it without a check, so those nodes need one present.
    LoginUserData loginData = (LoginUserData)getUserObject();

    // See if we have a ROOT, GROUP or DEVICE node...
    if (getNodeType().equals("Root"))          // Root node of the tree
    {
      writeLine(openTag("LoginInformation"), indent, sb);

      indent += 2;

      if (loginData != null)
      {
        IConnectionParams2 params = (IConnectionParams2)loginData.getConnectionParams();

        String username = params.getUserName();

        // The Username element is left out entirely when the root's connection parameters hold no
        // user name.
        if (username != null)
        {
          writeLine(openTag("Username") + ModelUtils.escape(username) +
                    closeTag("Username"), indent, sb);
        }
      }

      // Now write the device groups and devices that are members of the ROOT node..

      for (int i = getChildCount() - 1; i >= 0; i--)
      {
        LoginTreeNode childNode = (LoginTreeNode)getChildAt(i);

        childNode.writeToXML(sb, indent);
      }

      // indent was raised by two for the children, so subtracting two puts the closing tag in line
      // with the opening one.
      writeLine(closeTag("LoginInformation"), indent - 2, sb);
    }
    else if (getNodeType().equals("Group"))     // Device group node
    {
      writeLine(openTag("DeviceGroup"), indent, sb);

      indent += 2;

      // First write the name of the device group..
      writeLine(openTag("Name") + ModelUtils.escape(getDescription()) + closeTag("Name"),
                indent, sb);

      String desc = loginData.getDescription();

      if (desc != null)        // Write a description if present
      {
        writeLine(openTag("Description") + ModelUtils.escape(desc) + closeTag("Description"),
                  indent, sb);
      }

      // Now write out the devices that are members of the group..

      for (int i = getChildCount() - 1; i >= 0; i--)
      {
        LoginTreeNode childNode = (LoginTreeNode)getChildAt(i);

        childNode.writeToXML(sb, indent);
      }

      writeLine(closeTag("DeviceGroup"), indent - 2, sb);
    }
    else if (getNodeType().equals("Device"))    // Device node
    {
      writeLine(openTag("Device"), indent, sb);

      indent += 2;

      // First write the name of the device
      writeLine(openTag("Name") +
                ModelUtils.escape(loginData.getConnectionParams().getNetworkElementName()) +
                closeTag("Name"),
                indent, sb);

      String desc = loginData.getDescription();

      if (desc != null)        // Write a description if present
      {
        writeLine(openTag("Description") + ModelUtils.escape(desc) + closeTag("Description"),
                  indent, sb);
      }

      // Write out the connection parameters..
      writeConnectionParamsToXML(indent, sb);

      writeLine(closeTag("Device"), indent - 2, sb);
    }
  }//writeToXML

  /**
   *  Builds the HTML tool tip for this node, or null if there is nothing to show.
   */
  public String getToolTipText()
  {
    // Stays null unless something is appended below, so a group or device with no user data, or
    // with no description and no connection parameters, gets no tool tip.
    String tip = null;

    StringBuffer sb = new StringBuffer();

    if (getNodeType().equals("Root"))
    {
      sb.append(ROOT_TOOLTIP);
    }
    else if (getNodeType().equals("Device") || getNodeType().equals("Group"))
    {
      LoginUserData data = (LoginUserData)getUserObject();

      if (data != null)
      {
        String desc = data.getDescription();

        if (desc != null)
        {
          sb.append("<B>").append(desc).append("</B>");
        }

        if (getNodeType().equals("Device"))     // Device node?
        {
          // Only device nodes add connection details; a group shows just its bold description.
          IConnectionParams2 params = (IConnectionParams2)data.getConnectionParams();

          if (params != null)
          {
            String connectionType =
              ConnectionPanel.convertConnectionType(params.getConnectionType());

            String liteMode = "No";

            // Is this device configured for LITE mode..

            if (params.isLite())
            {
              liteMode = "Yes";
            }

            sb.append("<P>Connection : ").append(connectionType);
            sb.append("<BR>Lite Mode : ").append(liteMode);
          }
        }//if node is a device node
      }//if userObject exists
    }//if node is not ROOT

    // Example: a device described as Lab, without lite mode, yields HTML, then Lab in bold, then a
    // paragraph with the converted connection type and Lite Mode : No, closed by the HTML end tag.
    if (sb.length() > 0)
    {
      sb.insert(0, "<HTML>");
      sb.append("</HTML>");

      tip = sb.toString();
    }

    return tip;
  }//method getToolTipText

  /**
   * Writes indent spaces, then str and a newline; an indent of zero or less adds no spaces.
   */
  private void writeLine(String str, int indent, StringBuffer sb)
  {
    for (int i = 0; i < indent; i++)
    {
      sb.append(" ");
    }

    sb.append(str + "\n");
  }

  /**
   * Writes ConnectionType, ConnectionCategory, ShowAdmin and LiteMode at the given indent, then
   * the optional sections. The serial and script checks are independent, so a connection can get
   * both sections, one or neither. Type and category text come from ConnectionPanel's converters
   * and are written without escaping.
   */
  private void writeConnectionParamsToXML(int indent, StringBuffer sb)
  {
    LoginUserData loginData = (LoginUserData)getUserObject();

    IConnectionParams2 params = (IConnectionParams2)loginData.getConnectionParams();

    String connectionType = ConnectionPanel.convertConnectionType(params.getConnectionType());

    writeLine(openTag("ConnectionType") + connectionType + closeTag("ConnectionType"), indent, sb);

    String connectionCategory =
      ConnectionPanel.convertConnectionCategory(params.getConnectionCategory());

    writeLine(openTag("ConnectionCategory") + connectionCategory + closeTag("ConnectionCategory"),
              indent, sb);

    // Boolean settings are written as the literal strings Yes or No.
    String showAdmin = "No";

    if (params.isShowAdmin())
    {
      showAdmin = "Yes";
    }

    writeLine(openTag("ShowAdmin") + showAdmin + closeTag("ShowAdmin"), indent, sb);

    String liteMode = "No";

    if (params.isLite())
    {
      liteMode = "Yes";
    }

    writeLine(openTag("LiteMode") + liteMode + closeTag("LiteMode"), indent, sb);

    // Serial connection type
    if (params.getConnectionType() == IConnectionParams.CONNECTION_TYPE_SERIAL_PORT)
    {
      writeSerialPortParamsToXML(indent, sb);
    }

    if (FrameworkUtils.isScriptedConnection(params))
    {
      writeScriptParamsToXML(indent, sb);
    }//if user defined scripted connection
  }

  /**
   * Writes a SerialInformation element with five children read from the connection's property map.
   * All five keys must be present: the baud rate is turned into text with toString, and the other
   * four are cast to Integer and converted to text by ConnectionPanel.
   */
  private void writeSerialPortParamsToXML(int indent, StringBuffer sb)
  {
    LoginUserData loginData = (LoginUserData)getUserObject();

    IConnectionParams2 params = (IConnectionParams2)loginData.getConnectionParams();

    HashMap props = params.getProperties();

    writeLine(openTag("SerialInformation"), indent, sb);

    indent += 2;

    String baudRate = props.get("SerialBaudRate").toString();

    writeLine(openTag("BaudRate") + baudRate + closeTag("BaudRate"), indent, sb);

    String dataBits = ConnectionPanel.convertDataBits((Integer)props.get("SerialDataBits"));

    writeLine(openTag("DataBits") + dataBits + closeTag("DataBits"), indent, sb);

    String flowControl =
      ConnectionPanel.convertFlowControl((Integer)props.get("SerialFlowControl"));

    writeLine(openTag("FlowControl") + flowControl + closeTag("FlowControl"), indent, sb);

    String parity = ConnectionPanel.convertParity((Integer)props.get("SerialParity"));

    writeLine(openTag("Parity") + parity + closeTag("Parity"), indent, sb);

    String stopBits = ConnectionPanel.convertStopBits((Integer)props.get("SerialStopBits"));

    writeLine(openTag("StopBits") + stopBits + closeTag("StopBits"), indent, sb);

    writeLine(closeTag("SerialInformation"), indent - 2, sb);
  }//writeSerialPortParamsToXML

  /**
   * Writes ScriptInformation from the ILoginScriptParams stored under ScriptedLoginParams in the
   * property map. Example: called with indent 2, ScriptInformation is at 2; UsesConsole,
   * PromptForPassword and UserSteps are at 4; each Step is at 6; and the closing UserSteps and
   * ScriptInformation tags are back at 4 and 2.
   */
  private void writeScriptParamsToXML(int indent, StringBuffer sb)
  {
    LoginUserData loginData = (LoginUserData)getUserObject();

    IConnectionParams2 params = (IConnectionParams2)loginData.getConnectionParams();

    HashMap props = params.getProperties();

    writeLine(openTag("ScriptInformation"), indent, sb);

    indent += 2;

    // Now, write the data..

    ILoginScriptParams loginParams = (ILoginScriptParams)props.get("ScriptedLoginParams");

    // UsesConsole carries the value of sendWakeUpOnConnect, concatenated as it is.
    writeLine(openTag("UsesConsole") + loginParams.sendWakeUpOnConnect() +
              closeTag("UsesConsole"),
              indent, sb);

    writeLine(openTag("PromptForPassword") + loginParams.promptUserForPassword() +
              closeTag("PromptForPassword"),
              indent, sb);

    writeLine(openTag("UserSteps"), indent, sb);

    indent += 2;

    // Now write out each user step...

    ILoginScriptStep[] steps = loginParams.getSteps();

    // Steps are written in array order, and each step receives the same script params so its
    // predefined action can be converted with the password prompt setting.
    for (int i = 0; i < steps.length; i++)
    {
      writeUserStep(steps[i], loginParams, indent, sb);
    }

    // Undoes the step indent so the closing UserSteps lines up with its opening tag; the last line
    // then subtracts two more for ScriptInformation.
    indent -= 2;

    writeLine(closeTag("UserSteps"), indent, sb);

    writeLine(closeTag("ScriptInformation"), indent - 2, sb);
  }//writeScriptParamsToXML

  /**
   * Writes one Step element: an optional WaitFor, then a Send holding either a PredefinedAction or
   * a UserText. Step children sit two spaces deeper than Step and the Send content four deeper,
   * and the two decrements restore the indent for the closing tags.
   */
  private void writeUserStep(ILoginScriptStep step, ILoginScriptParams params,
                             int indent, StringBuffer sb)
  {
    writeLine(openTag("Step"), indent, sb);

    indent += 2;

    String waitFor = step.getWaitFor();

    if (waitFor != null)
    {
      writeLine(openTag("WaitFor") + ModelUtils.escape(waitFor) + closeTag("WaitFor"), indent, sb);
    }

    writeLine(openTag("Send"), indent, sb);

    indent += 2;

    // Now write out what we're sending..

    ILoginScriptStepSend toSend = step.getSend();

    // Any action type other than ACTION_TYPE_PREDEFINED is written as escaped user text.
    if (toSend.getActionType() == ILoginScriptStepSend.ACTION_TYPE_PREDEFINED)
    {
      // We're sending a predefined action...

      String preDefined =
        ConnectionPanel.convertPredefinedAction(toSend.getPreDefAction(),
                                              params.promptUserForPassword());

      // The predefined action text comes from ConnectionPanel, given both the action code and the
      // password prompt setting, and is written without escaping.
      writeLine(openTag("PredefinedAction") + preDefined + closeTag("PredefinedAction"),
                indent, sb);
    }
    else        // Sending text...
    {
      writeLine(openTag("UserText") + ModelUtils.escape(toSend.getUserText()) + closeTag("UserText"),
                indent, sb);
    }

    indent -= 2;

    writeLine(closeTag("Send"), indent, sb);

    indent -= 2;

    writeLine(closeTag("Step"), indent, sb);
  }

  /**
   * Returns the user data's description, or null when the node has no user object.
   */
  public String getUserObjectDescription()
  {
    String desc = null;

    LoginUserData userData = (LoginUserData)getUserObject();

    if (userData != null)
    {
      desc = userData.getDescription();
    }

    return desc;
  }
}//class LoginTreeNode
