/*
 * Stores one file system's name, capacity and used size, and keeps every instance in a static map
 * keyed by name that all callers share. add replaces any earlier entry with the same name, and
 * nothing removes entries. getFileSystemInfo returns the entries as an array sorted by name.
 */
package com.cisco.hfr.mgbl.rackview.model;

import java.util.TreeMap;

/**
 * A class to hold the file system information for the rack view
 */
public class FileSystemInfo
{
    private String          mName;
    private long            mUsed;
    private long            mCapacity;

    private static TreeMap<String,FileSystemInfo> mMap = 
            new TreeMap<String,FileSystemInfo>();

    private FileSystemInfo(String name, long capacity, long used)
    {
        mName = name;
        mUsed = used;
        mCapacity = capacity;
    }

    public String getName()
    {
        return mName;
    }

    public long getUsed()
    {
        return mUsed;
    }

    public long getCapacity()
    {
        return mCapacity;
    }

    public static void add(String name, long capacity, long used)
    {
        mMap.put(name, new FileSystemInfo(name, capacity, used));
    }

    public static FileSystemInfo[] getFileSystemInfo()
    {
        return mMap.values().toArray(new FileSystemInfo[0]);
    }

}
