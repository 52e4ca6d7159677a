package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.inventory.model.IObjectID;
import com.cisco.hfr.mgbl.inventory.model.IRack;
import com.cisco.hfr.mgbl.inventory.model.ISlot;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.MetadataInitializationException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.rackview.model.ISelectable;
import com.cisco.hfr.mgbl.ui.IDesktop;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Represents a rack.
 * Holds the front and rear chassis panels of the rack
 * and the slots defined in its metadata.
 */
public class RackViewRack implements IObjectID, ISelectable, IRackViewAlarm
{
   /**
    * Model for rack view.
    */
   private RackViewUIModel mUIModel = null;

   /**
    * Panel used to display rack.
    */
   private RackViewRackPanel mRackPanel = null;

   /**
    * Overlay panel for the front side of the chassis.
    */
   private RackOverlayPanel mChassisFront = null;

   /**
    * Overlay panel for the rear of the chassis.
    */
   private RackOverlayPanel mChassisRear = null;

   /**
    * Chassis Title
    */
   private RackTitle mChassisTitle = null;
   
   /**
    * Size of the Chassis Title Panel
    */
   private Dimension mTitleSize = null;

   /**
    * Chassis Alarm Button
    */
   private AlarmButton mChassisAlarmButton = null;
   
   /**
    * Size of the Chassis Status Panel
    */
   private Dimension mAlarmButtonSize = null;

   /**
    * Interface representing this rack.
    */
   private IRack mIRack = null;

   /**
    * Slots in the rack.
    */
   private HashMap mSlots = null;

   /**
    * Indicates if there is a LED display over lay.
    */
   private boolean mHasLEDDisplayOverlay = false;

   /**
    * Alarm sign on this rack view
    */
   private RackViewAlarm mAlarm = null;

   /**
    * Image file names for each side, set from outside through the setters below.
    */
   private String mFilenameFront = null;
   private String mFilenameRear = null;

   /**
    * Both sides are shown until init applies the caller's flags.
    */
   private boolean mDisplayFront = true;
   private boolean mDisplayRear = true;
   
   private int mNumSlotsFront = 0;
   private int mNumSlotsRear = 0;
   
   private boolean mIsSelected = false;
   
   private boolean mZoomSupported = false;

   private JPanel mRackContainerPanel = null;

   /**
    * Whether rack is horizontal or vertical
    */
   private String mOrientation = null;

   /**
    * Root(base) object which contains parent child tree for elements.
    */
   private IManagedObject mRootObject = null;

   /**
    * Table model for caching entities.
    */
   private IEntityTableModel mEntityTableModel = null;

   /**
    * Observer for chassis changes from entity table model.
    */
   private RackChangeObserver mRackChangeObserver = new RackChangeObserver();

   /**
    * Used for debugging.
    */
   private ElementLogger mLogger = new ElementLogger("RackViewRack");

