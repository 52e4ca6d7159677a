package com.cisco.hfr.mgbl.model;

/**
 * Small helper class used for forming text blocks and parsing them later.
 * Derived classes perform real text block parsing.
 * 
 */
public abstract class AbstractTextBlockParser {

    /**
     * Parses a text block, analyses it and produces a mapping of it.
     * 
     * @param pCmdOutput
     *            Command output divided into text blocks
     *            
     * @return A key-value record representing a block
     */
    protected abstract IKeyValueRecord[] parseCommandOutput(
            TextBlock pCmdOutput);
}
