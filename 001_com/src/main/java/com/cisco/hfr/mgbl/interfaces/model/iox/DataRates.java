package com.cisco.hfr.mgbl.interfaces.model.iox;

import org.w3c.dom.Element;

/**
 * <code>DataRates</code> hold the data rate stats.
 * 
 */
public class DataRates
{
    // -- Data --
    private String mInputDataRate;
    /**
     * Every rate is kept as the raw text read from XML and nothing is parsed into a number. Until
     * loadData runs, every field is null.
     */
    private String mInputPacketRate;
    private String mOutputDataRate;
    private String mOutputPacketRate;
    private String mPeakInputDataRate;
    private String mPeakInputPacketRate;
    private String mPeakOutputDataRate;
    private String mPeakOutputPacketRate;
    private String mBandwidth;
    private String mLoadInterval;
    private String mOutputLoad;
    private String mInputLoad;
    private String mReliability;

    /**
     * Load itself from the given XML element.
     */
    public void loadData(Element ele)
    {
        // Each field comes from the child element of the same name under ele. Every call
        // overwrites all fields, so a reload replaces the previous values. A missing child leaves
        // whatever InterfaceXMLUtil.getChildText returns.
        mInputDataRate = InterfaceXMLUtil.getChildText(ele, "InputDataRate");
        mInputPacketRate = InterfaceXMLUtil.getChildText(ele, "InputPacketRate");
        mOutputDataRate = InterfaceXMLUtil.getChildText(ele, "OutputDataRate");
        mOutputPacketRate = InterfaceXMLUtil.getChildText(ele, "OutputPacketRate");

        // Peak values are read from their own elements and are not derived from the current rates.
        mPeakInputDataRate = InterfaceXMLUtil.getChildText(ele, "PeakInputDataRate");
        mPeakInputPacketRate = InterfaceXMLUtil.getChildText(ele, "PeakInputPacketRate");
        mPeakOutputDataRate = InterfaceXMLUtil.getChildText(ele, "PeakOutputDataRate");
        mPeakOutputPacketRate = InterfaceXMLUtil.getChildText(ele, "PeakOutputPacketRate");

        // Bandwidth, load interval, the load figures and reliability are stored as the device
        // reports them, with no unit conversion.
        mBandwidth = InterfaceXMLUtil.getChildText(ele, "Bandwidth");
        mLoadInterval = InterfaceXMLUtil.getChildText(ele, "LoadInterval");
        mOutputLoad = InterfaceXMLUtil.getChildText(ele, "OutputLoad");
        mInputLoad = InterfaceXMLUtil.getChildText(ele, "InputLoad");

        mReliability = InterfaceXMLUtil.getChildText(ele, "Reliability");
    }

    /**
     * Gets the InputDataRate
     * 
     * @return the InputDataRate
     */
    public String getInputDataRate()
    {
        // The getters return the stored text unchanged, which is null before loadData.
        return mInputDataRate;
    }

    /**
     * Gets the InputPacketRate
     * 
     * @return the InputPacketRate
     */
    public String getInputPacketRate()
    {
        return mInputPacketRate;
    }

    /**
     * Gets the OutputDataRate
     * 
     * @return the OutputDataRate
     */
    public String getOutputDataRate()
    {
        return mOutputDataRate;
    }

    /**
     * Gets the OutputPacketRate
     * 
     * @return the OutputPacketRate
     */
    public String getOutputPacketRate()
    {
        return mOutputPacketRate;
    }

    /**
     * Gets the PeakInputDataRate
     * 
     * @return the PeakInputDataRate
     */
    public String getPeakInputDataRate()
    {
        return mPeakInputDataRate;
    }

    /**
     * Gets the PeakInputPacketRate
     * 
     * @return the PeakInputPacketRate
     */
    public String getPeakInputPacketRate()
    {
        return mPeakInputPacketRate;
    }

    /**
     * Gets the PeakOutputDataRate
     * 
     * @return the PeakOutputDataRate
     */
    public String getPeakOutputDataRate()
    {
        return mPeakOutputDataRate;
    }

    /**
     * Gets the PeakOutputPacketRate
     * 
     * @return the PeakOutputPacketRate
     */
    public String getPeakOutputPacketRate()
    {
        return mPeakOutputPacketRate;
    }

    /**
     * Gets the Bandwidth
     * 
     * @return the Bandwidth
     */
    public String getBandwidth()
    {
        return mBandwidth;
    }

    /**
     * Gets the LoadInterval
     * 
     * @return the LoadInterval
     */
    public String getLoadInterval()
    {
        return mLoadInterval;
    }

    /**
     * Gets the OutputLoad
     * 
     * @return the OutputLoad
     */
    public String getOutputLoad()
    {
        return mOutputLoad;
    }

    /**
     * Gets the InputLoad
     * 
     * @return the InputLoad
     */
    public String getInputLoad()
    {
        return mInputLoad;
    }

    /**
     * Gets the Reliability
     * 
     * @return the Reliability
     */
    public String getReliability()
    {
        return mReliability;
    }
}
