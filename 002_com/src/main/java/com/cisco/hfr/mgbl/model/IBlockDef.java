package com.cisco.hfr.mgbl.model;

/**
 * A block opens with one start pattern and may close on any of several end patterns.
 */
public interface IBlockDef 
{
	/**
		* Gets the block start pattern
		* @return String - block start pattern
		*/
	public String getBlockStart();
	
	/**
		* Gets the block end patttern
		* @return String - block end pattern
		*/
	public String[] getBlockEnd();
	
	/**
		* Method to check weather the block belongs to top level/not.
		* This is required to know as all the top level blocks need to be saved,
		* If there are some updates done on the child 
		* @return boolean - true if top level
		*/
	public boolean isTopLevel();
}
