package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.SShManager;
import com.cisco.hfr.mgbl.ui.TextInfoDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This class allows for general Alert like functions to be represented the same
 * across the Application. Currently it uses the JOptionPane as its model. Encompassed
 * in this class are also the icons that will be represented.
 *
 *
 * @see IDesktop
 */
public class MessageDialog
{
  private static final Font DIALOG_FONT = new Font("Dialog", Font.BOLD, 12);
  private static final Font MESSAGE_FONT = new Font("Dialog", Font.PLAIN, 12);

  private static final String INFO_ICON_STR = "/images/icons/informational32.gif";
  private static final String QUESTION_ICON_STR = "/images/icons/question32.gif";
  private static final String WARNING_ICON_STR = "/images/icons/warning32.gif";
  private static final String FATAL_ICON_STR = "/images/icons/fatal_error32.gif";
  /**
   * Icons are resolved once, when the class loads. If getResource finds no resource, ImageIcon
   * fails and the whole class fails to initialise.
   */
  private static final ImageIcon INFO_ICON = new ImageIcon(MessageDialog.class.getResource(SShManager.getInstance().getIconID("INFO_ICON_STR", INFO_ICON_STR)));
  private static final ImageIcon QUESTION_ICON = new ImageIcon(MessageDialog.class.getResource(SShManager.getInstance().getIconID("QUESTION_ICON_STR", QUESTION_ICON_STR)));
  private static final ImageIcon WARNING_ICON = new ImageIcon(MessageDialog.class.getResource(SShManager.getInstance().getIconID("WARNING_ICON_STR", WARNING_ICON_STR)));
  private static final ImageIcon FATAL_ICON = new ImageIcon(MessageDialog.class.getResource(SShManager.getInstance().getIconID("FATAL_ICON_STR", FATAL_ICON_STR)));

  private static final int HORIZONTAL_SIZE = 520;
  private static final int VERTICAL_SIZE = 270;

  /**
   * Permissible TYPE values
   */
  public static final short TYPE_INFORMATIONAL = 0;
  public static final short TYPE_WARNING = 1;
  public static final short TYPE_ERROR = 2;


  /**
   * Shows a YESNO Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   * @param title
   *            The Title of the Dialog.
   * @return true if user selected YES
   *
   */
  public static boolean yesNoDialog(Component parent, Object msg, String title)
  {
    // Closing the window, or a failed or interrupted wait, gives CLOSED_OPTION, which counts as
    // "no".
    return questionDialog(parent,msg,title) == JOptionPane.YES_OPTION;
  }

  /**
   * Asks the user if they want to lose their changes
   * @param parent
   * @return true if yes
   */
  public static boolean loseChangesDialog(Component parent)
  {
    return yesNoDialog(parent,"You will lose unapplied changes.  Are you sure you want to proceed?", "Proceed?");
  }

