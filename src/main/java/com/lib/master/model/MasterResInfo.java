/*
 * Looks up integer resource IDs by name in three maps for layouts, strings and plain IDs, which
 * are stored as given at construction.
 */
package com.lib.master.model;

import java.util.Map;

public class MasterResInfo {
    private Map<String, Integer> layoutMap;
    private Map<String, Integer> stringMap;
    private Map<String, Integer> idMap;

    public Integer getLayoutId(String name){
        return layoutMap.get(name);
    }

    /**
     * getStringId and getId unbox into int, so a name absent from the map throws
     * NullPointerException, while getLayoutId returns null instead.
     */
    public int getStringId(String name){
        return stringMap.get(name);
    }

    public int getId(String name){
        return idMap.get(name);
    }

    public MasterResInfo(Map<String, Integer> layoutMap, Map<String, Integer> stringMap, Map<String, Integer> idMap){
        this.layoutMap = layoutMap;
        this.stringMap = stringMap;
        this.idMap = idMap;
    }
}
