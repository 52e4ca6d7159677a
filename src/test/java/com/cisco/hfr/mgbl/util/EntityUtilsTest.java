package com.cisco.hfr.mgbl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cisco.hfr.mgbl.inventory.model.ICard;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.inventory.model.iox.asr9k.ASRPPCObjectMapper;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.ModelManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

/**
 * EntityUtils maps object IDs, and finds the active RP, through the NE's object mapper and
 * entity table.
 */
public class EntityUtilsTest {

    private IManagedObject[] mCards;

    /** An RP card in the given slot of rack 0. */
    private static ICard rpCard(final String slot, final boolean active) {
        return (ICard) Proxy.newProxyInstance(ICard.class.getClassLoader(), new Class[] { ICard.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        String name = m.getName();
                        if (name.equals("getObjectID"))
                            return "//lr/Rack.0/Slot." + slot + "/Card.0";
                        if (name.equals("getObjectType"))
                            return Short.valueOf((short) 4);
                        if (name.equals("getModelType"))
                            return "RP";
                        if (name.equals("isRedundancyStateActive"))
                            return Boolean.valueOf(active);
                        return null;
                    }
                });
    }

    @Before
    public void setUp() throws Exception {
        final IEntityTableModel entities = (IEntityTableModel) Proxy.newProxyInstance(
                IEntityTableModel.class.getClassLoader(), new Class[] { IEntityTableModel.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        if (m.getName().equals("getObjectsByType"))
                            return mCards;
                        if (m.getName().equals("getObjectsByID")) {
                            String id = ((String[]) args[0])[0];
                            for (int i = 0; i < mCards.length; i++)
                                if (mCards[i].getObjectID().equals(id))
                                    return new IManagedObject[] { mCards[i] };
                            return new IManagedObject[0];
                        }
                        return null;
                    }
                });
        new ModelManager() {
            public IModel getModelByName(String name) {
                return "EntityTableModel".equals(name) ? entities : null;
            }
        };
        ObjectMapper.setMapper(new ASRPPCObjectMapper());
    }

    @Test
    public void primaryRPIsTheActiveRPCardOrNone() {
        mCards = new IManagedObject[] { rpCard("0", false), rpCard("1", true) };
        assertEquals("RP/0/1/CPU0", EntityUtils.getNodeIDForPrimaryRP().toString());

        mCards = new IManagedObject[] { rpCard("0", false) };
        assertNull(EntityUtils.getNodeIDForPrimaryRP());
    }

    @Test
    public void objectIDIsMappedOrGivesOnlyThePartsItNames() {
        mCards = new IManagedObject[] { rpCard("1", true) };
        assertEquals("RP/0/1/CPU0", EntityUtils.getRackSlotCardFromObjectID("//lr/Rack.0/Slot.1/Card.0", true).toString());
        IAlphaNodeID ne = EntityUtils.getRackSlotCardFromObjectID("//lr", true);
        assertNull(ne.getRackID());
        assertNull(ne.getSlotID());
        assertNull(ne.getInstanceID());
        assertEquals("0", EntityUtils.getRackSlotCardFromObjectID("//lr/Rack.0", true).getRackID());
    }
}
