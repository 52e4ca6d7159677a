package com.cisco.hfr.mgbl.model.iox;

import com.cisco.hfr.mgbl.aaa.IUserAuthorizationTableModel;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.UserTaskImpl;
import com.cisco.hfr.mgbl.util.ApplicationUtils;
import com.cisco.hfr.mgbl.util.XMLDOMHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.input.DOMBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This table model uses XML to get the user permissions data from the XR server. 
 */
public class UserAuthorizationTableModel
    implements IUserAuthorizationTableModel
{
	private ElementLogger mLogger = new ElementLogger("UserAuthorizationTableModel");
    
	/*Default response to be returned in case of error*/
	private final static Object[] DEFAULT_RESPONSE = new Object[] {new String[0], new HashMap()};
	
    /**
     * Implements the IModel interface constructor.
     *
     * @param modelManager instance of the ModelManager
     *
     * @throws ModelNotSupportedException if this model is not supported by the agent.
     */
    public UserAuthorizationTableModel(IModelManager modelManager)
        throws ModelNotSupportedException
    {
    }
    
    
    /*
     * @see com.cisco.hfr.mgbl.aaa.IUserAuthorizationTableModel#getUserAuthorizationInfo()
     */
    public Object[] getUserAuthorizationInfo()
        throws ElementException
    {
        try
        {
        	Element response = null;
        	//Send the request to the server and get the response.
        	response = XMLUtils.sendXMLMDARequest(XMLMDARequest.createRequest((byte) 0, (byte) 2, getAAARequest()), "MAIN", true);

			StringBuffer err = new StringBuffer();
			ApplicationUtils.hasAuthorizationError(response, err);
			
			if(err.length() > 0){
				//On an authorization error fall back to retrieving the info through CLI
				Object[] returnedObjArray = AuthorizationTableModelHelper.getUserAthorizationInfoThroughCLI();
	        	if (null != returnedObjArray && null != returnedObjArray[1])
	        	{
	        		return returnedObjArray;
	        	}
	        	else
	        	{
	            	// Couldn't obtain authorization info; use the default response.
	            	mLogger.writeErrorMessage("AAA authorization information could not be retrieved.");
		            return DEFAULT_RESPONSE;
	        	}
			}
			
			Object[] aaaResponse = new Object[2];
            NodeList aaaElements = response.getElementsByTagName("AAA");
            if (aaaElements.getLength() == 0)
            {
               	String errorMessage = "Element 'AAA' not found in the response";
               	mLogger.writeDebugMessage(errorMessage);
                throw new Exception(errorMessage);
            }

            //There should be only one element with name 'AAA' in the response.
            Element e = (Element) aaaElements.item(0);

            // Gets all the usergroups and returns back the
            // respective usergroups in a string array.
            aaaResponse[0] = loadUserGroups(e);
            
            // Gets all the tasks and returns back a HashMap 
            //with tasked keyed against the taskID
            NodeList tasks = e.getElementsByTagName("Tasks");
            if (tasks.getLength() == 0)
            {
                String errorMessage = "Element 'Tasks' not found in the response";
               	mLogger.writeDebugMessage(errorMessage);
                throw new Exception(errorMessage);
            }

            e = (Element) tasks.item(0);
            aaaResponse[1] = loadUserTasksFromXML(e);
            return aaaResponse; 
        }
        catch (ElementException e)
        {
            mLogger.writeException(e);
            throw e;
        }
        catch (Exception e)
        {
            //Log exceptions details
            String errorMessage = "Error while loading user authorization information";
            mLogger.writeDebugMessage(errorMessage);
            mLogger.writeException(e);
            //And throw ElementException
            throw new ElementException(errorMessage) {};
        }        
    }
    

    /**
     * Returns the assigned user groups for the user of this application
     * from the AAA authorization parsed information
     * @param e root node containing all of the user group
     * information
     * @return String[] containing user groups assigned to the user of 
     * this application
     */
    private String[] loadUserGroups(Element e)
    {
        NodeList usergrp_list = e.getElementsByTagName("Usergroups");
        if (usergrp_list.getLength() == 0)
        {            
            mLogger.writeDebugMessage("Element 'UserGroups' not found in the response");
            return new String[0];
        }

        //There should be only one element with name 'UserGroups' in the response
        Element element = (Element) usergrp_list.item(0);
        
        //Now get all the 'Entry' elements in it
        NodeList node_list = element.getElementsByTagName("Entry");
        String[] returnValue = new String [node_list.getLength()];
        for (int index = 0; index < node_list.getLength(); index++)
        {
            element = (Element) node_list.item(index);
            returnValue [index] = XMLDOMHelper.getElementText(element);
        }
        
        return returnValue;
    }
    
    /**
     * load all the user tasks assigned to the current user of this applicaion
     * from the response retrieved from agent
     * @param rootElement root node containing all the user tasks information
     * @return HashMap containing all the tasks for this user keyed against
     * the taskID, or null if there are none.
     */
    private HashMap loadUserTasksFromXML(Element rootElement)
    {
    	/**
    	 * We will be using the dom to sax(jdom) transformation
		 * builder to convert org.w3c.dom.Element to org.jdom.Element
		 * to harness JDOM's utility methods like getChild etc
		 */
		DOMBuilder domBuilder = new DOMBuilder();
		org.jdom.Element jdomElement = domBuilder.build(rootElement);
		List children = jdomElement.getChildren("Entry");
		
		//Get the number of tasks
		int count = children.size();
		if (count == 0) 
		{
            return null;
        }
		//Prepare a HashMap of entry size and initialise for it
        HashMap returnValue = new HashMap(count);

      	// Now, process each node
        Iterator iterator = children.iterator();
		org.jdom.Element entry = null;
		String valStr = null;
        UserTaskImpl userTaskImpl = null;
		while(iterator.hasNext())
		{
			entry = (org.jdom.Element) iterator.next();
			valStr = null;
			userTaskImpl = new UserTaskImpl();			
			//Set taskID
			userTaskImpl.setTaskID(entry.getChildTextTrim("TaskID"));
			//Set Read Permssion
			userTaskImpl.setReadPermission(Boolean.valueOf(entry.getChildTextTrim("Read")));
			//Set Write Permssion
			userTaskImpl.setWritePermission(Boolean.valueOf(entry.getChildTextTrim("Write")));
			//Set Execute Permssion
			userTaskImpl.setExecutePermission(Boolean.valueOf(entry.getChildTextTrim("Execute")));
			//Set Debug Permssion
			userTaskImpl.setDebugPermission(Boolean.valueOf(entry.getChildTextTrim("Debug")));
			//Set task in the HashMap keyed against TaskID
			returnValue.put(userTaskImpl.getTaskID(), userTaskImpl);
		}
        return returnValue;
    }

    /**
     * Builds the AAA XML request for the user table entry named after
     * the current user.
     *
     * @return the constructed AAA request XML string
     */
    private String getAAARequest()
    {
        String userName = escapeXml(ModelManager.instance().getUserName());
        return new StringBuffer()
            .append("<AAA>")
            .append("<UserTable>")
            .append("<User>")
            .append("<Naming><Name>")
            .append(userName)
            .append("</Name></Naming>")
            .append("</User>")
            .append("</UserTable>")
            .append("</AAA>").toString();
    }

    /**
     * Escapes the XML special characters of a text value; null is returned unchanged.
     */
    private static String escapeXml(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public IModelManager getModelManager()
    {
        return ModelManager.instance();
    }

    public void destroy()
    {
    }
}
