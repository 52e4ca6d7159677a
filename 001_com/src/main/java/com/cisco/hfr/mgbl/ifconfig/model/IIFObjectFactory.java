package com.cisco.hfr.mgbl.ifconfig.model;

/**
 * @file IIFObjectFactory.java
 * @brief The interface to the Interface Object Factory
 * 
 */
public interface IIFObjectFactory {
}
