package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Enables mapping of data in MiniRecordList records with data in key/value objects.
 * Map is bidirectional meaning the record list can be populated from the key/value
 * object and the key/value object can be populated from the record list.
 *
 * Operation is supported by interface IAutoSerdes.
 * 
 * Fields comprising a record are indicated by name and a default value. Each row
 * in MiniRecordListBidirectionalMap has its record key and an array called guiKeys
 * naming the key/value entries mapped to the fields. A gui key equal to
 * {@link #DEFAULT} maps the field to its default value.
 * 
 */

public class MiniRecordListBidirectionalMap implements IAutoSerdes
{		
	private String recordListName;
	
	private Field[] fields;
	
	private List rows;
	
	/**
	 * DEFAULT is matched by identity (==). Only this instance counts; a string "DEFAULT" is
	 * treated as an ordinary gui key.
	 */
	public static final Object DEFAULT = new Object();
	
	/**
	 * Constructor. 
	 * @param recordListName name of table where records are stored
	 * @param fieldNames array of field names. 
	 * @param defaultFieldValues array of default field values (if defaults must 
	 * be differentiated from non-default fields). Array length must match length of 
	 * fieldNames array otherwise it is invalid. If default value is not used this field 
	 * must contain {@link #DEFAULT} object.
	 */
	public MiniRecordListBidirectionalMap(String recordListName
						   				  ,String[] fieldNames
						   				  ,Object[] defaultFieldValues)
	{
		this.recordListName = recordListName;
		
		// Field i pairs with defaultFieldValues[i] and, in every row, with guiKeys[i].
		if(fieldNames.length != defaultFieldValues.length)
			throw new IllegalArgumentException("Expected " + 
								"fieldNames.length == defaultValues.length");
		fields = new Field[fieldNames.length];
		for(int ii=0; ii < fieldNames.length; ii++)
			fields[ii] = new Field(fieldNames[ii]
								   , defaultFieldValues[ii]);

		rows = new ArrayList();
	}
	
	
	/** 
	 * Synchronizes data in model an gui interfaces. Model defines 
	 * key under which synch will occur and gui defines actual fields
	 * @param mode model to gui or vice versa? Possible values can be
	 * 0 (model to gui) or 1 (gui to model)
	 */
	public final void synchronize(int mode, IKeyValuePair objBean){
		
		// Rows are synchronized in the order they were added. The mode is checked per row, so with
		// no rows an invalid mode does not throw.
		for(Iterator iter = rows.iterator();iter.hasNext();) {
			Row tempRow = (Row)iter.next();
			tempRow.synchronize(mode, objBean);
		}
	}
	
	/** 
	 * Adds state first being fed with models' keys and then gui keys
	 * @param modelKeys array of keys in model
	 * @param guiKeys array of keys in gui. Array length must match Fields[] length.
	 * If default values are applied with respect to index of assigned Field, 
	 * "DEFAULT" instead of gui key must be assigned
	 */ 
	public final void addState(Object[] modelKeys, Object[] guiKeys)
	{
		// Only a single model key is accepted. It is converted to a string to match the string
		// keys of MiniRecordList.
		if(modelKeys.length != 1) 
			throw new IllegalArgumentException("Only one model key is supported");
		
		// Rows index fields by guiKeys position, so guiKeys needs one entry per field.
		rows.add(new Row(modelKeys[0].toString() ,guiKeys));
	}

	/**
	 * Structure to hold name field and default value
	 *
	 */
	private class Field {
		public String name;
		public Object defaultValue;
		
		public Field(String name, Object defaultValue){
			this.name = name;
			this.defaultValue = defaultValue;
		}
	}


	/**
	 * Represents one record key together with the gui keys mapped to its fields.
	 * 
	 *
	 */
	private class Row{
		
		private String key;
		private Object[] guiKeys;
		
		public Row(String key, Object[] guiKeys) {
			this.key = key;
			this.guiKeys = guiKeys;
		}

		/** 
		 * Synchronizes data in model an gui interfaces. Model defines 
		 * key under which synch will occur and gui defines actual fields
		 * @param mode model to gui or vice versa? Possible values can be
		 * 0 (model to gui) or 1 (gui to model)
		 */
		public final void synchronize(int mode, IKeyValuePair objBean){
		
			// Mode 0 copies model to gui, mode 1 copies gui to model, and any other value throws
			// IllegalArgumentException.
			if(mode == IAutoSerdes.MODEL_TO_GUI_MAPPING) this.modelToGuiMapping(objBean);
			else if(mode == IAutoSerdes.GUI_TO_MODEL_MAPPING) this.guiToModelMapping(objBean);
			else
				throw new IllegalArgumentException
				 	("Expected MODEL_TO_GUI_MAPPING or GUI_TO_MODEL_MAPPING");
		
		}

		/**
		 * Helper method. See if all gui values are null. If they are we will consider
		 * record to be null. 
		 * @param objBean local object.
		 * @return true if all model values are null.
		 */
		private boolean isNullRecord(IKeyValuePair objBean)
		{
			Object getKey;
			for(int ii=0; ii < guiKeys.length; ii++)
			{
				getKey = guiKeys[ii];
				
				//if default, ignore
				if(getKey == DEFAULT)
					continue;
				
				if(objBean.get(getKey.toString()) != null)
					return false;
			}
		
			//on loop exit it must be null record
			return true;
		}

		/** 
	     * Copies the gui values into the record list. If all gui values are null
	     * the fields of an existing record are cleared.
	     * @param objBean KeyValuePair object whose data is copied
	     * into the record list
	     */ 
		private final void guiToModelMapping(IKeyValuePair objBean)
		{		
								
			MiniRecordList recordList = getRecordList(objBean);
													
			//we will consider null record if all its members are null
			if(isNullRecord(objBean))
			{
				//if table did not have record we consider that there
				//was no change
				if(recordList.recordExists(key))
				{
					//here we just set all fields to null
					for(int ii=0; ii < guiKeys.length; ii++)
						recordList.setAttribute(key,fields[ii].name,null);
				}
			}
			else //if not null then map
			{
				Object getKey;
				for(int ii=0; ii < guiKeys.length; ii++)
				{
					getKey = guiKeys[ii];
					
					//default entry gets the field's default value
					if(getKey == DEFAULT) 
						recordList.setAttribute(key,fields[ii].name
									,fields[ii].defaultValue);
					else
						recordList.setAttribute(key,fields[ii].name
										   ,objBean.get(getKey.toString()));
				}
			}
											
		}
		
		
		/**
	 	 * Synchronizes objBean to data from the record list.
	 	 * @param objBean the object whose data will be used to sync gui
	 	 */
		private void modelToGuiMapping(IKeyValuePair objBean)
		{									
			MiniRecordList recordList = getRecordList(objBean);
			Object                       getKey;
			
			//performs mapping of each gui value (field)
			for(int ii=0; ii < guiKeys.length; ii++)
			{
				getKey = guiKeys[ii];
				
				//default entry has no gui key, ignore
				if(getKey != DEFAULT)
					objBean.put(getKey.toString() 
	    					,recordList.getAttribute(key,fields[ii].name));
			}					    		
			
		}

		/**
		 * Gets record list from objBean. If it does not exist it is created.
		 * @param objBean kvp from which extraction made.
		 * @return existing (or created) model table
		 */
		private MiniRecordList getRecordList(IKeyValuePair objBean)
		{
			// When the list is missing it is created through createChildTable, which requires
			// objBean to be an AbstractRecord. The created table must also be a MiniRecordList.
			MiniRecordList recordList = (MiniRecordList)objBean.get(recordListName);
			if(recordList == null)
				recordList = (MiniRecordList)
					((AbstractRecord)objBean).createChildTable(recordListName);
			return recordList;
		}
	}
	



}
