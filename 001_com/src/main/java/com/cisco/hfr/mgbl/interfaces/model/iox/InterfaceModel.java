package com.cisco.hfr.mgbl.interfaces.model.iox;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ObjectChangeNotifier;
import com.cisco.hfr.mgbl.model.ObjectDeleteNotifier;

import java.util.Observable;

/**
 * Pairs an interface name with its state string and an InterfaceAttributes. The attributes are not
 * refreshed here; callers must call refresh() on them.
 */
public class InterfaceModel implements IInterfaceModel {

	private String mName;
	private String mState;
	private InterfaceAttributes mInterfaceAttrs;

	private ObjectChangeNotifier mObjectChangeNotifier = new ObjectChangeNotifier();
	private ObjectDeleteNotifier mObjectDeleteNotifier = new ObjectDeleteNotifier();

	/**
	 * Constructor that initializes the model.
	 *
	 * @param ifName String that represents name of the interface.
	 */
	public InterfaceModel(String ifName) {

		mName = ifName;
		mInterfaceAttrs =  new InterfaceAttributes(mName);

	}

	/**
	 * @return InterfaceAttributes associated with this interface
	 */
	public InterfaceAttributes getInterfaceAttrs() {
		return mInterfaceAttrs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel#getInterfaceName()
	 */
	public String getInterfaceName(){
		return mName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel#getState()
	 */
	public int getState(){
		// mState is null until setState() is called, and getInterfaceState cannot take null.
		// Unrecognized states map to -1.
		if (mState == null) {
			return -1;
		}
		return InterfaceModelFactory.getInterfaceState(mState);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel#setState(String, String)
	 */
	public void setState(String state, String operand){
		// The operand argument is ignored.
		mState = state;
	}




	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel#getObjectChangeNotifier()
	 */
	public Observable getObjectChangeNotifier() {
		return mObjectChangeNotifier;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.hfr.mgbl.interfaces.model.iox.IInterfaceModel#getObjectDeleteNotifier()
	 */
	public Observable getObjectDeleteNotifier() {
		return mObjectDeleteNotifier;
	}



	/**
	 * Returns an instance of {@link InterfaceSummary} with the
	 * data populated.
	 * @return an instance of {@link InterfaceSummary}.
	 */
	public static InterfaceSummary getInterfaceSummary()
	{
		InterfaceSummary ifcsry = new InterfaceSummary();
		try{
			 // An ElementException from refresh() is discarded, so the returned summary may hold
			 // no data.
			 ifcsry.refresh();
		}catch(ElementException ex){
		}
		return ifcsry;
	}

}
