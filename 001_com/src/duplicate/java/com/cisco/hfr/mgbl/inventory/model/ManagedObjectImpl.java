/*
 * Abstract base for nodes in an inventory tree, each identified by a string object ID that doubles
 * as its sort key. Children live in a TreeMap keyed by object ID that is created on the first
 * addChildObject; adding a child replaces any child with the same ID and points the child's parent
 * back at this node. Free-form string attributes sit in a separate map, while model name and
 * operational state are read from the entity and FRU attribute bags when present. Three Observable
 * notifiers are exposed for add, change and delete events.
 */
package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ObjectAddNotifier;
import com.cisco.hfr.mgbl.model.ObjectChangeNotifier;
import com.cisco.hfr.mgbl.model.ObjectDeleteNotifier;

import java.util.HashMap;
import java.util.Observable;
import java.util.TreeMap;

public abstract class ManagedObjectImpl implements IManagedObject, Comparable {

   protected String mObjectID = null;
   protected String mName = null;
   protected IManagedObject mParent = null;
   /**
    * Stays null until the first addChildObject, so a node that never had children returns null
    * from getChildObjects rather than an empty array.
    */
   protected TreeMap mChildObjects = null;
   protected short mObjectType;
   /**
    * Values are cast to String on read, so anything stored here through other paths must be a
    * String.
    */
   protected HashMap mAttributes = new HashMap();
   protected EntityAttributesImpl mEntityAttributes = null;
   protected FruAttributesImpl mFruAttributes = null;
   
   private ObjectAddNotifier mObjectAddNotifier = new ObjectAddNotifier();
   private ObjectChangeNotifier mObjectChangeNotifier = new ObjectChangeNotifier();
   private ObjectDeleteNotifier mObjectDeleteNotifier = new ObjectDeleteNotifier();
      
   public ManagedObjectImpl() {
   }


   public ManagedObjectImpl (short type) {
      mObjectType = type;
   }

   public String getObjectID() {
      return mObjectID;
   }

   public void setObjectID(String objectID) {
      mObjectID = objectID;
   }

   public short getObjectType() {
      return mObjectType;
   }

   public void setObjectType(short objectType) {
      mObjectType = objectType;
   }

   public String getName() {
      return mName;
   }

   public void setName(String name) {
      mName = name;
   }

   /**
    * Null for a node with no parent, such as the root.
    */
   public String getParentID() {
      String parentID = null;

      if (mParent != null) {
         parentID = mParent.getObjectID();
      }

      return parentID;
   }

   public IManagedObject getParent() {
      return mParent;
   }

   public void setParent(IManagedObject parent) {
      mParent = parent;
   }
   
   /**
    * Array order follows the TreeMap's string key order, so an ID "10" comes before "9".
    */
   public IManagedObject [] getChildObjects() {

      if (mChildObjects != null) {
         IManagedObject [] strArray = new IManagedObject[mChildObjects.size()];
         return  (IManagedObject []) mChildObjects.values().toArray(strArray);
      }

      return null;
   }
   
   protected String getAttribute (String attributeName) {
      return null;
   }

   protected IManagedObject [] getAllChildren (boolean getInfoFromDevice) {
	   return null;
   }

   public String getAttributeByName (String attributeName) {
      return (String) mAttributes.get(attributeName);
   }

   public void setAttributeByName (String attributeName, String attributeValue) {
      mAttributes.put(attributeName, attributeValue);
   }
   
   /**
    * The child's object ID is the map key, so it must be set before the call; the child must also
    * be a ManagedObjectImpl or the parent cast fails.
    */
   public synchronized void addChildObject (IManagedObject child) {
      if (mChildObjects == null) {
         mChildObjects = new TreeMap();
      }

      // First remove child if it's already present
      removeChildObject (child.getObjectID());
      // Now add the child.
      mChildObjects.put (child.getObjectID(), child);
      ((ManagedObjectImpl) child).setParent(this);
   }

   /**
    * Does nothing when no child was ever added or the ID is absent.
    */
   public synchronized void removeChildObject (String objectID) {
      if (mChildObjects != null && mChildObjects.containsKey(objectID)) {
         ManagedObjectImpl child = (ManagedObjectImpl) mChildObjects.remove(objectID);
      }
   }

   public String toString() {
      return getObjectID();
   }

   public IEntityAttributes getEntityAttributes () {
	   return mEntityAttributes;
   }

   public FruAttributesImpl getFruBagAttributes () {
	   return mFruAttributes;
   }
   
   public String getModelName () {
      String returnString = null;
      if (mEntityAttributes != null) {
         returnString = mEntityAttributes.getModelName();
      }
      return returnString;
   }

   /**
    * "Unknown" is returned only when there is no FRU bag; with a bag present, its value is
    * returned as is, null included.
    */
   public String getModuleOperState() {
      String operState = "Unknown";
      if (mFruAttributes != null) {
    	  operState = mFruAttributes.getModuleOperationalState();
      }
      return operState;
   }
   
   /**
    * Orders by object ID string comparison; the other object must be a ManagedObjectImpl.
    */
   public int compareTo (Object other) {

      String aString = this.getObjectID();
      String bString = ((ManagedObjectImpl)other).getObjectID();
      
      return aString.compareTo(bString);
   }   
   
   
   public Observable getObjectAddNotifier() {
	   return mObjectAddNotifier;
   }


   public Observable getObjectChangeNotifier() {
      return mObjectChangeNotifier;
   }

   public Observable getObjectDeleteNotifier() {
	   return mObjectDeleteNotifier;
   }       
}
