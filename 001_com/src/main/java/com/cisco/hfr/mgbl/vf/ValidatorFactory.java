package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

import java.util.Arrays;
import java.util.HashMap;

/**
 * This is a factory class which constructs validators used in the atrribute
 * set, which is represented by a record (IRecord) and a meta record (IMetaRecord)
 * 
 */
public final class ValidatorFactory {
	/**
	 * Packed tuple validator, it ensures that a list of attributes can be and
	 * can only be configured together
	 */
	public static final int PACKED_TUPPLE_VALIDATOR = 0;

	/**
	 * IP address mask validator, it is used to check the valid of an IP address
	 * and an IP mask together
	 */
	public static final int IP_ADDRESS_MASK_VALIDATOR = 1;

	/**
	 * Mutual exclusive field validator, it ensure only one field can be
	 * configured at the same time
	 */
	public static final int MUTEX_FIELDS_VALIDATOR = 2;

	/**
	 * TOGGLE Dependent fields validator, it ensures that there are other fields that need to get filled up if the toggle flag is set.
	 */
	public static final int TOGGLE_SELECTION_VALIDATOR = 3;

	/**
	 * Property comparison validator.
	 * This validator expects two keys and one comparison object as parameter.
	 */
	public static final int COMPARISON_VALIDATOR = 4;
	
	
/**
 * Pre requisite field validator.
 * This validator expects at least two keys, the first one being the prerequisite field.
 */
	public static final int PREREQUISITEFIELD_VALIDATOR = 5;
	/**
	 * Another pre-requisite validator for Modeling, it checks the following condition:
     * If any of the fields are filled up, then all the fields must be filled up.
     */
	public static final int ALL_FIELDS_REQUIRED_VALIDATOR = 6;
	
	/**
	 * A variant to ToggleSelectionValidator, which requires at least one of
	 * the other fields to be present. 
	 */
	public static final int TOGGLE_SELECTION_OR_VALIDATOR = 7;
	
	/** 
	 * Union validator. Needs a UnionCombination parameter 
	 */
	public static final int UNION_VALIDATOR = 8;

	/**
	 * Comparison operators are identity tokens. ComparisonValidator checks them with !=, so only
	 * these exact instances are accepted as its parameter.
	 */
	public static final Object GREATER_THAN = new Object();
	public static final Object GREATER_THAN_OR_EQUAL = new Object();
	public static final Object EQUAL = new Object();
	public static final Object NOT_EQUAL = new Object();
	public static final Object LESS_THAN_OR_EQUAL = new Object();
	public static final Object LESS_THAN = new Object();
	

	/**
	 * One prototype per validator type, indexed by the type constant's value. The array size of 9
	 * must exceed the highest constant (8), so a new type needs a larger array.
	 */
	private static DefaultValidator[] validators;
	static {
		validators = new DefaultValidator[9]; 
		validators[PACKED_TUPPLE_VALIDATOR] = new PackedTuppleValidator();
		validators[IP_ADDRESS_MASK_VALIDATOR] = new IPAddressMaskValidator();
		validators[MUTEX_FIELDS_VALIDATOR] = new MutexFieldsValidator();
		validators[TOGGLE_SELECTION_VALIDATOR] = new ToggleSelectionValidator();
		validators[COMPARISON_VALIDATOR] = new ComparisonValidator();
		validators[PREREQUISITEFIELD_VALIDATOR] = new PrerequisiteFieldValidator();
		validators[ALL_FIELDS_REQUIRED_VALIDATOR] = new AllFieldsRequiredValidator();
		validators[TOGGLE_SELECTION_OR_VALIDATOR] = new ToggleSelectionORValidator();
		validators[UNION_VALIDATOR] = new UnionValidator();
	}

