/*
 * Reorders selected table rows inside the lists they belong to by rewriting a numeric ordering
 * property, not by moving rows. The selected row numbers are sorted and split into blocks of
 * consecutive rows that share one list-property value. For each block the code finds the furthest
 * same-list row within the move distance and the nearest same-list row beyond it, then gives the
 * block new ordering values between those two rows. If no row lies beyond, it shifts the block's
 * values or renumbers it from 1. rowsAreMoveable runs the same computation without writing (apply
 * false) and turns any RuntimeException into false. The four-argument modifyRecordsBeforeMove does
 * the writing.
 */
package com.cisco.hfr.mgbl.controller;

import com.cisco.hfr.mgbl.model.AbstractRecord;
import com.cisco.hfr.mgbl.model.DefaultTableModel;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ITabDescriptor;

import java.math.BigInteger;
import java.util.Arrays;

public class ReorderableTableConfigureModel extends DefaultTableConfigureModel {
  /**
   * Used both as the message thrown when a block cannot get distinct ordering values and as the
   * marker rowsAreMoveable matches to log that case at debug level only.
   */
  private static final String RECORD_BLOCK_EXCEPTION_STRING =
      "Record block cannot fit in available space";

  private ElementLogger logger = new ElementLogger("ReorderableTableConfigureModel");
  /**
   * Kept as passed to the constructor and handed back by getMoveModifiablePropertyNames.
   */
  private String[] mModifiablePropertyNames;

  public ReorderableTableConfigureModel(String[] columnNames, DefaultTableModel tableModel,
      String tabName, ITabDescriptor tabDescriptor, String[] modifiablePropertyNames)
      throws NullPointerException {
    super(columnNames, tableModel, tabName, tabDescriptor);
    mModifiablePropertyNames = modifiablePropertyNames;
  }

  @Override
  final protected String[] getMoveModifiablePropertyNames() {
    return mModifiablePropertyNames;
  }

  final public boolean isReorderable() {
    return true;
  }

  /**
   * Returns true only if every target row (row minus offset) is inside the table and a dry run of
   * the renumbering throws nothing. A positive offset moves rows toward lower row numbers.
   */
  protected final boolean rowsAreMoveable(int[] rowIndexes, int offset, String listPropertyName,
      String orderingPropertyName) {
    boolean movable = true;
    int rowCount = getRowCount();
    for (int index = 0; index < rowIndexes.length; index++) {
      // Example: with 5 rows, moving row 1 by offset 2 targets row -1, so the move is refused
      // before any record is read.
      int rowPos = rowIndexes[index] - offset;
      if (rowPos < 0 || rowPos >= rowCount) {
        movable = false;
        break;
      }
    }
    if (movable) {
      try {
        // apply is false, so ordering values are checked but never written. The call still sorts
        // rowIndexes in place.
        modifyRecordsBeforeMove(rowIndexes, offset, listPropertyName, orderingPropertyName, false);
      } catch (RuntimeException e) {
        // Other RuntimeExceptions, such as a non-numeric ordering value, are logged in full but
        // still just make the move impossible.
        if (RECORD_BLOCK_EXCEPTION_STRING.equals(e.getMessage())) {
          logger.writeDebugMessage("Benign exception caught :" + e.getMessage());
        } else {
          logger.writeException(e);
        }
        movable = false;
      }
    }
    return movable;
  }

  /**
   * Same computation as the dry run, but the new ordering values are written to the records.
   */
  protected final void modifyRecordsBeforeMove(int[] rowIndexes, int offset, String listPropertyName,
      String orderingPropertyName) {
    modifyRecordsBeforeMove(rowIndexes, offset, listPropertyName, orderingPropertyName, true);
  }

