/*
 * Loads the login tree from login.xml with DOM, building group and device nodes through add. Each
 * new node is placed by getNodeInsertionIndex, so the order in the file does not matter. For each
 * device, the text of its child elements is converted through ConnectionPanel into connection
 * parameters, serial settings and a login script. These are wrapped in LoginUserData on the node.
 * writeToXML serializes the whole tree back from the root.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.IConnectionParams;
import com.cisco.hfr.mgbl.model.IConnectionParams2;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.TreeModel;
import com.cisco.hfr.mgbl.ui.TreeNode;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.IInfoTreeNode;
import com.cisco.hfr.mgbl.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Model of the login tree: the saved device groups and devices under one root, which also keeps
 * the last user name. The tree is read from and written to login.xml in the preferences location,
 * in the format of LoginTreeNode.writeToXML. Children are kept sorted by description, groups first.
 */
public class LoginTreeModel extends TreeModel
{
    private static DesktopLogger mLogger = new DesktopLogger("LoginTreeModel");

    public LoginTreeModel() throws Exception
    {
        super(null);
        initialize();
    }

    /**
     * The file the tree is kept in.
     */
    public static File getLoginFile()
    {
        return new File(Preferences.getDefaultPreferenceLocation(), "login.xml");
    }

    protected void createTreeModel() throws Exception
    {
        // The root is created even when there is no file, leaving an empty tree.
        ITreeNode root = add(null, "Devices", "Root", null);
        File file = getLoginFile();
        if (file.exists())
        {
            // A malformed file makes the parser throw, and the exception leaves createTreeModel.
            Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement();
            // Without a Username element, the root's user object stays null.
            String userName = getText(top, "Username");
            if (userName != null)
            {
                root.setUserObject(new LoginUserData(LoginDialog.createConnectionParams(IConnectionParams.CONNECTION_TYPE_UNKNOWN, IConnectionParams2.CONNECTION_CATEGORY_UNKNOWN, null,
                    userName, null, null, null, null, false, false, null, null), null));
            }
            readChildren(top, root);
        }
    }

