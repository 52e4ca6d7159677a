/*
 * Parses a column-aligned text table of alpha display rows into key/value records. Column
 * splitting and filtering come from the base class; this subclass only adds special handling for
 * the node ID column. That column is split into rack, slot and instance entries, because a single
 * filter path cannot hold all three.
 */
package com.cisco.hfr.mgbl.alphanumericdisplay.model.iox;

import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_INSTANCE;
import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_RACK;
import static com.cisco.hfr.mgbl.alphanumericdisplay.model.AlphaDisplayConstants.HIERARCHY_SLOT;

import com.cisco.hfr.mgbl.model.IKeyValueRecord;
import com.cisco.hfr.mgbl.model.TableTextBlockParser;

import java.util.StringTokenizer;

/**
 * Alpha display table parser
 */
class AlphaDisplayTableTextBlockParser extends TableTextBlockParser
{
	private static final int COLUMN_NODEID = 0;
	private static final int NODEID_RACK = 0;
	private static final int NODEID_SLOT = 1;
	private static final int NODEID_INSTANCE = 2;

	/**
	 * @param filters
	 * @param columns
	 */
	public AlphaDisplayTableTextBlockParser(String[] filters,int[] columns)
	{
		super(filters,columns);
	}


	/**
	 * @param kvr IKeyValueRecord
	 * @param columnIdx int
	 * @param value String
	 */
	protected void processToken(IKeyValueRecord kvr,int columnIdx,String value)
	{
		// Only the key column is handled here; tokens from other columns get no extra entries from
		// this override.
		if (columnIdx == COLUMN_NODEID)
		{
		    // node ID has the form rack/slot/instance
		    StringTokenizer tok = new StringTokenizer(value,"/");
		    // The index counts tokens, so the first token is the rack, the second the slot and the
		    // third the instance. For example, "0/1/CPU0" gives Rack "0", Slot "1" and Instance
		    // "CPU0".
		    for (int nodeIDidx=0;tok.hasMoreTokens();nodeIDidx++)
		    {
		    	String node = tok.nextToken();//value in key column
		    	// Tokens past the third match no case and are dropped. An ID with fewer than three
		    	// parts simply leaves the later keys unset.
		    	switch(nodeIDidx)
		    	{
		    	case NODEID_RACK:
		    		kvr.put(HIERARCHY_RACK,node);
		    		break;
		    	case NODEID_SLOT:
		    		kvr.put(HIERARCHY_SLOT,node);
		    		break;
		    	case NODEID_INSTANCE:
		    		kvr.put(HIERARCHY_INSTANCE,node);
		    		break;
		    	}
		    }
		}
	}
}
