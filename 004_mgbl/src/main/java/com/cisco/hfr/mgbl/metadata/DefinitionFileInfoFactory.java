package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IApplicationDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A singleton that ensures only one instance of a
 * <CODE>DefinitionFileInfo</CODE> object exists for each application name.
 */
public class DefinitionFileInfoFactory
{
   /**
    * The singleton instance of the factory.
    */
   private static DefinitionFileInfoFactory mFactoryInstance = null;

   /**
    * The <CODE>TreeMap</CODE> that stores the mapping from application name to
    * the <CODE>DefinitionFileInfo</CODE> instance.
    */
   private TreeMap mInstanceMap = null;

   /**
    * Returns the singleton instance of this factory object.
    * 
    * @return the singleton instance of this factory object.
    */
   public static synchronized DefinitionFileInfoFactory getInstance()
   {
      // Lazy creation under the class lock gives one factory per class loader.
      if ( mFactoryInstance == null )
      {
         mFactoryInstance = new DefinitionFileInfoFactory();
      }

      return mFactoryInstance;
   }

   /**
    * Constructs an instance of the <CODE>DefinitionFileInfoFactory</CODE> class.
    */
   private DefinitionFileInfoFactory()
   {
      // Create a TreeMap ordered by application name.
      mInstanceMap = new TreeMap();
   }

   /**
    * Returns the <CODE>DefinitionFileInfo</CODE> instance for the given application.
    * 
    * @param appDesc
    *           an instance of an object that implements the
    *           <CODE>IApplicationDescriptor</CODE> interface.
    * @return the <CODE>DefinitionFileInfo</CODE> instance, or <CODE>null</CODE> if none
    *         exists and none is created for this application.
    */
   public DefinitionFileInfo createDefinitionFileInfo( IApplicationDescriptor appDesc )
   {
      // Keyed by application name. Entries are created only for framework apps other than the two
      // alarm viewers; any other app gets null unless an entry already exists under that name.
      DefinitionFileInfo defFileInfo = (DefinitionFileInfo)mInstanceMap.get( appDesc.getName() );

      // Creates a separate DefinitionFileInfo object for only
      // framework aware applications.
      if ( defFileInfo == null && appDesc.isFrameworkApp()
           && !appDesc.getName().equals( "ActiveAlarmViewer" )
           && !appDesc.getName().equals( "AllAlarmViewer" ) )
      {
         // Lazily create a DefinitionFileInfo instance
         // for this application.
         defFileInfo = new DefinitionFileInfo( appDesc.getName() );
         mInstanceMap.put( appDesc.getName(), defFileInfo );
      }

      return defFileInfo;
   }

   public DefinitionFileInfo createUserDefinitionFileInfo( String name )
   {
      // Shares the map with createDefinitionFileInfo(), so a user name equal to an application
      // name returns that same instance.
      DefinitionFileInfo defFileInfo = (DefinitionFileInfo)mInstanceMap.get( name );

      if ( defFileInfo == null )
      {
         defFileInfo = new DefinitionFileInfo( name );
         mInstanceMap.put( name, defFileInfo );
      }

      return defFileInfo;
   }

   public DefinitionFileInfo getDefinitionFileInfo( String name )
   {
      return (DefinitionFileInfo)mInstanceMap.get( name );
   }

   /**
    * Returns an array of all <CODE>DefinitionFileInfo</CODE> instances.
    * 
    * @return an array of all <CODE>DefinitionFileInfo</CODE> instances.
    */
   public DefinitionFileInfo[] getDefinitionFileInfoList()
   {
      // The TreeMap returns entries in application-name order.
      return (DefinitionFileInfo[])mInstanceMap.values().toArray(
            new DefinitionFileInfo[mInstanceMap.size()] );
   }

   public void resetUpdatedStatus()
   {
      // Used with checkForFileRemoval(). Entries not set back to updated in between are treated as
      // gone.
      Iterator iter = mInstanceMap.values().iterator();
      while ( iter.hasNext() )
      {
         ((DefinitionFileInfo)iter.next()).setIsUpdated( false );
      }
   }

   /**
    * Checks to see if any previously loaded files are no longer available.
    * @return the user defined entries that were not updated and are not yet marked as removed.
    */
   public ArrayList checkForFileRemoval()
   {
      ArrayList fileRemoved = new ArrayList();
      Iterator iter = mInstanceMap.values().iterator();
      DefinitionFileInfo defFileInfo;
      while ( iter.hasNext() )
      {
         defFileInfo = (DefinitionFileInfo)iter.next();
         // Neither branch removes entries from the map or changes their status. User entries
         // already marked STATUS_REMOVED are skipped so they are reported only once.
         if ( defFileInfo.isUpdated() == false )
         {
            if ( defFileInfo.isUserDefined() )
            {
               if ( defFileInfo.getStatus() != DefinitionFileInfo.STATUS_REMOVED )
               {
                  fileRemoved.add( defFileInfo );
               }
            }
            else
            {
               // A non-user entry only drops its file, so a later setFile() reads it afresh.
               defFileInfo.clearFile();
            }
         }
      }

      return fileRemoved;
   }

}
