package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Container for storing the contents of a single Definition File. It uses the SAX parser for
 * accessing the applications basic information, as defined in the Preferences portion of the
 * Definition File.
 */
public class DefinitionFileInfo
{

   private static ILogger mLogger = new DesktopLogger("DefinitionFileInfo");

   public static final String EB_USR_DIR = "usr";
   /**
    * Definitions are looked up under the build's compatibility definitions path plus
    * "elementbrowser"; user definitions sit in its "usr" subdirectory.
    */
   public static final String EB_DEFINITIONS_PATH = BuildInfo.instance().getCompatibilityDefinitionsPath() +
                                             File.separator + "elementbrowser";

   public static final String EB_USER_DEFINITIONS_PATH = EB_DEFINITIONS_PATH
                                                         + File.separator + EB_USR_DIR;

   /**
    * mStatus holds one of these three values. Only STATUS_UPDATED_NOT_ACCEPTED makes
    * isFileChanged() true.
    */
   public static final short STATUS_ACCEPTED = 0;
   public static final short STATUS_REMOVED = 1;
   public static final short STATUS_UPDATED_NOT_ACCEPTED = 2;

   private String mAppFileName;
   private String mAppDisplayName;
   private boolean mAdminApp;
   private File mFile;
   private boolean mIsUserDefined;
   private short mStatus;
   private boolean mIsUpdated;
   private File mDir;
   private File mParentDir;
   private boolean mIsDirRoot;
   private boolean mIsParentDirRoot;
   /**
    * Zero means the file has not been read yet, so updateChecksum() will read it regardless of its
    * timestamp.
    */
   long mLastModifiedTime = 0;
   /**
    * Stays null until the first read. The first digest is stored without flagging the file as
    * changed.
    */
   private byte[] mMD5Checksum = null;

   /**
    * List of either: "corba", "ttyxml", "ttycli", "terminalserver", "serialport" and "all" values
    * for each CommunicationTypeList "Communication" element. HashSet<String>
    */
   private HashSet mCommTypeList = null;
   private boolean mValidationPassed = false;

   /**
    * mIsUpdated starts true, so a new entry is not reported by checkForFileRemoval() until
    * resetUpdatedStatus() clears it.
    */
   public DefinitionFileInfo( String appName )
   {
      mIsUserDefined = false;
      mIsUpdated = true;
      mIsDirRoot = true;
      mIsParentDirRoot = false;
      mStatus = STATUS_ACCEPTED;

      // Default these to avoid exceptions on any of the set/get methods.
      mAppFileName = appName;
      mAppDisplayName = appName;
      mAdminApp = false;
      mFile = null;
      mDir = null;
      mParentDir = null;
      mLastModifiedTime = 0;
      mMD5Checksum = null;
      mCommTypeList = null;
      mValidationPassed = false;
   }

   public String getAppName()
   {
      return mAppFileName;
   }

   public String getDisplayName()
   {
      return mAppDisplayName;
   }

   public boolean isAdminOnlyApp()
   {
      return mAdminApp;
   }

   public boolean isUserDefined()
   {
      return mIsUserDefined;
   }

   /**
    * @return return the List of Communication types parsed from the CommunicationTypeList in .gbl
    *         file. null means the List did not exist or was invalid.
    */
   public Collection getCommunicationTypeList()
   {
      return mCommTypeList;
   }

   public void setDir( File dir )
   {
      mDir = dir;
      // This is a substring match, so any directory below the user definitions path counts as
      // user-defined. mIsDirRoot is true only for the exact path. For a non-user directory,
      // mIsDirRoot keeps its previous value (true by default). dir must not be null.
      if ( dir.getPath().indexOf( EB_USER_DEFINITIONS_PATH ) != -1 )
      {
         mIsUserDefined = true;
         mIsDirRoot = dir.getPath().compareTo( EB_USER_DEFINITIONS_PATH ) == 0;
      }
      else
      {
         mIsUserDefined = false;
      }
   }

   public void setParentDir( File parentDir )
   {
      mParentDir = parentDir;
      // A null parent leaves mIsParentDirRoot unchanged.
      if ( parentDir != null )
      {
         mIsParentDirRoot = parentDir.getPath().compareTo( EB_USER_DEFINITIONS_PATH ) == 0;
      }
   }

   public File getDir()
   {
      return mDir;
   }

   public File getParentDir()
   {
      return mParentDir;
   }

   public boolean isDirRoot()
   {
      return mIsDirRoot;
   }

   public boolean isParentDirRoot()
   {
      return mIsParentDirRoot;
   }

   public void clearFile()
   {
      mFile = null;
   }

