/*
 * Dialog for editing a device login script: a prompt-for-password checkbox followed by eight rows,
 * each pairing text to wait for with an editable choice of what to send. createMainPanel fills the
 * rows from the supplied script parameters. onOk checks that the used rows are contiguous and that
 * every wait text has a send. getScriptParams then packs the non-empty rows into a new parameter
 * object. Toggling the prompt checkbox swaps the password entry in every send combo between its
 * scripted and prompted labels and keeps each selection.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ILoginScriptParams;
import com.cisco.hfr.mgbl.model.ILoginScriptStep;
import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;
import com.cisco.hfr.mgbl.ui.GridBagPanel;
import com.cisco.hfr.mgbl.ui.OkCancelDlgBox;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.MessageDialog;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UserStepsDialog
    extends OkCancelDlgBox
    implements ItemListener
{
    private DesktopLogger mLogger = new DesktopLogger("UserStepsDialog");
    /**
     * Fixed row count; rows are labelled 2 to 9 because label 1 belongs to the prompt checkbox,
     * and a saved script with more steps shows only its first eight.
     */
    private static final int NUM_STEPS = 8;
    private static final String SEND_USERNAME = "Scripted Username";
    private static final String SEND_PASSWORD = "Scripted Password";
    private static final String PROMPTED_PASSWORD = "Prompted Password";
    /**
     * The empty first entry means nothing to send; the two lists differ only in the password
     * label, and replaceItemSaveSelection finds that label by the identity of these constants.
     */
    private static final String[] SEND_COMBO_ENTRIES_NONPROMPT =
        { "", SEND_USERNAME, SEND_PASSWORD };
    private static final String[] SEND_COMBO_ENTRIES_PROMPT =
        { "", SEND_USERNAME, PROMPTED_PASSWORD };

    private JTextField[] mWaitForField = new JTextField[NUM_STEPS];
    private JComboBox[] mSendCombo = new JComboBox[NUM_STEPS];

    private JCheckBox mUsesConsoleCheck =
        new JCheckBox("Connection from server to device uses console/aux port");

    private JCheckBox mPromptUserCheck =
        new JCheckBox("Prompt user for password before connecting");


    /**
     * One shared preferred size keeps all eight combos the same width in their column.
     */
    private Dimension COMBO_SIZE = new Dimension(145, 20);


    /**
     * May be null, in which case every row starts blank and both checkboxes stay unchecked.
     */
    private ILoginScriptParams mScriptParams;

    public UserStepsDialog(JFrame parent, String title,
        ILoginScriptParams scriptParams)
    {
        super(parent, title, true, true);

        mScriptParams = scriptParams;


        setResizable(false);
        setOkEnabled(true);

        jbInit(true);
    }

    public JPanel createMainPanel()
    {
        GridBagPanel dataPanel = new GridBagPanel();
        dataPanel.inset(5, 2);

        ILoginScriptStep[] steps = null;

        if (mScriptParams != null) {
            steps = mScriptParams.getSteps();
        }
        dataPanel.fillNone();
        dataPanel.anchorWest();


        JPanel promptPanel = new JPanel();
        promptPanel.setLayout(new BoxLayout(promptPanel, BoxLayout.X_AXIS));
        promptPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        promptPanel.add(new JLabel("1."));
        promptPanel.add(mPromptUserCheck);

        dataPanel.add(promptPanel, 0, 0, 4, 1);
        mPromptUserCheck.addItemListener(this);

        for (int i = 0; i < NUM_STEPS; i++) {
            // Row 0 is for the prompt panel
            int rowNum = i + 1;

            JLabel waitForLabel =
                new JLabel(i + 2 + ". Wait For : ");
            JLabel sendLabel = new JLabel("Send : ");

            mWaitForField[i] = new JTextField(10);

            // The list follows the saved prompt flag, so a saved scripted-password step shows as
            // Prompted Password when prompting is on.
            if (mScriptParams != null && mScriptParams.promptUserForPassword()) {
                mSendCombo[i] = new JComboBox(SEND_COMBO_ENTRIES_PROMPT);
            }
            else {
                mSendCombo[i] = new JComboBox(SEND_COMBO_ENTRIES_NONPROMPT);
            }
            // Editable so any typed text can be sent; getSend treats text other than the fixed
            // labels as user text.
            mSendCombo[i].setEditable(true);
            mSendCombo[i].setPreferredSize(COMBO_SIZE);

            // Saved steps fill rows in order; rows past the saved count stay blank.
            if (steps != null && i < steps.length) {
                // Initialize fields from existing data
                mWaitForField[i].setText(steps[i].getWaitFor());

                ILoginScriptStepSend send = steps[i].getSend();
                // Action type 0 is a pre-defined send
                if (send.getActionType() == ILoginScriptStepSend.ACTION_TYPE_PREDEFINED) {
                    int preDef = send.getPreDefAction();
                    switch (preDef) {
                    case ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME:
                        mSendCombo[i].setSelectedItem(SEND_USERNAME);
                        break;
                    // A password step is saved the same way whether or not the user is prompted;
                    // the label shown depends only on the prompt flag.
                    case ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD:
                        if (mScriptParams.promptUserForPassword()) {
                            mSendCombo[i].setSelectedItem(PROMPTED_PASSWORD);
                        }
                        else {
                            mSendCombo[i].setSelectedItem(SEND_PASSWORD);
                        }
                        break;
                    // An unknown predefined code is logged and the combo stays on its first, empty
                    // entry.
                    default:
                        mLogger.writeErrorMessage(
                            "Unknown pre-defined action : " + preDef);
                        break;
                    }
                }
                else {
                    // Free text shows in the editable field even though it is not one of the list
                    // entries.
                    mSendCombo[i].setSelectedItem(send.getUserText());
                }
            }
            // Each row places label, stretching wait field, label and combo in columns 0 to 3.
            dataPanel.fillNone();
            dataPanel.anchorWest();
            dataPanel.add(waitForLabel, 0, rowNum, 1, 1);
            dataPanel.fillHorizontal();
            dataPanel.anchorEast();
            dataPanel.add(mWaitForField[i], 1, rowNum, 1, 1);
            dataPanel.fillNone();
            dataPanel.anchorWest();
            dataPanel.add(sendLabel, 2, rowNum, 1, 1);
            dataPanel.anchorEast();
            dataPanel.add(mSendCombo[i], 3, rowNum, 1, 1);
        }
        dataPanel.fillNone();
        dataPanel.anchorCenter();

        if (mScriptParams != null) {
            mUsesConsoleCheck.setSelected(mScriptParams.sendWakeUpOnConnect());
            // Setting the checkbox fires itemStateChanged, which is harmless here because the
            // combos were already built with the matching password label.
            mPromptUserCheck.setSelected(mScriptParams.promptUserForPassword());
        }

        return dataPanel;
    }

    public ILoginScriptParams getScriptParams()
    {
        // null => no steps entered, do not have a valid result
        ILoginScriptParams result = null;
        // Rows with neither wait text nor a send are skipped, so the result is compacted: filled
        // rows 2 and 4 yield a two-step script.
        ArrayList stepList = new ArrayList();

        for (int i = 0; i < NUM_STEPS; i++) {
            String waitFor = mWaitForField[i].getText();
            // Empty text becomes null, so a send-only step carries no wait string.
            if (waitFor.equals("")) {
                waitFor = null;
            }
            ILoginScriptStepSend send = getSend(mSendCombo[i]);

            if (waitFor != null || send != null) {
                // Don't bother storing empty fields
                stepList.add(new LoginScriptStep(waitFor, send));
            }
        }
        // The checkbox states are saved only when at least one step exists.
        if (stepList.size() > 0) {
            final ILoginScriptStep[] steps =
                (ILoginScriptStep[])
                    stepList.toArray(new ILoginScriptStep[stepList.size()]);
            final boolean sendWakeUp = mUsesConsoleCheck.isSelected();
            final boolean promptUserForPassword = mPromptUserCheck.isSelected();

            // The object captures the array and checkbox values as they are now; later edits in
            // the dialog do not change it.
            result = new ILoginScriptParams()
            {
                public ILoginScriptStep[] getSteps()
                {
                    return steps;
                }

                public boolean sendWakeUpOnConnect()
                {
                    return sendWakeUp;
                }

                public boolean promptUserForPassword()
                {
                    return promptUserForPassword;
                }
            };
        }
        return result;
    }

    private ILoginScriptStepSend getSend(JComboBox sendCombo)
    {
        LoginScriptStepSend result = null;

        // The editable combo returns its current text, whether typed or picked from the list.
        String sendVal = (String) sendCombo.getSelectedItem();

        // Action type 1 is user text, 0 is a pre-defined send
        int actionType = ILoginScriptStepSend.ACTION_TYPE_USERTEXT;
        int preDef = ILoginScriptStepSend.PREDEF_ACTION_NONE;
        String userText = null;

        // Typed text that exactly equals a fixed label is treated the same as picking that label.
        if (sendVal.equals(SEND_USERNAME)) {
            actionType = ILoginScriptStepSend.ACTION_TYPE_PREDEFINED;
            preDef = ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_USERNAME;
        }
        else if (sendVal.equals(SEND_PASSWORD)
            || sendVal.equals(PROMPTED_PASSWORD))
        {
            // Both password labels map to the same scripted-password action; whether to prompt is
            // carried separately by the prompt flag.
            actionType = ILoginScriptStepSend.ACTION_TYPE_PREDEFINED;
            preDef = ILoginScriptStepSend.PREDEF_ACTION_USE_SCRIPTED_PWD;
        }
        else if (!sendVal.equals("")) {
            userText = sendVal;
        }

        // The result is null only for an empty entry; predefined sends always produce an object,
        // with null user text.
        if ((actionType == ILoginScriptStepSend.ACTION_TYPE_USERTEXT && userText != null)
            || actionType == ILoginScriptStepSend.ACTION_TYPE_PREDEFINED)
        {
            result = new LoginScriptStepSend(actionType, userText, preDef);
        }
        return result;
    }

    protected boolean onOk()
    {
        boolean goodSteps = true;
        StringBuffer errorBuf = new StringBuffer();

        // Index of the last row with content; -1 before any, so the first used row must be index 0
        // to pass.
        int lastTextStep = -1;

        for (int i = 0; i < NUM_STEPS; i++) {
            // Check for text in next step so that we can check for empty steps;
            int nextTextStep = -1;
            // A row counts as used when it has wait text or a non-empty send.
            if (!mWaitForField[i].getText().equals("")) {
                nextTextStep = i;
            }
            else {
                ILoginScriptStepSend send = getSend(mSendCombo[i]);
                if (send != null) {
                    nextTextStep = i;
                }
            }

            if (nextTextStep != -1) {
                // Trace: rows 0 and 2 used; at row 0 last is -1 and next is 0, so no error; at row
                // 2 last is 0 but next minus 1 is 1, giving "between steps 2 and 4". A first used
                // row at index 1 reports steps 1 and 3.
                if (lastTextStep != nextTextStep - 1) {
                    errorBuf.append(
                        "No actions specified between steps "
                        + (lastTextStep + 2)
                        + " and "
                        + (nextTextStep + 2)
                        + "\n");
                }
                lastTextStep = nextTextStep;
            }
        }

        // Check for users that set "Wait For" without setting "Send".
        for (int i = 0; i < NUM_STEPS; i++) {
            // A send without wait text is allowed; only wait text without a send is an error.
            if (!mWaitForField[i].getText().equals("")) {
                // A set "Wait For", verify "Send"
                ILoginScriptStepSend send = getSend(mSendCombo[i]);
                if (send == null) {
                    errorBuf.append("\"Wait for :\" without \"Send :\" at step "
                        + (i + 2) + "\n");
                }
            }
        }

        // Messages from both checks appear together in one dialog, and false is returned only in
        // that case.
        if (errorBuf.length() > 0) {
            MessageDialog.errorDialog(getOwner(), errorBuf.toString(),
                "Error(s) in Login Script Steps");
            goodSteps = false;
        }

        return goodSteps;
    }

    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getItem() == mPromptUserCheck) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Every combo gets the swap so each list, and any selected password entry, follows
                // the checkbox.
                for (int i = 0; i < NUM_STEPS; i++) {
                    replaceItemSaveSelection(
                        mSendCombo[i],
                        SEND_PASSWORD,
                        PROMPTED_PASSWORD);
                }
            }
            else if (evt.getStateChange() == ItemEvent.DESELECTED) {
                for (int i = 0; i < NUM_STEPS; i++) {
                    replaceItemSaveSelection(
                        mSendCombo[i],
                        PROMPTED_PASSWORD,
                        SEND_PASSWORD);
                }
            }
        }
    }

    private void replaceItemSaveSelection(JComboBox combo,
        Object oldEntry, Object newEntry)
    {
        // The selection is read first because removing the selected entry makes the combo select
        // another item.
        Object selected = combo.getSelectedItem();

        for (int i = 0; i < combo.getItemCount(); i++) {
            // Entries are compared by reference, which matches because the lists are built from
            // the same String constants that itemStateChanged passes in.
            if (combo.getItemAt(i) == oldEntry) {
                combo.removeItemAt(i);

                combo.insertItemAt(newEntry, i);
            }
        }
        // A selected old label becomes the new one; any other selection, including typed text, is
        // restored unchanged.
        if (selected == oldEntry) {
            combo.setSelectedItem(newEntry);
        }
        else {
            combo.setSelectedItem(selected);
        }
    }
}