  protected final void modifyRecordsBeforeMove(int[] rowIndexes, int offset, String listPropertyName,
      String orderingPropertyName, boolean apply) {
    // Block detection below needs ascending row numbers. Sorting changes the caller's array.
    Arrays.sort(rowIndexes);
    int blockStart = 0; // row in array of rows
    while (blockStart < rowIndexes.length) {
      logger.writeDebugMessage("Examining record at row : " + rowIndexes[blockStart]);
      AbstractRecord record = (AbstractRecord) getRecordByRowNo(rowIndexes[blockStart]);
      // A selected row with no record is skipped on its own and never starts a block.
      if (record == null) {
        blockStart++;
        continue;
      }
      Object name = record.getAttributeByName(listPropertyName);
      logger.writeDebugMessage("Name of record is : " + name);
      int blockEnd = blockStart + 1;
      int previousRow = rowIndexes[blockStart];
      // find contiguous block of selected rows for the same list
      // blockEnd will point to the first row AFTER the block
      for (; blockEnd < rowIndexes.length; blockEnd++) {
        logger.writeDebugMessage("Checking against record at row : " + rowIndexes[blockEnd]);
        // A gap of more than one row ends the block. A repeated row number gives a gap of 0 and
        // stays in the block.
        if (rowIndexes[blockEnd] - previousRow > 1) {
          logger.writeDebugMessage("Row numbers are not consecutive");
          break;
        }
        // Rows from another list also end the block, so each block is renumbered only against its
        // own list.
        if (!isSameList(name, (AbstractRecord) getRecordByRowNo(rowIndexes[blockEnd]),
            listPropertyName)) {
          logger.writeDebugMessage("Records are not from same list");
          break;
        }
        previousRow = rowIndexes[blockEnd];
      }
      // These are positions in rowIndexes, while firstRow and lastRow are table row numbers.
      int firstIndex = blockStart;
      int lastIndex = blockEnd - 1;
      int firstRow = rowIndexes[firstIndex];
      int lastRow = rowIndexes[lastIndex];
      BigInteger blockSize = BigInteger.valueOf(lastIndex - firstIndex + 1);
      // Placing n rows strictly between two ordering values needs n+1 gaps, so the value gap is
      // divided by n+1.
      BigInteger sizePlusOne = blockSize.add(BigInteger.ONE); // blockSize plus one
      logger.writeDebugMessage(
          "First row array index : " + firstIndex + " Last row array index : " + lastIndex
              + " First row in block : " + firstRow + " Last row in block : " + lastRow
              + " Number of rows in block : " + blockSize);
      AbstractRecord firstRecord = (AbstractRecord) getRecordByRowNo(firstRow);
      AbstractRecord lastRecord = (AbstractRecord) getRecordByRowNo(lastRow);
      logger.writeDebugMessage("Looking for furthest record in same list within offset range of block");
      AbstractRecord recordWithinOffset;
      // Moving up, the block's leading edge is its first row. Moving down, it is its last row.
      if (isUp(offset)) { // consider the first row
        recordWithinOffset = getRecordWithinOffset(name, firstRow, offset, listPropertyName);
      } else { // or the last row
        recordWithinOffset = getRecordWithinOffset(name, lastRow, offset, listPropertyName);
      }
      // When no same-list row lies within the move distance, the block's ordering values are left
      // unchanged.
      if (recordWithinOffset != null) {
        logger.writeDebugMessage("Record found within offset range of block");
        logger.writeDebugMessage("Looking for nearest record from same list outside offset range");
        AbstractRecord recordAfterOffset;
        if (isUp(offset)) {
          recordAfterOffset = getRecordAfterOffset(name, firstRow, offset, listPropertyName);
        } else {
          recordAfterOffset = getRecordAfterOffset(name, lastRow, offset, listPropertyName);
        }
        // get the ordering index of the record
        BigInteger orderingIndex = getOrderingIndex(recordWithinOffset, orderingPropertyName);
        logger.writeDebugMessage("Record has sequence number : " + orderingIndex);
        if (recordAfterOffset != null) {
          logger.writeDebugMessage("Record from same list found outside offset range");
          BigInteger orderingIndex1 = getOrderingIndex(recordAfterOffset, orderingPropertyName);
          logger.writeDebugMessage("Record has sequence number : " + orderingIndex1);
          // Example: the within-range row has 20, the next row beyond has 10, and the block has 3
          // rows. The difference is 10 and the step is 10/4 = 2.
          BigInteger difference = orderingIndex.subtract(orderingIndex1).abs();
          // check validity
          BigInteger step = difference.divide(sizePlusOne);
          logger.writeDebugMessage("Difference : " + difference + ", step : " + step);
          // A step of 0 means the gap is too small to hold the block with distinct values, so the
          // move is refused.
          if (step.equals(BigInteger.ZERO) || step.multiply(blockSize).compareTo(difference) > 0) {
            logger.writeDebugMessage(RECORD_BLOCK_EXCEPTION_STRING);
            throw new RuntimeException(RECORD_BLOCK_EXCEPTION_STRING);
          }
          if (apply) {
            // step towards the record outside the offset range
            if (orderingIndex.compareTo(orderingIndex1) > 0) {
              step = step.negate();
            }
            BigInteger nextIndex = orderingIndex.add(step);
            logger.writeDebugMessage("About to modify records in block starting at : " + nextIndex
                + " with a step of " + step);
            // modify records, selected in the moved block
            for (int k = firstIndex; k <= lastIndex; k++) {
              setOrderingIndex(rowIndexes[k], orderingPropertyName, nextIndex.toString());
              nextIndex = nextIndex.add(step);
            }
          }
        } else {
          logger.writeDebugMessage("Record from same list NOT found outside offset range");
          // No same-list row lies beyond the range, so the block is placed past the within-range
          // row using its own first and last values.
          BigInteger orderingIndex1 = getOrderingIndex(firstRecord, orderingPropertyName);
          BigInteger orderingIndex2 = getOrderingIndex(lastRecord, orderingPropertyName);
          BigInteger difference;
          if (isUp(offset)) {
            // Example moving up: the within-range row has 25 and the block has 30 and 32. The
            // difference is (25-32)+(25-30) = -12, giving 18 and 20, both below 25.
            difference = (orderingIndex.subtract(orderingIndex2))
                .add((orderingIndex.subtract(orderingIndex1)));
          } else {
            difference = (orderingIndex.subtract(orderingIndex1))
                .add((orderingIndex.subtract(orderingIndex2)));
          }
          logger.writeDebugMessage("Diff in index from outer edge of block to record within offset : "
              + difference);
          // check validity
          if ((isUp(offset) && orderingIndex1.add(difference).compareTo(BigInteger.ZERO) <= 0)
              || !isUp(offset) && orderingIndex2.add(difference).compareTo(BigInteger.ZERO) <= 0) {
            // move the whole series of selected values
            if (orderingIndex.subtract(BigInteger.ONE).compareTo(blockSize) < 0) {
              logger.writeDebugMessage(RECORD_BLOCK_EXCEPTION_STRING);
              throw new RuntimeException(RECORD_BLOCK_EXCEPTION_STRING);
            }
            if (apply) {
              // Example: o = 20 and 3 rows gives 19/4 = 4, so the block gets 1, 5, 9. The step is
              // never below 1.
              BigInteger step =
                  orderingIndex.subtract(BigInteger.ONE).divide(sizePlusOne).max(BigInteger.ONE);
              BigInteger nextIndex = BigInteger.ONE;
              logger.writeDebugMessage("About to modify records in block starting at 1  with a step of "
                  + step);
              for (int k = firstIndex; k <= lastIndex; k++) {
                setOrderingIndex(rowIndexes[k], orderingPropertyName, nextIndex.toString());
                nextIndex = nextIndex.add(step);
              }
            }
          } else if (apply) {
            // Each row's own value is shifted by the same difference, which keeps the spacing
            // inside the block.
            for (int k = firstIndex; k <= lastIndex; k++) {
              BigInteger currentIndex = getOrderingIndex(
                  (AbstractRecord) getRecordByRowNo(rowIndexes[k]), orderingPropertyName);
              setOrderingIndex(rowIndexes[k], orderingPropertyName,
                  currentIndex.add(difference).toString());
            }
          }
        }
      }
      // move to another block of selected rows
      blockStart = blockEnd;
    }
  }