	/**
	 * Add a record validator to the meta record. This method will be called by
	 * although not limited to high-level applications, such as record factories
	 * and property factories, etc, which will be responsible for creating and
	 * registering instances of validators to records
	 * 
	 * @param type
	 *            the type of the validator, namely, one of the validator type constants
	 * @param meta
	 *            the meta record the validator is added to
	 * @param keys
	 *            names of the properties that combine to make the validation
	 */
	public static final void registerValidator(int type, IMetaRecord meta, String[] keys) {
		// Registers with a null extra parameter list.
		registerValidator(type, meta, keys, null); 
	}
	/**
	 * Add a record validator to the meta record. This method will be called by
	 * although not limited to high-level applications, such as record factories
	 * and property factories, etc, which will be responsible for creating and
	 * registering instances of validators to records
	 * 
	 * @param type
	 *            the type of the validator, namely, one of the validator type constants
	 * @param meta
	 *            the meta record the validator is added to
	 * @param keys
	 *            names of the properties that combine to make the validation
	 * @param extra
	 *            additional parameters to be passed in to the validator
	 */
	public static final void registerValidator(int type, IMetaRecord meta, String[] keys, Object[] extra) {
		// A type outside 0..8 throws ArrayIndexOutOfBoundsException. The prototype for the type
		// builds the instance that is added to meta.
		meta.addValidator(validators[type].createInstance(meta, keys, extra, type));
	}
	/**
	 * Remove all the validators from the IMetaRecord. This method should be used
	 * with care.
	 * 
	 * @param mr
	 *            the IMetaRecord object that requires all the validators to be removed.
	 */
	public static final void deregisterValidators(IMetaRecord mr) {
		mr.removeValidators();
	}

	/**
	 * When every toggle key is TRUE, at least one dependent field must be set. Each dependent
	 * field that is set is also validated by its own property.
	 */
	public static class ToggleSelectionORValidator extends ToggleSelectionValidator {
		public ToggleSelectionORValidator() {
			super();
		}
		
		protected void validateImpl(IRecord attrSet)
		{
			for(int i =0 ;i <keys.length;i++)
			{
				// Boolean.TRUE.equals treats null and non-Boolean values as unselected. Any
				// unselected toggle skips all checks.
				if(Boolean.TRUE.equals(attrSet.getAttributeByName(keys[i]))== false)
				{//one of the toggle fields is not selected, return now
					return;
				}
			}
			//all toggle selections are done,  go check that at least one field is there
			
			String[] paramKeys = this.getParamKeys();
			boolean hasOne = false;
			for(int i = 0; i < paramKeys.length; i++)
			{
				IProperty actual = getPropertyByName(paramKeys[i]);
				Object val = attrSet.getAttributeByName(paramKeys[i]);

				// Only null counts as unset here.
				if (val != null)
				{
					hasOne = true;
					IValidationError[] verr = actual.validate(val);
					// check whether there is any error
					addError(verr);
					
				}
			}
			// Message example: "At least one of A, B must be filled.", attached to the first
			// dependent key.
			if (hasOne == false) {
				StringBuffer sb = new StringBuffer();
				sb.append("At least one of ");
				for (int i = 0; i < paramKeys.length; i++) {
					sb.append(this.getDisplayName(paramKeys[i]));
					if (i != paramKeys.length-1) {
						sb.append(", ");
					}
				}
				sb.append(" must be filled.");
				addError(ValidationError.createInvalidDataError(paramKeys[0], sb.toString()));
			}
		}
		
	}
	
	/**
	 * When every toggle key is TRUE, every dependent field passed in extra must be present and
	 * must pass its property's validation.
	 */
	public static class ToggleSelectionValidator extends DefaultRecordValidator
	{
		private String[] propKeys;
		
		
		public ToggleSelectionValidator() {
			super();
		}
		
