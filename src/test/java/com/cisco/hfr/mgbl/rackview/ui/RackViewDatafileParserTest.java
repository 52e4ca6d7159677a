package com.cisco.hfr.mgbl.rackview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceTableCachedModel;
import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ImageLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * The rack view's data files (NE properties, the ASR 9006 chassis and every card type it names)
 * are read by RackViewDatafileParser, and the images they name are there.
 */
public class RackViewDatafileParserTest {

    /** An implementation of the interface whose methods answer the given value where it fits. */
    private static Object stub(Class type, final Object value) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                Class r = m.getReturnType();
                if (value != null && r.isInstance(value))
                    return value;
                if (r == boolean.class)
                    return Boolean.FALSE;
                if (r == short.class)
                    return Short.valueOf((short) 0);
                if (r == int.class)
                    return Integer.valueOf(0);
                return null;
            }
        });
    }

    @Test
    public void neChassisAndCardFilesAreRead() throws Exception {
        new ModelManager() {
            public IModel getModelByName(String name) {
                return "InterfaceTableCachedModel".equals(name)
                        ? (IModel) stub(IInterfaceTableCachedModel.class, null) : null;
            }
        };

        RackViewWindow window = new RackViewWindow("Rack View");
        new RackViewDatafileParser("/rackview/NEProperties.xml").parseNEPropertiesFile(window);
        assertTrue(window.isAlphaDisplaySupported());

        RackViewUIModel uiModel = new RackViewUIModel(new ArrayList(), new JPanel(), null, null, null);
        RackViewRack rack = new RackViewRack(uiModel, (IRack) stub(IRack.class, null), new JPanel());
        new RackViewDatafileParser("/rackview/ASR9006.rdf").parseRackFile(rack);
        assertEquals(11, rack.getNumSlotsFront());
        assertEquals(0, rack.getNumSlotsRear());
        assertTrue(rack.isZoomSupported());
        ImageIcon chassis = ImageLoader.loadImage("/images/rackview/" + rack.getFilenameFront());
        assertEquals(440, chassis.getIconWidth());
        RackViewSlot lineCardSlot = rack.getSlot("0", 0);
        assertEquals(140, lineCardSlot.getYOffset());

        NodeList ids = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/rackview/ASR9006.rdf")).getElementsByTagName("ID");
        for (int i = 0; i < ids.getLength(); i++) {
            String type = ids.item(i).getTextContent();
            IManagedObject card = (IManagedObject) stub(IManagedObject.class, "//lr/Rack.0/Slot.0/Card.0");
            RackViewCard rackViewCard = new RackViewCard(type, card, lineCardSlot);
            new RackViewDatafileParser("/rackview/CardType" + type + ".rdf").parseCardFile(rackViewCard);
            assertNotNull(type, ImageLoader.loadImage("/images/rackview/" + rackViewCard.getFilename()));
            assertNotNull(type, rackViewCard.getLEDs().get("CardState"));
            if (type.endsWith("40GE"))
                assertEquals(40, rackViewCard.getNumPorts());
            if (type.endsWith("RSP"))
                assertNotNull(rackViewCard.getLEDDisplays().get(Integer.valueOf(0)));
        }
    }
}
