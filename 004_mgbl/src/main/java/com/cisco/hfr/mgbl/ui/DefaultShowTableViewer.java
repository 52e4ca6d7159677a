/*
 * Table viewer that, once the base TableViewer is built, hands the base class's vertical table
 * model back to the horizontal model.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.util.TableViewer;

import java.awt.Container;

public class DefaultShowTableViewer extends TableViewer
{
  public DefaultShowTableViewer(Container parent, AbstractShowTableViewerModelNew horizModel)
  {
    super(parent, horizModel);
    
    // give the vertical model to horizModel as well
    horizModel.setVerticalTableModel((AbstractShowTableViewerModelNew)getVerticalTableModel());
  }
}
