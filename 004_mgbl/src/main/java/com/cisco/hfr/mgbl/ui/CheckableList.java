package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * A JList whose cells are check boxes. A click toggles the item's own checked flag instead of the
 * list selection. Every model element must be a CheckableItem, or the casts throw.
 */
public class CheckableList extends JList
{
   /**
    * Constructs a new <code>CheckableList</code>
    */
   public CheckableList()
   {
      super();
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setCellRenderer(new CheckListRenderer());

      addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            // locationToIndex gives the nearest cell, so a click outside that cell, such as below
            // the last row, is ignored. On an empty list it gives -1, and the failed lookup is
            // swallowed by the catch.
            int index = locationToIndex(e.getPoint());
            if (index >= 0 && !getCellBounds(index, index).contains(e.getPoint()))
               return;
            try
            {
            CheckableItem item = (CheckableItem)getModel().getElementAt(index);
            // On a disabled item setSelected is ignored, yet the repaint and selection event below
            // still happen.
            item.setSelected(!item.isSelected());
            Rectangle rect = getCellBounds(index, index);
            repaint(rect);
               // Lets ListSelectionListeners hear about check changes, with the clicked index as
               // both bounds.
               fireSelectionEvent(index);
            }
            catch(Exception ex)
            {}
         }
      });
   }

   /**
    * Loads data in the list
    * @param data  A <code>Collection</code> of objects to be loaded
    *              into the list.
    */
   public void setData(Collection data)
   {
      // Each element is wrapped fresh as unchecked and enabled, so earlier checks and disabled
      // states are lost.
      Vector items = new Vector();
      
      Iterator iter = data.iterator();
      while (iter.hasNext())
      {
         items.add(new CheckableItem(iter.next()));
      }
      
      setListData(items);
   }

   /**
    * Returns a list of objects that are currently selected.
    * @return    A list of currently selected objects
    */
   public List getSelectedObjects()
   {
      List retList = new ArrayList();
      ListModel model = getModel();
      
      for (int i = 0; i < model.getSize(); i++)
      {
         CheckableItem item = (CheckableItem)model.getElementAt(i);
         if (item.isSelected())
         {
            retList.add(item.getObject());
         }
      }
      return retList;
   }

   /**
    * Marks all objects that are listed in the <code>selectedObjs</code> list as
    * selected.
    * @param selectedObjs    A list of object that need to be highlighted
    */
   public void setSelectedObjects(List selectedObjs)
   {
      ListModel model = getModel();
      
      for (int i = 0; i < model.getSize(); i++)
      {
         CheckableItem item = (CheckableItem)model.getElementAt(i);
         // Matching uses contains, that is equals on the wrapped objects. Disabled items keep
         // their current check, because setSelected ignores them.
         item.setSelected(selectedObjs.contains(item.getObject()));
      }
      
      repaint();
   }

   /**
    * Enables all objects that are listed in the <code>selectedObjs</code> list as
    * selected, and disable all others.
    * @param selectedObjs    A list of object that need to be highlighted
    */
   public void enableSelectedObjects(List selectedObjs)
   {
      ListModel model = getModel();
      
      for (int i = 0; i < model.getSize(); i++)
      {
         CheckableItem item = (CheckableItem)model.getElementAt(i);
         // Only the enabled flag changes. An item that is disabled while checked stays checked.
         item.setEnabled(selectedObjs.contains(item.getObject()));
      }
      
      repaint();
   }

   public void unselectAll()
   {
      ListModel model = getModel();
      
      for (int i = 0; i < model.getSize(); i++)
      {
         CheckableItem item = (CheckableItem)model.getElementAt(i);
         // Disabled items keep their check.
         item.setSelected(false);
      }
      
      repaint();
   }

   public void selectAll()
   {
      ListModel model = getModel();
      
      for (int i = 0; i < model.getSize(); i++)
      {
         CheckableItem item = (CheckableItem)model.getElementAt(i);
         // Disabled items are left unchanged.
         item.setSelected(true);
      }
      
      repaint();
   }

   public void fireSelectionEvent(int position)
   {
      // Reported with isAdjusting false, as a finished change.
      fireSelectionValueChanged (position, position, false);
   }

   
   /**
    * This is an inner class that implements the rendering mechanism
    */
   class CheckListRenderer extends JCheckBox implements ListCellRenderer
   {
      public CheckListRenderer()
      {
         super(); 
         setBackground(UIManager.getColor("List.textBackground"));
         setForeground(UIManager.getColor("List.textForeground"));
      }
      
      /**
       * One renderer instance paints every cell, so every attribute is set on each call. The
       * list's own isSelected and cellHasFocus are ignored; the box shows the item's flag.
       */
      public Component getListCellRendererComponent(JList list, Object value, 
                                                    int index, boolean isSelected, boolean cellHasFocus)
      {
         //  First set all attributes
         setEnabled(list.isEnabled() && ((CheckableItem)value).isEnabled());
         setSelected(((CheckableItem)value).isSelected());
         setFont(list.getFont());
         setText(value.toString());
         
         return this;
      }
   }
}
