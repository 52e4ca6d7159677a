package com.cisco.hfr.mgbl.interfaces.model.iox;

public class InterfaceModelFactory {


	/**
	 * Creates an instance of {@link IInterfaceModel} for supplied
	 * interface and returns it.
	 * @param name
	 * @param type
	 * @return an instance of {@link IInterfaceModel}.
	 */
	public static final IInterfaceModel createInterfaceModel(String name, String type){
		IInterfaceModel ifModel = null;
		// Any name containing "Serial" anywhere, case-sensitive, gets the aggregation model; type
		// is used only for that model. A null name throws.
		if (name.indexOf("Serial") > -1)
		{
			ifModel = new InterfaceAggregationModel(name,type);
		}
		else
		{
			ifModel = new InterfaceModel(name);
		}
		return ifModel;
	}
	/**
	 * Helper method that returns the integer
	 * corresponding to the interface state string
	 *
	 * @param ifState interface state string
	 */
	public static int getInterfaceState(String ifState)
	{
		// Exact, case-sensitive match to codes 0 to 5; anything else gives -1, and null throws.
		// The codes must stay in step with getInterfaceStateStr.
		int stateInt = -1;
		if (ifState.equals("IM_STATE_NOTREADY"))
		{
			stateInt = 0;
		}
		else if (ifState.equals("IM_STATE_ADMINDOWN"))
		{
			stateInt = 1;
		}
		else if (ifState.equals("IM_STATE_DOWN"))
		{
			stateInt = 2;
		}
		else if (ifState.equals("IM_STATE_UP"))
		{
			stateInt = 3;
		}
		else if (ifState.equals("IM_STATE_SHUTDOWN"))
		{
			stateInt = 4;
		}
		else if (ifState.equals("IM_STATE_ERRDISABLE"))
		{
			stateInt = 5;
		}

		return stateInt;
	}


	/**
	 * Helper method that return the interface state
	 * string to the given stateInt
	 *
	 * @param stateInt the integer corresponding to the state
	 */
	public static String getInterfaceStateStr(int stateInt)
	{
		// Inverse of getInterfaceState. Codes outside 0 to 5, including -1, give "UNKNOWN", so the
		// six names round-trip.
		String ifState  = "UNKNOWN";
		switch (stateInt)
		{
			case 0	:
			{
				ifState = "IM_STATE_NOTREADY";
				break;
			}
			case 1	:
			{
				ifState = "IM_STATE_ADMINDOWN";
				break;
			}
			case 2  		:
			{
				ifState = "IM_STATE_DOWN";
				break;
			}
			case 3  		:
			{
				ifState = "IM_STATE_UP";
				break;
			}
			case 4  :
			{
				ifState = "IM_STATE_SHUTDOWN";
				break;
			}
			case 5  :
			{
				ifState = "IM_STATE_ERRDISABLE";
				break;
			}
		}

		return ifState;
	}


	/**
	 * helper method to get the interface state
	 * from the syslog string
	 */
	public static String getIfStateFromSyslog(String syslogData)
	{
		// The term DOWN is used for several states
		// and this method returns DOWN if a more specific match is not found

		String state="UNKNOWN";

		// Order matters: "Administratively Down" contains "Down" and must be tested first. A
		// string holding both "Down" and "Up" yields IM_STATE_DOWN. Matching is case-sensitive,
		// and no match gives "UNKNOWN".
		if(syslogData.indexOf("Administratively Down")>-1)
			state="IM_STATE_ADMINDOWN";
		else if(syslogData.indexOf("Down")>-1)
			state="IM_STATE_DOWN";
		else if(syslogData.indexOf("Up")>-1)
			state="IM_STATE_UP";
		else if(syslogData.indexOf("Shutdown")>-1)
			state="IM_STATE_SHUTDOWN";
		else if(syslogData.indexOf("Not Ready")>-1)
			state="IM_STATE_NOTREADY";


		return state;
	}
}
