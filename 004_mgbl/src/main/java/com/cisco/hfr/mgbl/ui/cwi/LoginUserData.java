/*
 * Holds the connection parameters and optional description that a login tree node carries as its
 * user object; both are set once in the constructor and only read afterwards.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.model.NEConnectionParams;

public class LoginUserData
{
  private NEConnectionParams mParams = null;

  private String mDescription = null;

  public LoginUserData(NEConnectionParams params, String description)
  {
    mParams = params;
    mDescription = description;
  }

  public NEConnectionParams getConnectionParams()
  {
    return mParams;
  }

  public String getDescription()
  {
    return mDescription;
  }
}//class LoginUserData
