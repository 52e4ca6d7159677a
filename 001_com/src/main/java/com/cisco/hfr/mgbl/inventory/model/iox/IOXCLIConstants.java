/*
 * Constants for inventory built from CLI output: the command string, error messages, the active-RP
 * marker, and a map from SPA product IDs or descriptions to integer codes.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import java.util.HashMap;

public final class IOXCLIConstants {
	
	public static final String SHOW_PLATFORM = "show platform";
	public static final String[] ERROR_INVENTORY_LOAD = {"Error issuing inventory CLI query"};
	/**
	 * Mutable static map filled once in the static block; keys include both product IDs and
	 * descriptive names, and several keys share one code, as the three SPA-OC192POS variants do.
	 */
	public static final HashMap SPA_PID_STRINGS_TO_INT = new HashMap();
	public static final String ERROR_NOT_AUTHORIZED = "This command is not authorized";
	/**
	 * Searched for in each digit-led line of the command output by
	 * IOXCLIUtils.initializePrimaryRPs.
	 */
	public static final String ACTIVE_RP_STR = "RP(Active)";
	
	static {
		SPA_PID_STRINGS_TO_INT.put("SPA-OC192POS-SR", new Integer(32448));
		SPA_PID_STRINGS_TO_INT.put("SPA-OC192POS-IR", new Integer(32448));
		SPA_PID_STRINGS_TO_INT.put("SPA-OC192POS-LR", new Integer(32448));
		

		SPA_PID_STRINGS_TO_INT.put("1-Port OC192/STM64 POS/RPR XFP Optics",
				                       new Integer(1100));
		
		SPA_PID_STRINGS_TO_INT.put("SPA-1XTENGE-XFP", new Integer(1155));

		SPA_PID_STRINGS_TO_INT.put("SPA-5X1GE", new Integer(1102));

		SPA_PID_STRINGS_TO_INT.put("SPA-10X1GE", new Integer(1101));

		SPA_PID_STRINGS_TO_INT.put("8-port Gigabit Ethernet Shared Port Adapter", new Integer(1103));

		SPA_PID_STRINGS_TO_INT.put("4-port OC3/STM1 POS Shared Port Adapter", new Integer(1088));


	}
}