   /**
    * Returns true only when no file was held before, either on first use or after clearFile().
    * Only then is the file read and parsed at once. Replacing an existing file does not reread it,
    * but it restores a removed entry to STATUS_ACCEPTED.
    */
   public boolean setFile( File file ) throws Exception
   {
      boolean updatedAdded = (mFile == null);
      mFile = file;
      if ( updatedAdded )
      {
         mStatus = STATUS_ACCEPTED;
         updateChecksum();
      }
      else if ( mStatus == STATUS_REMOVED )
      {
         mStatus = STATUS_ACCEPTED;
      }

      return updatedAdded;
   }

   public File getFile()
   {
      return mFile;
   }

   public void setStatus( short status )
   {
      mStatus = status;
   }

   public short getStatus()
   {
      return mStatus;
   }

   public boolean isFileChanged()
   {
      return mStatus == STATUS_UPDATED_NOT_ACCEPTED;
   }

   /**
    * Returns true if a change is still unaccepted or new content is found. In the unaccepted case
    * updateChecksum() still runs so later edits are picked up, but the result stays true. With no
    * file the result is false.
    */
   public boolean checkFileChanged() throws Exception
   {
      boolean fileChanged = false;
      if ( mFile != null )
      {
         fileChanged = (mStatus == STATUS_UPDATED_NOT_ACCEPTED);
         if( !fileChanged )
         {
            fileChanged = updateChecksum();
         }
         else
         {
            updateChecksum();
         }
      }
      return fileChanged;
   }

   /**
    * Each element in the CommunicationTypeList will be added to this object's mCommTypeList
    * HashSet.
    */
   private class DefFileSAXHandler extends DefaultHandler
   {

      // Encountered the CommunicationTypeList element
      private boolean mCommListInProgress = false;

      public DefFileSAXHandler()
      {
      }

      public void startDocument()
      {
         mLogger.writeDebugMessage( "Start Document for DefFileSAXHandler" );
         // Clears the list so that a file without a CommunicationTypeList reports null rather than
         // the list from an earlier parse.
         mCommTypeList = null;
      }

      public void endDocument()
      {
         mLogger.writeDebugMessage( "End Document for DefFileSAXHandler" );
      }

      public void startElement( String uri, String localName, String qName, Attributes attributes )
      {
         if ( uri.equals( "" ))
         {
            // Any element other than Communication inside the list discards the whole list. Such
            // an element skips the branches below, so a Preferences element there would not be
            // read.
            if ( mCommListInProgress && !qName.equals( "Communication" ))
            {
                  mCommListInProgress = false;
                  mCommTypeList = null;
            }
            else if ( qName.equals( "Preferences" ))
               /*
                * The String AppFileName is the name of the Definition file (without the .gbl) that
                * is supplied as a menu item. The String AppDisplayName is the name that is to be
                * displayed on the menu item.
                * 
                * The application is an AdminOnlyApplication only if: The AdminApplication attribute
                * exists and is "true"
                */
            {
               mAppDisplayName = attributes.getValue( "AppDisplay" );
               mLogger.writeDebugMessage( "startElement: AppDisplay is: " + mAppDisplayName );

               if ( mAppDisplayName == null )
               {
                  // Missing display name - use same as file name
                  mAppDisplayName = mAppFileName;
               }

               String adminOnly = attributes.getValue( "AdminApplication" );
               mLogger.writeDebugMessage( "startElement: AdminApplication is: " + adminOnly );
               if( adminOnly != null )
               {
                  // Only the exact text "true" marks an admin app. If the attribute is absent,
                  // mAdminApp keeps its current value.
                  mAdminApp = adminOnly.equals( "true" );
               }
            }
            else if ( qName.equals( "CommunicationTypeList" ))
            {
               // The List exists, so define it as empty.
               mCommTypeList = new HashSet();
               // A second CommunicationTypeList replaces whatever the first one collected.
               mCommListInProgress = true;
            }
            else if ( qName.equals( "Communication" ))
            {
               // mCommListInProgress is already false here, so this element and any later ones
               // keep the list null.
               if ( !mCommListInProgress )
               {
                  // We encountered a misplaced Communication element
                  mCommTypeList = null;
               }
               else
               {
                  /*
                   * This method only returns the List pointed to by mCommTypeList if the List
                   * itself existed. In addition the List must ONLY contain the String "all" and/or
                   * one or more of those values in the "Type=" attribute of the Communication
                   * element.
                   */
                  String commType = attributes.getValue( "Type" );
                  mLogger.writeDebugMessage( "startElement: Communication, Type is: "
                                             + commType );
                  if ( commType != null )
                  {
                     // A Type outside this set discards the whole list and ends collection. Later
                     // Communication elements then count as misplaced.
                     if ( commType.equals( "corba" ) || commType.equals( "ttyxml" ) ||
                          commType.equals( "ttycli" ) || commType.equals( "terminalserver" ) ||
                          commType.equals( "serialport" ) || commType.equals( "all" ))
                     {
                        mCommTypeList.add( commType );
                     }
                     else
                     {
                        // We encountered a bad Type value
                        mCommTypeList = null;
                        mCommListInProgress = false;
                     }
                  }
                  else
                  {
                     // The Communication element did not contain the Type attribute
                     mCommTypeList = null;
                     mCommListInProgress = false;
                  }
               }
            }
         }
         else
         {
            // Namespaced elements are logged and otherwise ignored.
            mLogger.writeErrorMessage( "Unexpected URI in Start element: {" + uri + "}" + localName );
         }
      }

