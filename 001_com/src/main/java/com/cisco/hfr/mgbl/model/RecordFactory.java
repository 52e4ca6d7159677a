package com.cisco.hfr.mgbl.model;

import java.util.HashMap;

/**
 * The RecordFactory is an abstract class and used to build records for a specific model package. It maintains a static table that maps key to root factory that describes the parentSchema model. The key/class objects can be added with a static register call.
 *
 */
public abstract class RecordFactory {
	private static HashMap mFactoryTable = new HashMap();

	/**
	 * Synchronized method to populate the static factory table. When factories are registered, it is expected that each model will register only once per model. This is usually done via a static method call.
	 *
	 * @param key       identifies the model
	 * @param factory, used to construct records
	 */
	public static synchronized void register(String key, RecordFactory factory) {
		// A second registration under the same key replaces the first.
		mFactoryTable.put(key, factory);
	}

	/**
	 * looks up factory associated with the key
	 *
	 * @param key, identifies the factory
	 * @return the associated factory.
	 */
	protected static RecordFactory lookup(String key) {
		return (RecordFactory) mFactoryTable.get(key);
	}

	/**
	 * Looks up and/or allocates an instance of this factory.
	 *
	 * @param key identifies the factory
	 * @return the associated factory.
	 */
	public static RecordFactory instance(String key) {
		// Only looks up: returns null when nothing is registered under key, and never creates a
		// factory.
		return lookup(key);
	}

	/**
	 * Returns an instance of a record object
	 *
	 * @param id identifies the MetaRecord
	 * @return a new instance of the IRecord
	 */
	public IRecord getRecord(int id) {
		// Subclasses that build records must override this; the base version gives null for every
		// id.
		return null;
	}
}
