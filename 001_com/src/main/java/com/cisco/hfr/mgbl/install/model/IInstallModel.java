package com.cisco.hfr.mgbl.install.model;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.IModel;

import java.util.TreeMap;

/**
 * This model contains all of the functonality to 
 * manage the current list of active software 
 * versions, and uncommitted versions.
 */
public interface IInstallModel extends IModel 
{
    /**
     * This is a single space, not an empty string. A compare with equals only matches exactly one
     * space, so a trimmed or empty value never counts as this.
     */
    public final static String DONE = " ";
    
    /**
     * Retrieves the active package list from 
     * the device. Must be called prior to 
     * using get...Images.
     * @throws ElementException
     */
    public void refresh() throws ElementException;
    
    /**
     * Provides a list of currently active images 
     * on the device. The list must first be retrieved
     * by refresh to ensure completeness.
     * 
     * @return a list of install entries
     */
    public IInstallEntry[] 	getActiveImages();
    
    /**
     * Provides a list of available inactive images 
     * on the device. The list must first be retrieved
     * by refresh to ensure completeness.
     * 
     * @return a list of inactive install entries
     */
    public IInstallEntry[] 	getInActiveImages();
    
    /**
     * Provides a list of committedimages 
     * on the device. The list must first be retrieved
     * by refresh to ensure completeness.
     * 
     * @return a list of committedimages
     */
    
    public IInstallEntry[] 	getCommittedImages();
    
    /**
     * Provides a list of uncommitted images 
     * on the device. The list must first be retrieved
     * by refresh to ensure completeness.
     * 
     * @return a list of uncommitted images
     */
    public IInstallEntry[] 	getUnCommittedImages();
    
    /**
     * Installs an image to the device from a
     * package location found on the xml-agent.
     * 
     * @param packageURL
     * @return an install id
     * @throws ElementException
     */
    public int  installImage( String packageURL, boolean isSetInstallModeAutoCommitTrue ) throws ElementException;
    
    /**
     * Removes the list of images in the packages
     * given.
     * 
     * @param packages
     * @return an install id
     * @throws ElementException
     */
    public int    removeImages( IInstallEntry[] packages ) throws ElementException;
    
    /**
     * Activates the list of images in the packages
     * given.
     * 
     * @param packages
     * @return an install id
     * @throws ElementException
     */
    public int    activateImages(  IInstallEntry[] packages ) throws ElementException;

    /**
     * Deactivates the list of images in the packages
     * given.
     * 
     * @param packages
     * @return an install id
     * @throws ElementException
     */
    public int    deactivateImages(  IInstallEntry[] packages ) throws ElementException;

    /**
     * Rolls back to packages from the commit point 
     * specified by the install id.
     * 
     * @param commitID
     * @return an install id
     * @throws ElementException
     */
    public int    rollback( int commitID ) throws ElementException;
    
    /**
     * Aborts the operation specified by the install id
     * 
     * @param opID
     * @return an install id
     * @throws ElementException
     */
    public int    installAbort( int opID ) throws ElementException;
    
    /**
     * Sets the new state as committed.
     * 
     * @return an install id
     * @throws ElementException
     */
    public int    installCommit() throws ElementException;
    
    /**
     * Gets the latest progress update for 
     * any install operation on the system.
     * 
     * @throws ElementException
     */
    public String	  getProgressUpdate() throws ElementException;
    
    /**
     * Unlike getProgressUpdate, this declares no ElementException, so it has no checked failure
     * for callers to handle. No refresh precondition is stated for it, as there is for the image
     * lists.
     */
    public String	  getDetailedInstallLog();
    
    /**
     * Gets a list of details on the 
     * given package.
     * @param name The package name to query
     * @return a tree of details
     * @throws ElementException
     */
    public TreeMap  getPackageDetails( String name ) throws ElementException;
}
