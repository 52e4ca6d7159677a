/*
 * Card subclass whose two HashMap setters leave the card unchanged.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.Card;

import java.util.HashMap;

public class IOXCard extends Card {

   public IOXCard() {
   }
   
   public void setBagAttributes(HashMap ioxMap) {
   }

   public void setFruBagAttributes(HashMap ioxMap) {
   }

}
