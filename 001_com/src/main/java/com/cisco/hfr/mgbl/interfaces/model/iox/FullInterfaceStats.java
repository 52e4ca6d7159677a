package com.cisco.hfr.mgbl.interfaces.model.iox;

import org.w3c.dom.Element;

/**
 * <code>FullInterfaceStats</code> holds all stats for interfaces.
 * 
 */
public class FullInterfaceStats
        extends BasicInterfaceStats
{
    // -- Data --
    private String mMulticastPacketsReceived;
    /**
     * These extra counters are kept as raw XML text, like the inherited ones. Until loadData runs,
     * every field is null.
     */
    private String mBroadcastPacketsReceived;
    private String mMulticastPacketsSent;
    private String mBroadcastPacketsSent;

    private String mRuntPacketsReceived;
    private String mGiantPacketsReceived;
    private String mThrottlePacketsReceived;
    private String mParityPacketsReceived;
    private String mUnknownProtocolPacketsReceived;
    private String mCRCErrors;
    private String mInputOverruns;
    private String mFramingErrorsReceived;
    private String mInputIgnoredPackets;
    private String mInputAborts;
    private String mOutputUnderruns;
    private String mOutputBufferFailures;
    private String mOutputBuffersSwappedOut;
    private String mApplique;
    private String mResets;
    private String mCarrierTransitions;
    private String mAvailabilityFlag;

    /**
     * Load itself from the given XML element.
     */
    public void loadData(Element ele)
    {
        // This call must stay, because it fills the inherited basic counters from the same
        // element. Without it, every getter inherited from BasicInterfaceStats returns null. The
        // basic and extended counters therefore have to be children of one element.
        super.loadData(ele);

        // Each field comes from the child element with the matching name. Every call overwrites
        // all fields, so a reload replaces the previous values. A missing child leaves whatever
        // InterfaceXMLUtil.getChildText returns.
        mMulticastPacketsReceived = InterfaceXMLUtil.getChildText(ele, "MulticastPacketsReceived");
        mMulticastPacketsSent = InterfaceXMLUtil.getChildText(ele, "MulticastPacketsSent");

        mBroadcastPacketsReceived = InterfaceXMLUtil.getChildText(ele, "BroadcastPacketsReceived");
        mBroadcastPacketsSent = InterfaceXMLUtil.getChildText(ele, "BroadcastPacketsSent");

        mRuntPacketsReceived = InterfaceXMLUtil.getChildText(ele, "RuntPacketsReceived");
        mGiantPacketsReceived = InterfaceXMLUtil.getChildText(ele, "GiantPacketsReceived");
        // The element read here is "ThrottledPacketsReceived", with a "d", while the field and
        // getter say "Throttle". Search for the element name when tracing this value.
        mThrottlePacketsReceived = InterfaceXMLUtil.getChildText(ele, "ThrottledPacketsReceived");
        mParityPacketsReceived = InterfaceXMLUtil.getChildText(ele, "ParityPacketsReceived");

        // The order of these reads has no effect, since each one is independent of the others.
        mUnknownProtocolPacketsReceived = InterfaceXMLUtil.getChildText(ele,
                                                                        "UnknownProtocolPacketsReceived");
        mCRCErrors = InterfaceXMLUtil.getChildText(ele, "CRCErrors");
        mInputOverruns = InterfaceXMLUtil.getChildText(ele, "InputOverruns");
        mFramingErrorsReceived = InterfaceXMLUtil.getChildText(ele, "FramingErrorsReceived");

        mInputIgnoredPackets = InterfaceXMLUtil.getChildText(ele, "InputIgnoredPackets");
        mInputAborts = InterfaceXMLUtil.getChildText(ele, "InputAborts");

        mOutputUnderruns = InterfaceXMLUtil.getChildText(ele, "OutputUnderruns");
        mOutputBufferFailures = InterfaceXMLUtil.getChildText(ele, "OutputBufferFailures");
        mOutputBuffersSwappedOut = InterfaceXMLUtil.getChildText(ele, "OutputBuffersSwappedOut");

        // AvailabilityFlag is kept as text and is not converted to a boolean. Resets and
        // CarrierTransitions are also text.
        mApplique = InterfaceXMLUtil.getChildText(ele, "Applique");
        mResets = InterfaceXMLUtil.getChildText(ele, "Resets");
        mCarrierTransitions = InterfaceXMLUtil.getChildText(ele, "CarrierTransitions");
        mAvailabilityFlag = InterfaceXMLUtil.getChildText(ele, "AvailabilityFlag");
    }

    /**
     * Gets the MulticastPacketsReceived
     * 
     * @return the MulticastPacketsReceived
     */
    public String getMulticastPacketsReceived()
    {
        // The getters return the stored text unchanged, which is null before loadData.
        return mMulticastPacketsReceived;
    }

    /**
     * Gets the BroadcastPacketsReceived
     * 
     * @return the BroadcastPacketsReceived
     */
    public String getBroadcastPacketsReceived()
    {
        return mBroadcastPacketsReceived;
    }

    /**
     * Gets the MulticastPacketsSent
     * 
     * @return the MulticastPacketsSent
     */
    public String getMulticastPacketsSent()
    {
        return mMulticastPacketsSent;
    }

    /**
     * Gets the BroadcastPacketsSent
     * 
     * @return the BroadcastPacketsSent
     */
    public String getBroadcastPacketsSent()
    {
        return mBroadcastPacketsSent;
    }

    /**
     * Gets the RuntPacketsReceived
     * 
     * @return the RuntPacketsReceived
     */
    public String getRuntPacketsReceived()
    {
        return mRuntPacketsReceived;
    }

    /**
     * Gets the GiantPacketsReceived
     * 
     * @return the GiantPacketsReceived
     */
    public String getGiantPacketsReceived()
    {
        return mGiantPacketsReceived;
    }

    /**
     * Gets the ThrottlePacketsReceived
     * 
     * @return the ThrottlePacketsReceived
     */
    public String getThrottlePacketsReceived()
    {
        // Returns the text of the "ThrottledPacketsReceived" element.
        return mThrottlePacketsReceived;
    }

    /**
     * Gets the ParityPacketsReceived
     * 
     * @return the ParityPacketsReceived
     */
    public String getParityPacketsReceived()
    {
        return mParityPacketsReceived;
    }

    /**
     * Gets the UnknownProtocolPacketsReceived
     * 
     * @return the UnknownProtocolPacketsReceived
     */
    public String getUnknownProtocolPacketsReceived()
    {
        return mUnknownProtocolPacketsReceived;
    }

    /**
     * Gets the CRCErrors
     * 
     * @return the CRCErrors
     */
    public String getCRCErrors()
    {
        return mCRCErrors;
    }

    /**
     * Gets the InputOverruns
     * 
     * @return the InputOverruns
     */
    public String getInputOverruns()
    {
        return mInputOverruns;
    }

    /**
     * Gets the FramingErrorsReceived
     * 
     * @return the FramingErrorsReceived
     */
    public String getFramingErrorsReceived()
    {
        return mFramingErrorsReceived;
    }

    /**
     * Gets the InputIgnoredPackets
     * 
     * @return the InputIgnoredPackets
     */
    public String getInputIgnoredPackets()
    {
        return mInputIgnoredPackets;
    }

    /**
     * Gets the InputAborts
     * 
     * @return the InputAborts
     */
    public String getInputAborts()
    {
        return mInputAborts;
    }

    /**
     * Gets the OutputUnderruns
     * 
     * @return the OutputUnderruns
     */
    public String getOutputUnderruns()
    {
        return mOutputUnderruns;
    }

    /**
     * Gets the OutputBufferFailures
     * 
     * @return the OutputBufferFailures
     */
    public String getOutputBufferFailures()
    {
        return mOutputBufferFailures;
    }

    /**
     * Gets the OutputBuffersSwappedOut
     * 
     * @return the OutputBuffersSwappedOut
     */
    public String getOutputBuffersSwappedOut()
    {
        return mOutputBuffersSwappedOut;
    }

    /**
     * Gets the Applique
     * 
     * @return the Applique
     */
    public String getApplique()
    {
        return mApplique;
    }

    /**
     * Gets the Resets
     * 
     * @return the Resets
     */
    public String getResets()
    {
        return mResets;
    }

    /**
     * Gets the CarrierTransitions
     * 
     * @return the CarrierTransitions
     */
    public String getCarrierTransitions()
    {
        return mCarrierTransitions;
    }

    /**
     * Gets the AvailabilityFlag
     * 
     * @return the AvailabilityFlag
     */
    public String getAvailabilityFlag()
    {
        return mAvailabilityFlag;
    }
}
