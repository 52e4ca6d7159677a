/*
 * Dialog that asks for a single text value. It shows a label and a text field for the item key,
 * keeps OK enabled only while the field is non-empty, and on OK lets the field's validation decide
 * whether the dialog accepts. Subclasses can supply a validator through getValidator, which
 * createMainPanel attaches to the item key's property.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.UIHelper;
import com.cisco.hfr.mgbl.vf.IValidator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class AddItemDlgBox extends OkCancelDlgBox implements CaretListener {

    private JTextField itemTextField;

    private String itemKey;


    public AddItemDlgBox(IDesktop desktop, String title, String itemKey) {
        super(desktop.getApplicationFrame(), title, true, true);
        this.itemKey = itemKey;
        super.jbInit(true);
    }
    
    public final void caretUpdate(CaretEvent e) {
        // Runs on every caret move, so OK follows the text as it is typed; whitespace-only text
        // still enables it.
        super.setOkEnabled(!"".equals(itemTextField.getText()));
    }    

    protected boolean onOk() {
        return ComponentHelper.validate(itemTextField);
    }

    protected final JPanel createMainPanel() throws Exception {
        DefaultComponentFactory fact = new DefaultComponentFactory();
        JPanel pnlMain = UIHelper.createPanel(10, 10, 10, 10);
        pnlMain.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.WEST;

        UIHelper.addToGridBag(fact.getLabel(itemKey), pnlMain, gc, 0, 0);
        gc.insets = new Insets(0, 10, 0, 0);
        itemTextField = fact.getTextField(itemKey, 10);
        itemTextField.addCaretListener(this);
        if (getValidator() != null)
            DefaultComponent.getProperty(itemKey).addValidator(getValidator());
        UIHelper.addToGridBag(itemTextField, pnlMain, gc, 1, 0);
        UIHelper.disableGridBagResizing(pnlMain, 1, 2);

        return pnlMain;
    }

    protected final String getItemKey() {
        return itemKey;
    }

    protected IValidator getValidator() {
        return null;
    }

    /**
     * Valid only after createMainPanel has created the field.
     */
    public final String getText() {
        return itemTextField.getText();
    }
}