    private void readChildren(Element element, ITreeNode parent)
    {
        // Only direct children named DeviceGroup or Device count; other elements are skipped.
        // Groups recurse, so they nest to any depth.
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeName().equals("DeviceGroup"))
            {
                Element group = (Element)child;
                readChildren(group, add(parent, getText(group, "Name"), "Group",
                    new LoginUserData(null, getText(group, "Description"))));
            }
            else if (child.getNodeName().equals("Device"))
            {
                readDevice((Element)child, parent);
            }
        }
    }

    private void readDevice(Element device, ITreeNode parent)
    {
        String name = getText(device, "Name");
        // the tree's writer leaves an empty description out
        String description = (getChild(device, "Description") == null) ? "" : getText(device, "Description");
        int type = ConnectionPanel.convertConnectionType(getText(device, "ConnectionType"));
        int category = ConnectionPanel.convertConnectionCategory(getText(device, "ConnectionCategory"), type);
        HashMap props = new HashMap();

        Element serial = getChild(device, "SerialInformation");
        if (serial != null)
        {
            // Integer.parseInt throws if BaudRate is missing or not numeric, and that aborts
            // loading the tree.
            props.putAll(ConnectionPanel.createSerialPortParams(
                Integer.parseInt(getText(serial, "BaudRate")),
                ConnectionPanel.convertDataBits(getText(serial, "DataBits")),
                ConnectionPanel.convertStopBits(getText(serial, "StopBits")),
                ConnectionPanel.convertParity(getText(serial, "Parity")),
                ConnectionPanel.convertFlowControl(getText(serial, "FlowControl"))));
        }

        Element script = getChild(device, "ScriptInformation");
        if (script != null)
        {
            // getElementsByTagName matches Step elements at any depth below ScriptInformation, in
            // document order.
            NodeList stepList = script.getElementsByTagName("Step");
            ILoginScriptStep[] steps = new ILoginScriptStep[stepList.getLength()];
            for (int i = 0; i < steps.length; i++)
            {
                Element step = (Element)stepList.item(i);
                Element send = getChild(step, "Send");
                // A PredefinedAction child makes the step send that action; without one, the step
                // sends the UserText.
                String preDefined = getText(send, "PredefinedAction");
                steps[i] = new LoginScriptStep(getText(step, "WaitFor"), (preDefined != null)
                    ? new LoginScriptStepSend(ILoginScriptStepSend.ACTION_TYPE_PREDEFINED, null, ConnectionPanel.convertPredefinedAction(preDefined))
                    : new LoginScriptStepSend(ILoginScriptStepSend.ACTION_TYPE_USERTEXT, getText(send, "UserText"), ILoginScriptStepSend.PREDEF_ACTION_NONE));
            }
            // Boolean.valueOf is true only for "true" in any case, so a missing element gives
            // false.
            props.put("ScriptedLoginParams", new LoginScriptParams(steps,
                Boolean.valueOf(getText(script, "UsesConsole")).booleanValue(),
                Boolean.valueOf(getText(script, "PromptForPassword")).booleanValue()));
        }

        // The node is added before the parameters are made because they take the node itself. Its
        // user object is filled in afterwards.
        ITreeNode node = add(parent, name, "Device", null);
        NEConnectionParams params = LoginDialog.createConnectionParams(type, category, name, null, null,
            null, null, props, "Yes".equals(getText(device, "LiteMode")),
            "Yes".equals(getText(device, "ShowAdmin")), (IInfoTreeNode)node, description);
        node.setUserObject(new LoginUserData(params, description));
    }

    /**
     * Returns the first direct child with that name, or null; deeper descendants are not searched.
     */
    private static Element getChild(Element element, String name)
    {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeName().equals(name))
            {
                return (Element)child;
            }
        }
        return null;
    }

    /**
     * The text of the named child element, or null if there is none.
     */
    private static String getText(Element element, String name)
    {
        Element child = getChild(element, name);
        // getTextContent joins the text of all descendants of the child.
        return (child == null) ? null : child.getTextContent();
    }

    /**
     * Adds a new node of the given type under the parent.
     */
    public ITreeNode add(ITreeNode parent, String name, String type, Object userObject)
    {
        return addNode((TreeNode)parent, new LoginTreeNode(name, type, null, null, userObject));
    }

    public void add(ITreeNode parent, ITreeNode node)
    {
        addNode((TreeNode)parent, (TreeNode)node);
    }

    public void delete(ITreeNode node)
    {
        removeNode((TreeNode)node);
    }

    /**
     * Groups come before devices, each sorted by description.
     */
    protected int getNodeInsertionIndex(TreeNode parentNode, TreeNode addingNode)
    {
        // The scan moves past every child that sorts before or equal to the new one, so equal
        // nodes keep their insertion order. For example, adding "b" to children "a", "b", "c"
        // gives index 2.
        int index = 0;
        while (index < parentNode.getChildCount()
               && compare((TreeNode)parentNode.getChildAt(index), addingNode) <= 0)
        {
            index++;
        }
        return index;
    }

    private static int compare(TreeNode node1, TreeNode node2)
    {
        // Node types are compared in reverse order, and "Group" sorts after "Device", so groups
        // come first. Within a type, descriptions compare ascending and ignore case.
        int result = node2.getNodeType().compareTo(node1.getNodeType());
        return (result != 0) ? result : node1.getDescription().compareToIgnoreCase(node2.getDescription());
    }

    /**
     * Writes the whole tree to the login file; a failure is logged.
     */
    public void writeToXML()
    {
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        ((LoginTreeNode)getRoot()).writeToXML(sb, 0);
        File file = getLoginFile();
        try
        {
            // Creates the preferences directory if it is missing; the result of mkdirs is not
            // checked.
            file.getParentFile().mkdirs();
            // The writer uses UTF-8, which matches the encoding named in the header.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try
            {
                writer.write(sb.toString());
            }
            finally
            {
                // Closing in finally releases the file even when the write fails.
                writer.close();
            }
        }
        catch (Exception e)
        {
            // The failure is logged but not rethrown, so the caller is not told that nothing was
            // saved.
            mLogger.writeErrorMessage("Cannot write " + file);
            mLogger.writeException(e);
        }
    }
}
