package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class SingleNeCommandBar
    extends CollapsiblePanes
{
  private SingleNeViewController mVC = null;
  private SingleNeSelectorPane mSingleNeSelectorPane = null;
  private ElementDashboardPane mElementDashboardPane = null;
  private ActiveAlarmDashboardPane mActiveAlarmDashboardPane = null;

  public SingleNeCommandBar(SingleNeViewController vc)
  {
    super();

    // Save the reference to the SingleNeViewController
    mVC = vc;

    // Create and add panes-----------

    // Single NE Selector
    mSingleNeSelectorPane = new SingleNeSelectorPane(mVC);
    // Panes stack in the order they are added: the selector, then alarms, then element
    // information.
    add(mSingleNeSelectorPane);

    // Active Alarm Information
    mActiveAlarmDashboardPane = new ActiveAlarmDashboardPane();
    mActiveAlarmDashboardPane.getContentPane().setLayout(new BorderLayout());
    add(mActiveAlarmDashboardPane, BorderLayout.CENTER);

    // Element Information
    mElementDashboardPane = new ElementDashboardPane();
    mElementDashboardPane.getContentPane().setLayout(new BorderLayout());
    add(mElementDashboardPane, BorderLayout.CENTER);

    // Must come after all panes are added, so that the panes stay packed at the top.
    addExpansion();

    setOpaque(false);
  }

  public void setNE(String neName)
  {
    mSingleNeSelectorPane.setNE(neName);

    // Update the NE specific panes

    // Active Alarm Information
    mActiveAlarmDashboardPane.getContentPane().removeAll();
    mActiveAlarmDashboardPane.getContentPane().add(getAlarmDashboard(neName),
        BorderLayout.CENTER);

    // Element Information
    mElementDashboardPane.getContentPane().removeAll();
    mElementDashboardPane.getContentPane().add(getElementDashboard(neName),
        BorderLayout.CENTER);
  }

  public void addNE(String neName)
  {
    mSingleNeSelectorPane.addNE(neName);
  }

  public void removeNE(String neName)
  {
    mSingleNeSelectorPane.removeNE(neName);
  }

  // guest pane 0 is the alarm dashboard
  private JPanel getAlarmDashboard(String neName)
  {
    return ObjectManager.instance().getElementUIManager(neName).getGuestPane(
        0);
  }

  // guest pane 1 is the element dashboard
  private JPanel getElementDashboard(String neName)
  {
    return ObjectManager.instance().getElementUIManager(neName).getGuestPane(
        1);
  }

  //
  // Collapsible pane which contains the Active Alarm UI
  //
  private class ActiveAlarmDashboardPane
      extends CollapsiblePane
  {
    public ActiveAlarmDashboardPane()
    {
      super("Bi-State Alarm Counters");
    }
  }

  //
  // Collapsible pane which contains the Element Information UI
  //
  private class ElementDashboardPane
      extends CollapsiblePane
  {
    public ElementDashboardPane()
    {
      super("System Information");
    }
  }

}
