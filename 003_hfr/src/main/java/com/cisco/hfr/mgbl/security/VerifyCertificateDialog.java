/*
 * Asks the user whether to accept a server's X.509 certificate chain, in a Swing dialog. The
 * constructor stores the parent frame and the chain, then builds the UI. The message is built from
 * the first certificate's subject, with its CN and O values HTML-escaped. Yes, No and Always each
 * store a GRANT_ constant and dispose the dialog, and closing the window stores GRANT_NO. View
 * Certificate opens a viewer over the same chain and leaves this dialog open. Callers show the
 * dialog, which blocks when modal, then read getSelectedOption.
 */
package com.cisco.hfr.mgbl.security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

public class VerifyCertificateDialog extends JDialog {

  /**
   * createText reads element 0 during construction, so the array must be non-null and non-empty or
   * the constructor throws.
   */
  private X509Certificate[] mCertificates = null;
  
  /**
   * Starts as GRANT_NO, so a caller reading the option before any choice is made sees a refusal.
   */
  private int mSelectedOption = GRANT_NO;
  
  /**
   * Kept so the certificate viewer can be opened over the same frame.
   */
  private JFrame mParent = null;

  /**
   * The values getSelectedOption can return.
   */
  public static final int GRANT_NO = 0;
  public static final int GRANT_YES = 1;
  public static final int GRANT_ALWAYS = 2;

  private JButton mNoButton = new JButton();
  private JButton mYesButton = new JButton();
  private JButton mAlwaysButton = new JButton();
  private JButton mViewButton = new JButton();
  private JLabel mMessageLabel = new JLabel();
  private JPanel mMainPanel = new JPanel();
  private JPanel mButtonPanel = new JPanel();

  public VerifyCertificateDialog(JFrame parent, boolean modal, X509Certificate[] certificates) {

    super(parent, modal);

    mParent = parent;
    // These fields must be set before initializeUI runs, because createText reads mCertificates
    // while the label is built.
    mCertificates = certificates;

    initializeUI();
  }

  private void initializeUI() {

    setTitle("CWI - Verify Certificate");

    // Closing the window is treated like pressing No.
    addWindowListener(new WindowAdapter() {

          public void windowClosing(WindowEvent e) {
            mSelectedOption = GRANT_NO;
            dispose();
          }
        });

    mMainPanel.setLayout(new BorderLayout());
    // The raised bevel is drawn outside, and a 10-pixel light grey line inside it pads the
    // message.
    mMainPanel.setBorder(new CompoundBorder(new SoftBevelBorder(SoftBevelBorder.RAISED),
                                            new LineBorder(new Color(204, 204, 204), 10)));

    mMessageLabel.setText(createText());
    mMainPanel.add(mMessageLabel, BorderLayout.CENTER);

    mButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    mYesButton.setText("Yes");
    mYesButton.addActionListener(new ActionListener() {

          /* (non-Javadoc)
           * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
           */
          public void actionPerformed(ActionEvent e) {
            mSelectedOption = GRANT_YES;
            dispose();
          }
        });

    mButtonPanel.add(mYesButton);

    mNoButton.setText("No");
    mNoButton.addActionListener(new ActionListener() {

          /* (non-Javadoc)
           * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
           */
          public void actionPerformed(ActionEvent e) {
            mSelectedOption = GRANT_NO;
            dispose();
          }
        });

    mButtonPanel.add(mNoButton);

    mAlwaysButton.setText("Always");
    mAlwaysButton.addActionListener(new ActionListener() {

          /* (non-Javadoc)
           * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
           */
          public void actionPerformed(ActionEvent e) {
            mSelectedOption = GRANT_ALWAYS;
            dispose();
          }
        });

    mButtonPanel.add(mAlwaysButton);

    mViewButton.setText("View Certificate...");
    mViewButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        try {
          CertificateViewerDialog dialog = new CertificateViewerDialog(mParent, mCertificates);
          // If building or showing the viewer throws, an error box shows the exception message and
          // this dialog stays open.
          dialog.show();
        } catch (Exception exception) {
          JOptionPane.showMessageDialog(VerifyCertificateDialog.this,
                                        "Unable to display the certificate: " + exception.getMessage(),
                                        "CWI - View Certificate", JOptionPane.ERROR_MESSAGE);
        }
      }
    });

    mButtonPanel.add(mViewButton);

    getContentPane().add(mMainPanel, BorderLayout.CENTER);
    getContentPane().add(mButtonPanel, BorderLayout.SOUTH);

    // pack runs after setSize, so the final size is the preferred size of the contents.
    this.setSize(400, 200);
    this.setResizable(false);
    this.pack();
  }

  // Builds the prompt from the CN and O parts of the first certificate's subject DN.
  private String createText() {

    String commonName = "Unknown host";
    String organization = "Unknown Company";

    // The DN is split on every comma. For "CN=host, O=Example Org", the result is commonName
    // "host" and organization "Example Org". If a part appears more than once, the last one wins,
    // and a missing part keeps its default text.
    String dn = mCertificates[0].getSubjectDN().toString();

    StringTokenizer tokenizer = new StringTokenizer(dn, ",");

    while (tokenizer.hasMoreTokens()) {

      String component = tokenizer.nextToken().trim();

      if (component.startsWith("CN=")) {
        commonName = escapeHtml(component.substring(3));
      } else if (component.startsWith("O=")) {
        organization = escapeHtml(component.substring(2));
      }
    }

    StringBuffer buffer = new StringBuffer();

    // The "<html>" prefix makes the label render the text as HTML, so the <br> and <p> tags become
    // line breaks.
    buffer.append("<html>");
    buffer.append("Do you want to accept the certificate from the web site \"").append(commonName)
        .append("\" for the purpose of <br>exchanging encrypted information?").append("<p><p>");

    buffer.append("Publisher authenticity verified by: \"").append(organization).append("\"<p><p>");

    buffer.append("Caution: \"").append(commonName).append("\"");
    buffer.append("asserts that this content is safe. You should only accept this content")
        .append("<br>");
    buffer.append("if you trust \"").append(commonName).append("\" to make that assertion.")
        .append("<p>");

    buffer.append("</html>");

    return buffer.toString();
  }

  /**
   * The label renders its text as HTML because it starts with "<html>", so subject values are
   * escaped to show as plain text. For example, "a<b" becomes "a&lt;b".
   */
  private static String escapeHtml(String text) {

    // Sized to the input length as a starting capacity. Each escaped character adds more than one
    // char, and the buffer grows to fit.
    StringBuffer escaped = new StringBuffer(text.length());

    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }

    return escaped.toString();
  }

  /**
   * Returns GRANT_NO, GRANT_YES or GRANT_ALWAYS. It is only meaningful once the dialog has been
   * closed.
   */
  public int getSelectedOption() {
    return mSelectedOption;
  }

  /* (non-Javadoc)
   * @see java.awt.Window#show()
   */
  public void show() {

    // Centres the dialog over its owner before it becomes visible.
    super.setLocationRelativeTo(getParent());

    super.show();
  }
}
