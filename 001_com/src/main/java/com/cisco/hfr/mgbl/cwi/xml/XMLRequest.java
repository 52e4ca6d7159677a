/*
 * Builds the text of an XML request document for one of six request kinds, held as a byte in
 * mRequestType: 0 Get, 1 GetNext, 2 Set, 3 Unset, 4 Delete and 5 a custom method. A static factory
 * fixes the kind and method name; callers then add child objects, filter target keys, a filter
 * expression, sub-tree content or custom parameters, and some setters reject kinds they do not
 * apply to. toString wraps a Request element carrying Version and Module around the method element
 * written by the writer chosen for the kind. Child and key objects are rendered by their own
 * writeToXML, which receives the request kind and method name.
 */
package com.cisco.hfr.mgbl.cwi.xml;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class XMLRequest {
    
    private static final String         LOGGER_MODULE_NAME      = "XML";
    
    private static final String         METHOD_NAME_SET       = "Set";
    private static final String         METHOD_NAME_UNSET     = "Unset";
    private static final String         METHOD_NAME_DELETE    = "Delete";
    
    /**
     * Empty, so every separator appended after a tag adds nothing and the whole request comes out
     * on one line.
     */
    private static final String         NEW_LINE              = "";

    
    /**
     * Request kind set by the factory; selects the writer in toString and gates the setters.
     */
    private byte                        mRequestType;
    
    // For Get Method
    private byte                        mAttListType;
    /**
     * 0 ALL, 1 TOP, 2 PARTIAL, as mapped in convertFilterToXML; stays 0 unless setSubTreeContent
     * is called.
     */
    private byte                        mSubTreeContentType     = 0;

    // Request Attributes
    private String                      mRequestVersion         = null;
    private String                      mModuleName             = null;
        
    // Get Method Attributes
    private String                      mMethodName             = null;
    private String                      mTargetClass            = null;
    
    /**
     * Stored already escaped by ModelUtils.escape and written between single quotes.
     */
    private String                      mFilterExpression       = null;
    private String                      mSubTreeClassList       = null;
    private String                      mIteratorId             = null;
    
    /**
     * These lists and the map below are created lazily on first add, so null means nothing was
     * added.
     */
    private ArrayList                   mChildElements          = null;
    private ArrayList                   mFilterKeyList          = null;
    private HashMap 					mCustomMethodParams     = null;
    
    private static ElementLogger     mLogger            = null;
    
    static {
        mLogger            = new ElementLogger(LOGGER_MODULE_NAME);
    }
    
    /**
     * Private so instances come only from the factories, which pair each kind with its method
     * name.
     */
    private XMLRequest(String requestVersion, String moduleName, byte requestType) {
        mRequestVersion = requestVersion;
        mModuleName = moduleName;
        mRequestType = requestType;
    }
    
    /**
     * Only Get validates its inputs: a null or empty method name throws code 1 and an attribute
     * list type outside 0 to 2 throws code 2, both before any object is made.
     */
    public static final XMLRequest createGetRequest(String requestVersion, String moduleName, String methodName, String targetClass, byte attListType) throws XMLRequestFormatException{
        validateMethodName(methodName);
        validateAttListType(attListType);
        
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 0);
        request.mMethodName = methodName;
        request.mTargetClass = targetClass;
        request.mAttListType = attListType;
        return request;
    }
    
    public static final XMLRequest createSetRequest(String requestVersion, String moduleName) throws XMLRequestFormatException{
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 2);
        request.mMethodName = METHOD_NAME_SET;
        return request;
    }
    
    public static final XMLRequest createUnsetRequest(String requestVersion, String moduleName) throws XMLRequestFormatException{
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 3);
        request.mMethodName = METHOD_NAME_UNSET;
        return request;
    }
    
    public static final XMLRequest createDeleteRequest(String requestVersion, String moduleName) throws XMLRequestFormatException{
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 4);
        request.mMethodName = METHOD_NAME_DELETE;
        return request;
    }
    
    public static final XMLRequest createCutomRequest(String requestVersion, String moduleName, String methodName) throws XMLRequestFormatException{
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 5);
        request.mMethodName = methodName;
        return request;
    }
    
    /**
     * GetNext needs no method name; writeGetNextMethod writes the element name itself using only
     * the iterator id.
     */
    public static final XMLRequest createGetNextRequest(String requestVersion, String moduleName, String iteratorId) throws XMLRequestFormatException{
        XMLRequest request = new XMLRequest(requestVersion, moduleName, (byte) 1);
        request.mIteratorId = iteratorId;
        return request;
    }
    
    public void addCustomMethodParameter(String paramName, String paramValue) 
    throws XMLRequestFormatException {
        
        // Parameters apply only to custom requests; any other kind throws code 4.
        if (mRequestType != 5) {
            throw new XMLRequestFormatException(4);
        }
        
        // HashMap keeps one value per name, so a repeated name replaces the earlier value, and its
        // iteration order sets the order the attributes are written.
        if (mCustomMethodParams == null) mCustomMethodParams = new HashMap();
        
        mCustomMethodParams.put(paramName, paramValue);
    }
    
    /**
     * No kind check here; Set, Unset, Delete and custom requests write children, while Get and
     * GetNext ignore them.
     */
    public void addChildElement(IXMLizable childElement) throws XMLRequestFormatException {
        
        if (mChildElements == null) {
            mChildElements = new ArrayList();
        }
        mChildElements.add(childElement);
    }
    
    public void setFilterExpression(String expression) throws XMLRequestFormatException {
        // Allowed only for Get and custom requests, otherwise code 5.
        if (mRequestType != 0 && 
                mRequestType != 5) {
            throw new XMLRequestFormatException(5);
        }
        
        mFilterExpression = ModelUtils.escape(expression);
    }
    
    public void setSubTreeContent(byte type, String classList) throws XMLRequestFormatException {
        // Only a Get request accepts sub-tree content, and only types 0, 1 and 2; anything else
        // throws code 5.
        if (mRequestType != 0 ||
                (type != 0 && 
                		type != 2 && 
                		type != 1)) {
            throw new XMLRequestFormatException(5);
        }
        
        // PARTIAL needs a class list to write; for ALL or TOP the list is stored but never
        // written.
        if(type == 2 && (classList == null || classList.length() == 0)) {
            throw new XMLRequestFormatException(5);
        }
        
        mSubTreeContentType = type;
        mSubTreeClassList = classList;
    }
    
    /**
     * Keys are written inside TargetKey in the filter, in the order added.
     */
    public void addFilterTargetKey(IXMLizable key) throws XMLRequestFormatException {
        if (mFilterKeyList == null) {
            mFilterKeyList = new ArrayList();
        }
        mFilterKeyList.add(key);
    }
    
    private static void validateMethodName(String methodName) throws XMLRequestFormatException{
        if(methodName == null || methodName.length() == 0){
            throw new XMLRequestFormatException(1);
        }
    }
    
    private static void validateAttListType(byte attListType) throws XMLRequestFormatException{
        if((attListType != 0) && (attListType != 2) && 
        		(attListType != 1)){
            throw new XMLRequestFormatException(2);
        }
    }
    
	/**
	 * Produces the Filter element used by Get and custom requests: an optional Expression
	 * attribute, then a TargetKey block when keys exist, then, for Get only, a SubTree element.
	 * The result always contains at least the opening and closing Filter tags.
	 */
	private String convertFilterToXML() {
		
		StringBuffer filterBuf = new StringBuffer();
		
		filterBuf.append("<").append("Filter");
		
		if(mFilterExpression != null && mFilterExpression.length() != 0){

			filterBuf.append(" ").
					  append("Expression").
					  append("=").
					  append("'").
						  append(mFilterExpression).
					  append("'");
		}
		
		filterBuf.append(">").
				  append(NEW_LINE);

		if(mFilterKeyList != null && mFilterKeyList.size() > 0){
			filterBuf.append("<").append("TargetKey").append(">").append(NEW_LINE);

			Object obj = null;
			for(int i=0; i < mFilterKeyList.size(); i++){
				obj = mFilterKeyList.get(i);
				filterBuf.append(((IXMLizable)obj).writeToXML(true, mRequestType, mMethodName)).append(NEW_LINE);
			}

			filterBuf.append("</").append("TargetKey").append(">").append(NEW_LINE);
		}
		
		if(mRequestType == 0){
			filterBuf.append("<").append("SubTree");
			
			// Type 1 gives <SubTree Content='TOP'/>, while type 2 with class list A adds
			// ClassList='A' after Content='PARTIAL'.
			if(mSubTreeContentType == 0){
				filterBuf.append(" ").append("Content").append("=").
							    append("'").append("ALL").append("'").
							    append("/>").append(NEW_LINE);
			}else if(mSubTreeContentType == 1){
				filterBuf.append(" ").append("Content").append("=").
				 	append("'").append("TOP").append("'").
				 	append("/>").append(NEW_LINE);
			}else{
				filterBuf.append(" ").append("Content").
					        append("=").append("'").append("PARTIAL").append("'").append(" ").
					      append(" ClassList").append("=").append("'").
					          append(mSubTreeClassList).append("'").
					      append("/>").append(NEW_LINE);
			}
		}
		filterBuf.append("</").
				      append("Filter").
				  append(">").append(NEW_LINE);
		return filterBuf.toString();
	}
    
    /**
     * Rebuilds the whole document on each call from the current fields, so later additions show up
     * in later calls.
     */
    public String toString() {
        StringBuffer requestBuf = new StringBuffer();
        requestBuf.append("<?xml version='1.0' encoding='UTF-8' ?>").append(NEW_LINE);
        
        requestBuf.append("<").append("Request").append(" ").
        		   append("Version").append("=").
        		       append("'").append(mRequestVersion).append("'").append(" ").
        		   append("Module").append("=").
        		       append("'").append(mModuleName).append("'").append(" ").
        		   append(" >").append(NEW_LINE);
        
        // A kind outside 0 to 5 writes no method element; the factories only use these six.
        switch(mRequestType) {
        case 0:
            writeGetMethod(requestBuf);
            break;
        case 1:
            writeGetNextMethod(requestBuf);
            break;
            
        case 2:
        	writeGenericModelMethod(requestBuf, METHOD_NAME_SET);
        	break;
        	
        case 3:
        	writeGenericModelMethod(requestBuf, METHOD_NAME_UNSET);
        	break;
        
        case 4:
            writeGenericModelMethod(requestBuf, METHOD_NAME_DELETE);
            break;
            
        case 5:
        	writeCustomMethod(requestBuf);
        	break;
        }
        
        requestBuf.append("</").append("Request").append(">").
                              append(NEW_LINE);
        
        return requestBuf.toString();
    }
    
    /**
     * Maps 2 to CONFIG, 1 to KEY and 0 or any other value to ALL.
     */
    private static String getAttListStr(byte attListType){
    	switch(attListType){
    		case 2:
    			return "CONFIG";
    		case 1:
    		    return "KEY";
    		case 0:
    		    return "ALL";
    		default:
    		    return "ALL";
    	}
    }
    
    /**
     * Writes the method name with TargetClass and AttList attributes, then nests the filter block
     * and closes with the method name; mChildElements is not written for Get.
     */
    private void writeGetMethod(StringBuffer requestBuf) {
        requestBuf.append("<").append(mMethodName).
        		     append(" ").
        		   append("TargetClass").append("=").
        		       append("'").append(mTargetClass).append("'").
        		       append(" ").
        		   append("AttList").append("=").
        		       append("'").append(getAttListStr(mAttListType)).append("'").
        		       append(" ");
        		   
        String filterStr = convertFilterToXML();
        
	    if(filterStr == null || filterStr.length() == 0){
	        requestBuf.append("/>").append(NEW_LINE);
        } else {
        	requestBuf.append(">").append(NEW_LINE);
        	requestBuf.append(filterStr);
        	requestBuf.append("</").append(mMethodName).append(">").append(NEW_LINE);
        }
    }
    
    private void writeGenericModelMethod(StringBuffer requestBuf, String methodName){
    	// With no children the method element is omitted entirely, leaving an empty Request
    	// element.
    	if(mChildElements == null || mChildElements.size() == 0){
            return;
    	}
    	requestBuf.append("<").append(methodName).append(">").append(NEW_LINE);
    	
        Object obj = null;
        for(int i=0; i < mChildElements.size(); i++){
        	obj = mChildElements.get(i);
        	// Passes the stored mMethodName, which the factories set to the same Set, Unset or
        	// Delete name used for the tags.
        	requestBuf.append(((IXMLizable)obj).writeToXML(true, mRequestType, mMethodName)).append(NEW_LINE);
        }
        requestBuf.append("</").append(methodName).append(">").append(NEW_LINE);
    }
    
    private void writeGetNextMethod(StringBuffer requestBuf){
    	// For example, iterator id 7 yields <GetNext IteratorID ='7'/>.
    	requestBuf.append("<").append("GetNext").
    	           append(" ").append("IteratorID").append(" ").
    	           append("=").append("'").
    	           append(mIteratorId).append("'").
    	           append("/>").append(NEW_LINE);
    }

    /**
     * Writes custom parameters as attributes of the method element, then a filter only when an
     * expression or key list was set, then the children, and closes with the method name.
     */
    private void writeCustomMethod(StringBuffer requestBuf) {
        requestBuf.append("<").append(mMethodName).
                       append(" ");
        
        if (mCustomMethodParams != null && mCustomMethodParams.size() > 0) {
            String paramName = null;
            String paramValue = null;
            Iterator paramList = mCustomMethodParams.keySet().iterator();
            while (paramList.hasNext()) {
                paramName = (String)paramList.next();
                paramValue = (String)mCustomMethodParams.get(paramName);
                requestBuf.append(paramName).append("=").
                               append("'").append(paramValue).append("'").
                               append(" ");
            }
        }
        requestBuf.append(">").append(NEW_LINE);
        
        String filterStr = null;
        // Because the kind is 5 here, convertFilterToXML adds no SubTree element.
        if (mFilterExpression != null || mFilterKeyList != null) {
            filterStr = convertFilterToXML();
        }
        
        if (filterStr != null && filterStr.length() > 0) {
            requestBuf.append(filterStr);
        }
        
        StringBuffer childBuf = new StringBuffer();
        if (mChildElements != null && mChildElements.size() > 0) {
            Object obj = null;
            for(int i = 0; i < mChildElements.size(); i++){
            	obj = mChildElements.get(i);
            	childBuf.append(((IXMLizable)obj).writeToXML(true, mRequestType, mMethodName)).append(NEW_LINE);
            }
        }
        
        if (childBuf.length() > 0) { 
            requestBuf.append(childBuf.toString());
        }
        
        requestBuf.append("</").append(mMethodName).append(">").append(NEW_LINE);
    }
}
