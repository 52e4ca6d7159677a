/*
 * Path strings for node memory data, each made by adding a field name to the table path, which
 * sits under the root "//NodeMemory".
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

public class NodeMemoryModelConstants {

  public static final String HR_CP_NODEMEMORY = "//NodeMemory";

  public static final String HR_PT_NODEMEMORY_TABLE = HR_CP_NODEMEMORY + "/NodeMemoryTable"; 
  /**
   * Joining the strings gives, for example, "//NodeMemory/NodeMemoryTable/Rack"; the other field
   * paths follow the same pattern under the table path.
   */
  public static final String HR_PT_NODEMEMORY_RACK = HR_PT_NODEMEMORY_TABLE + "/Rack";
  public static final String HR_PT_NODEMEMORY_SLOT = HR_PT_NODEMEMORY_TABLE + "/Slot";
  public static final String HR_PT_NODEMEMORY_INSTANCEID = HR_PT_NODEMEMORY_TABLE + "/InstanceID";
  public static final String HR_PT_NODEMEMORY_TOTALMEMORY = HR_PT_NODEMEMORY_TABLE + "/TotalMemory";
  public static final String HR_PT_NODEMEMORY_APPMEMORY = HR_PT_NODEMEMORY_TABLE + "/ApplicationMemory";
  public static final String HR_PT_NODEMEMORY_AVAILMEMORY = HR_PT_NODEMEMORY_TABLE + "/AvailableMemory";

}
