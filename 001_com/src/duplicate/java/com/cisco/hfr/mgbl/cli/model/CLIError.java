/*
 * Holds a CLI string together with its error message and error-position marker, all set once by
 * the constructor and returned unchanged by the getters.
 */
package com.cisco.hfr.mgbl.cli.model;

public class CLIError implements ICLIError
{
	private String mCLI;
	private String mError;
	private String mErrorPositionMarker;

	public CLIError(String cli, String error, String errorPositionMarker)
	{
		mCLI = cli;
		mError = error;
		mErrorPositionMarker = errorPositionMarker;
	}

	public String getCLI()
	{
		return mCLI;
	}

	public String getErrorMessage()
	{
		return mError;
	}

	public String getErrorPositionMarker()
	{
		return mErrorPositionMarker;
	}
}