		/**
	     * Initialize the record validator. Should be called from within <code>registerValidator</code> and it should only be called
	     * once
	     * @param extra the names of the fields that depend on the toggle fields
	     */	    		    
	    protected final void initialize (Object[] extra) 
	    {
	    	ensureNotEmpty(this.keys);
	    	ensureNotEmpty(extra);
			// all toggle keys must be boolean properties (type 12)
			for (int i=0; i<keys.length; i++)
	        {
	            if(getPropertyByName(keys[i]).getType () != MetadataConstants.ATTR_TYPE_BOOLEAN)
	            {
	                throw new IllegalArgumentException("Toggle button key is not a boolean, key = " + keys[i].toString());
	            }
	        }
	    	try {
	    		// toArray into a String[] throws ArrayStoreException for a non-String element,
	    		// which is reported as IllegalArgumentException.
	    		propKeys = Arrays.asList(extra).toArray(new String[extra.length]);
	    	} catch (Exception e) {
	    		throw new IllegalArgumentException("Must pass in keys of type String in params");
	    	}
	    }
	    
	    /** 
	     * Check whether a record is valid
	     * @param attrSet the record to be validated
	     */
	    protected void validateImpl (IRecord attrSet)
	    {
	        for(int i =0 ;i <keys.length;i++)
			{
				if(Boolean.TRUE.equals(attrSet.getAttributeByName(keys[i]))== false)
				{//one of the toggle fields is not selected, return now
					return;
				}
			}
			//all toggle selections are done,  go check all fields are there
			
			for(int i = 0; i < propKeys.length; i++)
			{
				IProperty actual = getPropertyByName(propKeys[i]);
				Object val = attrSet.getAttributeByName(propKeys[i]);

				// A missing dependent field gives a required-attribute error. A present one is
				// checked by its property's validate.
				if (val == null)
				{
					addError(ValidationError.createAttributeRequiredError(
							actual.getName(), actual.getDisplayName()));
				}
				else
				{
					IValidationError[] verr = actual.validate(val);
					// check whether there is any error
					addError(verr);
				}
			}
	    }
	    
		protected final String[] getParamKeys() {return this.propKeys;}
		
		/** 
		 * @return true if more than two dependent fields are configured
		 */
		public final boolean isGroupValidator()
		{
			// Counts as a group validator only with three or more dependent fields.
			return (propKeys.length > 2);
		}
		
		
	}
	
	/**
	 * Compares keys[0] against keys[1] as long integers, using one of the operator tokens from
	 * ValidatorFactory.
	 */
	private static final class ComparisonValidator extends DefaultRecordValidator {
		private Object compare;
		
