/*
 * Supplies the show window's table viewer model as an anonymous subclass of
 * AbstractShowTableViewerModelNew that overrides only getShowDataModel. Each call to that method
 * looks the model up again in the shared DefaultModelManager instance, first by the meta record
 * name and then by the default name.
 */
package com.cisco.hfr.mgbl.elementbrowser.ui;

import com.cisco.hfr.mgbl.model.DefaultModelManager;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IShowTableModel;
import com.cisco.hfr.mgbl.ui.AbstractCommonShowWindow;
import com.cisco.hfr.mgbl.ui.AbstractShowTableViewerModelNew;
import com.cisco.hfr.mgbl.ui.AbstractShowWindowNew;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.ui.IDesktop;

import javax.swing.event.ListSelectionListener;

/**
 * Show window of an element browser application. Its rows come from the show table model named
 * after the table's meta record, or from the default show data model when there is none.
 */
public class ElementBrowserShowWindow extends AbstractCommonShowWindow
    implements ListSelectionListener, IApplication {

    @Override
    protected AbstractShowTableViewerModelNew createTableViewerModelImpl(
            String title, IDesktop desktop, IApplicationContext cxt,
            AbstractShowWindowNew showWindow) {
        return new AbstractShowTableViewerModelNew(title, desktop, cxt, showWindow) {
            @Override
            protected IShowTableModel getShowDataModel() throws ElementException {
                String metaName = getTableMetaRecordName();
                IShowTableModel model = (IShowTableModel) DefaultModelManager.instance().getModelByName(metaName, null);
                if (model == null) {
                    model = (IShowTableModel) DefaultModelManager.instance().getModelByName(
                            IShowTableModel.DEFAULT_MODEL_NAME, null);
                }
                // A model with no prototype record yet is initialized with this table's meta
                // record name. A model that already has one is returned unchanged, without calling
                // initialize.
                if (model.getPrototypeRecord() == null) {
                    model.initialize(metaName);
                }
                return model;
            }
        };
    }
}
