package com.cisco.hfr.mgbl.interfaces.model.iox;

import org.w3c.dom.Element;

/**
 * <code>BasicInterfaceStats</code> holds some basic and important stats on
 * interfaces.
 * 
 */
public class BasicInterfaceStats
{
    // -- Data --
    private String mPacketsReceived;
    /**
     * Every counter is kept as the raw text read from XML and nothing is parsed into a number, so
     * callers must convert it themselves. Until loadData runs, every field is null.
     */
    private String mBytesReceived;
    private String mPacketsSent;
    private String mBytesSent;
    private String mInputDrops;
    private String mInputQueueDrops;
    private String mOutputDrops;
    private String mOutputQueueDrops;
    private String mInputErrors;
    private String mOutputErrors;
    private String mLastDataTime;
    private String mSecondsSinceLastClearCounters;
    private String mLastDiscontinuityTime;
    private String mSecondsSincePacketReceived;
    private String mSecondsSincePacketSent;

    /**
     * Load itself from the given XML element.
     */
    public void loadData(Element ele)
    {
        // Each field comes from the child element of the same name under ele. Every call
        // overwrites all fields, so a reload replaces the previous values rather than merging with
        // them. A child that is absent leaves whatever InterfaceXMLUtil.getChildText returns for
        // it.
        mPacketsReceived = InterfaceXMLUtil.getChildText(ele, "PacketsReceived");
        mBytesReceived = InterfaceXMLUtil.getChildText(ele, "BytesReceived");
        mPacketsSent = InterfaceXMLUtil.getChildText(ele, "PacketsSent");
        mBytesSent = InterfaceXMLUtil.getChildText(ele, "BytesSent");
        mInputDrops = InterfaceXMLUtil.getChildText(ele, "InputDrops");
        mInputQueueDrops = InterfaceXMLUtil.getChildText(ele, "InputQueueDrops");
        mInputErrors = InterfaceXMLUtil.getChildText(ele, "InputErrors");

        // The order of these reads has no effect, since each one is independent of the others.
        mOutputDrops = InterfaceXMLUtil.getChildText(ele, "OutputDrops");
        mOutputQueueDrops = InterfaceXMLUtil.getChildText(ele, "OutputQueueDrops");
        mOutputErrors = InterfaceXMLUtil.getChildText(ele, "OutputErrors");

        // Time and elapsed-seconds values are stored as the device reports them, with no unit
        // conversion.
        mLastDataTime = InterfaceXMLUtil.getChildText(ele, "LastDataTime");
        mSecondsSinceLastClearCounters = InterfaceXMLUtil.getChildText(ele,
                                                                       "SecondsSinceLastClearCounters");
        mLastDiscontinuityTime = InterfaceXMLUtil.getChildText(ele, "LastDiscontinuityTime");
        mSecondsSincePacketReceived = InterfaceXMLUtil.getChildText(ele,
                                                                    "SecondsSincePacketReceived");
        mSecondsSincePacketSent = InterfaceXMLUtil.getChildText(ele, "SecondsSincePacketSent");
    }

    /**
     * Gets the PacketsReceived
     * 
     * @return the PacketsReceived
     */
    public String getPacketsReceived()
    {
        // The getters return the stored text unchanged, which is null before loadData.
        return mPacketsReceived;
    }

    /**
     * Gets the BytesReceived
     * 
     * @return the BytesReceived
     */
    public String getBytesReceived()
    {
        return mBytesReceived;
    }

    /**
     * Gets the PacketsSent
     * 
     * @return the PacketsSent
     */
    public String getPacketsSent()
    {
        return mPacketsSent;
    }

    /**
     * Gets the BytesSent
     * 
     * @return the BytesSent
     */
    public String getBytesSent()
    {
        return mBytesSent;
    }

    /**
     * Gets the InputDrops
     * 
     * @return the InputDrops
     */
    public String getInputDrops()
    {
        return mInputDrops;
    }

    /**
     * Gets the InputQueueDrops
     * 
     * @return the InputQueueDrops
     */
    public String getInputQueueDrops()
    {
        return mInputQueueDrops;
    }

    /**
     * Gets the OutputDrops
     * 
     * @return the OutputDrops
     */
    public String getOutputDrops()
    {
        return mOutputDrops;
    }

    /**
     * Gets the OutputQueueDrops
     * 
     * @return the OutputQueueDrops
     */
    public String getOutputQueueDrops()
    {
        return mOutputQueueDrops;
    }

    /**
     * Gets the InputErrors
     * 
     * @return the InputErrors
     */
    public String getInputErrors()
    {
        return mInputErrors;
    }

    /**
     * Gets the OutputErrors
     * 
     * @return the OutputErrors
     */
    public String getOutputErrors()
    {
        return mOutputErrors;
    }

    /**
     * Gets the LastDataTime
     * 
     * @return the LastDataTime
     */
    public String getLastDataTime()
    {
        return mLastDataTime;
    }

    /**
     * Gets the SecondsSinceLastClearCounters
     * 
     * @return the SecondsSinceLastClearCounters
     */
    public String getSecondsSinceLastClearCounters()
    {
        return mSecondsSinceLastClearCounters;
    }

    /**
     * Gets the LastDiscontinuityTime
     * 
     * @return the LastDiscontinuityTime
     */
    public String getLastDiscontinuityTime()
    {
        return mLastDiscontinuityTime;
    }

    /**
     * Gets the SecondsSincePacketReceived
     * 
     * @return the SecondsSincePacketReceived
     */
    public String getSecondsSincePacketReceived()
    {
        return mSecondsSincePacketReceived;
    }

    /**
     * Gets the SecondsSincePacketSent
     * 
     * @return the SecondsSincePacketSent
     */
    public String getSecondsSincePacketSent()
    {
        return mSecondsSincePacketSent;
    }
}
