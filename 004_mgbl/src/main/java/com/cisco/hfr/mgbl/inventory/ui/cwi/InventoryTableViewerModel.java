/*
 * Builds the rows of a read-only, sortable table of hardware inventory objects, taken either from
 * every loaded network element or only from the object IDs passed in. The constructor sets up a
 * table preference from the fixed column list, starts sorting on the Type column and loads the
 * data. refresh reloads the data and then notifies listeners. loadInventory groups the selected
 * IDs by element name, fetches each element's entity table, and keeps either all of its objects or
 * only the matching ones and their children. getValueByColumnName turns a column display name into
 * the object ID, a type label or an entity attribute, and gives an empty string when there is no
 * value.
 */
package com.cisco.hfr.mgbl.inventory.ui.cwi;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.model.ColumnInfo;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementRuntimeException;
import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IEntityAttributes;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.PreferenceStorage;
import com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.util.MessageDialog;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

/**
 * Data model for the Inventory Viewer table.
 * 
 * 
 */
public class InventoryTableViewerModel extends AbstractTableUtilityModel
{
    static final String COL_NAME_NODE_ID           = "Node ID";

    static final String COL_NAME_TYPE              = "Type";

    static final String COL_NAME_DESCRIPTION       = "Description";

    static final String COL_NAME_VENDOR_TYPE       = "Vendor Type";

    static final String COL_NAME_NAME              = "Name";

    static final String COL_NAME_HW_REVISION       = "Hardware Revision";

    static final String COL_NAME_SW_REVISION       = "Software Revision";

    static final String COL_NAME_FW_REVISION       = "Firmware Revision";

    static final String COL_NAME_SERIAL_NUMBER     = "Serial Number";

    static final String COL_NAME_MANUFACTURE_NAME  = "Manufacturer Name";

    static final String COL_NAME_MODEL_NAME        = "Model Name";

    static final String COL_NAME_ALIAS             = "Alias";

    static final String COL_NAME_ASSET_ID          = "Asset ID";

    static final String COL_NAME_IS_FRU            = "FRU";

    /**
     * The column list handed to the table preference; getColumnIndex and getValueByColumnName
     * compare display names against these exact strings, so a renamed column has to match
     * everywhere it is compared.
     */
    public static final String[] INVENTORY_VIEWER_COLUMN_NAMES = {
                                                                      COL_NAME_NODE_ID,
                                                                      COL_NAME_TYPE,
                                                                      COL_NAME_DESCRIPTION,
                                                                      COL_NAME_VENDOR_TYPE,
                                                                      COL_NAME_NAME,
                                                                      COL_NAME_HW_REVISION,
                                                                      COL_NAME_SW_REVISION,
                                                                      COL_NAME_FW_REVISION,
                                                                      COL_NAME_SERIAL_NUMBER,
                                                                      COL_NAME_MANUFACTURE_NAME,
                                                                      COL_NAME_MODEL_NAME,
                                                                      COL_NAME_ALIAS,
                                                                      COL_NAME_ASSET_ID,
                                                                      COL_NAME_IS_FRU           };

    /**
     * IManagedObject rows; the load replaces this list with a new one, destroy sets it to null,
     * and sort uses it as its lock.
     */
    private ArrayList                     mInventoryObjects        = null;

    private IDesktop                      mParentDesktop           = null;

    /**
     * Object IDs supplied by the caller; null means every loaded element is shown in full.
     */
    private String[]                      mSelectedObjects         = null;

    public InventoryTableViewerModel(IDesktop aParentDesktop, String[] aSelectedIDs)
    {
        mParentDesktop = aParentDesktop;
        mSelectedObjects = aSelectedIDs;

        IColumnInfo[] allColumns = ColumnInfo.convertDisplayNamesToColumnInfo(INVENTORY_VIEWER_COLUMN_NAMES);

        // The preference is created with all columns under these two keys and must exist before
        // getColumnIndex runs, because that method reads the visible columns from it.
        setTablePreference(PreferenceStorage.getInstance().createTablePreference("InventoryViewer",
            "InventoryTable", allColumns));
        // Holds -1 if the Type column is not among the visible columns.
        mCurrentSortColumn = getColumnIndex(COL_NAME_TYPE);

        // Loading runs last so that initUnfilteredList, called at the end of loading, sees the
        // preference and sort column already set.
        loadInventory();
    }

