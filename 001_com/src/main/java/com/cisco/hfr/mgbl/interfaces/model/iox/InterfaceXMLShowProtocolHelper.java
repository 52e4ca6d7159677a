package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.DefaultLoadingCriteria;
import com.cisco.hfr.mgbl.model.DummyKeyValueList;
import com.cisco.hfr.mgbl.model.IAlphaNodeID;
import com.cisco.hfr.mgbl.model.ICondition;
import com.cisco.hfr.mgbl.model.ILoadingCriteria;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.PlainCondition;
import com.cisco.hfr.mgbl.model.XMLShowProtocolHelper;
import com.cisco.hfr.mgbl.util.EntityUtils;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;

/**
 * helper for fetching generic show tech through XML.
 * 
 * A special translation for primary RP is implemented
 * 
 *
 */
public class InterfaceXMLShowProtocolHelper
	extends
	XMLShowProtocolHelper
{

	public InterfaceXMLShowProtocolHelper(IModelManager mm)
	{
		super(mm);
	}
	
	protected String getSelfName()
	{
		return "InterfaceXMLShowProtocolHelper";
	}
	
	/**
	 * When the primary RP node is known, the query is limited to its rack, slot and instance, so
	 * each entry is returned once. Otherwise the base conversion is used. value must not be null
	 * in the first case, because its raw ID list is read.
	 */
	protected final ILoadingCriteria convertCriteria(
		IShowMetaRecord smr,
		ILoadingCriteria value
		)
	{
		/** NodeID is needed for filtering out duplicate entries for Primary RP*/
		ILoadingCriteria result = value;
		IAlphaNodeID nodeID = EntityUtils.getNodeIDForPrimaryRP();
		String[] rawRequests = null;
		
		if(value != null){
			rawRequests = value.getObjectIDList();
		}
		
		if(nodeID != null){
			ICondition cond = new PlainCondition();
			/**
			 * Constrain the query to the primary RP's rack, slot and instance
			 */
			cond.addConstraint("//Interface/DataNodeTable/Rack", new DummyKeyValueList("//Interface/DataNodeTable/Rack", nodeID.getRackID()));
			cond.addConstraint("//Interface/DataNodeTable/Slot", new DummyKeyValueList("//Interface/DataNodeTable/Slot", nodeID.getSlotID()));
			cond.addConstraint("//Interface/DataNodeTable/Instance", new DummyKeyValueList("//Interface/DataNodeTable/Instance", nodeID.getInstanceID()));
			result = new DefaultLoadingCriteria(rawRequests, value.getRawObjectIDList(), getLogger(), cond);
			// The translation from the incoming criteria is applied to the new criteria after the
			// constraints are set.
			translateFromPICriteria(smr, value, result);
		}else{
			result = super.convertCriteria(smr, value);
		}

		return result;
	}
}
