package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.ValidationException;

/**
 * IRecord extends IKeyValuePair which can hold pairs of String and Object.
 * It should inherited by concrete record classes.
 * 
 * 
 * @see <I>AbstractRecord</I>
 * @see IRecordList
 */
public interface IRecord extends Cloneable, IKeyValuePair {

  /**
   * Returns a copy of this record.
   */
  public IRecord cloneRecord();
  
  /**
   * Returns the backup that holds the original values, used to restore them if changes are not
   * applied on the device; clearBackupRecord resets it after apply.
   */
  public IRecord backupRecord();
  
  /**
   *  Clear the backup record. The backup record is applied to get the original
      value if the changes are not applied in the device. This method is used to
      reset the changes after apply. Thus both the original
      and the backup values are equal.
   */
  
  public void clearBackupRecord();
  /** Get the metaRecord of this record. Normally, it will be the metaRecord
 * of one of the submodel, or in multiple submodels situation it can be the
  * metaRecord of the model.
  * @return the meta record
  */

 public IMetaRecord getMetaRecord();
  /** Validate the record, if there is error, throw a ValidationException .
   * You should implement it to check fields of this record and related record
  *  obeys the valid rules.
   * @throws ValidationException
   */

 public void validate() throws ValidationException;


 /** Get the value of the record attribute.
* The attribute name can be found in the associated metarecord of the record or in the CWI model schema
 * In the record sub classes, this method will be overriden and will provide name safe access to the record
 * attributes
 * @param name the attribute name
 * @return the value of the attribute name
 */
public Object getAttributeByName(String name);

/**
 * Writes the attribute that getAttributeByName reads; names come from the meta record or the cWI
 * model schema.
 */
public void setAttributeByName(String name, Object value);

/** Get the value of the record attribute.
* The column number can be found in the associated metarecord of the record
* In the record sub classes, this method will be overriden and will provide name safe access to the record
* attributes
* @param columnNumber the number of column
* @return the value of the attribute name
*/
public Object getAttributeByColumnNumber(int columnNumber);

/** Get the key of the record.
* @return key of the record
 */

public IKey getKey();
}
