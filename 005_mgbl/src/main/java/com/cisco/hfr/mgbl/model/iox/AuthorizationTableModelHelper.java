package com.cisco.hfr.mgbl.model.iox;

import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.UserTaskImpl;

import de.welvalor.jta.HostUnreachableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class contains some logic shared between the two types of retrieval of
 * user information.  We may retrieve it from XML through the connection methods;
 * or we might get it through CLI.
 */
public final class AuthorizationTableModelHelper {
	
	private static ElementLogger mLogger = new ElementLogger("AuthorizationTableModelHelper");
	private static final String AAA_CLI_READ = "READ";
	private static final String AAA_CLI_WRITE = "WRITE";
	private static final String AAA_CLI_EXECUTE = "EXECUTE";
	private static final String AAA_CLI_DEBUG = "DEBUG";
	
	/**
	 * This routine is a static method that may be invoked by either
	 * the UserAuthorizationTableModel or the CLIUserAuthorizationTableModel
	 * class, in the case that the Authorizationtables are unavailable in XML.
	 * @return response from the authentication method
	 */
	public static final Object[] getUserAthorizationInfoThroughCLI()
	{	
		Object[] returnedObjArray = new Object[2];
		boolean mGotData[] = {false, false};
		
		try {
			//The user groups come back as a comma delimited string, which is
			//separated out into a String[] object.
			returnedObjArray[0] = getUserGroupsForUser();
			if (returnedObjArray[0] != null)
				mGotData[0] = true;			
			
			returnedObjArray[1] = getTasksForUser();
			if (returnedObjArray[1] != null)
				mGotData[1] = true;			
			
		} catch (Exception e) {
			//Couldn't decipher anything.
			mLogger.writeErrorMessage("No taskids/usergroups retrieved");
			mLogger.writeException(e);			
		}		
		return returnedObjArray;
	}

	/**
	 * Runs a CLI Command & returns hashmap that contains the list of tasks for the user
	 * @return hashmap of tasks for the user
	 * @throws HostUnreachableException
	 * @throws IOException
	 * @throws ElementException
	 */
	private static HashMap getTasksForUser() throws HostUnreachableException, IOException, ElementException
	{
		HashMap ret_HashMap = null;		
		String taskidQuery = "show user tasks";
		//Get the model manager instance
		ModelManager modelManager = ModelManager.instance();
		String retStr = modelManager.getAgentConnection("APP_CLI").invoke(taskidQuery);
		if (null != retStr)
		{
			//Make sure we didn't get a % sign in it.
			int percIndex = retStr.indexOf("%");
			if (-1 == percIndex)
			{
				ret_HashMap = parseTasks(retStr);
			}
		}
		return ret_HashMap;
	}
	
	/**
	 * Runs a CLI command and returns a list of groups for this user.
	 * @return String array containing a list of usergroup names for this authentication
	 * @throws HostUnreachableException
	 * @throws IOException
	 * @throws ElementException
	 */
	private static String[] getUserGroupsForUser() throws HostUnreachableException, IOException, ElementException
	{
		String[] ret_userGroups = null;
		//Get the model manager instance
		ModelManager modelManager = ModelManager.instance();
		String usergroupsQuery = "show user group";
		modelManager.getConnectionParams().getConnectionType();			
		String retStr = modelManager.getAgentConnection("APP_CLI").invoke(usergroupsQuery);
		if (null != retStr)
		{
			//Make sure we didn't get a % in the returned information
			int percIndex = retStr.indexOf("%");
			if (-1 == percIndex)
			{
				ret_userGroups = parseGroups(retStr);
			}
		}		
		return ret_userGroups;
	}
	
	/**
	 * Parse the incoming string for groups, ignoring some extraneous
	 * stuff such as pager messages, prompts, etc.
	 * @param retByText a string containing groups to be parsed out
	 * @return an String array containing the parsed groups
	 */
	private static String[] parseGroups(String retByText)
	{
		final String groupregex = "\\s*?(\\S+)";
		String [] groupTokens = retByText.split(",");
		
		//We're going to uses ArrayList to track things versus an array because we don't know how many
		//groups will be done at once, and we need something that'll parcel out some memory dynamically.
		ArrayList groups = new ArrayList();		
		String[]ret_groups = null;
		Pattern pattern = Pattern.compile(groupregex);
		for (int i =0; i < groupTokens.length; i++)
		{			
			Matcher matcher = pattern.matcher(groupTokens[i]);
			if (matcher.find())
			{
				groups.add(matcher.group(1));
			}
		}
		int numgroups = groups.size();
		if (numgroups > 0)
		{
			ret_groups = new String[numgroups];
			ret_groups =(String[])groups.toArray(new String[numgroups]); 
		}
		else
		{	
			//Couldn't obtain user group.
			mLogger.writeErrorMessage("Unable to obtain user group(s) for user " + ModelManager.instance().getUserName());
		}
		return ret_groups;
	}	
	