		private final static String GREATER_THAN_STR =" greater than ";
		private final static String GREATER_THAN_OR_EQUAL_STR =" greater than or equal to ";
		private final static String EQUAL_STR =" equal to ";
		private final static String NOT_EQUAL_STR =" not equal to ";
		private final static String LESS_THAN_STR =" less than ";
		private final static String LESS_THAN_OR_EQUAL_STR =" less than or equal to ";
		/**
		 * Each table maps an operator to its failure phrase for one sign of compareTo. A null
		 * phrase means the relation holds. Example: with LESS_THAN and equal values, zeroResult
		 * gives " less than ", so the message reads "A must be less than B".
		 */
		private static final HashMap negativeResult = new HashMap();
		private static final HashMap zeroResult = new HashMap();
		private static final HashMap positiveResult = new HashMap();
		static {
			negativeResult.put(ValidatorFactory.GREATER_THAN,GREATER_THAN_STR);
			negativeResult.put(ValidatorFactory.GREATER_THAN_OR_EQUAL, GREATER_THAN_OR_EQUAL_STR);
			negativeResult.put(ValidatorFactory.EQUAL, EQUAL_STR);
			negativeResult.put(ValidatorFactory.NOT_EQUAL, null);
			negativeResult.put(ValidatorFactory.LESS_THAN,null);
			negativeResult.put(ValidatorFactory.LESS_THAN_OR_EQUAL, null);
			
			zeroResult.put(ValidatorFactory.GREATER_THAN,GREATER_THAN_STR);
			zeroResult.put(ValidatorFactory.GREATER_THAN_OR_EQUAL, null);
			zeroResult.put(ValidatorFactory.EQUAL, null);
			zeroResult.put(ValidatorFactory.NOT_EQUAL, NOT_EQUAL_STR);
			zeroResult.put(ValidatorFactory.LESS_THAN,LESS_THAN_STR);
			zeroResult.put(ValidatorFactory.LESS_THAN_OR_EQUAL, null);
			
			positiveResult.put(ValidatorFactory.GREATER_THAN,null);
			positiveResult.put(ValidatorFactory.GREATER_THAN_OR_EQUAL, null);
			positiveResult.put(ValidatorFactory.EQUAL, EQUAL_STR);
			positiveResult.put(ValidatorFactory.NOT_EQUAL, null);
			positiveResult.put(ValidatorFactory.LESS_THAN,LESS_THAN_STR);
			positiveResult.put(ValidatorFactory.LESS_THAN_OR_EQUAL,LESS_THAN_OR_EQUAL_STR);
		}
		/**
		 * Initializes the comparison validator. Should be called from within
		 * registerValidator and it should only be called once
		 * 
		 * @param extra
		 *            additional parameters, whose content is defined by specific
		 *            validators
		 */
		protected final void initialize(Object[] extra)
		{
			// Exactly two keys and exactly one operator parameter are required.
			if(keys.length!=2)
			{
				throw new IllegalArgumentException("Expected two items to compare, got: " +keys.length);
			}
			ensureNotEmpty(extra);
			if(extra.length != 1) {
				throw new IllegalArgumentException("Expected one parameter item, got: " +extra.length);
			}
			compare =extra[0];
			// Identity checks only: an equal but distinct object is rejected.
			if ((compare != ValidatorFactory.GREATER_THAN) && 
				(compare != ValidatorFactory.GREATER_THAN_OR_EQUAL) &&
				(compare != ValidatorFactory.EQUAL) &&
				(compare != ValidatorFactory.NOT_EQUAL) &&
				(compare != ValidatorFactory.LESS_THAN_OR_EQUAL) &&
				(compare != ValidatorFactory.LESS_THAN)) {
				throw new IllegalArgumentException("Invalid comparison object");
			}
		}
		/**
		 * Compares the values of the two fields and adds an error if the
		 * comparison does not hold.
		 * @param attrSet
		 *            the attribute set
		 * @exception NumberFormatException if a value is not a valid long number
		 */
		protected final void validateImpl(IRecord attrSet)
		{
			// If either field is missing, there is nothing to compare.
			if(attrSet.getAttributeByName(keys[0])== null || 
					attrSet.getAttributeByName(keys[1])== null) 
			{
				return;
			}
			// Values are parsed from toString(). Non-integer text throws NumberFormatException out
			// of validateImpl.
			Long val1=new Long(attrSet.getAttributeByName(keys[0]).toString());
			Long val2=new Long(attrSet.getAttributeByName(keys[1]).toString());
			int ans=val1.compareTo(val2); //0 means equal, negative means val1 less, postive means val one greater
			if (ans < 0) {//val1 in this comparison is less than val2
				createError(negativeResult.get(compare));
			} else if (ans == 0) {
				createError(zeroResult.get(compare));
			}
			if(ans>0)
			{
				createError(positiveResult.get(compare));
			}
		}
		private final void createError(Object failure) {
			// A null phrase means the comparison holds, so no error is added.
			if (failure == null) {
				return;
			}
			// Copied into a final local so the anonymous error class can use it.
			final String end = failure.toString();
			
			IValidationError err = new IValidationError() {
				// Stays 0 until setRecordNumber is called.
				private int recordNum;
				public String getAttributeName() {
					return keys[0];
				}
				public int getRecordNumber() {
					return recordNum;
				}
				public void setRecordNumber(int recNum) {
					recordNum = recNum;
				}
				public short getError() {
					return 2;
				}
				public String getDetailMessage() {
					// Built when requested, e.g. "Min must be less than or equal to Max".
					return (getDisplayName(keys[0])+" must be"+end+getDisplayName(keys[1]));
				}
			};
			
			addError(err);
		}

		public final boolean isGroupValidator()
		{
			return true;
		}

	}

	/**
	 * keys[0] is the prerequisite. It must be configured whenever any of the later keys is.
	 */
	private static final class PrerequisiteFieldValidator extends DefaultRecordValidator
	{
		

