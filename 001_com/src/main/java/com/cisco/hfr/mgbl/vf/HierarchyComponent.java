/*
 * Holds the properties added under a named component, with the root ones kept in a second list.
 * getRoots returns a new array of the roots in the order they were added.
 */
package com.cisco.hfr.mgbl.vf;

import java.util.ArrayList;

class HierarchyComponent {
    private String mName;
    
    private ArrayList mStorage;
    
    private ArrayList mRootStorage;

    public HierarchyComponent(String name) {
        mName = name;
        mStorage = new ArrayList();
        mRootStorage = new ArrayList();
    }

    public void addProperty(IHierarchyProperty hp) {
        mStorage.add(hp);
        if (hp.isRoot()) {
            mRootStorage.add(hp);
        }    
    }
    
    public IHierarchyProperty[] getRoots() {
        return (IHierarchyProperty[]) mRootStorage.toArray(new IHierarchyProperty[mRootStorage.size()]);
    }
}
