package com.cisco.hfr.mgbl.alarm.ui.cwi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The alarm viewer (J26) shows severity and state names and colours the severity cell by the
 * code read back from the name.
 */
public class AlarmModelHelperTest {

    @Test
    public void namesOfSeveritiesAndStatesAndTheCodesReadBack() {
        assertEquals("Critical", AlarmModelHelper.getSeverityStr((byte) 5));
        for (byte severity = 1; severity <= 7; severity++)
            assertEquals(severity, AlarmModelHelper.getSeverityFromString(AlarmModelHelper.getSeverityStr(severity)));
        assertEquals(-1, AlarmModelHelper.getSeverityFromString("no such severity"));
        assertEquals("Clear", AlarmModelHelper.getStateStr((byte) 1));
    }
}
