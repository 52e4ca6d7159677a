/*
 * Holds a named node's card index and tab index, plus a map of objects stored and read by string
 * key through put and get.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.model.IKeyValuePair;

import java.util.HashMap;

public final class TabIndexTreeNode implements IKeyValuePair {
    private String name;
    private int    tabIndex;
    private String cardIndex;
    private boolean isUpdatable;

    private HashMap map;

    public TabIndexTreeNode(String name, String cardIndex, int tabIndex) {
        this.name = name;
        this.cardIndex = cardIndex;
        this.tabIndex = tabIndex;
        // Only a node created with tab index 0 lets setTabIndex change it later; for any other
        // node setTabIndex is ignored.
        this.isUpdatable = (tabIndex == 0);
        this.map = new HashMap(); 
    }

    /**
     * A repeated key replaces the earlier entry.
     */
    public final void put(String key, Object keyValuePair) {
        map.put(key, keyValuePair);
    }

    public final Object get(String key) {
        return map.get(key);
    }

    public final String getName() {
        return name;
    }

    public final String getCardIndex() {
        return cardIndex;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    public final void setTabIndex(int tabIndex) {
        if (isUpdatable)
            this.tabIndex = tabIndex;
    }
}
