package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.controller.DefaultTableConfigureModel;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.util.ApplicationUtils;

public abstract class InnerTableValidator extends DefaultRecordValidator {
	private String tableKey;

	public InnerTableValidator(String key) {
		this.tableKey = key;
	}

	/**
	 * When set, the attribute under tableKey must be a DefaultTableConfigureModel. A missing or
	 * empty inner table yields no errors, so subclasses only ever see a non-empty record array.
	 */
	protected final void validateImpl(IRecord record) {
		if (record.getAttributeByName(tableKey) == null) {
			return; // nothing to validate
		}
		// inspect the innertable. No need to loop through all the fields, just
		// inspect the record isntead only
		DefaultTableConfigureModel dmodel = (DefaultTableConfigureModel) record
				.getAttributeByName(tableKey);
		IRecord[] records = dmodel.getRecordArrayForValidation();

		if (ApplicationUtils.isEmpty(records)) {
			return;
		}
		validateInnerRecords(record, records);

	}

	protected abstract void validateInnerRecords(IRecord record,
			IRecord[] records);

	/**
	 * Every error is reported against the inner-table attribute, not against a field of an inner
	 * record.
	 */
	protected final void addError(String message) {
		super.addError(ValidationError.createInvalidDataError(tableKey, message));
	}
}
