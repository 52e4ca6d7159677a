package com.cisco.hfr.mgbl.model;

/**
 * Lookups that take connection params resolve per connection. getAllApplicationDescriptors takes
 * none and is the bulk call. Array results are empty rather than null when nothing is available;
 * single lookups return null when nothing matches.
 */
public interface IDefaultMetaModelManager {
	/**
	 * 
	 * @param specialAppsOnly
	 *            boolean indicates if only the special applications should be
	 *            returned
	 * @return array of IApplicationDescriptor objects (empty if no applications
	 *         available)
	 */
	IApplicationDescriptor[] getApplicationDescriptors(
			boolean specialAppsOnly, IConnectionParams[] connectionParams);

	/**
	 * 
	 * @param applicationAbbr
	 *            String
	 * @return (null if no application with matching ID found)
	 */
	IModelDescriptor getModelDescriptorByName(String applicationAbbr,
			IConnectionParams connectionParams);

	/**
	 * 
	 * @param applicationID
	 *            short
	 * @return (null if no application with matching ID found)
	 */
	IApplicationDescriptor getApplicationDescriptorByID(short applicationID,
			IConnectionParams connectionParams);

	/**
	 * 
	 * @param applicationAbbr
	 *            String
	 * @return (null if no application with matching ID found)
	 */
	IApplicationDescriptor getApplicationDescriptorByName(
			String applicationAbbr, IConnectionParams connectionParams);

	/**
	 * 
	 * @param source
	 *            String The Function file for which the descriptor is needed
	 * @return either an IFilterDescriptor or an IGroupFunctionDescriptor (null
	 *         if no descriptor could be resolved for the source)
	 */
	ILaunchableDescriptor getFunctionDescriptor(String source,
			IConnectionParams connectionParams);

	/**
	 * 
	 * @param source
	 *            String The Formula file for which the descriptor is needed
	 * @return IFormulaDescriptor (null if no descriptor could be resolved for
	 *         the source)
	 */
	ILaunchableDescriptor getFormulaDescriptor(String source,
			IConnectionParams connectionParams);

	/**
	 * Optimal use - Use to get descriptors for metamodel manager initialization
	 * 
	 * @return array of IApplicationDescriptor objects (empty if no applications
	 *         available)
	 */
	IApplicationDescriptor[] getAllApplicationDescriptors();
}
