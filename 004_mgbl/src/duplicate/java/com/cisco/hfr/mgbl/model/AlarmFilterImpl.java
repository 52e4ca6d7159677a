/*
 * Holds the criteria of an alarm filter: lists of severities, states, event IDs and source object
 * IDs, plus min/max pairs for severity, event ID and timestamp, each stored exactly as the setters
 * receive it. cloneFilter copies every field into a new filter. cloneAndGroupAlarms uses
 * cloneFilter to split one filter into one filter per node name, where each keeps only that node's
 * source IDs.
 */
package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class AlarmFilterImpl implements IAlarmFilter {
   private byte[] mSeverityList = null;
   private byte[] mStateList = null;
   private long[] mEventIDList = null;
   /**
    * Each bound of the three ranges starts at -1 and changes only through its range setter, which
    * always sets both bounds together.
    */
   private byte mMinSeverity = -1;
   private byte mMaxSeverity = -1;
   private long mMinEventID = -1L;
   private long mMaxEventID = -1L;
   private long mMinTimestamp = -1L;
   private long mMaxTimestamp = -1L;
   private String[] mSourceIDList = null;

   /**
    * A null source list is swapped for an empty array, so ObjectIDUtils.getNENamesFromObjectIDs
    * never receives null from this method.
    */
   public String[] getNEsList() {
      String[] objectids = mSourceIDList;
      if (objectids == null)
         objectids = new String[0];
      return ObjectIDUtils.getNENamesFromObjectIDs(objectids);
   }

   public byte[] getSeverityList() {
      return mSeverityList;
   }

   public void setSeverityList(byte[] severityList) {
      mSeverityList = severityList;
   }

   public byte getMinSeverity() {
      return mMinSeverity;
   }

   public byte getMaxSeverity() {
      return mMaxSeverity;
   }

   public void setSeverityRange(byte minSeverity, byte maxSeverity) {
      mMinSeverity = minSeverity;
      mMaxSeverity = maxSeverity;
   }

   public byte[] getStateList() {
      return mStateList;
   }

   public void setStateList(byte[] stateList) {
      mStateList = stateList;
   }

   public long[] getEventIDList() {
      return mEventIDList;
   }

   public void setEventIDList(long[] eventIDList) {
      mEventIDList = eventIDList;
   }

   public long getMinEventID() {
      return mMinEventID;
   }

   public long getMaxEventID() {
      return mMaxEventID;
   }

   public void setEventIDRange(long minEventID, long maxEventID) {
      mMinEventID = minEventID;
      mMaxEventID = maxEventID;
   }

   public long getMinTimestamp() {
      return mMinTimestamp;
   }

   public long getMaxTimestamp() {
      return mMaxTimestamp;
   }

   public void setTimestampRange(long minTimestamp, long maxTimestamp) {
      mMinTimestamp = minTimestamp;
      mMaxTimestamp = maxTimestamp;
   }

   public String[] getSourceIDList() {
      return mSourceIDList;
   }

   public void setSourceIDList(String[] definedEntitiesNamesList) {
      mSourceIDList = definedEntitiesNamesList;
   }

   /**
    * The new filter gets the same array references, not copies, so changing an element of, say,
    * the severity array through one filter shows in the other. The scalar bounds are copied by
    * value.
    */
   public AlarmFilterImpl cloneFilter() {
      AlarmFilterImpl newFilter = new AlarmFilterImpl();
      newFilter.setEventIDList(mEventIDList);
      newFilter.setEventIDRange(mMinEventID, mMaxEventID);
      newFilter.setTimestampRange(mMinTimestamp, mMaxTimestamp);
      newFilter.setSeverityRange(mMinSeverity, mMaxSeverity);
      newFilter.setSeverityList(mSeverityList);
      newFilter.setStateList(mStateList);
      newFilter.setSourceIDList(mSourceIDList);
      return newFilter;
   }

   /**
    * Returns a Hashtable from node name to filter. A null filterspec, or one whose source list is
    * null, yields an empty table. Example: source IDs X, Y, Z where X and Z map to node N1 and Y
    * maps to N2 give two clones of filterspec, N1 with [X, Z] and N2 with [Y], and every other
    * criterion is the same as in filterspec.
    */
   public static Hashtable cloneAndGroupAlarms(AlarmFilterImpl filterspec) {
      Hashtable alarmFilters = new Hashtable();
      if (filterspec == null)
         return alarmFilters;

      AlarmFilterImpl amendedFilterSpec = null;
      String nodeName;
      Hashtable groupedEntities = new Hashtable();
      ArrayList entList;
      String[] dspcfdEnts = null;

      nodeName = null;

      dspcfdEnts = filterspec.getSourceIDList();
      if (dspcfdEnts != null) {
         for (int i = 0; i < dspcfdEnts.length; i++) {
            // Each ID is passed alone in a one-element array, so the first returned name is the
            // node of that one ID.
            String oneEnt[] = { dspcfdEnts[i] };
            nodeName = ObjectIDUtils.getNENamesFromObjectIDs(oneEnt)[0];
            entList = (ArrayList) groupedEntities.get(nodeName);

            if (entList == null) {
               entList = new ArrayList();
               groupedEntities.put(nodeName, entList);
            }

            // Duplicate IDs are kept, and IDs keep their input order within each node's list.
            entList.add(dspcfdEnts[i]);
         }

         Enumeration e = groupedEntities.keys();

         while (e.hasMoreElements()) {
            nodeName = (String) e.nextElement();
            amendedFilterSpec = (AlarmFilterImpl) alarmFilters.get(nodeName);

            if (amendedFilterSpec == null) {
               amendedFilterSpec = filterspec.cloneFilter();
               alarmFilters.put(nodeName, amendedFilterSpec);
            }

            entList = (ArrayList) groupedEntities.get(nodeName);
            // Only the source list of the clone is replaced; the other arrays stay shared with
            // filterspec.
            amendedFilterSpec.setSourceIDList((String[]) entList
                  .toArray(new String[entList.size()]));
         }
      }
      return alarmFilters;
   }
}
