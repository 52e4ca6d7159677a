package com.cisco.hfr.mgbl.model;

/**
 * <p>The interface for all cached models. Cached models retrieve a copy of their underlying
 * data source and provide the user with useful a set of objects that model a given
 * data table in a cached form. See the documentation on the IModel and Model classes for the
 * difference between a model and cached model.</p>
 * 
 */
public interface ICachedModel extends IModel, IEventPublisher
{
/**
 * <p>Intializes the cached model. Reads the configuration file so that the cached model
 * accesses the correct underlying data table. The name of the attribute depends upon the
 * type of cached model that is created.</p><p>Also, cached models contain a managed object
 * object representing the top table name accessible to the cached model.</p>
 *
 * @exception com.cisco.hfr.mgbl.model.ElementException the initialize method threw an
 * exception that must be handled by the caller
 */
	public void initialize() throws ElementException;

/**
 * <p>Synchronizes the data presented to the client of the model with underlying data
 * source. The implementation will be contained in the <code>com.cisco.hfr.lowelements</code>
 * class corresponding to this model. Essentially, this method is responsible for
 * synchronizing the local cache with the underlying element.</p>
 *
 * @exception com.cisco.hfr.mgbl.model.ElementException the synchronize method threw an
 * exception that must be handled by the caller
 */	
 	public void synchronize() throws ElementException;
}
