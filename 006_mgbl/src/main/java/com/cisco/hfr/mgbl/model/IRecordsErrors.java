package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IValidationError;

import java.util.ArrayList;

/**
 * RecordsErrors holds sent records and their corresponding errors.
 * 
 * @see ITableModel
 * 
 */

public interface IRecordsErrors {
  /**
   * Retrieve the sent records from which some errors are found.
   * @return sent records
   */

  public IRecord[] getRecords();

  /**
   * Set the sent records.
   * @param records records that have errors
   */

  public void addRecords(IRecord[] records);
  /**
   * Add new IRecordsErrors to this IRecordsErrors and return a IRecordsErrors collection
   * @param re IRecordsErrors to add
   * @return a IRecordsErrors collection
   */
  public IRecordsErrors addRecordsErrors(IRecordsErrors re);

  /**
   * Get the validation errors.
   * @return an array of validation errors
   */

  public IValidationError[] getValidationErrors();

  /**
   * Add an validation error.
   * @param ve validation error
   */

  public void addValidationError(IValidationError ve);
  
  /** Add an array validation error.
   * @param validationErrors  array of validation errors
   */
    
  public void addValidationErrors(IValidationError[] validationErrors);  
  
  /**
   * Set the validation errors. 
   * @param errors ArrayList of validation errors
   */

  public void setValidationErrors(ArrayList errors);
}
