package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.ILoginScriptStepSend;

/**
 * Send step of a login script. The action type, user text and predefined action are set only by
 * the constructor and never change afterwards.
 */
public class LoginScriptStepSend implements ILoginScriptStepSend {

	private int mActionType;
	private String mUserText;
    private int mPreDefAction;

	public LoginScriptStepSend(int actionType, String userText,int preDefAction) {
		mActionType = actionType;
		mUserText = userText;
		mPreDefAction = preDefAction;
	}

	// Returns the mActionType associated with this step
	public int getActionType() {
		return mActionType;
	}

	// Returns the user text associated with this step
	public String getUserText() {
		return mUserText;
	}
	
	public int getPreDefAction() {
        return mPreDefAction;
    }
	

}
