/*
 * Builds an EntityID from location attributes of a show record and writes it, plus derived rack,
 * slot and card strings, back into the same record. The input names are read by position: type,
 * dual-node flag, rack, slot type, node type, instance, sub-slot, MDA and port. Rack, slot and
 * card numbers come from the shared ObjectMapper and each feeds the next lookup, so their order
 * matters. How many outputs are written depends only on how many output names are passed.
 */
package com.cisco.hfr.mgbl.elementbrowser.model;

import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.model.AbstractDataFormula;
import com.cisco.hfr.mgbl.model.EntityID;
import com.cisco.hfr.mgbl.model.IObjectMapper;
import com.cisco.hfr.mgbl.model.IShowRecord;

public class NodeIDFormula extends AbstractDataFormula
{
	/**
	 * Taken from ObjectMapper.instance() in the constructor, so every formula object uses the same
	 * mapper for rack, slot and card lookups.
	 */
	private IObjectMapper mObjectMapper = null;
	
	public NodeIDFormula(String name)
	{
		super(name);
		mObjectMapper = ObjectMapper.instance();
	}

	public final void applyFormula(
		IShowRecord operRecord,  //operational record
		String[] parameterAttrNames,  //operational record's attribute names
		String[] outputAttrNames,    //the attribute names where to store the format 
		String[] formulaGenericParams //ignored.
		)
	{
		// The first two names are read outside the try block, so at least two parameter names must
		// be passed. Later names are optional.
		String type = (String)operRecord.getAttributeByName(parameterAttrNames[0]);
		Object dualNodeValue = operRecord.getAttributeByName(parameterAttrNames[1]);
		
		// Only a Boolean TRUE value marks a dual node. A null value, a string or Boolean FALSE all
		// give false.
		boolean dualNode = Boolean.TRUE.equals(dualNodeValue);
		
		// With no type attribute the method returns before writing anything, and the record's
		// output attributes stay as they were.
		if ( type == null )
			return;
		
		String rack = null;
		String slotType = null;
		String nodeType = null;
		String instance = null;
		String subSlot = null;
		String mda = null;
		String port = null;
		
		// A shorter name array stops the reads at its end. For example, with five names, rack,
		// slot type and node type are read, then index 5 throws, so instance, sub-slot, MDA and
		// port stay null.
		try {
			 rack = (String)operRecord.getAttributeByName(parameterAttrNames[2]);
			slotType = (String)operRecord.getAttributeByName(parameterAttrNames[3]);
			nodeType = (String)operRecord.getAttributeByName(parameterAttrNames[4]);
			instance = (String) operRecord.getAttributeByName(parameterAttrNames[5]);
			subSlot = (String)operRecord.getAttributeByName(parameterAttrNames[6]);
			mda = (String)operRecord.getAttributeByName(parameterAttrNames[7]);
			port = (String)operRecord.getAttributeByName(parameterAttrNames[8]);
		}
		catch ( ArrayIndexOutOfBoundsException ex )
		{
		}
		
		String rackInStr = null;
		String slotNumStr = null;
		String nodeCardNumStr = null;
		
		// Minus one marks a field that was absent. That is the value passed to EntityID for any
		// missing part.
		int rackNum = -1;
		int slotNum = -1;
		int nodeCardNum = -1;
		int instanceNum = -1;
		int subSlotNum = -1;
		int mdaNum = -1;
		int portNum = -1;
		
		if ( rack != null )
		{
			rackNum = mObjectMapper.getRackNumberFromString(rack);
			rackInStr = Integer.toString(rackNum);
		}
		
		if ( slotType != null )
		{
			// The slot lookup uses rackNum, which is still -1 when the rack attribute was absent.
			slotNum = mObjectMapper.getSlotNumberFromSlotType(rackNum, slotType);
			slotNumStr = Integer.toString(slotNum);
		}
		
		if ( nodeType != null )
		{
			// The card lookup takes the slot number found just above, or -1 if no slot type was
			// given.
			nodeCardNum = mObjectMapper.getCardNumberFromNodeType(nodeType, slotNum);
			nodeCardNumStr = Integer.toString(nodeCardNum);		
		}
		
		if ( instance != null )
		{
			// Instance, sub-slot, MDA and port are parsed as plain decimal strings. A non-numeric
			// value makes Integer.parseInt throw NumberFormatException out of the method.
			instanceNum = Integer.parseInt(instance);
		}
		
		if ( subSlot != null )
		{
			subSlotNum = Integer.parseInt(subSlot);
		}
		
		if ( mda != null )
		{
			mdaNum = Integer.parseInt(mda);
		}
		
		if ( port != null )
		{
			portNum = Integer.parseInt(port);
		}
		
		// EntityID receives the slot type string, not the mapped slot number.
		EntityID entityID = new EntityID(type, rackNum, slotType, nodeCardNum, instanceNum, subSlotNum, mdaNum, portNum, dualNode);
		
		//now, store the result of the formula in output name list
		switch ( outputAttrNames.length )
		{
			case 1:
				operRecord.setAttributeByName(outputAttrNames[0], entityID );
				break;
			case 2:
				operRecord.setAttributeByName(outputAttrNames[0], entityID );
				operRecord.setAttributeByName(outputAttrNames[1], rackInStr);
				break;
			case 3:
				operRecord.setAttributeByName(outputAttrNames[0], entityID );
				operRecord.setAttributeByName(outputAttrNames[1], rackInStr);
				// When slotNum is -1, because the slot type was absent or the mapper returned -1,
				// the raw slot type text is stored instead. That text is null if the slot type was
				// absent.
				if ( slotNum == -1 )
				{
					operRecord.setAttributeByName(outputAttrNames[2], slotType);
				}
				else
				{
					operRecord.setAttributeByName(outputAttrNames[2], slotNumStr );
				}
				break;
			// Four names or more add the card number string. Names past the fourth are never
			// written.
			default: //for 4 or more names, ignore the extra
				operRecord.setAttributeByName(outputAttrNames[0], entityID );
				operRecord.setAttributeByName(outputAttrNames[1], rackInStr);
				if ( slotNum == -1 )
				{
					operRecord.setAttributeByName(outputAttrNames[2], slotType);
				}
				else
				{
					operRecord.setAttributeByName(outputAttrNames[2], slotNumStr );
				}
	
				operRecord.setAttributeByName(outputAttrNames[3], nodeCardNumStr);
				break;
		}
	}
}