    @Override
    /**
     * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#getLoadedData()
     */
    public List getLoadedData()
    {
        // Returns the live list rather than a copy; after destroy it returns null.
        return mInventoryObjects;
    }

    /**
     * Any failure keeps whatever rows were added before it, because the list is created fresh at
     * the start. ElementRuntimeException passes out to the caller, an ElementException shows its
     * own message, and any other exception shows a generic message; the finally block runs
     * initUnfilteredList in every case.
     */
    private void loadInventory()
    {
        try
        {
            ObjectManager objMgr = ObjectManager.instance();
            String[] neNames = null;
            // A new list on every call keeps refresh from adding the same rows twice.
            mInventoryObjects = new ArrayList();

            IManagedObject[] objects = null;
            HashMap selectedIDMap = null;
            if (mSelectedObjects != null)
            {
                // Determine what Nes to consider and the associated objectIDs.
                selectedIDMap = createPerNEObjectIDs(mSelectedObjects);
                // Only elements with at least one usable selected ID become keys, so elements
                // without a selection are not queried at all.
                neNames = (String[]) selectedIDMap.keySet().toArray(new String[selectedIDMap.size()]);
            }
            else
            {
                neNames = objMgr.getLoadedNENames();
            }

            for (int i = 0; i < neNames.length; i++)
            {
                // Each element's objects come from the model registered under "EntityTableModel"
                // in that element's model manager.
                IManagedObject[] allObjects = ((IEntityTableModel) objMgr.getModelManager(neNames[i])
                    .getModelByName("EntityTableModel")).getAllObjects();

                if (mSelectedObjects != null)
                {
                    // Determine if all objects for this NE should be included, or partial.
                    HashSet objectIDs = (HashSet) selectedIDMap.get(neNames[i]);
                    // The element's own ID is built with every other part null; if it is in the
                    // selection, the whole element is shown. For example, selecting both an
                    // element and one of its cards gives all of that element's objects.
                    if (objectIDs.contains(ObjectIDUtils.getObjectID(neNames[i], null, null, null, null, null)))
                    {
                        // The NE itself is selected, so take all of its objects.
                        objects = allObjects;

                    }
                    else
                    {
                        // Only the selected objects and their children.
                        objects = getSelectedObjectsAndChildren(objectIDs, allObjects);
                    }
                }
                else
                {
                    objects = allObjects;
                }

                // getAllObjects may return null, in which case the element adds no rows.
                if (objects != null)
                {
                    for (int j = 0; j < objects.length; j++)
                    {
                        mInventoryObjects.add(objects[j]);
                    }
                }

            }
        }
        catch (ElementRuntimeException ere)
        {
            // Rethrown so the exception reaches the constructor or refresh caller instead of a
            // dialog; the finally block still runs.
            throw ere;
        }
        catch (ElementException ex)
        {
            MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(), ex.getMessage());
        }
        catch (Exception ex)
        {
            MessageDialog.errorDialog(mParentDesktop.getApplicationFrame(),
                ("Error while loading the Inventory information."));
        }
        finally
        {
            initUnfilteredList();
        }

    }

    @Override
    public boolean isColumnSortable(int column)
    {
        return true;
    }

    // From Abstarctable Table Model (inherited from AbstractSortableTableModel)
    public void sort(int index, boolean ascend)
    {

        // Sorting is skipped when there are no rows.
        if (!isEmpty())
        {
            // The list is locked during the inherited sort.
            synchronized (mInventoryObjects)
            {
                super.sort(index, ascend);
            }
        }
    }

    @Override
    public boolean isCellEditable(int aRowIndex, int aColumnIndex)
    {
        return false;
    }

    @Override
    /**
     * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#getValueByColumnName(
     * 	java.lang.Object, java.lang.String)
     */
    public Object getValueByColumnName(Object aDataObject, String aColumnName)
    {
        IManagedObject object = (IManagedObject) aDataObject;
        // The Node ID column shows the full object ID, and the Type column turns the numeric type
        // code into a label; every other column is looked up among the entity attributes.
        if (aColumnName.equals(COL_NAME_NODE_ID))
        {
            return object.getObjectID();
        }
        else if (aColumnName.equals(COL_NAME_TYPE))
        {
            return getTypeString(object.getObjectType());
        }
        Object attribute = getEntityAttribute(object, aColumnName);
        if (attribute != null)
        {
            return attribute;
        }
        // An empty string stands in for a missing attribute or an unknown column name.
        return "";
    }

    /**
     * Codes 1 to 6 map to fixed labels; any other code, such as 0 or 7, gives "Unknown".
     */
    private static final String getTypeString(short aType)
    {
        switch (aType)
        {
        case 1:
            return "LR";
        case 2:
            return "Rack";
        case 3:
            return "Slot";
        case 4:
            return "Card";
        case 5:
            return "Fan";
        case 6:
            return "Power Supply";
        default:
            return "Unknown";
        }

    }

    /**
     * Returns null when the object has no attributes, when the column is not an attribute column,
     * or when the FRU value is null. The FRU value is turned into text with toString.
     */
    private static final Object getEntityAttribute(IManagedObject aObject, String aColumnName)
    {
        IEntityAttributes attributes = aObject.getEntityAttributes();
        if (attributes != null)
        {
            // Used only by the FRU branch.
            Object obj = null; // Holding-on-Value;
            if (aColumnName.equals(COL_NAME_DESCRIPTION))
            {
                return attributes.getDescription();
            }
            else if (aColumnName.equals(COL_NAME_VENDOR_TYPE))
            {
                return attributes.getVendorType();
            }
            else if (aColumnName.equals(COL_NAME_NAME))
            {
                return attributes.getName();
            }
            else if (aColumnName.equals(COL_NAME_HW_REVISION))
            {
                return attributes.getHardwareRevision();
            }
            else if (aColumnName.equals(COL_NAME_SW_REVISION))
            {
                return attributes.getSoftwareRevision();
            }
            else if (aColumnName.equals(COL_NAME_FW_REVISION))
            {
                return attributes.getFirmwareRevision();
            }
            else if (aColumnName.equals(COL_NAME_SERIAL_NUMBER))
            {
                return attributes.getSerialNumber();
            }
            else if (aColumnName.equals(COL_NAME_MANUFACTURE_NAME))
            {
                return attributes.getManufactureName();
            }
            else if (aColumnName.equals(COL_NAME_MODEL_NAME))
            {
                return attributes.getModelName();
            }
            else if (aColumnName.equals(COL_NAME_ALIAS))
            {
                return attributes.getAlias();
            }
            else if (aColumnName.equals(COL_NAME_ASSET_ID))
            {
                return attributes.getAssetID();
            }
            else if (aColumnName.equals(COL_NAME_IS_FRU))
            {
                obj = attributes.isFRU();
                if (obj != null)
                {
                    return obj.toString();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing, so together with isCellEditable returning false no cell can be changed through
     * the model.
     */
    @Override
    public void setValueAt(Object aValue, int aRowIndex, int aColumnIndex)
    {
    }

    @Override
    /**
     * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#getColumnRenderer(
     * 	int)
     */
    public TableCellRenderer getColumnRenderer(int aColumn)
    {
        return null;
    }

    @Override
    /**
     * @see com.cisco.hfr.mgbl.ui.AbstractTableUtilityModel#getColumnWidth(
     * 	int)
     */
    public int getColumnWidth(int aColumn)
    {
        return -1;
    }

    /**
     * Reloads all rows, then fires a whole-table change so that views read the rows and row count
     * again.
     */
    public void refresh()
    {
        loadInventory();
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Returns a negative, zero or positive result as the value in row 1 sorts before, equal to or
     * after the value in row 2 in that column. Both cells must hold Comparable values of types
     * that can be compared with each other, or the cast or compareTo call throws.
     */
    protected int compareTo(int aColumnIdentifier, int aRowIndex1, int aRowIndex2)
    {
        Comparable obj1 = (Comparable) getValueAt(aRowIndex1, aColumnIdentifier);
        Comparable obj2 = (Comparable) getValueAt(aRowIndex2, aColumnIdentifier);
        return obj1.compareTo(obj2);
    }

    // To implement the interface for sort method utility.
    public Comparable getComparableValueAt(int aRowIndex, int aColumnIndex)
    {
        return (Comparable) getValueAt(aRowIndex, aColumnIndex);
    }

    /**
     * The superclass is cleaned up first; after that the row list is dropped and getLoadedData
     * returns null.
     */
    public void destroy()
    {
        super.destroy();
        mInventoryObjects = null;
    }

    /**
     * Gives the position among the visible columns only, taking the first display-name match. For
     * example, if Node ID and Type are the first two visible columns, "Type" gives 1, and a hidden
     * column gives -1.
     */
    private int getColumnIndex(String aColumnName)
    {
        IColumnInfo[] cols = getTablePreference().getVisibleColumns();
        int colIdx = -1;
        for (int i = 0; i < cols.length; i++)
        {
            if (cols[i].getDisplayName().equals(aColumnName))
            {
                colIdx = i;
                break;
            }
        }

        return colIdx;
    }

    /**
     * Get a hashset with objectIDs for each NE
     * 
     * @param aSelectedObjects IN the objects selected
     * @return the HashMap with a key that is the neName for a HashSet containing the objectIDs.
     */
    private static final HashMap createPerNEObjectIDs(String[] aSelectedObjects)
    {
        HashMap map = new HashMap();
        HashSet objIDs = null;
        String neName = null;
        // IDs whose element name resolves to null are dropped, and a repeated ID counts once in
        // its set. For example, two IDs in element A and one in B give a map of A to two IDs and B
        // to one ID.
        for (int i = 0; i < aSelectedObjects.length; i++)
        {
            neName = ObjectIDUtils.getLRNameFromID(aSelectedObjects[i]);
            if (neName != null)
            {
                objIDs = (HashSet) map.get(neName);
                if (objIDs == null)
                {
                    objIDs = new HashSet();
                    map.put(neName, objIDs);
                }
                objIDs.add(aSelectedObjects[i]);
            }
        }
        return map;
    }

    /**
     * Checks each selected ID against every object and keeps exact matches plus objects that
     * ObjectIDUtils reports as children of that ID. The set stops an object that is both selected
     * and a child of another selection from appearing twice. The result follows set order, not the
     * order of the input array.
     */
    private static final IManagedObject[] getSelectedObjectsAndChildren(HashSet aObjectIDs, IManagedObject[] aAllObjects)
    {
        HashSet objSet = new HashSet();
        String[] objIDs = (String[]) aObjectIDs.toArray(new String[aObjectIDs.size()]);
        String objID = null;

        for (int idx1 = 0; idx1 < objIDs.length; idx1++)
        {
            for (int idx2 = 0; idx2 < aAllObjects.length; idx2++)
            {
                objID = aAllObjects[idx2].getObjectID();
                if (objID.equals(objIDs[idx1]) || ObjectIDUtils.isChildObject(objID, objIDs[idx1]))
                {
                    objSet.add(aAllObjects[idx2]);
                }

            }
        }
        // Gives an empty array when nothing matches.
        return (IManagedObject[]) objSet.toArray(new IManagedObject[0]);
    }

}
