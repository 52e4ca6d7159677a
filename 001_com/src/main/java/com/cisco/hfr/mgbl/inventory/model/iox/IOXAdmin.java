/*
 * Admin subclass that adds only a public no-argument constructor.
 */
package com.cisco.hfr.mgbl.inventory.model.iox;

import com.cisco.hfr.mgbl.inventory.model.Admin;

public class IOXAdmin extends Admin {

   public IOXAdmin() {
   }
   
}