		/**
		 * Initializes the prerequisites validator. Should be called from within
		 * registerValidator and it should only be called once
		 * 
		 * @param extra
		 *            additional parameters, whose content is defined by specific
		 *            validators
		 */
		protected final void initialize(Object[] extra)
		{
			// No extra object needed
			ensureNotEmpty(keys);
			
			// keys[0] is read for the message, so at least one key is assumed present.
			if(keys.length<2) {
				throw new IllegalArgumentException("PrerequisiteFieldValidator does not accept keys length " +
						"less than 2, key[0] = "+keys[0].toString());
			}
		}

		/**
		 * Adds an error if the first field is not configured while any of the
		 * other fields is.
		 * @param attrSet
		 *            the attribute set
		 */
		protected final void validateImpl(IRecord attrSet)
		{
			//trims the spaces before and after the field input.
				if (attrSet.getAttributeByName(keys[0]) == null || attrSet.getAttributeByName(
						keys[0]).toString().trim().equals("")) {
				
				// keys[0] counts as missing when it is null or blank after trimming. Later keys
				// count as set when they are non-null and not equal to "".
				boolean containasOne = false;
				String errMsg = "";
				StringBuffer buf = new StringBuffer();
				for(int i=1;i<keys.length;i++) {
					Object val = attrSet.getAttributeByName(keys[i]);
					if(val!=null&&(!val.equals(""))) {
						if(buf.length() > 0) {
							buf.append(" or ");
						}
					    
						// Set fields are joined with " or ", giving e.g. "A must be configured if
						// B or C is configured". The error is attached to keys[0].
						buf.append(getDisplayName(keys[i]));
						containasOne= true;
					}
				}
				if(containasOne==true)
				{	
				
						errMsg = buf.toString();
					errMsg+=" is configured";
					
					errMsg = getDisplayName(keys[0])+" must be configured if "+errMsg;
					addError(ValidationError.createInvalidDataError(keys[0], errMsg));
				}
			
			}
		}

		public final boolean isGroupValidator()
		{
			return true;
		}

	}
	/**
	 * Either none or all of the keys must be filled in.
	 */
	private static final class AllFieldsRequiredValidator extends DefaultRecordValidator {
		/**
		 * Initializes the all fields required validator. Should be called from within
		 * registerValidator and it should only be called once
		 * 
		 * @param extra
		 *            additional parameters, whose content is defined by specific
		 *            validators
		 */
		protected final void initialize(Object[] extra)
		{
			// No extra object needed
			ensureNotEmpty(keys);
			
		}

		/**
		 * Adds an error if some but not all of the fields are filled in.
		 * @param attrSet
		 *            the attribute set
		 */
		protected final void validateImpl(IRecord attrSet)
		{
			int found = 0;
			StringBuffer bufFound = new StringBuffer();
			StringBuffer bufLost = new StringBuffer();
			for(int i=0;i<keys.length;i++) {
				Object val = attrSet.getAttributeByName(keys[i]);
				// A field counts as filled when it is non-null and not equal to "".
				if(val!=null&&(!val.equals(""))) {						
					if(bufFound.length() > 0) {
						bufFound.append(" and ");
					}
					bufFound.append(getDisplayName(keys[i]));
					found++;	
				} else {
					if(bufLost.length() > 0) {
						bufLost.append(" and ");
					}
					bufLost.append(getDisplayName(keys[i]));					
				}
			}
			// An error is raised only in the partial state. With keys A, B, C and only A set:
			// "Field(s) B and C must be filled in if A is/are filled in.", attached to keys[0].
			if(found > 0  && found < keys.length)
			{	
				StringBuffer sb = new StringBuffer();
				sb.append("Field(s) ");
				sb.append(bufLost);
				sb.append(" must be filled in if ");
				sb.append(bufFound);
				sb.append(" is/are filled in.");
				addError(ValidationError.createInvalidDataError(keys[0],sb.toString()));
			}
		}

		public final boolean isGroupValidator()
		{
			return true;
		}


	}

}
