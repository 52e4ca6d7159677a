package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;

/**
 * Ensures that a union relationship exists between fields.
 */
public final class UnionValidator extends DefaultRecordValidator {
	/**
	 * You can use ANY_VALUE when adding a union combination to specified that the property can be anything
	 */
	public final static Object ANY_VALUE = new Object();
	
	/**
	 * Set once by initialize from the first extra parameter.
	 */
	private UnionCombination mUnionCombination = null;
	
	public UnionValidator() {
		super();
	}

	public boolean isGroupValidator()
	{
		return true;
	}
	/**
	 * Initializes the union validator. Should be called from within
	 * registerValidator and it should only be called once
	 * 
	 * @param extra
	 *            additional parameters, the first one being the UnionCombination
	 */
	protected final void initialize(Object[] extra)
	{
		ensureNotEmpty(extra); 
		
		// Throws ClassCastException if the first extra parameter is not a UnionCombination.
		mUnionCombination = (UnionCombination)extra[0];
	}
	/**
	 * Adds an error if some of the union fields are set but they do not
	 * form a valid combination.
	 * @param attrSet
	 *            the attribute set
	 */
	protected final void validateImpl(IRecord attrSet)
	{
		String[] allFlds = mUnionCombination.getAllFields();
		
		//If there are no values supplied for any of the fields in the union then the field is 
		//not configured so don't do anything.
		boolean fieldsPresent = false;
		// If none of the union fields has a value, the union is not configured and no error is
		// raised.
		for (int i = 0; i < allFlds.length; i++) {
			if (attrSet.getAttributeByName(allFlds[i]) != null) {
				fieldsPresent = true;
				break;
			}
		}
		if (fieldsPresent == false) {
			return;
		}
		
		// The record is accepted when some combination matches exactly the filled fields.
		String[] matchingCombination = mUnionCombination.findMatchingCombination(attrSet);
		if (matchingCombination != null) {
			return;
		}

		// Lists every viewable field with its value, e.g. "Invalid combination: A=1, B=null". The
		// error is attached to the first viewable field.
		StringBuffer sb = new StringBuffer();
		sb.append("Invalid combination: ");
		String[] viewables = mUnionCombination.getAllViewableFields();
		for (int i = 0; i < viewables.length; i++) {
			sb.append(this.getDisplayName(viewables[i]));
			sb.append("=");
			Object val = attrSet.getAttributeByName(viewables[i]);
			if (val == null) {
				sb.append("null");
			} else {
				sb.append(val.toString());
			}
			if (i != viewables.length - 1) {
				sb.append(", ");
			}
		}

		addError(ValidationError.createInvalidDataError(viewables[0], sb.toString()));
	}
	
	public static final UnionCombination createUnionCombination() {
		return new UnconditionalUnionCombination();
	}
	public static final UnionCombination createUnionCombination(String condition) {
		return new ConditionalUnionCombination(condition);
	}
	public static final boolean processUnionInRecord(IRecord attrSet, UnionCombination combination) {
		return combination.processUnionInRecord(attrSet);
	}

}