   /**
    * Constructor.
    * @param uiModel model for rack view.
    * @param iRack model for rack
    * @param containerPanel panel in which the rack should be placed.
    */
   public RackViewRack(RackViewUIModel uiModel, IRack iRack, Container containerPanel)
   {
      mUIModel = uiModel;
      mIRack = iRack;

      mRackContainerPanel = new JPanel(new BorderLayout());
      mRackContainerPanel.setBackground(RackViewConstants.BACKGROUND_COLOR);

      mRackPanel = new RackViewRackPanel(this, mRackContainerPanel);

      containerPanel.add(mRackContainerPanel);

      mSlots = new HashMap();
      mAlarm = new RackViewAlarm(getParentDesktop(), RackViewUtils.isRackHorizontal(this));
      try
      {
         // The observer is registered on every root object so that any change there refreshes the
         // slots. destroy removes it again. Only the first root is kept. If the lookup fails, or
         // the array is empty and index 0 throws, the error is logged and mRootObject stays null,
         // so init fails.
         mEntityTableModel = (IEntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");

         IManagedObject[] rootObjects = mEntityTableModel.getRootObjects();
         if (rootObjects == null)
         {
            mLogger.writeErrorMessage("There is no root object in EntityTableModel");
         }
         else
         {
            for (int i = 0; i < rootObjects.length; i++)
            {
               rootObjects[i].getObjectChangeNotifier().addObserver(mRackChangeObserver);
            }
            mRootObject = rootObjects[0];
         }
      }
      catch (Exception e)
      {
         mLogger.writeException(e);
      }
   }

   /**
    * Initializes class specific instance information.
    * Reads rack metadata and prepares for populating this rack.
    * @param displayFront chassis front displayable or not.
    * @param displayRear chassis rear displayable or not.
    * @throws RackViewRackInitFailedException if the rack type or its metadata is unavailable.
    */
   public void init(boolean displayFront, boolean displayRear) throws RackViewRackInitFailedException
   {
      // A rack type is required because it names the metadata file: "/rackview/" plus the
      // zoom-dependent image directory plus the type plus ".rdf".
      String rackType = mIRack.getRackType();
      if (rackType == null)
      {
         mLogger.writeErrorMessage("Rack type is null");
         throw new RackViewRackInitFailedException();
      }
      if (mRootObject == null)
      {
         mLogger.writeErrorMessage("There is no root object in EntityTableModel");
         throw new RackViewRackInitFailedException();
      }

      boolean zoomedIn = mUIModel.getRackViewWindow().isZoomedInView();
      String imageDir = RackViewUtils.getImageDirectory(zoomedIn);
      mLogger.writeDebugMessage("Rack type is : " + rackType + ", image directory : " + imageDir);
      RackViewDatafileParser datafileParser = new RackViewDatafileParser("/rackview/" + imageDir + rackType + ".rdf");
      try
      {
         // The parser receives this rack. populateSlots only fills slot definitions already
         // present in mSlots, and the checks below read mNumSlotsRear, so parsing must come first.
         datafileParser.parseRackFile(this);
      }
      catch (MetadataInitializationException e)
      {
         mLogger.writeErrorMessage("Problem reading rack metadata");
         mLogger.writeException(e);
         throw new RackViewRackInitFailedException();
      }

      // The front flag is only applied through isDisplayFrontUpdatable, which refuses to hide the
      // front when there are no rear slots. The rear flag is taken as given.
      if(true == isDisplayFrontUpdatable(displayFront))
      {
         mDisplayFront = displayFront;
      }
      mDisplayRear = displayRear;

      populateSlots();
      
      // Title display purpose
      mChassisFront = new RackOverlayPanel(this, true);
      mChassisTitle = new RackTitle(this);
      mChassisAlarmButton = new AlarmButton(this);

      JPanel overlayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      overlayPanel.add(mChassisTitle);
      overlayPanel.add(mChassisAlarmButton);
      
      // Add Rack Command/Information/Control Panel to the East.
      RackViewCommandBar commandBar = new RackViewCommandBar(mUIModel.getRackViewWindow(), RackViewRack.this);
      mRackContainerPanel.add(commandBar, "East");

      if(mDisplayFront == true)
      {
         mRackPanel.add(mChassisFront, RackViewRackPanel.CHASSIS_DEPTH);
      }
       
      // A rear panel exists only when the metadata declares rear slots. Otherwise mChassisRear
      // stays null, and every later use checks for that.
      if(mNumSlotsRear > 0)
      {
         mChassisRear = new RackOverlayPanel(this, false);
         // The rear panel sits to the right of the front one. For example, a 300-wide visible
         // front puts the rear at x 300, and a hidden front puts it at x 0.
         mChassisRear.setLocation(getChassisRearXOffset(), getChassisRearYOffset());

         if(mDisplayRear == true)
         {
            mRackPanel.add(mChassisRear,RackViewRackPanel.CHASSIS_DEPTH);
         }
      }
     //Set the computed preferred size for and the respective resizable panels
      mRackPanel.setPreferredSize(new Dimension(this.getTotalImageWidth(),this.getTotalImageHeight()));
      mRackContainerPanel.add(mRackPanel, "Center");
      mRackContainerPanel.repaint();
      mRackPanel.setRackViewBuffer(null);
   }

   /**
    * Populate slots in rack.
    */
   private synchronized void populateSlots()
   {
      // mIRack is replaced by the child of the root object with the same ID, the model's current
      // object for this rack, so mRootObject must be set.
      IManagedObject[] racks = mRootObject.getChildObjects();
      for (int rackIndex = 0; rackIndex < racks.length; rackIndex++)
      {
         if (racks[rackIndex].getObjectID().equals(mIRack.getObjectID()))
         {
            mIRack = (IRack)racks[rackIndex];
         }
      }
      IManagedObject[] slots = mIRack.getChildObjects();
      if (slots != null)
      {
         for (int slotIndex = 0; slotIndex < slots.length; slotIndex++)
         {
            // Get slot object.
            ISlot entity = (ISlot)slots[slotIndex];
            // Figure out slot number.
            String slotNum = RackViewUtils.getSlotNum(entity);
            // Populate slots in this rack.
            mLogger.writeDebugMessage("Processing slot : " + slotNum);
            // Each slot number is looked up at every location, so one entity is attached to both
            // its front and rear definitions when both exist.
            for (int index = 0; index < RackViewSlot.LOCATIONS.length; index++)
            {
               // Retrieve slots and populate them.
               RackViewSlot slotData = getSlot(slotNum, RackViewSlot.LOCATIONS[index]);
               if(slotData != null)
               {
                  mLogger.writeDebugMessage("There is a front slot definition in metadata");
                  slotData.setSlotObject(entity);
               }
            }
         }
      }
   }

   /**
    * Gets rack view UI model.
    * @return RackViewUIModel reference
    */
   public RackViewUIModel getUIModel()
   {
      return mUIModel;
   }

   /**
    * Returns an array of slots in the rack.
    * @return an array of slots in the rack, empty if no slots were found.
    */
   public RackViewSlot[] getSlots()
   {
      ArrayList slots = new ArrayList();
      String slotNum = null;
      RackViewSlot[] slotInfoArray = null;
      Iterator slotIterator = mSlots.keySet().iterator();
      while(slotIterator.hasNext())
      {
         slotNum = (String)slotIterator.next();
         slotInfoArray = (RackViewSlot[])mSlots.get(slotNum);
         // Only indices 0 (front) and 1 (rear) of each array are collected.
         if(slotInfoArray[0] != null)
         {
            slots.add(slotInfoArray[0]);
         }
         if(slotInfoArray[1] != null)
         {
            slots.add(slotInfoArray[1]);
         }
      }

      return (RackViewSlot[])slots.toArray(new RackViewSlot[slots.size()]);
   }

   /**
    * Returns slot information from a string representation of a slot
    * and a location.
    * @param slot string representation of slot
    * @param location location of slot (front or rear)
    * @return RackViewSlot at that location, null otherwise.
    */
   public RackViewSlot getSlot(String slot, int location)
   {
      RackViewSlot slotInfo = null;
      mLogger.writeDebugMessage("getSlot request for slot " + slot + ", location " + location);
      RackViewSlot[] slots = (RackViewSlot[])mSlots.get(slot);
      if (slots != null)
      {
         // location must be a valid index into the array. An out-of-range value throws.
         slotInfo = slots[location];
      }

      mLogger.writeDebugMessage("getSlot request returning : " + slotInfo);
      
      return slotInfo;
   }

   /**
    * Creates a new slot object and returns it.
    * The slot will not be associated to hardware yet. The caller
    * is expected to associate if necessary.
    * @param slot string rep of slot.
    * @param location slot location
    * @return new slot.
    */
   public RackViewSlot createSlot(String slot, int location)
   {
      RackViewSlot slotInfo = null;

      mLogger.writeDebugMessage("createSlot request for slot " + slot + ", location " + location);
      // First check if we have created slot info for this slot.
      // If so, mSlots must have an array of slot info for front
      // location and a back location. If not create one now.
      RackViewSlot[] slots = (RackViewSlot[])mSlots.get(slot);
      // Arrays are created lazily per slot number. Calling again for the same slot and location
      // replaces the previous object without destroying it.
      if (slots == null)
      {
         mLogger.writeDebugMessage("No slot info at all found for this slot");
         // We have not even provided any slot info.
         slots = new RackViewSlot[RackViewSlot.NUM_LOCATIONS];
         mSlots.put(slot, slots);
      }

      slots[location] = new RackViewSlot(this);
      // Location 1 is the rear side.
      if (location == 1)
      {
         slots[location].setIsRear(true);
      }

      slotInfo = slots[location];

      return slotInfo;
   }

   /**
    * Gets alarm info associated with this rack.
    * @return RackViewAlarm reference
    */
   public RackViewAlarm getAlarm()
   {
      return mAlarm;
   }

   public void setFilenameFront(String filenameFront)
   {
      mFilenameFront = filenameFront;
   }
   public void setFilenameRear(String filenameRear)
   {
      mFilenameRear = filenameRear;
   }

   public String getFilenameFront()
   {
      return mFilenameFront;
   }
   public String getFilenameRear()
   {
      return mFilenameRear;
   }
   
   /**
    * Image sizes count only panels that exist and are currently shown, so both are 0 before init
    * creates the panels.
    */
   public int getTotalImageWidth()
   {    
      int totalImageWidth = 0;
      if(mDisplayFront == true && mChassisFront != null)
      {
         totalImageWidth += mChassisFront.getWidth();
      }
      if(mDisplayRear == true && mChassisRear != null)
      {
         totalImageWidth += mChassisRear.getWidth();
      }
      return totalImageWidth;
   }
   
   public int getTotalImageHeight()
   {
      int chassisheight = 0; 
      if(mDisplayFront == true && mChassisFront != null)
      {
         chassisheight = mChassisFront.getHeight();
      }
      if(mDisplayRear == true && mChassisRear != null)
      {
        int h = mChassisRear.getHeight();
        if(h > chassisheight)
        {
           chassisheight = h;
        }
      }
      return chassisheight;
   }

    /**
     * Method to set the front slots numbers for the rack header.
     * @param f
     */
   public void setNumSlotsFront(int f)
   {
      mNumSlotsFront = f;
   }

   /**
    * Method to set the rear slots numbers for the rack header.
    * @param r
    */
   public void setNumSlotsRear(int r)
   {
      mNumSlotsRear = r;
   }

   public int getNumSlotsFront()
   {
      return mNumSlotsFront;
   }
   public int getNumSlotsRear()
   {
      return mNumSlotsRear;
   }

   /**
    * Requires mChassisFront to exist whenever the front is shown. init creates it before any
    * offset is read.
    */
   public int getChassisRearXOffset()
   {
      int w = 0;
      if(mDisplayFront == true)
      {
         w = mChassisFront.getWidth();
      }
      return w;
   }
   public int getChassisRearYOffset()
   {
      return 0;
   }
   public int getChassisFrontXOffset()
   {
      return 0;
   }
   public int getChassisFrontYOffset()
   {
      return 0;
   }

   
   public RackViewRackPanel getRackPanel()
   {
      return mRackPanel;
   }
  
   public void setIsSelected(boolean flag)
   {
      mIsSelected = flag;
      
   }
   
   public boolean isSelected()
   {
      return mIsSelected;
   }
   
   public String getObjectID()
   {
      return mIRack.getObjectID();
   }
   
   public ArrayList getSelectedObjectIDs()
   {
      ArrayList selectedObjectIDs = new ArrayList();
      if(this.isSelected() == true)
      {
         selectedObjectIDs.add(this.getObjectID());
      }
      RackViewSlot[] slots = getSlots();
      for(int index = 0; index < slots.length; index++)
      {
         selectedObjectIDs.addAll(slots[index].getSelectedObjectIDs());
      }

      return selectedObjectIDs;
   }

   /**
    * Removes/Adds the front view panel from the rack
    * @param displayFront
    */
   public void setDisplayFront(boolean displayFront)
   {
      // The call is ignored when the value is unchanged, or when it would hide the front of a rack
      // with no rear slots.
      if(true == isDisplayFrontUpdatable(displayFront)) 
      {
         mDisplayFront = displayFront;

         if(mDisplayFront)
         {
            mRackPanel.add(mChassisFront, RackViewRackPanel.CHASSIS_DEPTH);
         }
         else
         {
            mRackPanel.remove(mChassisFront);  
         }

         // Both locations are recomputed after the add or remove because the rear x offset depends
         // on whether the front is shown.
         mChassisFront.setLocation(getChassisFrontXOffset(), getChassisFrontYOffset());
         if(mChassisRear != null )
         {
            mChassisRear.setLocation(getChassisRearXOffset(), getChassisRearYOffset());
         }
         mRackPanel.setPreferredSize(new Dimension(this.getTotalImageWidth(),this.getTotalImageHeight()));
         mRackContainerPanel.validate();
         mRackContainerPanel.repaint();
         mRackPanel.setRackViewBuffer(null);
      }
   }

   /**
    * Removes/Adds the rear view panel from the rack
    * @param displayRear
    */
   public void setDisplayRear(boolean displayRear)
   {
      // The flag is stored even without a rear panel. In that case only getTotalImageWidth and
      // getTotalImageHeight see it, and nothing is re-laid out.
      if(mDisplayRear == displayRear)
      {
         return;
      }
      mDisplayRear = displayRear;
      if(mChassisRear != null)
      {
         if(mDisplayRear)
         {
            mRackPanel.add(mChassisRear, RackViewRackPanel.CHASSIS_DEPTH);
         }
         else
         {
            mRackPanel.remove(mChassisRear);  
         }
         mChassisFront.setLocation(getChassisFrontXOffset(), getChassisFrontYOffset());
         mChassisRear.setLocation(getChassisRearXOffset(), getChassisRearYOffset());

         mRackPanel.setPreferredSize(new Dimension(this.getTotalImageWidth(),this.getTotalImageHeight()));
         mRackContainerPanel.validate();
         mRackContainerPanel.repaint();
         mRackPanel.setRackViewBuffer(null);
      }
   }
   
   public boolean getDisplayFront()
   {
      return mDisplayFront;
   }
   
   public boolean getDisplayRear()
   {
      return mDisplayRear;
   }

   // side == 0 ==> front
   // side == 1 ==> rear
   private RackViewSlot[] getSlotsOnGivenSide(int side)
   {
      ArrayList slotsOnGivenSide = new ArrayList();
      String slotNum = null;
      RackViewSlot[] slots = null;
      Iterator slotIterator = mSlots.keySet().iterator();
      while(slotIterator.hasNext())
      {
         slotNum = (String)slotIterator.next();
         slots = (RackViewSlot[])mSlots.get(slotNum);
         // side must be 0 (front) or 1 (rear). Other values index outside the per-slot array or
         // return the wrong side.
         if(slots[side] != null)
        {
           slotsOnGivenSide.add(slots[side]);
         }
      }
      return (RackViewSlot[])slotsOnGivenSide.toArray(new RackViewSlot[slotsOnGivenSide.size()]);
   }
   
   public RackViewSlot[] getFrontSlots()
   {
      return getSlotsOnGivenSide(0);
   }
   
   public RackViewSlot[] getRearSlots()
   {
      return getSlotsOnGivenSide(1);
   }

   /**
    * Refreshes the slots when the entity table model reports a change.
    */
   private class RackChangeObserver implements Observer
   {
      public void update(Observable o, Object arg)
      {
         mLogger.writeDebugMessage("receive change update from " + o);
         // Notifications may come from any thread. The refresh is posted to the Swing event
         // thread, so removing and repopulating the slots happens there and in that order.
         refreshSlots();
      }
   }

   private synchronized void refreshSlots()
   {
      SwingUtilities.invokeLater(new RefreshSlots());
   }

   private void removeSlots()
   {
      RackViewSlot[] slotsForRack = getSlots();
      for (int i = 0; i < slotsForRack.length; i++)
      {
         slotsForRack[i].destroy();
      }
   }

   private class RefreshSlots implements Runnable
   {
      public void run()
      {
         // First remove slots from model.
         removeSlots();
         // Then populate them in the AWT thread.
         populateSlots();
      }
   }

   public IDesktop getParentDesktop()
   {
      return mUIModel.getParentDesktop();
   }   

   public final boolean isZoomSupported()
   {
      return mZoomSupported;
   }

   public final void setZoomSupported(boolean value)
   {
      mZoomSupported = value;
   }

   public final String getRackType()
   {
      return mIRack.getRackType();
   }

   public final void setEventStatus(boolean eventExists)
   {
      if (mChassisAlarmButton != null)
      {
         mChassisAlarmButton.setEventStatus(eventExists);
      }
   }

   public void setOrientation(String orientation)
   {
      mOrientation = orientation;
   }

   public String getOrientation()
   {
      return mOrientation;
   }

   public final void setTitleSize(int width, int height)
   {
      mTitleSize = new Dimension(width, height);
   }
   
   public final void setAlarmButtonSize(int width, int height)
   {
      mAlarmButtonSize = new Dimension(width, height);
   }
   
   public final Dimension getTitleSize()
   {
      return mTitleSize;
   }
   
   public final Dimension getAlarmButtonSize()
   {
      return mAlarmButtonSize;
   }

   public JPanel getRackContainerPanel()
   {
      return mRackContainerPanel;
   }
   
   /**
    * Hiding the front is only allowed when rear slots exist, so a rack never shows neither side. A
    * request that would not change the flag is also refused.
    */
   private boolean isDisplayFrontUpdatable(boolean displayFront)
   {
      if((false == displayFront) && (mNumSlotsRear <= 0))
      {
         return false;
      }
      if(mDisplayFront == displayFront)
      {
         return false;
      }
      return true;
   }

   public void destroy()
   {
      try
      {
         // The observer must be removed so the model stops calling refreshSlots on a discarded
         // rack. The slots are destroyed even when this removal fails.
         IManagedObject[] rootObjects = mEntityTableModel.getRootObjects();
         if (rootObjects == null)
         {
            mLogger.writeErrorMessage("There is no root object in EntityTableModel");
         }
        else
        {
          for (int i = 0; i < rootObjects.length; i++)
          {
             rootObjects[i].getObjectChangeNotifier().deleteObserver(mRackChangeObserver);
          }
      }
      }
      catch (Exception e)
      {
        mLogger.writeException(e);
      }
      removeSlots();
   }
}
