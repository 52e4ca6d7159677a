/*
 * Modal dialog titled "Select Interfaces" that hosts an InterfaceSelectionPanel and acts as its
 * callback, so clicks in the panel decide whether OK is enabled. The constructor stores the
 * selection model, filter, size and desktop before the base init, because createMainPanel reads
 * them to build the panel. Once built, the model, interface names and chosen interfaces are all
 * read from that panel. A Clear Selection button is placed left of the OK/Cancel panel and
 * appended to the array from getButtons; pressing it clears the panel and enables OK.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.ifconfig.model.IIFFilter;
import com.cisco.hfr.mgbl.util.UIHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Interface selector dialog box.
 */
@SuppressWarnings("serial")
public class InterfaceSelectionDlgBox
    extends OkCancelDlgBox
    implements InterfaceSelectionPanel.Callback
{
  private InterfaceSelectionPanel panel;
  private int selectionModel;
  private int width;
  private int height;
  private IIFFilter filter;
  private JButton clearSelectionButton = new JButton("Clear Selection");
  private IDesktop parentDesktop;

  /**
   * Interface select dialog box.
   * @param parent
   * @param selectionModel
   */
  public InterfaceSelectionDlgBox(final IDesktop parent, 
      final int selectionModel, final IIFFilter filter)
  {
    // Uses a default panel size of 350 wide by 300 high.
    this(parent, selectionModel, filter, 350, 300);
  }

  /**
   * Interface selection dialog box with a height and width.
   * @param parent
   */
  public InterfaceSelectionDlgBox(final IDesktop parent, 
      final int sel, final IIFFilter filter, final int width, final int height) {
    super(parent.getApplicationFrame(), "Select Interfaces",true,true);
    parentDesktop = parent;
    selectionModel = sel;
    this.filter = filter;
    this.width = width;
    this.height = height;

    // The panel field is assigned only in createMainPanel, so jbInit has to run before its tree is
    // used for the key listener. Any exception here is rethrown as an unchecked exception.
    try{
      super.jbInit(true);
      addKeyPressListener(panel.getTree().getTree());
    }catch(Exception e ){
      throw new IllegalStateException("Failed to initialise interface selection dialog", e);
    }
  }


  /**
   * Usable only after construction, since panel stays null until createMainPanel runs inside
   * jbInit.
   */
  public TreeModel getModel(){
    return panel.getModel();
  }

  public List getInterfaceNames(){
    return panel.getInterfaceNames();
  }

  @Override
  protected JPanel createMainPanel() throws Exception {
    panel = new InterfaceSelectionPanel(selectionModel, this, filter, width, height, parentDesktop);
    return panel;
  }

  @Override
  protected final JPanel createOkCancelPanel(){
    //create a small panel to resize clear button
    final JPanel olSubPanel = new JPanel();
    olSubPanel.setLayout(new GridBagLayout());
    final GridBagConstraints olPanelCons = new GridBagConstraints();
    olPanelCons.anchor = GridBagConstraints.WEST;
    olPanelCons.gridy = GridBagConstraints.RELATIVE;
    // WEST anchor with weightx 1.0 lets the sub-panel take the spare width while the button stays
    // at its left edge.
    olPanelCons.weightx = 1.0;
    olSubPanel.add(getClearSelectionButton(),olPanelCons);

    return UIHelper.createPanel(Box.createHorizontalBox(),
        new JComponent[]{olSubPanel, super.createOkCancelPanel()});
  }

  @Override
  protected final JButton[] getButtons(){
    final JButton[] superButtons = super.getButtons();
    // One slot longer than the base array; for example two base buttons give an array of three
    // with the clear button last.
    final JButton[] buttons = new JButton[superButtons.length + 1];
    System.arraycopy(superButtons,0,buttons,0,superButtons.length);
    buttons[superButtons.length] = clearSelectionButton; //custom button

    return buttons;
  }

  private JButton getClearSelectionButton(){
    clearSelectionButton.setPreferredSize(new Dimension(130, 25));
    clearSelectionButton.addActionListener
    ( new ActionListener(){
      @Override
      public final void actionPerformed( final ActionEvent e){
        updateOkBtnAndPanel();
      }
    }
    );
    return clearSelectionButton;
  }

  private final void updateOkBtnAndPanel(){
    // OK is enabled even though the selection is now empty.
    setOkEnabled(true);
    panel.clearSelection();
  }

  @Override
  public Object[] getListOfValues() {
    return panel.getSelectedInterfaces();
  }

  @Override
  public final void processClick(final boolean okBtnEnableCondition) {
    // Invoked by the panel with whether its current selection allows OK.
    setOkEnabled(okBtnEnableCondition);
  }
  
  @Override
  public final String getInterfaceDescriptionByName(String name){
    // No lookup is done: the description returned is the name itself.
    return name;
  }
}
