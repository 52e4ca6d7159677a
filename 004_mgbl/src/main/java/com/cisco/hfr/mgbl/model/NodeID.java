package com.cisco.hfr.mgbl.model;

import com.cisco.hfr.mgbl.util.MetadataUtils;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A rack/slot/instance triple, printed as "/rack/slot/instance".
 */
public class NodeID implements IComplexType, Serializable{

    private String mRack = null;
    private String mSlot = null;
    private String mInstance = null;

    public NodeID( String rack, String slot, String instance )
    throws IllegalArgumentException
    {
        init( rack, slot, instance );
    }

    public NodeID( String combinedNodeIDString )
    throws IllegalArgumentException
    {
        String[] nodes = processCombinedNodeID(combinedNodeIDString);
        init( nodes[0], nodes[1], nodes[2] );
    }
    /**
     * Utility for deriving all three values of NodeID from a combined value.
     * @param combinedNodeIDString
     * @return The node parts
     * @throws IllegalArgumentException - If the string is not a delimited in the manner ?/?/?
     */
    protected String[] processCombinedNodeID( String combinedNodeIDString  ) throws IllegalArgumentException
    {

        // Null is rejected here because StringTokenizer would throw NullPointerException instead.
        if( combinedNodeIDString == null )
        {
            throw new IllegalArgumentException("Invalid NodeID "+combinedNodeIDString );
        }

        //get field values
        StringTokenizer tokenizer = new StringTokenizer( combinedNodeIDString, "/" );

        //can only be three!!
        if( tokenizer.countTokens() != 3 )
        {
            // StringTokenizer skips empty fields, so "/0/1/2" and "0//1/2" both give 0, 1, 2,
            // while "0/1" fails.
            throw new IllegalArgumentException("Invalid NodeID "+combinedNodeIDString );
        }

        //read all three fields
        return new String[]{ tokenizer.nextToken(), tokenizer.nextToken(), tokenizer.nextToken() };

    }

    /**
     * Creates a new instance of the object
     * @see com.cisco.hfr.mgbl.model.IComplexType#cloneData()
     */
    public IComplexType cloneData()
    {
        // A new object with the same three strings.
        return new NodeID( mRack, mSlot, mInstance );
    }


    public String toString()
    {
        // The leading slash is dropped again by the tokenizer, so this output can be passed back
        // to the single-string constructor.
        return "/" + mRack +"/" + mSlot + "/" + mInstance;
    }

    private void init( String rack, String slot, String instance) throws IllegalArgumentException
    {
        mRack = rack;
        mSlot = slot;
        mInstance = instance;


    }

    public String getRack()
    {
        return mRack;
    }
    public String getSlot()
    {
        return mSlot;
    }
    public String getInstance()
    {
        return mInstance;
    }

    public boolean equals( Object object ){
    	boolean result = false;
    	//take care nodeId is empty
    	if( MetadataUtils.isEmpty( this.mRack )){
    		result = MetadataUtils.isEmpty( object );
        //check if its same type as this object
    	} else if( isRightObjectType(object )){
            NodeID nodeId = (NodeID)object;
            // Slot and instance must be non-null here when the rack is set, or equals throws
            // NullPointerException.
            if( nodeId != null && mRack.equals( nodeId.getRack() ) &&
                    mSlot.equals( nodeId.getSlot() ) && 
                    mInstance.equals( nodeId.getInstance() ) )
            {
                result = true;
            }
        }
    	return result;
    }

    /**
     * allows derived classes to be less strict about type checking
     *
     * @param object
     * @return true of the instance can be used with the equals implementation
     */
    protected boolean isRightObjectType( Object object )
    {
        // A subclass may widen this check, but the cast in equals still needs a NodeID, or it
        // throws ClassCastException.
        return object instanceof NodeID;
    }

}
