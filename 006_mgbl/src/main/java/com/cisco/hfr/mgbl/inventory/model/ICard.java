package com.cisco.hfr.mgbl.inventory.model;

import com.cisco.hfr.mgbl.model.IManagedObject;

/**
 * Interface that represents Cards
 * An instance of this interface would represent Cards like PIM/JCC/FAB
 *
 */
public interface ICard extends IManagedObject {

	/**
	 * Returns the original coded name for this card.
	 * @return  Card Model in CAPS as a String value.
	 */
	public String getModelType();

	/**
	 * Returns the subtyped identifying name for this card.
	 * @return  Card Type in CAPS as a String value.
	 */
	public String getCardType();

	/**Get the card is cold or warm,return true for warm, otherwise, false
	 * @return Return true for warm,otherwise, false 
	 */
	public boolean isRedundancyStateActive();
	
}

// end of class ICard