  /**
   * A missing ordering value counts as 0. A value whose text is not an integer makes the
   * BigInteger constructor throw NumberFormatException.
   */
  private BigInteger getOrderingIndex(AbstractRecord record, String orderingPropertyName) {
    BigInteger index = BigInteger.ZERO;
    Object value = record.getAttributeByName(orderingPropertyName);
    if (value != null) {
      index = new BigInteger(value.toString());
    }
    return index;
  }

  // set value to the record with such sequence number
  protected void setOrderingIndex(int row, String orderingPropertyName, String value) {
    // The string is turned into the property's typed value through the record's meta-record before
    // being stored through setFieldValue.
    setFieldValue(row, orderingPropertyName,
        ((AbstractRecord) getRecordByRowNo(row)).getMetaRecord()
            .getPropertyByName(orderingPropertyName).createTypedValue(value));
  }

  // finds the furthest record (in the direction defined by offset) with given
  // name, from specified row within offset distance
  private AbstractRecord getRecordWithinOffset(Object name, int row, int offset,
      String listPropertyName) {
    AbstractRecord record = null;
    logger.writeDebugMessage("Trying to find furthest record with name " + name + " within "
        + offset + " rows of row " + row);
    int rowPos = -1;
    // Walks 1..|offset| rows in the move direction and stops early at the table edge.
    for (int distance = 1; distance <= Math.abs(offset); distance++) {
      if (isUp(offset)) {
        rowPos = row - distance;
      } else {
        rowPos = row + distance;
      }
      if (rowPos < 0 || rowPos >= getRowCount()) {
        break;
      }
      AbstractRecord candidate = (AbstractRecord) getRecordByRowNo(rowPos);
      if (isSameList(name, candidate, listPropertyName)) {
        // Later matches overwrite earlier ones, so the result is the furthest same-list row in
        // range, or null.
        record = candidate;
      }
    }
    if (record != null) {
      logger.writeDebugMessage("Found record at row " + rowPos);
    } else {
      logger.writeDebugMessage("No record found within offset!");
    }
    return record;
  }