      public void endElement( String uri, String localName, String qName )
      {
         mLogger.writeDebugMessage( "End Element for DefFileSAXHandler: " + qName );
         if ( uri.equals( "" ) )
         {
            // Once the list closes, any later Communication element counts as misplaced and clears
            // the list.
            if ( mCommListInProgress && qName.equals( "CommunicationTypeList" ) )
            {
               mCommListInProgress = false;
            }
         }
      }

   }

   private void parseContents( byte contents[] )
   {
      try
      {
         XMLReader reader = XMLReaderFactory.createXMLReader();
         // Do not resolve external entities where the parser supports it.
         try
         {
            // Parsers that lack these features throw SAXException. That is ignored, so parsing
            // continues with the parser's defaults.
            reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         }
         catch ( SAXException ignored )
         {
         }
         reader.setContentHandler( new DefFileSAXHandler() );
         reader.parse( new InputSource( new ByteArrayInputStream( contents ) ) );
         mLogger.writeDebugMessage( "These are the values of the CommunicationTypeList for appl: " +
                  mAppFileName + ", values= " + mCommTypeList );
      }
      catch ( Exception ex )
      {
         // Any parse or read failure resets all three parsed values to defaults. mFile must be set
         // here; updateChecksum() guarantees it.
         mLogger.writeException( ex );
         mLogger.writeErrorMessage( "Error while parseContents of the  definition file: " +
                  mFile.getName() + " Default values will be used in menus " );
         // Fall back to default values.
         mAppDisplayName = mAppFileName;
         mAdminApp = false;
         mCommTypeList = null;
      }
   }

   /**
    * Adopts the file's current timestamp only if none is recorded or the caller's timestamp
    * matches the recorded one. The next updateChecksum() then skips rereading. If the timestamps
    * differ, the old one is kept and the next check rereads the file.
    */
   public void markPreferencesSaved( long lastModifiedTime )
   {
      if ( mLastModifiedTime == 0 || lastModifiedTime == mLastModifiedTime )
      {
         mLastModifiedTime = mFile.lastModified();
      }
   }

   /**
    * Rereads only when no timestamp is recorded or the timestamp changed. If the timestamp changed
    * but the content is identical, the result is false and the status is untouched. A differing
    * digest sets STATUS_UPDATED_NOT_ACCEPTED and clears mValidationPassed. mFile must not be null.
    */
   private boolean updateChecksum() throws Exception
   {
      boolean updated = false;
      long lastModifiedTime = mFile.lastModified();

      if( mLastModifiedTime == 0 || lastModifiedTime != mLastModifiedTime )
      {
         mLastModifiedTime = lastModifiedTime;
         MessageDigest md5 = MessageDigest.getInstance( "MD5" );
         FileInputStream stream = new FileInputStream( mFile );
         byte contents[];
         // The whole file is read into a single buffer sized from its length cast to int.
         int strLength = (int)mFile.length();
         contents = new byte[strLength];

         try
         {
            int offset = 0;
            while ( offset < strLength )
            {
               int count = stream.read( contents, offset, strLength - offset );
               if ( count < 0 )
               {
                  break;
               }
               offset += count;
            }
         }
         finally
         {
            stream.close();
         }
         // Parsing runs on every reread, even when the digest turns out unchanged, so menu values
         // follow the current file.
         parseContents( contents );
         md5.update( contents );
         byte[] newChecksum = md5.digest();

         if( mMD5Checksum == null )
         {
            mMD5Checksum = newChecksum;
         }
         else if( Arrays.equals( newChecksum, mMD5Checksum ) == false )
         {
            mMD5Checksum = newChecksum;
            mStatus = STATUS_UPDATED_NOT_ACCEPTED;
            updated = true;
            mValidationPassed = false;
         }
      }

      return updated;
   }

   public String getChecksum()
   {
      return new String( mMD5Checksum );
   }

   public void setIsUpdated( boolean updated )
   {
      mIsUpdated = updated;
   }

   public boolean isUpdated()
   {
      return mIsUpdated;
   }

   public void setValidationPassed( boolean passed )
   {
      mValidationPassed = passed;
   }

   public boolean isValidationPassed()
   {
      return mValidationPassed;
   }
}
