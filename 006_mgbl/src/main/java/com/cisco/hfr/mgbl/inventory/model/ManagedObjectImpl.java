package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.ObjectAddNotifier;
import com.cisco.hfr.mgbl.model.ObjectChangeNotifier;
import com.cisco.hfr.mgbl.model.ObjectDeleteNotifier;

import java.util.HashMap;
import java.util.Observable;
import java.util.TreeMap;

/**
 * Base class the abstract managed object.  This class contains the
 * collection of child objects and the collection of attribute values.
 */
public abstract class ManagedObjectImpl implements IManagedObject, Comparable {

	/**
	 * Gets the object ID.  The object ID is used as the key
	 * in the parent's collection of child objects.
	 * @return object ID in String
	 */
	public String getObjectID() {
		// Set the ID before adding this object to a parent. The parent's map keeps the key from
		// insertion, so a later change leaves the entry under the old ID.
		return mObjectID;
	}

	/**
	 * Sets the object ID.
	 * @param id String representation of the object ID
	 */
	public void setObjectID(String id) {
		mObjectID = id;
	}

	/**
	 * Returns an integer value that represents the type of managed object this is.
	 * @return short managed object type
	 */
	public short getObjectType() {
		// Card, Rack, Slot and the other subclasses override this with fixed codes, so
		// setObjectType does not change what they report.
		return mObjectType;
	}

	/**
	 * Sets the object type value.
	 * @param objectType <P>Constant representing the type of object this is.</P>
	 */
	public void setObjectType(short objectType) {
		mObjectType = objectType;
	}



	/**
	 * Gets the simple name of this managed object.
	 * @return String representation of the object name.
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Sets the simple name of this managed object.
	 * @param objectName String representation of the object name.
	 */
	public void setName(String objectName) {
		mName = objectName;
	}

	/**
	 * Gets the parent object ID.  The parent reference is used for
	 * navigation within the inventory model.
	 * @return object ID in String, null if there is no parent
	 */
	public String getParentID() {
		// Null for a root object or for one never added to a parent.
		if (mParent != null)
			return mParent.getObjectID();
		else
			return null;
	}
	
	/**
	 * Getter for instance of the parent object reference.  The parent reference is used for
	 * navigation within the inventory model.
	 * @return IManagedObject parent reference
	 */
	public IManagedObject getParent() {
		return mParent;
	}

	/**
	 * Setter for instance of the parent object reference.  
	 * @param parent instance of parent
	 */
	public void setParent(IManagedObject parent) {
		mParent = parent;
	}

	/**
	 * Gets the array of child objects associated with this managed object.
	 * @return <P>Array of IManagedObject references as children of the current object
	 *   instance. A null is returned if there are no child objects.</P>
	 */
	public IManagedObject[] getChildObjects() {
		// Returns a new array in ascending object-ID string order. Null only before the first
		// child is added. Once the map exists, removing every child gives an empty array.
		if (mChildObjects != null)
			return (IManagedObject[])mChildObjects.values().toArray(new IManagedObject[mChildObjects.size()]);
		return null;
	}

	/**
	 * Not Implemented yet
	 * Gets an attribute that applies to this managed object.
	 * @param attr name of the attribute to find.
	 * @return always null
	 */
	protected String getAttribute(String attr)
	{
		return null;
	}

	/**
	 * @param recursive <I>True</I> to fetch all descendants.
	 * <I>False</I> to fetch immediate children only.
	 * @return always null
	 */
	protected IManagedObject[] getAllChildren(boolean recursive)
	{
		return null;
	}

	/**
	 * Method retrieves an attribute for this managed object by naming the attribute.
	 * @param attributeName the name of the requested attribute. The names of the
	 * attributes are defined by the extenstion class implementor.
	 * @return String representing the attribute's value.
	 */
	public String getAttributeByName(String attributeName)
	{
		// Null both for an unknown name and for a name that was set to null.
		return (String)mAttributes.get(attributeName);
	}

	/**
	 * Sets an attribute associated with this managed object. The instance of the process
	 * always represent the latest value set for an attribute.
	 * @param attributeName name of the attribute to set.
	 * @param attributeValue value that the attribute is being set to.
	 */
	public void setAttributeByName(String attributeName, String attributeValue)
	{
		// Replaces any earlier value for the same name.
		mAttributes.put(attributeName, attributeValue);
	}

	/**
	 * Adds a managed object to the collection of these child objects associated with
	 * this managed object.  If the child object already exists, it is replaced.
	 * @param obj object referece for the managed object to be added.
	 **/
	public synchronized void addChildObject(IManagedObject obj) {

		// The map is created on first add. The child's object ID must be non-null, since a TreeMap
		// with natural ordering throws NullPointerException for a null key.
		if (mChildObjects == null)
			mChildObjects = new TreeMap();

		// replace it
		removeChildObject(obj.getObjectID());
		// obj must be a ManagedObjectImpl, and the cast that sets its parent runs after the put.
		// Any previous parent's map still holds the child.
		mChildObjects.put(obj.getObjectID(), obj);
		((ManagedObjectImpl)obj).setParent(this);
	}