  // finds a nearest record (to the offset point) with given name,
  // outside the offset range of specified row
  private AbstractRecord getRecordAfterOffset(Object name, int row, int offset,
      String listPropertyName) {
    AbstractRecord record = null;
    logger.writeDebugMessage("Trying to find nearest record with name " + name + " outside "
        + offset + " rows of row " + row);
    if (isUp(offset)) {
      // The scan starts one row past the move range (row - offset - 1) and returns the first
      // same-list row going up.
      for (int rowPos = row - offset - 1; rowPos >= 0; rowPos--) {
        AbstractRecord candidate = (AbstractRecord) getRecordByRowNo(rowPos);
        if (isSameList(name, candidate, listPropertyName)) {
          logger.writeDebugMessage("Record found at row " + rowPos);
          return candidate;
        }
      }
    } else {
      // Here offset is negative, so row - offset + 1 is one row past the range going down.
      // Example: row 4 with offset -2 starts at row 7.
      for (int rowPos = row - offset + 1; rowPos < getRowCount(); rowPos++) {
        AbstractRecord candidate = (AbstractRecord) getRecordByRowNo(rowPos);
        if (isSameList(name, candidate, listPropertyName)) {
          logger.writeDebugMessage("Record found at row " + rowPos);
          record = candidate;
          break;
        }
      }
    }
    return record;
  }

  private static boolean isUp(int offset) {
    // Zero counts as down. Since the range loop then runs no steps, no record is found within
    // range and nothing changes.
    return offset > 0;
  }

  private static boolean isSameList(Object name, AbstractRecord record, String listPropertyName) {
    Object attributeByName = record.getAttributeByName(listPropertyName);
    // Two null values count as the same list. Otherwise both must be non-null and equal.
    return (name == null && attributeByName == null)
        || (name != null && attributeByName != null && attributeByName.equals(name));
  }
}
