package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

import java.util.Vector;

/**
 * Group validator that adds a single error when more than one of its keys has a value in the
 * record. One filled field, or none, is accepted.
 */
public final class MutexFieldsValidator extends AbstractXMLValidatorImpl
{
	private static final String ERR_HEAD = "Only one field of ";
	private static final String ERR_FOOT = " can be configured at the same time";
	private static final String ERR_AND = " and ";

	public MutexFieldsValidator()
	{

	}

	public boolean isGroupValidator()
	{
		return true;
	}

	/**
	 * Initialize the record validator. Should be called from within
	 * registerValidator and it should only be called once
	 * 
	 * @param extra
	 *            additional parameters, whose content is defined by specific
	 *            validators
	 */
	protected final void initialize(Object[] extra)
	{
		// No extra object needed
		ensureEmpty(extra);

		for (int i = 0; i < keys.length; i++)
		{
			addPropertyName(keys[i]);
		}
	}

	/**
	 * Check whether a record is valid and adds an error if more than one of
	 * the fields is filled in.
	 * 
	 * @param attrSet
	 *            the record to be validated
	 */
	protected final void validateImpl(IRecord attrSet)
	{
		final int size = getPropertyNamesListSize();

		final Vector errorFields = new Vector();
		Object lastFilledUpField = null;

		for (int i = 0; i < size; ++i)
		{
			final String prop = this.getPropertyName(i);

			// Take advantage of Properter implementation of getAttributeByName
			// object will be null if we cannot find the attribute in
			// AttributeSet
			final Object obj = attrSet.getAttributeByName(prop);

			// Only filled fields are collected, by display name and in key order. The property
			// name of the first one collected becomes the error's attribute.
			if (!ApplicationUtils.isEmpty(obj))
			{
				if (lastFilledUpField == null)
					lastFilledUpField = prop;
				final IProperty actual = getPropertyByName(prop);
				final String displayName = actual.getDisplayName();
				errorFields.add(displayName);
			}
		}

		// too much filled-in fields will gen to error
		if (errorFields.size() > 1)
		{
			final String errStr = this.createErrorMsg(errorFields);
			if (errStr != null)
				// add error here
			{
				addError(ValidationError.createInvalidDataError(
						(String) lastFilledUpField, errStr));
			}
		}
	}

	/**
	 * @param errorFields
	 * @return the error string or null if no error should be generated
	 */
	private String createErrorMsg(Vector errorFields)
	{
		final int size = errorFields.size();

		// Fewer than two names means no conflict, so no message is built.
		if (size < 2)
			return null;

		final StringBuffer msgBuf = new StringBuffer();
		msgBuf.append(ERR_HEAD);

		// All but the last two names get a comma. The last two are joined by " and ", so A, B, C
		// gives "Only one field of A, B and C can be configured at the same time".
		for (int i = 0; i < size - 2; i++)
		{
			msgBuf.append((String) errorFields.elementAt(i)).append(", ");
		}
		msgBuf.append((String) errorFields.elementAt(size - 2)).append(ERR_AND)
				.append((String) errorFields.elementAt(size - 1));

		msgBuf.append(ERR_FOOT);

		return msgBuf.toString();
	}
}
