/*
 * Condition with the fixed type code 1 that passes each constraint's list to the parent cast to
 * DummyKeyValueList.
 */
package com.cisco.hfr.mgbl.model;

public class PlainCondition extends AbstractCondition {


	public PlainCondition() {

	}

	private final static short TYPE = 1;

	public final short getType() {
		return TYPE;
	}

	public void addConstraint(String columnName, IKeyValueList dataList) {
		super.addConstraint(columnName, (DummyKeyValueList) dataList);
	}

}
