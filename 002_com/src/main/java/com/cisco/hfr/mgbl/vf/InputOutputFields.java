/*
 * Holds one formula's input, output and reference-data arrays as set at construction; getters
 * return the same array references, so callers' changes show through.
 */
package com.cisco.hfr.mgbl.vf;

public class InputOutputFields{
    private String[] mInputFields;
    
    private String[] mOutputFields;
    
    private String[] mRefData;
    
    
    /**
     * Arrays are stored as given, null included, without checks.
     */
    public InputOutputFields(String[] inputFields, String[] outputFields, String[] refData){
        mInputFields = inputFields;
        mOutputFields = outputFields;
        mRefData = refData;
    }

    public String[] getOutputFields(){
        return mOutputFields;
    }
    
    public String[] getInputFields(){
        return mInputFields;
    }
    
    public String[] getRefData(){
        return mRefData;
    }
    
  }