  /**
   * Shows a QUESTION Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   * @param title
   *            The Title of the Dialog.
   * @return as defined in JOptionPane.showConfirmDialog
   *
   */
  public static int questionDialog(Component parent, Object msg, String title)
  {
    return showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, QUESTION_ICON);
  }

  /**
   * Shows a QUESTION Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   * @param title
   *            The Title of the Dialog.
   * @param options
   *            an array of objects that represent the options to choose the user from.
   * @param initVal
   *            the object that will be set as the initial value.
   * @return as defined in JOptionPane.showOptionDialog
   *
   */
  public static int optionDialog(Component parent, Object msg, String title, Object[] options, Object initVal)
  {
    return showOptionDialog(parent,msg,title,JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, QUESTION_ICON, options, initVal);
  }

  /**
   * Shows a QUESTION Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   * @param title The Title of the Dialog.
   * @param sV A list of options to pick from.
   * @param iV the initially selected value.
   *
   * @return selectedValue The chosen Value.
   *
   */
  public static Object inputDialog(Component parent, Object msg, String title, Object[] sV, Object iV)
  {
    return showInputDialog(parent,msg,title,JOptionPane.QUESTION_MESSAGE, QUESTION_ICON, sV, iV);
  }

  /**
   * Shows an Error Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   *
   */
  public static void errorDialog(Component parent, Object msg)
  {
    errorDialog(parent, msg, "Error");
  }

  /**
   * Shows an Error Dialog
   * @param parent
   * @param msg
   * @param title
   */
  public static void errorDialog(Component parent, Object msg, String title)
  {
    // Error dialogs always block until dismissed.
    showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, FATAL_ICON, true);
  }

  public static void scrollableMsgDialog(IDesktop desktop, short type, String title, String btn, String txt, boolean Modal)
  {
    Object icon = null;
    // Unknown types fall through to the informational icon.
    switch (type) {
      case TYPE_INFORMATIONAL:
        icon = INFO_ICON;
        break;
      case TYPE_WARNING:
        icon = WARNING_ICON;
        break;
      case TYPE_ERROR:
        icon = FATAL_ICON;
        break;
      default:
        icon = INFO_ICON;
    }
    TextInfoDialog monDialog = new TextInfoDialog(desktop, (ImageIcon)icon, Modal, title, btn, txt);
    monDialog.toFront();
  }
  /**
   * Shows a Warning Dialog
   * @param msg
   *            The message to be displayed in the Dialog.
   *
   */
  public static void warningDialog(Object msg)
  {
    warningDialog(null,msg);
  }

  /**
   * Shows a Warning Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   *
   */
  public static void warningDialog(Component parent, Object msg)
  {
    warningDialog(parent,msg,"Warning");
  }

  /**
   * Shows a Warning Dialog
   * @param parent
   *            The Parent to whom this Dialog reports to.
   * @param msg
   *            The message to be displayed in the Dialog.
   * @param title
   *            The Title to be represented in the Dialog.
   *
   */
  public static void warningDialog(Component parent, Object msg, String title)
  {
    // Defaults to waiting for the user.
    warningDialog(parent, msg, title, true);
  }

  /**
   * Shows a Warning Dialog
   * @param parent
   * @param msg
   * @param title
   * @param wait
   */
  public static void warningDialog(Component parent, Object msg, String title, boolean wait)
  {
    showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE, WARNING_ICON, wait);
  }

  /**
   * Shows an Info Dialog
   * @param parent The parent Dialog representing.
   * @param msg The message to be displayed.
   * @param title The title for the dialog.
   *
   */
  public static void infoDialog(Component parent, Object msg, String title)
  {
    showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE, INFO_ICON, true);
  }

  /**
   * Not synchronized: the answer travels through a local holder, so one caller cannot read
   * another's result and no lock is held while waiting for the event thread. Calling directly on
   * the event thread is required, because invokeAndWait throws if called from that thread.
   */
  private static int showConfirmDialog(final Component parent, final Object msgObj, final String title, final int optionType, final int messageType, final Icon icon)
  {

    // collect values
    final int[] rval = { JOptionPane.CLOSED_OPTION };

    if (SwingUtilities.isEventDispatchThread())
    {
      rval[0] = JOptionPane.showConfirmDialog(parent, createTextArea(msgObj), title, optionType, messageType, icon);
    }
    else
    {

      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            JTextArea msg = createTextArea(msgObj);
            rval[0] = JOptionPane.showConfirmDialog(parent, msg, title, optionType, messageType, icon);
          }
        });
      }
      catch (InterruptedException | InvocationTargetException e)
      {
        // return the error
      }
    }

    return rval[0];
  }

  private static int showOptionDialog(final Component parent, final Object msgObj, final String title, final int optionType, final int messageType, final Icon icon, final Object[] selectionValues, final Object initialSelectionValue)
  {

    // collect values
    final int[] rval = { JOptionPane.CLOSED_OPTION };

    // Same event-thread split as showConfirmDialog, for the same reason.
    if (SwingUtilities.isEventDispatchThread())
    {
      rval[0] = JOptionPane.showOptionDialog(parent, createTextArea(msgObj), title, optionType, messageType, icon, selectionValues, initialSelectionValue);
    }
    else
    {

      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            JTextArea msg = createTextArea(msgObj);
            rval[0] = JOptionPane.showOptionDialog(parent, msg, title, optionType, messageType, icon, selectionValues, initialSelectionValue);
          }
        });
      }
      catch (InterruptedException | InvocationTargetException e)
      {
        // return the error
      }
    }

    return rval[0];
  }

  private static Object showInputDialog(final Component parent, final Object msgObj, final String title, final int iconOption, final Icon icon, final Object[] selectionValues, final Object initialSelectionValue)
  {

    // collect values
    final Object[] rval = { null };

    if (SwingUtilities.isEventDispatchThread())
    {
      rval[0] = JOptionPane.showInputDialog(parent, createTextArea(msgObj), title, iconOption, icon, selectionValues, initialSelectionValue);
    }
    else
    {

      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            JTextArea msg = createTextArea(msgObj);
            rval[0] = JOptionPane.showInputDialog(parent, msg, title, iconOption, icon, selectionValues, initialSelectionValue);
          }
        });
      }
      catch (InterruptedException | InvocationTargetException e)
      {
        // return the error
      }
    }

    return rval[0];
  }

  /**
   * Not synchronized, since no result is handed back.
   */
  private static void showMessageDialog(final Component parent, final Object msgObj, final String title, final int iconType, final Icon icon, final boolean wait)
  {

    // Without wait the dialog is always queued, even from the event thread, and this method
    // returns at once.
    if (!wait)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          final JTextArea msg = createTextArea(msgObj);
          JOptionPane op = new JOptionPane(msg, iconType, JOptionPane.DEFAULT_OPTION, icon);
          JDialog dialog = op.createDialog(parent, title);
          // Non-modal, so setVisible returns and the queued task does not hold the event thread.
          dialog.setModal(false);
          dialog.setVisible(true);
        }
      });
    }
    else
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        JOptionPane.showMessageDialog(parent, createTextArea(msgObj), title, iconType, icon);
      }
      else
      {

        try
        {
          SwingUtilities.invokeAndWait(new Runnable()
          {
            public void run()
            {
              JTextArea msg = createTextArea(msgObj);
              JOptionPane.showMessageDialog(parent, msg, title, iconType, icon);
            }
          });
        }
        catch (InterruptedException | InvocationTargetException e)
        {
          // This is catastrophic
        }
      }
    }
  }

  /**
   * An array is joined one element per line: {"a", 3} gives "a\n3". An empty array fails on
   * msgs[0]. A null message shows as "null".
   */
  private static JTextArea createTextArea(Object msgObj)
  {
    StringBuffer sb = new StringBuffer();
    if (msgObj instanceof Object[])
    {
      Object[] msgs = (Object[])msgObj;
      sb.append(msgs[0]);
      for (int i = 1; i < msgs.length; i++)
      {
        sb.append("\n").append(msgs[i]);
      }
    }
    else
    {
      sb.append(msgObj);
    }
    JTextArea msg = new JTextArea(sb.toString());
    msg.setFont(DIALOG_FONT);
    msg.setEditable(false);
    msg.setOpaque(false);
    msg.setBorder(null);
    return msg;
  }

  /**
   * Puts the title label above a wrapping text area in a 520x270 scroll pane. The area is made
   * opaque again, unlike the plain dialog text.
   */
  public static JPanel createScrollableTextArea(String inTitle, Object txtObj)
  {
    JPanel retPanel = new JPanel();
    JScrollPane scrollPanel = new JScrollPane();
    JTextArea msg = createTextArea(txtObj);
    JLabel label = new JLabel();
    msg.setOpaque(true);
    msg.setLineWrap(true);
    msg.setFont(MESSAGE_FONT);
    scrollPanel.getViewport().add(msg);
    retPanel.setLayout(new BorderLayout());
    retPanel.add(scrollPanel, BorderLayout.CENTER);
    retPanel.add(label, BorderLayout.NORTH);
    label.setText(inTitle);
    scrollPanel.setPreferredSize(new Dimension(HORIZONTAL_SIZE, VERTICAL_SIZE));
    return retPanel;
  }

}
