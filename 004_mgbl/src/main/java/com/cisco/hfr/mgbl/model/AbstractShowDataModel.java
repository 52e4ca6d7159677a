/*
 * Base for table models that fetch show records from NEs and keep them up to date. A subclass
 * supplies the prototype record, the per-NE load and the post-load filter. This class turns the
 * selected object IDs into per-NE loading criteria, runs the load for each NE, and merges
 * refreshed records into existing lists by matching keys. The prototype set by initialize is the
 * shared state: loadData, buildRecord and every meta record lookup dereference it, so initialize
 * must run first. Failures in getting an NE's model manager or a meta record surface as
 * ElementException.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.ui.IApplicationContext;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.util.FrameworkUtils;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.ShowMetaRecordFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class AbstractShowDataModel implements IShowTableModel {
   /**
    * Static, so every instance of every subclass writes under the same logger name.
    */
   private static ILogger mLogger = new DesktopLogger("AbstractShowDataModel");

   private IShowRecord mRecordPrototype = null;
   private IModelManager mModelManager = null;

   public String getSelfName() {
      return "AbstractShowDataModel";
   }

   protected ILogger getLogger() {
      return mLogger;
   }

   /**
    * The manager given here is only stored and handed back by getModelManager; per-NE managers
    * come from ObjectManager instead.
    */
   public AbstractShowDataModel(IModelManager modelManager) {
      mModelManager = modelManager;
   }

   /**
    * Looks up the meta record, which throws ElementException if the factory fails, then has the
    * subclass build the prototype. A second call with a different name and a non-pool type leaves
    * the first prototype in place.
    */
   public void initialize(String metaRecordName) throws ElementException {

      IShowMetaRecord metaRecord = getShowMetaRecordByName(metaRecordName);

      // Build the prototype once, or again for meta records of type 3.
      if (getPrototypeRecord() == null ||
            metaRecord.getType() == IShowMetaRecord.RECORDTYPE_POOL) {
         IShowRecord record = createPrototypeRecord(metaRecord.getName(), metaRecord
               .getType());
         initialize(record);
      }
   }

   protected abstract IShowRecord createPrototypeRecord(String metaRecordName,
         short metaRecordType);

   private void initialize(IShowRecord prototypeRecord) {
      mRecordPrototype = prototypeRecord;
   }

   public final IShowRecord getPrototypeRecord() {
      return mRecordPrototype;
   }

   public final void destroy() {
      // Nothing to release.
   }

   /**
    * Any exception from ObjectManager, checked or not, is logged and rethrown as ElementException
    * whose message holds the NE name and the cause's message.
    */
   protected IModelManager getNELevelModelManager(String neName)
         throws ElementException {
      IModelManager nemodelManager = null;

      try {
         nemodelManager = ObjectManager.instance().getModelManager(neName);
      } catch (Exception e) {
         String errorMessage = "Failed to get ModelManager: for NE= " + neName + ": "
               + e.getMessage();
         mLogger.writeErrorMessage(errorMessage);
         throw new ElementException(errorMessage) {
         };
      }

      return nemodelManager;
   }

   /**
    * Only object IDs whose NE is in the loaded NE set are kept, and null IDs are skipped. If no
    * IDs are selected, the returned list is empty.
    */
   public NELoadingCriteriaList createNELoadingCriteriaList
      (IApplicationContext context) throws ElementException {
      NELoadingCriteriaList result = new NELoadingCriteriaList();

      context.getNetworkElements();
     String[] objectIDs = ObjectIDUtils.getSelectedObjectIDs(context);

      HashSet neNameSet = FrameworkUtils.getLoadedNENameSet();

      if (objectIDs != null && objectIDs.length > 0) {
         // Need to group objects[] by NE name:
         TreeMap neObjectMap = new TreeMap();
         for (int i = 0; i < objectIDs.length; i++) {
            if (objectIDs[i] != null) {
               // The same name from getLRNameFromID is used both for the loaded-set check and as
               // the grouping key.
               String neName = ObjectIDUtils.getLRNameFromID(objectIDs[i]);
               if (neNameSet.contains(neName)) {
                  ArrayList neObjectList = (ArrayList) neObjectMap.get(neName);
                  if (neObjectList == null) {
                     neObjectList = new ArrayList();
                     neObjectMap.put(neName, neObjectList);
                  }
                  neObjectList.add(objectIDs[i]);
               }
            }
     }

      // TreeMap iteration gives NE names in sorted order, so criteria are added per NE in that
      // order. Every list here holds at least one ID, since a list is created only when an ID is
      // added to it.
      Set neValuesKeySet = neObjectMap.keySet();
      Iterator inIt = neValuesKeySet.iterator();
      while (inIt.hasNext()) {
         String neName = (String) inIt.next();
         List objectList = (List) neObjectMap.get(neName);
         ILoadingCriteria critNEValue = createLoadingCriteriaForNE(neName, objectList);
         result.addNELoadingCriteria(neName, critNEValue);
      }
      }

      return result;
   }

   /**
    * A subclass may return false to send every selected ID as requested, with nested IDs and
    * duplicates included.
    */
   protected boolean needToRemoveObjectIDOverlapsOnLoading() {
      return true;
   }

   /**
    * Removes duplicates and nested IDs from the list. Sorting by length first puts each ID before
    * every longer one, so a single forward pass works: with "a/b", "a/b/c" and "x/a/b/d", only
    * "a/b/c" starts with "a/b/" and is dropped, leaving "a/b" and "x/a/b/d". Equal strings compare
    * as 0 and collapse in the set.
    */
   private List removeOverlapsFromList(List objectIDList) {
      // Orders shorter IDs first and breaks ties by string order. Two IDs compare as 0 only when
      // they are identical, so only true duplicates merge.
      SortedSet set = new TreeSet(new Comparator() {
         public int compare(Object o1, Object o2) {
            String objectID1 = (String) o1;
            String objectID2 = (String) o2;
            int result = objectID1.length() - objectID2.length();
            if (result == 0) {
               result = objectID1.compareTo(objectID2);
            }
            return result;
         }

         public boolean equals(Object o2) {
            return (this == o2);
         }
      });
      set.addAll(objectIDList);
      LinkedList objectIDResultList = new LinkedList(set);

      for (int i = 0; i < objectIDResultList.size(); i++) {
         String objectID = (String) objectIDResultList.get(i);
         // The trailing slash keeps sibling IDs apart: with "a/b", the ID "a/bc" does not start
         // with "a/b/" and stays.
         String objectIDToCheck = objectID + "/";
         // j advances only when nothing is removed, because removing index j shifts the next
         // element into j.
         for (int j = i + 1; j < objectIDResultList.size();) {
            String candidateID = (String) objectIDResultList.get(j);

            if (candidateID.startsWith(objectIDToCheck)) {
               // completely overlapped:
               objectIDResultList.remove(j);
            } else {
               j++;
            }
         }

      }

      return objectIDResultList;
   }

   /**
    * Builds criteria from two arrays: every received ID, and the IDs actually requested, which are
    * the overlap-free list when overlap removal is on. Returns null when there is nothing to
    * request. Example: received ["a/b", "a/b/c"] requests only ["a/b"] but still passes both as
    * received.
    */
   private ILoadingCriteria createLoadingCriteriaForNE(String neName, List objectIDList)
         throws ElementException {
      ILoadingCriteria critList = null;

      List listToUse = objectIDList;
      String[] interestedObjectIDs = null;
      String[] requestedObjectIDs = null;
      if (objectIDList != null) {
         interestedObjectIDs = (String[]) objectIDList.toArray(new String[listToUse
               .size()]);
      }
      // Without overlap removal, the requested IDs are the full received array.
      requestedObjectIDs = interestedObjectIDs;

      if (needToRemoveObjectIDOverlapsOnLoading()) {
         listToUse = removeOverlapsFromList(objectIDList);
      }

      if (listToUse != null && listToUse.size() > 0) {
         requestedObjectIDs = (String[]) listToUse.toArray(new String[listToUse.size()]);
      }

      if (requestedObjectIDs != null && requestedObjectIDs.length > 0) {
         critList = createLoadingCriteriaForNE(neName, interestedObjectIDs,
               requestedObjectIDs);
      }

      return critList;
   }

