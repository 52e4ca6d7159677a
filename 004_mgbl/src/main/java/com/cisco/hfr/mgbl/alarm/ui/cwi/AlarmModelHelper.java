package com.cisco.hfr.mgbl.alarm.ui.cwi;

import com.cisco.hfr.mgbl.alarm.model.iox.AlarmUtil;

/**
 * The alarm viewer's names for alarm severities and states, as AlarmUtil maps them.
 */
public class AlarmModelHelper
{
	public static String getSeverityStr(byte severity)
	{
		return AlarmUtil.mapSeverityToXML(severity);
	}

	public static String getStateStr(byte state)
	{
		return AlarmUtil.mapStateToXML(state);
	}

	/**
	 * Returns -1 (Unknown) for a name that is not a severity.
	 */
	public static byte getSeverityFromString(String severity)
	{
		Byte value = AlarmUtil.getAlarmMappingByString(severity);
		return (value == null) ? (byte)-1 : value.byteValue();
	}
}