	/**
	 * Removes a managed object from the collection of these child objects associated with this
	 * managed object. 
	 * @param removeID id of the managed object to be deleted.
	 */
	public synchronized void removeChildObject(String removeID) {
		// Does nothing for an unknown ID or before any child was added. The removed child keeps
		// its parent reference, and no delete notifier is fired.
		if (mChildObjects != null && mChildObjects.containsKey(removeID)) {
			ManagedObjectImpl obj = (ManagedObjectImpl)mChildObjects.remove(removeID);
		}
	}

	/**
	 * @return the string represents the object.
	 */
	public String toString() {
		// Null when no ID has been set.
		return getObjectID();
	}

	/**
	 * @return Get EntityAttributes for the managed object. null for the object that
	 * does not have entity attributes
	 */
	public IEntityAttributes getEntityAttributes() {
		return mEntityAttributes;
	}

	public FruAttributesImpl getFruBagAttributes() {
		return mFruAttributes;
	}

	/**
	 * 
	 * @return the string of model name in Entity Attribute. null for the object that doesn't 
	 * support entity attribute.
	 */
	public String getModelName() {
		if (mEntityAttributes == null)
			return null;
		return mEntityAttributes.getModelName();
	}

	/**
	 * @return the String of Module Operational State in FruBag Attributes.
	 */
	public String getModuleOperState() {
		// "Unknown" only when there is no FRU bag. A bag that was never initialized yields null.
		if (mFruAttributes != null)
			return mFruAttributes.getModuleOperationalState();
		else
			return "Unknown";
	}

	/**
	 * @return the result of comparing the object IDs of this and the other object.
	 */
	public int compareTo(Object another) {
		// Orders by object ID. Throws ClassCastException for other types and NullPointerException
		// when either ID is null.
		ManagedObjectImpl as = (ManagedObjectImpl)another;
		return getObjectID().compareTo(as.getObjectID());
	}

	/**
	 * @return objAdded when an object is added locally, observable
	 * object is ObjectRefernce for the object added
	 */
	public Observable getObjectAddNotifier() {
		return mObjectAddNotifier;
	}

	/**
	 * @return objChanged when an object is changed locally, observable
	 * object is ObjectReference for the object changed
	 */
	public Observable getObjectChangeNotifier() {
		return mObjectChangeNotifier;
	}

	/**
	 * @return objDeleted when an object is removed locally, observable
	 * object is ObjectReference for the object removed
	 */
	public Observable getObjectDeleteNotifier() {
		return mObjectDeleteNotifier;
	}

	// -----------------------------------------------
	// Protected data members accessed by model classes
	// -----------------------------------------------

	/**Initializes a newly created Object.*/
	public ManagedObjectImpl() {
	}

	/**Initializes a newly created Object with the object type.
	 * @param objectType
	 */
	public ManagedObjectImpl(short objectType) {
		// Stored, but subclasses that override getObjectType do not report it.
		mObjectType = objectType;
	}

	/**
	 * Object ID of the managed object.
	 **/
	protected String mObjectID = null;

	/**Object name attribute given to all objects.*/
	protected String mName = null;

	/**IManagedObject the parent object, null if none.*/
	protected IManagedObject mParent = null;

	/**Collection of this objects children.<br>
	Sorted map where <i>key</i> is the ObjectID and <i>value</i> is <b>ManagedObjectImpl</b> reference.*/
	protected TreeMap mChildObjects = null;

	/**Object type integer indication of the managed object type.*/
	protected short mObjectType;

	/**Hash Map of name/value pairs for the list of supported attributes.*/
	protected HashMap mAttributes = new HashMap();

	/** Entity attributes for the managed object */
	protected EntityAttributesImpl mEntityAttributes = null;
	
	/** FRU bag attributes for the managed object */
	protected FruAttributesImpl mFruAttributes =null;

	/**
	 * Private object notifier for this managed object, when the object is added
	 * any classes that observe it are notified.
	 */
	private ObjectAddNotifier mObjectAddNotifier = new ObjectAddNotifier();

	/**
	 * Private object notifier for this managed object, when the object is changed
	 * any classes that observe it are notified.
	 */
	private ObjectChangeNotifier mObjectChangeNotifier = new ObjectChangeNotifier();

	/**
	 * Private object notifier for this managed object, when the object is deleted
	 * any classes that observe it are notified.
	 */
	private ObjectDeleteNotifier mObjectDeleteNotifier = new ObjectDeleteNotifier();

} // end of class ManagedObjectImpl
