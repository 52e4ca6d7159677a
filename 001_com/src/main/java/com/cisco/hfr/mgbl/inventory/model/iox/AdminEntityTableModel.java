/*
 * Admin variant of the entity table model. Its root object comes from the inventory loader's
 * createAdminObject. Rack attributes are fetched by building an XML request for every rack's
 * RackAttributes, sending it through getInventoryElement, and parsing the reply into a map from
 * rack number to its Rack element. Authorization failures pass through unchanged; other failures
 * are logged and rethrown as ModelNotInitializedException.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelNotInitializedException;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AdminEntityTableModel extends EntityTableModel {

   public AdminEntityTableModel(IModelManager manager) throws ModelNotSupportedException {
      super(manager);
   }

   @Override
   public void initialize() throws ElementException {
      try {
         // Any failure while creating the root is logged and becomes ModelNotInitializedException.
         mRootObject = getInventoryLoader().createAdminObject();
      } catch (Exception e) {
         mLogger.writeException(e);
         throw new ModelNotInitializedException("EntityTableModel", e);
      }
   }

   @Override
   protected boolean isAdminEntityTableModel() {
      return true;
   }

   @Override
   protected final void getRackAttributes(HashMap rackAttributesMap) throws ElementException {
      // Frame XML request and call getRackAttributes(rackAttributesMap, inventoryElement);
      StringBuffer inventoryRequestBuffer = new StringBuffer();
      // Builds Inventory/RackTable/Rack with Number Match='*', which requests all racks, plus an
      // empty RackAttributes element asking for their attributes.
      inventoryRequestBuffer.append("<Inventory>");
      inventoryRequestBuffer.append("<RackTable>");
      inventoryRequestBuffer.append("<Rack>");
      inventoryRequestBuffer.append("<Naming><Number Match='*' /></Naming>");
      inventoryRequestBuffer.append("<RackAttributes />");
      inventoryRequestBuffer.append("</Rack>");
      inventoryRequestBuffer.append("</RackTable>");
      inventoryRequestBuffer.append("</Inventory>");
      try {
         Element xmlInputDoc = getInventoryElement(inventoryRequestBuffer.toString());
         getRackAttributes(rackAttributesMap, xmlInputDoc);
      } catch (final AAAAuthorizationException e1) {
         mLogger.writeException(e1);
         throw e1;
      } catch (Exception e) {
         mLogger.writeException(e);
         throw new ModelNotInitializedException("EntityTableModel", e);
      }
   }

   @Override
   protected void getRackAttributes(HashMap rackAttributesMap, Element xmlInputDoc) throws Exception {
      // parse inventory information.
      Element rackTableTag = (Element) xmlInputDoc.getElementsByTagName("RackTable").item(0);
      NodeList rackList =  rackTableTag.getElementsByTagName("Rack");
      // An empty rack list is an error and aborts the whole parse.
      if (rackList == null || rackList.getLength() == 0) {
         String errorString = "Could not find 'Rack' tag in the Response";
         mLogger.writeErrorMessage(errorString);
         throw new Exception(errorString);
      }
      for (int j = 0; j < rackList.getLength(); j++) {
         Element rackTag = (Element) rackList.item(j);
         NodeList rackAttributes = rackTag.getElementsByTagName("RackAttributes");
         // Each rack must carry a RackAttributes element, or the parse stops at that rack; racks
         // already put in the map stay there.
         if (rackAttributes.getLength() == 0) {
            String errorString = "Could not find 'RackAttributes' tag in the Response";
            mLogger.writeErrorMessage(errorString);
            throw new Exception(errorString);
         }
         // Racks without a naming number are stored under rack 0.
         if (InvXMLUtil.getNamingAttribute(rackTag, "Number") == null) {
            rackAttributesMap.put(new Integer(0), rackTag);
         } else {
            // The Number text is parsed with Integer.valueOf, so "2" becomes key 2 and non-numeric
            // text throws NumberFormatException; a repeated number overwrites the earlier rack.
            rackAttributesMap.put(
                  Integer.valueOf(InvXMLUtil.getNamingAttribute(rackTag, "Number")),
                  rackTag);
         }
      }
   }


}
