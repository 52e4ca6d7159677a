/*
 * Calls setChanged first, so every notifyObservers call reaches all observers.
 */
package com.cisco.hfr.mgbl.model;

import java.util.Observable;

public class ObjectDeleteNotifier extends Observable
{
    public void notifyObservers(Object item)
    {
        setChanged();
        super.notifyObservers(item);
    }
}