	/**
	 * Parse a string into a task IDs.
	 * @param retByText string containing tasks
	 * @return HashMap containig parsed task, or null if parsing failed
	 */
	private static HashMap parseTasks(String retByText)
	{
		boolean parsedSuccessful = true;
		String permToken = null;
		HashMap taskMap = new HashMap();
		
		try
		{				
					/*
					* The output text that is being parsed has the following format.
					* 		Task: A : READ WRITE EXECUTE
					* 		Task: B : READ DEBUG
					* 		Task: C : READ
					*
					*		NOTE: The permission order may or may not be in
					* 			the order shown above
					*/
			final String taskToken = "Task:";
			final String TASK_DELIMIT = ":";
			int fromIndex = 0;
			int currTask = -1;
			int nextTask = -1;
			int delimiterIndex = -1;		
			UserTaskImpl userTaskImpl = null;
			String strTask = null;

			//If you don't see a task and its ':' after it, then I haven't found a task
			while((currTask = retByText.indexOf(taskToken, fromIndex)) != -1)
			{
				fromIndex = currTask + taskToken.length();//ignore the task token string
				//Now check for the next task
				nextTask = retByText.indexOf(taskToken, fromIndex);
				if (nextTask != -1) //There's more than one task and we're not at the end of the string
				{
					strTask = retByText.substring(fromIndex, nextTask);
				}
				else
				{
					//that's the only task being parsed
					strTask = retByText.substring(fromIndex);
				}
				//remove any extraneous whitespace/prompts/etc and hold on to your
				//task string nice and trim
				strTask = strTask.trim();			
				
				userTaskImpl = new UserTaskImpl();
				//We've got a string that is now looking like so: A : READ WRITE EXECUTE
				//if we separate on the column that follows, then we'll get what we want.
				delimiterIndex = strTask.indexOf(TASK_DELIMIT);
				if (delimiterIndex != -1)
				{
					String taskid = strTask.substring(0, delimiterIndex).trim();
										
					userTaskImpl.setTaskID(taskid);
					String permStr = strTask.substring(delimiterIndex + 1);
					//Now we're going to set the permissions.  Now we have Read Write Execute or some combo
					//That's time to do another parse
					StringTokenizer strTokenizer = new StringTokenizer(permStr);
					while(strTokenizer.hasMoreTokens())
					{
						permToken = strTokenizer.nextToken();
						if (AAA_CLI_READ.equals(permToken))
							userTaskImpl.setReadPermission(true);
						else if (AAA_CLI_WRITE.equals(permToken))
							userTaskImpl.setWritePermission(true);
						else if (AAA_CLI_EXECUTE.equals(permToken))
							userTaskImpl.setExecutePermission(true);
						else if (AAA_CLI_DEBUG.equals(permToken))
							userTaskImpl.setDebugPermission(true);
					}//end of while looking for tokens
					
					//We've hit the end of our string for the permission.
					//Add the task into the map
					taskMap.put(userTaskImpl.getTaskID(), userTaskImpl);					
				}//end of if we find the delimiter for tasks and their permissions				
				else
				{
					//No delimiter found; the task output can't be parsed
					mLogger.writeErrorMessage("Unable to parse taskids for user " + ModelManager.instance().getUserName());
					parsedSuccessful = false;
					break;
				}
			}//current task index			
		}
		catch (Exception e)
		{
			//It didn't work; log it and return no tasks.
			mLogger.writeErrorMessage("Unable to parse taskids for user " + ModelManager.instance().getUserName());
			mLogger.writeException(e);
			parsedSuccessful = false;
		}				
		//Only return if it was parsed successfully
		return (parsedSuccessful == true ? taskMap : null);
	}
}
