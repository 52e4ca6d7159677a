/*
 * Reads access-control data from a device by sending fixed XML queries through
 * XMLUtils.sendXMLMDARequest and pulling names out of the DOM reply. Each table query builds its
 * request with a private builder, sends it, checks that the expected element is present, and
 * passes an element to loadElementsFromXML. That helper collects the trimmed text of every
 * matching descendant and drops names found in an optional ignore set. getUserTasks instead turns
 * each User element into UserTaskImpl records through JDOM. Failures are logged and rethrown as
 * new anonymous ElementException subclasses, and the object keeps no state besides its logger.
 */
package com.cisco.hfr.mgbl.aaa.model.cwi;

import com.cisco.hfr.mgbl.aaa.IAAATableModel;
import com.cisco.hfr.mgbl.cwi.xml.XMLMDARequest;
import com.cisco.hfr.mgbl.cwi.xml.XMLUtils;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.model.UserTaskImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jdom.input.DOMBuilder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Data retriever for the AAA table model element
 */

public class AAATableModel 
    implements IAAATableModel
{

    private static final String AAA_TABLE_MODEL = "AAATableModel"; 
    private static final String TASKGROUPS = "Taskgroups";
    private static final String USERGROUP_TABLE = "UsergroupTable";
    private static final String ALL_TASKS = "AllTasks";
    private static final String TASK_IDS = "TaskIDs";
    private static final String TASKGROUP = "Taskgroup";
    private static final String TASKGROUP_TABLE = "TaskgroupTable";
    private static final String NAME = "Name";
    private static final String IPADDRESS = "IPAddress";
    private static final String HOST = "Host";
    private static final String XML_TAG_GET = "Get";
    private static final String SERVERGROUP = "TACACSServerGroup";
    private static final String SERVERGROUPNAME = "ServerGroupName";
    
    /**
     * These six names are excluded by getAllUserGroups when its flag is true.
     */
    private static final String[] OWNER_USER_GROUPS = new String[] {
        "root-lr",
        "root-system",
        "cisco-support",
        "netadmin",
        "operator",
        "sysadmin"
    };

    /**
     * Task ids that getAllSystemSupportedTasks leaves out of its result.
     */
    private static final String[] RESERVED_TASK_IDS = new String[] {
        "root-system",
        "root-lr",
        "universal",
        "cisco-support",
        "disallowed"
     };


    private static final String USER_TABLE = "UserTable";
    private static final String USER = "User";
    private static final String ENTRY = "Entry";
    private static final String NAMING = "Naming";
    private static final String TASK_MAP = "TaskMap";
    private static final String TASKS = "Tasks";
    private static final String TASKID = "TaskID";

    /**
     * Receives the exceptions and debug messages from the query methods before they are replaced
     * by ElementException.
     */
    private ElementLogger mLogger = 
        new ElementLogger(AAA_TABLE_MODEL);


    /**
     * Creates the model.
     */
    public AAATableModel( IModelManager modelManager ) 
        throws ModelNotSupportedException
    {
    }


    /**
     * Gets all Understandable Tasks that are supported by the system.
     * @return String[]
     */
    public String[] getAllSystemSupportedTasks() throws ElementException
    {
        ModelManager.instance();
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 2,
                                                          getAllTasksRequest() );

            Element response = XMLUtils.sendXMLMDARequest( request, "CONFIG", false);

            // getElementByName searches all descendants, so AllTasks is found at any depth. A
            // reply without it counts as invalid and, like any other exception here, ends as
            // ElementException.
            Element allTasksElement = getElementByName( response, ALL_TASKS );
            if ( allTasksElement == null )
                throw new Exception( "Invalid Response." );

            // The reserved ids are copied into a HashSet so each task name is checked in constant
            // time during the scan.
            HashSet reserved = new HashSet();
            for ( int i=0; i < RESERVED_TASK_IDS.length; i++ ) {
                reserved.add( RESERVED_TASK_IDS[i] );
            }

            Element taskIdsElement = getElementByName( allTasksElement, TASK_IDS );
            if ( taskIdsElement == null )
                throw new Exception( "Invalid Response." );
            
            // Only Entry elements under TaskIDs are read. For example, entries universal,
            // interface and bgp yield {interface, bgp}, because universal is reserved.
            return loadElementsFromXML( taskIdsElement, ENTRY, reserved );
        }
        catch(Exception e) 
        {
            // Log the Exception
            mLogger.writeException(e);
            // The caught exception is only logged; callers receive a new ElementException that
            // carries just this message.
            throw new ElementException("Error while getting all tasks"){};
        }
    }


    /**
     * Gets all User Group Names which are user defined. Owner
     * usergroups(root,sysadmin) are not returned if includeOwnerGroups
     * is set to true.
     * @param   includeOwnerGroups
     * @return  String
     */
    public String[] getAllUserGroups( boolean includeOwnerGroups )
        throws ElementException
    {
        ModelManager.instance();
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 2,
                                                          getAllUserGroupsRequest() );

            Element response = XMLUtils.sendXMLMDARequest( request, "CONFIG", true);

            Element usergroupTableElement = getElementByName( response, USERGROUP_TABLE );
            if ( usergroupTableElement == null )
                throw new Exception( "Invalid Response. Unable to find Usergroups in the response." );

            HashSet ownerGroups = new HashSet();
            // A true flag fills the ignore set, so the owner groups are removed from the result.
            // With false the set stays empty and every name is kept. For example, names sysadmin
            // and ops give {ops} with true and {sysadmin, ops} with false.
            if (includeOwnerGroups)
            {
                for ( int i=0; i < OWNER_USER_GROUPS.length; i++ ) {
                    ownerGroups.add( OWNER_USER_GROUPS[i] );
                }
            }

            return loadElementsFromXML( usergroupTableElement, NAME, ownerGroups );
        }
        catch(Exception e) 
        {
            // Log the Exception
            mLogger.writeException(e);
            throw new ElementException("Error while getting all usergroups"){};
        }
    }

        /**
     * Gets all Task Groups which are user defined.
     * @return String
     */
    public String[] getAllTaskGroups()
        throws ElementException
    {
        ModelManager.instance();
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 2,
                                                          getAllTaskGroupsRequest() );

            Element response = XMLUtils.sendXMLMDARequest( request, "CONFIG", true);

            Element taskgroupTableElement = getElementByName( response, TASKGROUP_TABLE );
            if ( taskgroupTableElement == null )
                throw new Exception( "Invalid Response." );

            // The null ignore list keeps every Name under TaskgroupTable, duplicates included.
            return loadElementsFromXML( taskgroupTableElement, NAME, null );
        }
        catch(Exception e) 
        {
            // Log the Exception
            mLogger.writeException(e);
            throw new ElementException("Error while getting all task groups"){};
        }
    }

    public String[] getAllTacacsServers(boolean force) throws ElementException
    {
        ModelManager.instance();
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 1,
                                                          getAllHosts() );

            Element response = XMLUtils.sendXMLMDARequest( request, "CONFIG", true);

            // Host only confirms that the reply holds host data; the addresses come from a
            // separate scan.
            Element hostElement = getElementByName( response, HOST );
            if ( hostElement == null )
            {
                throw new Exception( "Invalid Response. Unable to find Tacacs Hosts in the response." );
            }
            HashSet ownerGroups = new HashSet();
            // IPAddress is searched across the whole response rather than under the first Host, so
            // addresses from every host entry come back in document order.
            return loadElementsFromXML( response, IPADDRESS, null );
        }
        catch(Exception e) 
        {
            // Log the Exception
            mLogger.writeException(e);
            throw new ElementException("Error while getting all Tacacs Hosts"){};
        }
    }
    
    
    public String[] getAllServerGroups() throws ElementException
    {
        ModelManager.instance();
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 1,
                                                          getServerGroupRequestStr() );

            Element response = XMLUtils.sendXMLMDARequest( request, "CONFIG", true);
            // get the sub elements in response document and iterate through for Error attribute
            if (response.hasAttribute("ErrorMsg"))
            {
                // An ErrorMsg on the root is returned as data rather than thrown. For example,
                // ErrorMsg timeout gives the single element Error:timeout.
                return new String[] { "Error:"+response.getAttribute("ErrorMsg") };
            }
            // Each Get element is checked as well. DOM getAttribute yields an empty string for a
            // missing attribute, hence the length test, and the first non-empty message is the one
            // returned.
            NodeList getNodeList = response.getElementsByTagName( XML_TAG_GET );
            if ( getNodeList.getLength() != 0 )
            {
                for ( int i = 0; i < getNodeList.getLength(); i++ )
                {
                    Element attrElement = (Element)getNodeList.item(i);
                    String attrValue = attrElement.getAttribute("ErrorMsg");
                    if ( attrValue != null && attrValue.length() > 0 )
                        return new String[] { "Error:"+attrValue };
                }
            }
            
            // With no TACACSServerGroup element the result is null rather than an empty array.
            // Callers therefore see one of three shapes: null, a single Error: entry, or a list of
            // names.
            Element serverGroupElement = getElementByName( response, SERVERGROUP );
            if ( serverGroupElement == null )
                return null;
            
            return loadElementsFromXML( response , SERVERGROUPNAME, null );
        }
        catch(Exception e) 
        {
            // Log the Exception
            mLogger.writeException(e);
            throw new ElementException("Error while getting all Server Groups"){};
        }
    }

    /**
     * Returns the text of every descendant named attrName in document order, skipping values
     * contained in ignoreList; a null ignoreList keeps everything. An element with no text child
     * adds a null entry, since getTextTrim returns null and none of the ignore sets built here
     * contains null.
     */
    private String[] loadElementsFromXML( Element parentElement, String attrName, HashSet ignoreList )
    {
        NodeList nList = parentElement.getElementsByTagName( attrName );

        int nListLength = nList.getLength(); 
        // No match gives a zero-length array, never null.
        if ( nListLength == 0 ) 
            return new String[0];
        ArrayList list = new ArrayList( nListLength );
        Element attrElement = null;
        String val          = null;
        for ( int i=0; i < nListLength; i++ )
        {
            attrElement = (Element) nList.item( i );
            val         = getTextTrim( attrElement );
            if (ignoreList==null || !ignoreList.contains(val))
                list.add( val );
        }
        return (String[]) list.toArray( new String[ list.size() ] );
    }

    /**
     * The request payloads below are fixed strings that contain no caller data.
     */
    private static final String getAllTasksRequest()
    {
        return "<AAA><AllTasks/></AAA>";
    }

    private static final String getAllTaskGroupsRequest()
    {
        return "<AAA><TaskgroupTable Content=\"Entries\"></TaskgroupTable></AAA>";
    }

    private static final String getAllUserGroupsRequest()
    {
        return "<AAA><UsergroupTable Content=\"Entries\"></UsergroupTable></AAA>";
    }
    
    private static final String getAllHosts()
    {
        return "<AAA><TACACS><HostTable /></TACACS></AAA>";
    }
    
    private static final String getServerGroupRequestStr()
    {
        return "<AAA><ServerGroups><TACACSServerGroupTable /></ServerGroups></AAA>";
    }

    /**
     * Gets the task permissions of the given users.
     * @return ArrayList
     */
    public ArrayList getUserTasks( String[] userIds) throws ElementException
    {
        try
        {
            XMLMDARequest request = XMLMDARequest.createRequest( (byte) 0, (byte) 2,
                                                          getUserTasksRequest( userIds ) );
            
            // This query goes to MAIN, while the table queries above all pass CONFIG.
            Element responseDocument = XMLUtils.sendXMLMDARequest( request, "MAIN", true);

            // Every User element at any depth is processed, and a reply with none is treated as an
            // error.
            NodeList nodeList = responseDocument.getElementsByTagName( USER );
            if ( nodeList.getLength() == 0 )
            {
                String msg = "Element 'User' not found in the response";
                mLogger.writeDebugMessage( msg );
                throw new Exception( msg );
            }
            ArrayList tasks = new ArrayList();
            for ( int i=0; i < nodeList.getLength(); i++ )
            {
                loadUserTasksFromXML((Element) nodeList.item(i), tasks );
            }
            return tasks;
        }
        catch( ElementException e )
        {
            // An ElementException is passed on unchanged. Any other exception becomes a new
            // ElementException with a generic message and is logged only as a debug message.
            throw e;
        }
        catch( Exception e )
        {
            String msg = "Error while loading user task information";
            mLogger.writeDebugMessage( msg );
            throw new ElementException( msg ){};
        }
    }

    private void loadUserTasksFromXML( Element userElement, ArrayList tasksList )
    {
        // The DOM element is converted to JDOM so its child-by-name helpers can be used; only
        // direct children are examined.
        org.jdom.Element jDomUserElement = (new DOMBuilder()).build(userElement);
        List taskMaps = jDomUserElement.getChildren( TASK_MAP );
        String userName = jDomUserElement.getChildTextTrim( NAME );
        
        // A user with no TaskMap adds nothing to the list and is not treated as an error.
        if (taskMaps.size() == 0) // Skip if there is no entry for this user
            return;

        // Only the first TaskMap is read. Each Entry under its Tasks child becomes one
        // UserTaskImpl tagged with the user's Name.
        org.jdom.Element tl = (org.jdom.Element) taskMaps.get(0);
        List entries = tl.getChild( TASKS ).getChildren( ENTRY );
        int entriesSize = entries.size();
        org.jdom.Element entry = null;
        UserTaskImpl userTask = null;
        for ( int i = 0; i < entriesSize; i++ )
        {
            entry = (org.jdom.Element) entries.get(i);
            userTask = new UserTaskImpl();
            userTask.setUserName( userName );
            userTask.setTaskID( entry.getChildTextTrim( TASKID ) );
            // Boolean.valueOf(String) is true only for the text true in any letter case; missing
            // text or values such as yes or 1 give false. For example, Read true, Write TRUE and
            // Execute missing yield read and write allowed, execute denied.
            userTask.setReadPermission( Boolean.valueOf( entry.getChildTextTrim( "Read" )));
            userTask.setWritePermission( Boolean.valueOf( entry.getChildTextTrim( "Write" )));
            userTask.setExecutePermission( Boolean.valueOf( entry.getChildTextTrim( "Execute" )));
            userTask.setDebugPermission( Boolean.valueOf( entry.getChildTextTrim( "Debug" )));
            tasksList.add( userTask );
        }
    }

    private String getUserTasksRequest( String[] userIds )
    {
        // A null array asks for the whole user table, while an empty array gives an empty
        // UserTable element.
        if ( userIds == null )
        {
            return "<AAA><UserTable/></AAA>";
        }
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("<AAA><UserTable>");
        for ( int i=0; i < userIds.length; i++ )
        {
            // For example, ids a and b produce
            // <AAA><UserTable><User><Naming><Name>a</Name></Naming></User><User><Naming><Name>b</Name></Naming></User></UserTable></AAA>.
            strBuff.append( "<User><Naming><Name>" ).append( escapeXml( userIds[i] ) ).append("</Name></Naming></User>" );
        }
        strBuff.append( "</UserTable></AAA>" );
        return strBuff.toString();
    }

    // Escapes XML markup characters in a value placed inside the request
    private static String escapeXml( String value )
    {
        // A null id stays null, and StringBuffer.append then writes it as the text null.
        if ( value == null )
            return null;
        // & is replaced first so the entities added afterwards are not escaped again. For example,
        // a<b&c becomes a&lt;b&amp;c.
        return value.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }

    /**
     * Returns the first matching descendant in document order, or null when there is none; the
     * parent itself is never matched.
     */
    private static final Element getElementByName( Element parent, String name )
    {
        NodeList list = parent.getElementsByTagName( name );
        if ( list.getLength() > 0 )
            return (Element) list.item(0);
        return null;
    }

    /**
     * Only the first text-node child is returned trimmed. CDATA sections are not TEXT_NODE and are
     * skipped, and an element with no text child gives null.
     */
    private static final String getTextTrim( Element parent )
    {
        NodeList children = parent.getChildNodes();
        for ( int i=0; i < children.getLength(); i++ )
        {
            if ( children.item(i).getNodeType() == Node.TEXT_NODE )
                return children.item(i).getNodeValue().trim();
        }
        return null;
    }             
    
    public IModelManager getModelManager()
    {
        // Returns the shared instance, not the manager passed to the constructor, which is never
        // stored.
        return ModelManager.instance();
    }

    /**
     *  Destroy the model
     */
    public void destroy()
    {
    }


} // AAATableModel
