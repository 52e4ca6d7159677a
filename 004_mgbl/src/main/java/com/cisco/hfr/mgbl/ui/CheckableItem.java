package com.cisco.hfr.mgbl.ui;

/**
 * Wraps an object with checked and enabled flags for CheckableList. toString delegates to the
 * object, so the list shows the object's own text.
 */
public class CheckableItem
{
   //  Objects
   private Object obj;
   
   //  Selected flag
   private boolean isSelected;
   
   //  ENabled flag
   private boolean isEnabled;
   
   /**
    * Constructs a new <code>CheckableItem</code>
    * 
    * @param obj  The associated object
    */
   public CheckableItem (Object obj)
   {
      // Defaults to unchecked and enabled.
      this(obj, false, true);
   }
   
   /**
    * Constructs a new <code>CheckableItem</code>
    * 
    * @param obj         The associated object
    * @param isSelected  <code>true</code> if it should be marked checked, 
    *                    otherwise <code>false</code>
    */
   public CheckableItem (Object obj, boolean isSelected)
   {
      this(obj, isSelected, true);
   }

   /**
    * Constructs a new <code>CheckableItem</code>
    * 
    * @param obj         The associated object
    * @param isSelected  <code>true</code> if it should be marked checked, 
    *                    otherwise <code>false</code>
    * @param isEnabled   <code>true</code> if it is it enabled, 
    *                    otherwise <code>false</code>
    */
   public CheckableItem (Object obj, boolean isSelected, boolean isEnabled)
   {
      // The constructor stores isSelected even when the item is disabled, unlike setSelected.
      this.obj = obj;
      this.isSelected = isSelected;
      this.isEnabled = isEnabled;
   }

   /**
    * Sets the enable status of the item
    * @param isEnabled   <code>true</code> if it is it enabled, 
    *                    otherwise <code>false</code>
    */
   public void setEnabled(boolean isEnabled)
   {
      this.isEnabled = isEnabled;
   }

   /**
    * Sets the select status of the item; ignored while the item is disabled
    * @param isSelected   <code>true</code> if it is it selected, 
    *                    otherwise <code>false</code>
    */
   public void setSelected(boolean isSelected)
   {
      if (this.isEnabled)
      {
         this.isSelected = isSelected;
      }
   }

   /**
    * Gets the enable status of the item
    * @return  <code>true</code> if it is it enabled, 
    *          otherwise <code>false</code>
    */
   public boolean isEnabled()
   {
      return isEnabled;
   }

   /**
    * Gets the select status of the item
    * @return  <code>true</code> if it is it selected, 
    *          otherwise <code>false</code>
    */
   public boolean isSelected()
   {
      return isSelected;
   }

   /**
    * Method inherited from the <code>Object</code> class.
    */
   public String toString()
   {
      // A null object makes this throw NullPointerException when the item is rendered.
      return obj.toString();
   }

   /**
    * Gets the objec associated with this item.
    * @return   The object associated with this item
    */
   public Object getObject()
   {
      return obj;
   }
}