// ///////////////////////////////////////////////////////////////////////////////////////
// loadData/refreshData methods
// ///////////////////////////////////////////////////////////////////////////////////////
   public final IShowRecord[] loadData(String neName, ILoadingCriteria critList)
         throws ElementException {
      //always call the loadData() of the derived class.
      IShowRecord[] recordToReturn = loadData(neName, critList, mRecordPrototype
            .getMetaRecord());
      // Filtering runs only on a non-empty result and only while needFilterAfterLoading is true; a
      // null or empty load is returned as it is.
      if (recordToReturn != null && recordToReturn.length > 0
            && needFilterAfterLoading()) {
         //always call the filterDataAfterLoading() of the derived class.
         recordToReturn = filterDataAfterLoading(recordToReturn, critList);
      }
      return recordToReturn;
   }

   /**
    * A subclass returns false to hand back loaded records unfiltered.
    */
   protected boolean needFilterAfterLoading() {
      return true; //by default, always filter after loading.
   }

   protected abstract IShowRecord[] filterDataAfterLoading(IShowRecord[] records,
         ILoadingCriteria loadCriteria);

   /**
    * Each call returns a new clone of the prototype, so initialize must have set the prototype
    * first.
    */
   public final IShowRecord buildRecord() {
      return mRecordPrototype.cloneRecord();
   }

   public final IModelManager getModelManager() {
      return mModelManager;
   }

   /**
    * Always returns the DefaultModelManager singleton, whatever manager was passed to the
    * constructor.
    */
   public final IDefaultModelManager getDefaultModelManager() {
      return DefaultModelManager.instance();
   }

   /*
    * The name "load" tells we'll query from the source, do NOT build it from local memory.
    */
   public abstract IShowRecord[] loadData(String neName, ILoadingCriteria critList,
         IShowMetaRecord metaRecord) throws ElementException;

   /**
    * NOTE: This method loads data from its data-source for every NE in the criteria list,
    * reporting progress and failures through the messenger.
    * **/
   public final synchronized IShowRecordList loadData
      (NELoadingCriteriaList nelCritList, ShowModelMessenger msger) {

      // One failing NE does not stop the rest: an ElementException is logged and reported to the
      // messenger for that NE, and the loop moves on to the next. Other exception types are not
      // caught. The returned list holds the records of every NE that loaded. Because the method is
      // synchronized, concurrent calls on the same model run one after another.
      IShowRecordList resultRecordlist = new DefaultShowRecordList();
      int nRecords = 0;

      String[] nodeNameList = nelCritList.getNENames();
      for (int i = 0; i < nodeNameList.length; i++) {
         ILoadingCriteria critList = nelCritList.getNELoadingCriteria(nodeNameList[i]);
         try {
            msger.sendStatusUpdate(nodeNameList[i],
                  "Retrieving data for device: [ " + nodeNameList[i] + " ] ...");
            IShowRecord[] recArray = loadData(nodeNameList[i], critList);
            if (recArray != null) {
               resultRecordlist.addRecords(recArray);
               nRecords += recArray.length;
            }
         } catch (ElementException e) {
            this.mLogger
                  .writeErrorMessage("loadData: " + this.getMetaRecordName()
                        + " from NE " + nodeNameList[i] + " failed ");
            this.mLogger.writeException(e);
            msger.sendException(nodeNameList[i], e);
         }
      }
      return resultRecordlist;
   }

   /**
    * Each NE in the current record list that is still loaded is refreshed through the
    * four-argument refresh, using that NE's criteria and records. The data of NEs no longer loaded
    * is dropped. Unlike the loading loop, an ElementException from one NE propagates here and
    * leaves the later NEs unrefreshed.
    */
   public final void refresh(NELoadingCriteriaList neLoadingCriteriaList, Collection
         amendAttributes, NEShowRecordList neShowRecordList, ShowModelMessenger msger)
         throws ElementException {
      String[] nodeNameList = neShowRecordList.getNENameList();
      HashSet neNameSet = FrameworkUtils.getLoadedNENameSet();
      for (int i = 0; i < nodeNameList.length; i++) {
         if (neNameSet.contains(nodeNameList[i])) {
            msger.sendStatusUpdate(nodeNameList[i],
                  "Refreshing data for device: [ " + nodeNameList[i] + " ] ...");
            ILoadingCriteria lc = neLoadingCriteriaList
                  .getNELoadingCriteria(nodeNameList[i]);
            IShowRecordList rl = neShowRecordList.getRecordListByNE(nodeNameList[i]);
            this.refresh(nodeNameList[i], lc, amendAttributes, rl);
         } else {
            // Remove the NE data from NEShowRecordList if it is not loaded:
            neShowRecordList.removeRecordList(nodeNameList[i]);
         }
      }
   }

   /**
    * Adds only records that have no match in the list, as judged by getMatchingRecord. Records
    * already present are left untouched here; matchRecords updates them.
    */
   protected final void addNewRecords(IShowRecordList recordlist, IShowRecord[] records) {
      for (int i = 0; i < records.length; i++) {
         if (recordlist.getMatchingRecord(records[i]) == null) { // Need to add new record
            mLogger.writeDebugMessage("Adding a new record: " + getMetaRecord().getName()
                  + ", " + records[i].getKeyAsString());
            recordlist.addRecord(records[i]);
         }
      }
   }

   /**
    * Updates the current records from the matching new records. Current records that
    * have no match among the new records get the listed attributes set to null.
    * 
    * @param attribsToUpdate a list of names of attributes that will get updated during
    *           this refresh operation; null means all non-key attributes.
    * @param attribsToNull a list of names of further attributes that will be set to null
    *           in records that have no match.
    **/
   protected final void matchRecords(IShowRecordList currentRecordlist,
         IShowRecord[] newRecords, Collection attribsToUpdate) {
      matchRecords(currentRecordlist, newRecords, attribsToUpdate, null);
   }

   //refresh the newRecords with the next value fetched from NE
   //match the current records with the next value fetched from NE
   protected final void matchRecords(IShowRecordList currentRecordlist,
         IShowRecord[] newRecords, Collection attribsToUpdate, Collection attribsToNull) {
      //refresh the newRecords with the next value from NE
      IShowProperty[] props = getMetaRecord().getKeyProperties();
      // Key property names are removed from the caller's own collection, so keys are never
      // overwritten and the caller sees the smaller collection afterwards.
      if (attribsToUpdate != null && props != null) {
         for (int i = 0; i < props.length; i++) {
            attribsToUpdate.remove(props[i].getName());
         }
      }
      if (newRecords != null) {
         for (int i = 0; i < newRecords.length; i++) {
            // New records with no match in the current list are ignored in this pass;
            // addNewRecords is what adds them.
            IShowRecord targetRecord = currentRecordlist
                  .getMatchingRecord(newRecords[i]);

            // Update all, or some, attributes in this record with
            // the new record:
            if (targetRecord != null) {
               // A null attribsToUpdate copies every non-key property from the new record, null
               // values included.
               if (attribsToUpdate == null) {
                  mLogger
                        .writeDebugMessage("Updating all non-key attributes in record: "
                              + getMetaRecord().getName());
                  props = getMetaRecord().getNonKeyProperties();
                  for (int j = 0; j < props.length; j++) {
                     String propName = props[j].getName();
                     Object value = newRecords[i].getAttributeByName(propName);
                     targetRecord.setAttributeByName(propName, value);
                  }
               } else { // attribsToUpdate != null
                  Iterator currAttribs = attribsToUpdate.iterator();
                  while (currAttribs.hasNext()) {
                     String attribName = (String) currAttribs.next();
                     Object value = newRecords[i].getAttributeByName(attribName);
                     targetRecord.setAttributeByName(attribName, value);
                     mLogger.writeDebugMessage("Updating attribute found for property : "
                           + attribName + " , in record: "
                           + getMetaRecord().getName() + " , to a value of: " + value);
                  }
               }
            }
         }
      }
      //match the current records with the next value fetched from NE
      boolean keysMatch = false;
      IShowProperty[] matchingKeys = null;
      // The matching mode is chosen once, from the first current record and the first new record.
      // A shared meta record name means key-string equality through equals; otherwise only the
      // keys the two meta records share are compared. Every record is then compared as if it had
      // the meta record of the first record in its list.
      if (!currentRecordlist.getList().isEmpty() && newRecords != null
            && newRecords.length > 0) {
         IShowRecord firstRecord = (IShowRecord) currentRecordlist.getList().get(0);
         IShowRecord secondRecord = newRecords[0];

         IShowMetaRecord firstMetaRecord = firstRecord
               .getMetaRecord();
         IShowMetaRecord secondMetaRecord = secondRecord
               .getMetaRecord();

         if (firstMetaRecord.getName().equals(secondMetaRecord.getName()))
            keysMatch = true;
         else {
            matchingKeys = EBMetadataUtils.getMatchingKeys(firstMetaRecord,
                  secondMetaRecord);
         }
      }

      Collection currAttribList = attribsToUpdate;
      Iterator currentRecords = currentRecordlist.getList().iterator();
      while (currentRecords.hasNext()) {
         boolean isInList = false;
         IShowRecord currentRecord = (IShowRecord) currentRecords.next();

         // With null or empty newRecords the loop is skipped, so every current record counts as
         // unmatched.
         for (int i = 0; newRecords != null && i < newRecords.length; i++) {
            if (keysMatch) {
               if (newRecords[i].equals(currentRecord)) {
                  isInList = true;
                  break;
               }
            } else if (EBMetadataUtils.isMatchingRecord(newRecords[i], currentRecord,
                  matchingKeys)) {
               // The two records are considered equal!!
               isInList = true;
               break;
            }
         }

         if (!isInList) {
            //If the currentRecord is not in the newRecords, null out the listed attributes.
            if (attribsToNull != null) {
               // A new list is built so that attribsToNull never ends up in the caller's
               // attribsToUpdate. Example: update [State] and null [Count] clears both State and
               // Count in an unmatched record.
               currAttribList = attribsToUpdate == null ? new ArrayList()
                     : new ArrayList(attribsToUpdate);
               currAttribList.addAll(attribsToNull);
            }
            mLogger.writeDebugMessage("Nulling out all the following attributes: "
                  + currAttribList + " , in record: " + getMetaRecord().getName());

            // When both collections are null, nothing is cleared, even though the message above is
            // still logged.
            if (currAttribList != null) {
               Iterator currAttribs = currAttribList.iterator();
               while (currAttribs.hasNext()) {
                  String attribName = (String) currAttribs.next();
                  currentRecord.setAttributeByName(attribName, null);
               }
            }
         }
      }
   }

   /**
    * Any exception from the factory is logged and replaced by an ElementException that names this
    * model and the meta record.
    */
   protected IShowMetaRecord getShowMetaRecordByName(String metaRecordName)
         throws ElementException {
      IShowMetaRecord metaRecord = null;
      try {
         metaRecord = ShowMetaRecordFactory.getInstance().getShowMetaRecordByName(
               metaRecordName);
      } catch (Exception e) {
         mLogger.writeException(e);
         throw new ElementException("Cannot initialize " + this.getSelfName()
               + " for metaRecord: " + metaRecordName) {
         };
      }
      return metaRecord;
   }

   /**
    * The cast throws ClassCastException if the named model is not an IShowTableModel.
    */
   protected final IShowTableModel getShowModel(String showTableModelName)
         throws ElementException {
      return (IShowTableModel) getDefaultModelManager().getModelByName(
            showTableModelName, null);
   }

   /**
    * Goes through the prototype, so it throws NullPointerException until initialize has set one.
    */
   protected final IShowMetaRecord getMetaRecord() {
      return getPrototypeRecord().getMetaRecord();
   }

   protected final String getMetaRecordName() {
      return getMetaRecord().getName();
   }

   /**
    * Uses only the first property of type 205 in the meta record. Returns null when there is no
    * such property list or when the record's value for that property is null.
    */
   public String getEntityContextForRecord(IShowRecord record) {
      String entityContext = null;
      IShowProperty[] props = EBMetadataUtils.getShowPropertiesByType(
            getMetaRecord(), (short) 205);
      if (props != null) {
         IEntityID bbEntity = (IEntityID) record.getAttributeByName(props[0]
               .getName());
         if (bbEntity != null)
            entityContext = bbEntity.getNodeID();

      }
      return entityContext;
   }

   public Object getLinkParamter(IShowRecord currentRecord, IShowProperty property) {
      return currentRecord.getAttributeByName(property.getName());
   }

   /**
    * Loads fresh records for one NE, optionally adds the new ones, and overwrites every non-key
    * attribute of matched records. It then runs processAfterLoad on each record in the current
    * list. Because matchRecords is given no attributes to null here, unmatched records keep their
    * values. If the load returns nothing, the current list is not touched at all.
    */
   protected final void refreshCompleteList(String neName, ILoadingCriteria critList,
         IShowRecordList currentRecordList, boolean bNewRecordAdded)
         throws ElementException {

      IShowRecord[] newRecords = loadData(neName, critList);

      getLogger().writeDebugMessage(getSelfName() + ":CompleteRefresh ");
      getMetaRecord();

      if (newRecords != null && newRecords.length > 0) {

         if (bNewRecordAdded) {
            // Check if there are any new records:
            addNewRecords(currentRecordList, newRecords);
         }

         // Now need to either set null, or update *ALL* the records in the current model:
         matchRecords(currentRecordList, newRecords, null);

         Iterator currentAttribIter = currentRecordList.getValues().iterator();
         while (currentAttribIter.hasNext()) {
            IShowRecord currentRecord = (IShowRecord) currentAttribIter.next();
            currentRecord.processAfterLoad();
         }
      }

   }

   /**
    * Called once per unique object ID, after rack, slot and instance are set and before the
    * condition is added, so an override sees the filled condition and can extend it.
    */
   protected void processFilterCondition(ICondition spcfdEntities,
         String selectedObjectName, IAlphaNodeID nodeID) {
      //Empty hook for Derived class to override, so they can add other values to spcfdEntity
   }

   /**
    * Builds one entity condition per requested ID and attaches them all; the received IDs are
    * passed along unchanged. The EBModel comes from the NE's own model manager, and a failure to
    * get that manager ends this call with ElementException.
    */
   private ILoadingCriteria createLoadingCriteriaForNE(String neName,
         String[] allRecievedObjectIDs, String[] uniqueObjectIDs)
         throws ElementException {
      ILoadingCriteria mgobj2LoadTo = new DefaultLoadingCriteria(uniqueObjectIDs,
            allRecievedObjectIDs, mLogger);
      IEBModel ebModel = (IEBModel) getNELevelModelManager(neName).getModelByName(
            "EBModel");

      //From objectID, get slot/instance values
      int id_slot = 202;
      int id_instance = 203;

      // If any entity data type of the meta record is 206 or 207, those two replace 202 and 203 as
      // the slot and instance IDs, and the node ID is requested in its extended form. Example:
      // types {201, 206, 207} give slot 206 and instance 207.
      boolean getExtendedIds = false;
      short entityValues[] = getMetaRecord().getEntityDataTypes();
      for (int i = 0; i < entityValues.length; i++) {
         if ((entityValues[i] == 206)
               || (entityValues[i] == 207)) {
            getExtendedIds = true;
            break;
         }
      }

      if (getExtendedIds) {
         id_slot = 206;
         id_instance = 207;
      }

      for (int i = 0; i < uniqueObjectIDs.length; i++) {
         EntityCondition spcfdEntities = new EntityCondition(entityValues,
               getMetaRecord());

         IAlphaNodeID nodeID = ebModel.getNodeIDFromObjectID(uniqueObjectIDs[i],
               getExtendedIds);
         setConditionEntityValue(spcfdEntities, (short) 201, nodeID
               .getRackID());
         setConditionEntityValue(spcfdEntities, (short) id_slot, nodeID.getSlotID());
         setConditionEntityValue(spcfdEntities, (short) id_instance, nodeID.getInstanceID());
         processFilterCondition(spcfdEntities, uniqueObjectIDs[i], nodeID);
         mgobj2LoadTo.addCondition((short) 0, spcfdEntities);
      }

      return mgobj2LoadTo;
   }

   private void setConditionEntityValue(EntityCondition cond, short id, String value) {
      if (value != null) {
         // If value is NULL, we'll leave the value as NULL.
         cond.setEntityValue(id, value);
      }
   }

   /**
    * NEName is set on every record. IsAdmin is set, as Boolean.TRUE or Boolean.FALSE, only when
    * the meta record defines that property. A null array does nothing.
    */
   protected final void setMandatoryValues(IShowRecord[] newRecords, String neName,
         boolean isAdmin) {

      Boolean isAdminVal = Boolean.FALSE;
      if (isAdmin)
         isAdminVal = Boolean.TRUE;

      boolean adminProperty = false;
      if (getMetaRecord().getPropertyByName("IsAdmin") != null)
         adminProperty = true;

      if (newRecords != null) {
         for (int i = 0; i < newRecords.length; i++) {
            newRecords[i].setAttributeByName("NEName", neName);
            if (adminProperty)
               newRecords[i].setAttributeByName("IsAdmin", isAdminVal);
         }
      }
   }
}
