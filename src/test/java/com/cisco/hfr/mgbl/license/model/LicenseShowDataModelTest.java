package com.cisco.hfr.mgbl.license.model;

import static org.junit.Assert.assertEquals;

import com.cisco.hfr.mgbl.NEFixture;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.metadata.ApplicationPreferenceFactory;
import com.cisco.hfr.mgbl.metadata.DefinitionFileInfoFactory;
import com.cisco.hfr.mgbl.model.DefaultModelManager;
import com.cisco.hfr.mgbl.model.IApplicationDescriptor;
import com.cisco.hfr.mgbl.model.IShowRecordList;
import com.cisco.hfr.mgbl.model.IShowTableModel;
import com.cisco.hfr.mgbl.model.NEConnectionParams;
import com.cisco.hfr.mgbl.model.ShowModelMessenger;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.util.BuildInfo;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

/**
 * The Licenses application (2000) is an element browser: its shipped definition file names the
 * structural License record, whose show table model reads the features of the network element
 * (here launched on a card of the NE).
 */
public class LicenseShowDataModelTest {

    private NEFixture mFixture;

    private NEConnectionParams mParams;

    @After
    public void tearDown() {
        if (mFixture != null)
            mFixture.stop(mParams);
    }

    @Test
    public void licensesDefinitionLoadsTheFeaturesOfTheNE() throws Exception {
        BuildInfo.instance().setBuildStr("1.0.1.0.1.0");
        mFixture = new NEFixture();
        final String ne = mFixture.neName(3);
        mParams = mFixture.params(ne, 3, false);
        NEFixture.login(mParams);

        IApplicationDescriptor licenses = ObjectManager.instance().getDefaultModelManager()
                .getApplicationDescriptorByID((short) 2000, null);
        DefinitionFileInfoFactory.getInstance().createDefinitionFileInfo(licenses)
                .setDir(new File("003_hfr/src/main/definitions"));
        String record = ApplicationPreferenceFactory.getInstance().getApplicationPreference("Licenses", false)
                .getShowTablePreference().getPresentMetaRecord().getShowMetaRecordName();
        IShowTableModel model = (IShowTableModel) DefaultModelManager.instance().getModelByName(record, null);
        model.initialize(record);

        IApplicationContext context = (IApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IApplicationContext.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getActionSource"))
                            return Byte.valueOf((byte) 3);
                        if (m.getName().equals("getSelectedObjectIDs"))
                            return new String[] { "//" + ne + "/Rack.0/Slot.0/Card.0" };
                        if (m.getName().equals("getNetworkElements"))
                            return new String[] { ne };
                        return null;
                    }
                });
        IShowRecordList rows = model.loadData(model.createNELoadingCriteriaList(context), new ShowModelMessenger());

        assertEquals(1, rows.size());
        Iterator it = rows.getValues().iterator();
        assertEquals("A9K-ADV-VIDEO-LIC", ((LicenseShowRecord) it.next()).getAttributeByName("Feature"));
    }
}
