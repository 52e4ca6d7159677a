package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IColumnInfo;
import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.model.ShowModelMessenger;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.EBMetadataUtils;
import com.cisco.hfr.mgbl.vf.DefinitionException;
import com.cisco.hfr.mgbl.vf.IShowMetaRecord;
import com.cisco.hfr.mgbl.vf.IShowMetaRecordFactory;
import com.cisco.hfr.mgbl.vf.IShowProperty;
import com.cisco.hfr.mgbl.vf.ShowMetaRecordFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observer;

import org.w3c.dom.Element;

/**
 * Implementation of the IShowTablePreference interface.
 */

public class ShowTablePreference
    implements IShowTablePreference, IXMLCapable
{


/*
===============================================================================
                            M E M B E R   V A R S
===============================================================================
*/

// This instance's desktop logger used for all diagnostic logging
protected static DesktopLogger mLogger = new DesktopLogger("ShowTablePreference");

// -----------------------------------
// Local attributes
// -----------------------------------

// name of this preferences instance
private String mApplicationName = null;



// -----------------------------------
// Controlling preference window that contains this one
// -----------------------------------
private IApplicationPreferenceNew mApplicationPreference = null;

// If true, be merged
private boolean mMergable = false;

// -----------------------------------
// Sub-preference created from preferences saved in XML
// -----------------------------------
private HashMap mPreferencesPresentPropertyMap = null;
private IPresentMetaRecord mBasePresentMetaRecord = null;
private IPresentMetaRecord mMergedPresentMetaRecord = null;

// -----------------------------------
// Lists of IUserScripts loaded for this preference
// -----------------------------------
private DefaultUserScriptList mUserScriptList = null;

//messenger for dispatching preference update messages
private ShowModelMessenger mMessenger = null;


/*
===============================================================================
                                C t o r s
===============================================================================
*/


/**
* Creates a mergable preference.
*/
public ShowTablePreference(IApplicationPreferenceNew prefs, String name) {
   super();
   mApplicationName = name;
   mApplicationPreference = prefs;
   mMergable = true;
   mMessenger = new ShowModelMessenger();
   // Only this constructor creates the map of saved preferences that is merged into the base
   // record.
   mPreferencesPresentPropertyMap =new HashMap();
}


/**
* Creates a preference with the given mergability.
*/
public ShowTablePreference(IApplicationPreferenceNew prefs, String name, boolean isMergable) {
   super();
   mApplicationName = name;
   mApplicationPreference = prefs;
   mMergable = isMergable;
   mMessenger = new ShowModelMessenger();
}




/*
===============================================================================
                          M e t h o d s
===============================================================================
*/

public void addObserverToMessenger(Observer o){
	// Observers are registered with the messenger. The IShowTablePreference addObserver and
	// deleteObserver methods below do nothing.
	mMessenger.addObserver(o);
}
public void deleteObserverFromMessenger(Observer o){
	mMessenger.deleteObserver(o);
}


// ----------------------------------------------------------------------------
// public void addObserver
// ----------------------------------------------------------------------------
/**
* Dummy method.
*/
public void addObserver(Observer o) {
}

// ----------------------------------------------------------------------------
// public void deleteObserver
// ----------------------------------------------------------------------------
/**
* Dummy method.
*/
public void deleteObserver(Observer o) {
}

// ----------------------------------------------------------------------------
// public void notifyObservers
// ----------------------------------------------------------------------------
/**
* Dummy method.
*/
public void notifyObservers() {
}



// ----------------------------------------------------------------------------
// public String getName
// ----------------------------------------------------------------------------
/**
* Get the name of preference object.
*/
public String getName() {
   return mApplicationName ;

}

// ----------------------------------------------------------------------------
// public String getApplicationName
// ----------------------------------------------------------------------------
/**
* Get the name of the application associated with the preference object.
*/
public String getApplicationName() {
   return mApplicationName;

}


// ----------------------------------------------------------------------------
// public IColumnInfo[] getVisibleColumns
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#getVisibleColumns()
 */
public IColumnInfo[] getVisibleColumns()
{
   // All column and property accessors read the merged record. For a mergable preference it exists
   // only after mergePresentProperties has run.
   return mMergedPresentMetaRecord.getVisibleColumns();
}

// ----------------------------------------------------------------------------
// public IColumnInfo[] getHiddenColumns
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#getHiddenColumns()
 */
public IColumnInfo[] getHiddenColumns()
{
   return mMergedPresentMetaRecord.getHiddenColumns();
}

// ----------------------------------------------------------------------------
// public void setVisibleColumns
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#setVisibleColumns(com.cisco.hfr.mgbl.model.IColumnInfo[])
 */
public void setVisibleColumns( IColumnInfo[] columnArray)
{
   Collection allVisibleProps = mMergedPresentMetaRecord.getVisiblePropertyCollection();
   Collection allHiddenProps = mMergedPresentMetaRecord.getHiddenPropertyCollection();

   // The property collections are captured before clearing so the update can still draw on the
   // full earlier sets. Clearing happens only when something is visible.
   if( mMergedPresentMetaRecord.getVisibleProperties().length != 0)
   {
      mMergedPresentMetaRecord.clearProperties();
   }

   mMergedPresentMetaRecord.updateVisibleProperties( columnArray, allVisibleProps, allHiddenProps);
}


// ----------------------------------------------------------------------------
// public void setHiddenColumns
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#setHiddenColumns(com.cisco.hfr.mgbl.model.IColumnInfo[])
 */
public void setHiddenColumns( IColumnInfo[] columnArray)
{
}




// ----------------------------------------------------------------------------
// public IPresentProperty[] getVisibleProperties
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#getVisibleProperties()
 */
public IPresentProperty[] getVisibleProperties() {
   return  mMergedPresentMetaRecord.getVisibleProperties();

}


// ----------------------------------------------------------------------------
// public IPresentProperty[] getHiddenProperties()
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#getHiddenProperties()
 */

public IPresentProperty[] getHiddenProperties() {
   return mMergedPresentMetaRecord.getHiddenProperties();
}


// ----------------------------------------------------------------------------
// public void setProperties
// ----------------------------------------------------------------------------
/**
 * Update the properties of the merged present metarecord.
 */
public void setProperties(IPresentProperty[] propertyArray)  {

   mMergedPresentMetaRecord.updateProperties( propertyArray);
}



// ----------------------------------------------------------------------------
// public IUserScript[] getUserScripts
// ----------------------------------------------------------------------------
/* (non-Javadoc)
 * @see com.cisco.hfr.mgbl.metadata.IShowTablePreference#getUserScripts()
 */
public IUserScript[] getUserScripts() {
   // Returns null, not an empty array, until scripts have been loaded. Callers in loadFromXML test
   // for both.
   IUserScript[] userScripts = null;
   if ( mUserScriptList != null ) {
      userScripts = mUserScriptList.getUserScripts();
   }
   return userScripts;
}

// ----------------------------------------------------------------------------
// public void addUserScript(IUserScript userScript)
// ----------------------------------------------------------------------------
/**
* @see IShowTablePreference#addUserScript
*/
public void addUserScript(IUserScript userScript) {
   // add the script to the script list
   mUserScriptList.addUserScript(userScript);
}

// ----------------------------------------------------------------------------
// public void removeUserScript(IUserScript userScript)
// ----------------------------------------------------------------------------
/**
* @see IShowTablePreference#removeUserScript
*/
public void removeUserScript(IUserScript userScript) {
   // remove the script from the script list
   mUserScriptList.removeUserScript(userScript);
}






public IPresentProperty[] getPresentProperties(){
	return mMergedPresentMetaRecord.getProperties();
}



// ----------------------------------------------------------------------------
// public IPresentMetaRecord getPresentMetaRecord()
// ----------------------------------------------------------------------------
/**
 * @see IShowTablePreference#getPresentMetaRecord
 */
public  IPresentMetaRecord getPresentMetaRecord() {
   return mMergedPresentMetaRecord;
}

// ----------------------------------------------------------------------------
// public void addBasePresentMetaRecord(IPresentMetaRecord presentProps)
// ----------------------------------------------------------------------------
/**
 * @see IShowTablePreference#addBasePresentMetaRecord
 */
public void addBasePresentMetaRecord(IPresentMetaRecord presentProps){
	// Replacing the base takes effect only on the next mergePresentProperties.
	mBasePresentMetaRecord = presentProps;
}


// ----------------------------------------------------------------------------
// private void updateUserScriptStatus(IPresentProperty[] mergedPresentProps)
// ----------------------------------------------------------------------------
/**
 * Update the "isRunnable" status on each script.
 * This will be used in determining whether or not to show context menu
 * items for scripts.
 */
private void updateUserScriptStatus(IPresentProperty[] mergedPresentProps) {
   IUserScript[] userScripts = null;

   // With a null array nothing is updated, and each script keeps its previous runnable status.
   if ( mergedPresentProps != null ) {
      // build a string array of the property names
      String[] propNames = new String[mergedPresentProps.length];
      for( int i = 0; i < mergedPresentProps.length; i++ ) {
         propNames[i] = mergedPresentProps[i].getName();
      }

      // now update the status on each script in the user script list
      synchronized(mUserScriptList)
      {
         userScripts = mUserScriptList.getUserScripts();
         // Each script receives only the names passed in. save passes just the visible properties,
         // so a script's status follows what is visible.
         for( int i = 0; i < userScripts.length; i++ ) {
            userScripts[i].updateIsRunnable(propNames);
         }
      }
   }
}

// ----------------------------------------------------------------------------
// private void updatePropertiesScriptColumn(IPresentMetaRecord presentRec)
// ----------------------------------------------------------------------------

private void updatePropertiesScriptColumn(IPresentMetaRecord presentRec) {
   IUserScript[] userScripts = null;
   IPresentProperty[] mergedPresentProps = presentRec.getProperties();
   // mark every property that is a script output as a script column
   synchronized(mUserScriptList)
   {
      userScripts = mUserScriptList.getUserScripts();
      for( int i = 0; i < userScripts.length; i++ ) {
         String[] outProps = userScripts[i].getOutputPropertyNames() ;

         // Each output name marks at most the first property with that name, because of the break.
         // Flags are only ever set here, never cleared.
         for( int j = 0; j < outProps.length; j++ ) {
            for( int k = 0; k < mergedPresentProps.length; k++ ) {
               String propName = mergedPresentProps[k].getName();
               if( outProps[j].equals(propName) ) {
                  mergedPresentProps[k].setIsScriptColumn(true);
                  mergedPresentProps[k].setScript(userScripts[i]);
                  break;
               }
            }
         }
      }
   }
}
/**
* @see IShowTablePreference#setUpdated
*/
public void setUpdated() {
	// This notifies observers without reordering, updating scripts or saving.
	notifyObserversThruMessenger();

}

/**
* @see IShowTablePreference#save
*/
public void save() {


	// The column order is applied to the record before anything reads its visible properties.
	mMergedPresentMetaRecord.reorderProperties(getVisibleColumns(), getHiddenColumns());

   // update the runnable status on each script
   // NOTE: we're only interested in the visible props
   updateUserScriptStatus(mMergedPresentMetaRecord.getVisibleProperties());

   // let the controlling application preference save everything
   mApplicationPreference.save();

   // need to populate the script attributes on the properties
   updatePropertiesScriptColumn(mMergedPresentMetaRecord);
   // Observers are notified last, after the application save and the script flags, so they see the
   // final state.
   notifyObserversThruMessenger();
}

private void notifyObserversThruMessenger(){
	mMessenger.sendPreferencesUpdate();
	   }




/**
 * @param rootElemNode
 * @throws Exception
 *
 */
public synchronized void loadFromXML( Element rootElemNode) throws Exception {

   // determine whether we're loading based on a metaRecord or a standalone script
   String virtualMetaRecordName = rootElemNode.getAttribute("Record");
   String recordName = null;
   IPresentMetaRecord presentMetaRec = null;


   // DOM getAttribute returns an empty string for an absent attribute, so the length test is what
   // sends a preference without a Record attribute to the standalone branch.
   if ( virtualMetaRecordName != null && virtualMetaRecordName.length() != 0 ) {
      // operate on the embedded record elements
      presentMetaRec = loadPresentMetaRecord(rootElemNode,null);

      // load the userScripts, which reside on the "TablePreferences" element
      // Note: We don't create the standalone virtualMetaRecord at this point

      loadUserScripts(rootElemNode);

      // verify that ALL scripts for this application are "Integrated" usage type.
      IUserScript[] userScripts =getUserScripts();
      // Usage type 0 is integrated. Every script must be integrated, and the first one that is not
      // fails the whole load with code 2006.
      if ( userScripts != null && userScripts.length > 0 ) {
         // fail on the first script that is not "Integrated" (usage type 0)
         for ( int i = 0; i < userScripts.length; i++ ) {
            short usageType = userScripts[i].getUsageType();
            if ( usageType != 0 ) {

               throw new DefinitionException(DefinitionException.ERR_XML_INVALID_VALUE,"The application "+
                  getApplicationName()+ " uses integrated script(s)," +
                  " but the script "+ userScripts[i].getScriptName()+ " is not defined as "+
                  "Integrated");
            }
         }
      }
   }
   else { // no metarecord, standalone script

      IShowMetaRecordFactory  mrf  = ShowMetaRecordFactory.getInstance();
      // Virtual metarecords already registered for this application are removed before the
      // standalone script is loaded.
      mrf.deregisterAppVirtualMetaRecords(getApplicationName());


      // verify that we have a single script
      // Note: We don't create the standalone virtualMetaRecord at this point
      loadUserScripts(rootElemNode);
      IUserScript[] userScripts = getUserScripts();
      // A standalone preference needs exactly one script. No script fails with 2003, and more than
      // one fails with 2004.
      if ( userScripts == null || userScripts.length == 0 ) {

         throw new DefinitionException(DefinitionException.ERR_XML_MISSING_ELEMENT,
            "The TablePreferences element contains neither a Record attribute"+
            " nor a UserScript child element");
      }
      if ( userScripts.length > 1 ) {

         throw new DefinitionException(DefinitionException.ERR_XML_INVALID_ELEMENT,"The application "+
            getApplicationName()+ " expects only one standalone script, but its TablePreferences element " +
            "contains more than one UserScript child element");
      }
      IUserScript userScript = userScripts[0];
      // The single script's name becomes the record name, and from it the virtual metarecord name
      // is derived.
      recordName = userScripts[0].getScriptName();

      // the script must be "Standalone" (usage type 1)
      short usageType = userScript.getUsageType();
      // Usage type 1 is standalone. The same code, 2006, is used as for a non-integrated script in
      // the record branch.
      if ( usageType != 1 ) {

         throw new DefinitionException(DefinitionException.ERR_XML_INVALID_VALUE,"The application "+
            getApplicationName()+ " expects a standalone script," +
            " but the script "+ recordName+ " is not defined" +
            " as "+ "Standalone");
      }

      // generate name of the virtualMetaRecord

      presentMetaRec = loadPresentMetaRecord(rootElemNode,recordName);

   }

	// Have to do this again here on all the properties, since we've
	// associated the scripts to the properties, and want to ensure
	// that the properties' script attributes are set properly
	updateUserScriptStatus(presentMetaRec.getVisibleProperties());
	// This marks the record that was just loaded. That is the base record when mergable and the
	// merged record otherwise.
	updatePropertiesScriptColumn(presentMetaRec);
   // perform final validation of everything
   this.validate();
}

/**
 * @param rootElemNode
 * @param recordName
 * @throws Exception
 */
private IPresentMetaRecord loadPresentMetaRecord(Element rootElemNode, String recordName) throws Exception {
	String virtualMetaRecordName=null;
	
	// For a record-based load the name stays null. For a standalone script it is built from the
	// application name and the script name.
	if ( recordName != null) {
	      virtualMetaRecordName = EBMetadataUtils.getVirtualMetaRecordName(getApplicationName(),recordName);
	   }
	   IPresentMetaRecord xmlPresentMetaRecord=new DefaultPresentMetaRecord(virtualMetaRecordName);
	   xmlPresentMetaRecord.loadFromXML(rootElemNode);   
	
	   // A mergable preference keeps the loaded record as its base, and the merged record is only
	   // produced later by mergePresentProperties. A non-mergable preference uses the loaded
	   // record directly as the merged one.
	   if(mMergable)
	   {
		   mBasePresentMetaRecord=xmlPresentMetaRecord;
	   }
	   else
	   {
		   mMergedPresentMetaRecord=xmlPresentMetaRecord;
	   }
	   return xmlPresentMetaRecord;
}


// ----------------------------------------------------------------------------
// loadUserScripts
// ----------------------------------------------------------------------------
/**
 * Load the list of user script(s) if any defined.
 *
 * @param element
 *
 * @exception Exception
 */
private void loadUserScripts(Element element) throws Exception {

   // create new list instance
   mUserScriptList = new DefaultUserScriptList(mApplicationName);

   // now let the list load itself
   mUserScriptList.loadFromXML(element);
}







// ----------------------------------------------------------------------------
// protected void validate() throws DefinitionException
// ----------------------------------------------------------------------------
/**
 * This method validates that all properties within the
 * preference exist within the backing metarecord.
 * Note - this should be called after all properties have been added to the
 * preference instance and the scripts have been associated with the properties.
 *
 * @exception DefinitionException exception when the properties defined
 * in the preference are invalid.
 */
protected synchronized void validate() throws DefinitionException  {
  IPresentMetaRecord presentRec = (mMergedPresentMetaRecord != null) ? mMergedPresentMetaRecord : mBasePresentMetaRecord;
  IPresentProperty[] mergedPresentProps = presentRec.getProperties();
  String metaRecordName = presentRec.getShowMetaRecordName();

  // Stage 1 runs before Stage 2, so the property checks are reported before the script input and
  // output checks.
  try {
     // get the metaRecord the preference is based on
	  IShowMetaRecordFactory  mrf  = ShowMetaRecordFactory.getInstance();
	  IShowMetaRecord vmetaRec=mrf.getShowMetaRecordByName(metaRecordName);

     // The preference's record name must resolve through the factory, otherwise the load fails
     // with 3001.
     if ( vmetaRec == null ) {
        String errMsgTxt = "Record: ["+metaRecordName+"]"
           +", does not exist in metadata";
        DefinitionException ex = new DefinitionException(DefinitionException.ERR_VALIDATION
           ,errMsgTxt);
        throw ex;
    }

     // validate that all the properties exist within the virtualMetaRecord
     this.validateStage1( vmetaRec, mergedPresentProps);

     // validate that scripts have defined all the input and output properties
     // necessary to perform their tasks
     this.validateStage2( vmetaRec, mergedPresentProps);
  }
  catch(DefinitionException e)
  { throw e;}
  catch(Exception e){
	  // Any failure other than DefinitionException is logged and rethrown, so the load does not
	  // go on.
	  mLogger.writeException(e);
	  mLogger.writeErrorMessage("Error validating definitions for metarecord for: "+ this.getName()
				+", "+ metaRecordName);
	  throw new RuntimeException("Error validating definitions for metarecord for: "+ this.getName()
				+", "+ metaRecordName, e);
  }
}

private void checkHyperLink(ArrayList<String> propErrList, IPresentProperty tmiProp)
{
   String strName = tmiProp.getHyperlinkToApplicationName();

   // Any non-null target application name is reported. Hyperlinks are not allowed on the
   // properties checked here.
   if ( strName != null )
   {
      // Ok, we have a hyperlink to some application defined in the preference,
      // so add this property name to the Error List.
      propErrList.add(tmiProp.getName());
   }
}


private void checkColRefresh(ArrayList<String> propErrList, IPresentProperty tmiProp)
{
   int nolInt = tmiProp.getRefreshInterval();

   // Only a zero refresh interval passes.
   if ( nolInt != 0 )
   {
      // Ok, the Column Refresh has been defined for this property,
      // so add this property name to the Error List.
      propErrList.add( tmiProp.getName());
   }
}




// ----------------------------------------------------------------------------
// private void validateStage1(IShowMetaRecord mrec, IPresentProperty[] properties)
// ----------------------------------------------------------------------------
/**
 * This method is Stage 1 of the validation process, and it validates that all
 * properties within the preference exist within the backing metarecord, that
 * each property that is to be associated with a script exists as a script
 * OutputProperty, that only the HorizontalBar presenter is used, and that all
 * Horizontal Bar Properties have the proper Numeric Type and possibly a min
 * and/or max value.
 *
 * @param mrec metarecord for this application
 * @param  properties from the preference.
 *
 * @exception DefinitionException exception when the properties defined
 * in the preference are invalid,
 */
private void validateStage1(IShowMetaRecord mrec, IPresentProperty[] properties) throws DefinitionException  {

   // Gather all the properties within the preference that can be found neither
   // within the metarecord nor within any of the scripts' OutputProperties.
   // We need to report all discrepancies back and therefore we
   // need to maintain a list of them.
   ArrayList<String> missingPropErrList = new ArrayList<String>();

   // HorizontalBar Properties that don't have the proper Numeric Types must be
   // accumulated and reported back by name.
   ArrayList<String> invalidBarTypeErrList = new ArrayList<String>();

   // Script Output properties with an application hyperlink must be
   // accumulated and reported back by name.
   ArrayList<String> invalidAppHyperlinkErrList = new ArrayList<String>();

   // Script Output properties with a non-zero column refresh interval must be
   // accumulated and reported back by name.
   ArrayList<String> invalidColRefreshErrList = new ArrayList<String>();


   // For records of these two types, properties found in the metarecord also get the hyperlink and
   // refresh checks, not just script outputs.
   short pType = mrec.getType();

   // for records of type 4 or 5, metarecord properties are checked like script outputs
   boolean validNumeric =
         (pType == 5 ) ||
      (pType == 4 );

   final String HORIZBAR_PRESENTER = new String("HorizontalBar");

   // Horizontal Bar Continuous Properties that don't have the max value explicitly set as required
   HashSet<String> continuousRequiredMaxErrSet = new HashSet<String>();

   // Horizontal Bar Continuous Properties that don't have the min value explicitly set as required
   HashSet<String>  continuousRequiredMinErrSet = new HashSet<String>();

   for( int i = 0; i < properties.length; i++ ) {
      // NOTE: A property can be listed within the preference but not defined
      // within the backing metarecord if it is provided by a script.
      // Any such property MUST be defined within the list of the script's
      // OutputProperties.

      short eachPropType = -1; // no type determined yet
      IShowProperty metaProp = mrec.getPropertyByName(properties[i].getName());
      // A property missing from the metarecord must be an output of some script. The first script
      // that declares it supplies the property's type.
      if ( metaProp == null ) {
         // Property not found within metaRec proper. Look within the scripts.
         boolean match = false;

         String propName = properties[i].getName();

         IUserScript[] userScripts = mUserScriptList.getUserScripts();
         for( int j = 0; j < userScripts.length; j++ ) {
              ScriptProperty scriptProp = userScripts[j].getScriptOutputProperty(propName);
              if ( scriptProp != null ) {
                 match = true;
                 eachPropType = scriptProp.getType();

                 // Check for any application HyperlinkPresenter
                 this.checkHyperLink(invalidAppHyperlinkErrList, properties[i]);

                 // Check for any Column Refresh interval which is not zero
                 this.checkColRefresh(invalidColRefreshErrList, properties[i]);
                 break;
              }
         }
         // The property is neither in the metadata nor a script output property
         if( !match ) {
            // The type stays -1 here, so a HorizontalBar property may also land in the bar type
            // list. The missing-property error is thrown first, though.
            missingPropErrList.add(properties[i].getName());
         }
      }
      else {
         eachPropType = metaProp.getType();

         if(validNumeric)
         {
            // Check for any application HyperlinkPresenter
            this.checkHyperLink(invalidAppHyperlinkErrList, properties[i]);

            // Check for any Column Refresh interval which is not zero
            this.checkColRefresh(invalidColRefreshErrList, properties[i]);
         }
      }

      // An empty presenter name means no presenter. Any other value than HorizontalBar fails
      // below.
      String presenterName = properties[i].getPresenterName() ;

      if (presenterName.equals(HORIZBAR_PRESENTER)) {
         // property is wrapped in an HBar Presenter,
         // Handle the various types in the switch stmt. Also, if continuous,
         // the MinValue and MaxValue must be present for this property.
         switch ( properties[i].getDisplayProperties().getHorizontalBarProperties().getBarType() )
         {
            // A continuous bar (bar type 0) needs both MinValue and MaxValue. The sets keep each
            // name only once.
            case 0: // continuous bar

               // the MinValue and MaxValue must be defined in the presenter

               if ( properties[i].getMinValue() == null ) {
                  continuousRequiredMinErrSet.add( properties[i].getName());
               }

               if ( properties[i].getMaxValue() == null ) {
                  continuousRequiredMaxErrSet.add( properties[i].getName());
               }


               break;
            default:
               break;
         }


         switch ( eachPropType )
         {
            // numeric types
            case 2:
            // Types 2 to 11 are accepted for a HorizontalBar with any bar type.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
               break;

            // This type is accepted only with bar type 1. Any other bar type is reported.
            case 86: //"V":
            {
               switch (properties[i].getDisplayProperties().getHorizontalBarProperties().getBarType())
               {
               case 1:
                  break;
               default:
                  invalidBarTypeErrList.add(properties[i].getName());
                  break;
               }
               break;
            }

            // Every other type, including -1 for an unresolved property, is reported as invalid
            // for a HorizontalBar.
            default:
               invalidBarTypeErrList.add(properties[i].getName());
               break;
         }
      }// if hbar
      else {
         // only the HorizontalBar presenter or no presenter is allowed
         if (!presenterName.equals("")) {
            String errMsgTxt = "Invalid PresenterName attribute: " + presenterName
               + " - must be one of: [" + "HorizontalBar" + "]";
            throw new DefinitionException(DefinitionException.ERR_VALIDATION, errMsgTxt);
         }
         // DisplayProperties without a presenter fail, even when the presenter name is empty.
         if (properties[i].getDisplayProperties() != null) {
            throw new DefinitionException(DefinitionException.ERR_VALIDATION,
               "DisplayProperties defined without Presenter - must define Presenter attribute as: [HorizontalBar]");
         }
      }
   }

   // Only the first non-empty category is thrown. The order is missing properties, bar types,
   // hyperlinks, refresh intervals, then min and max.
   if( !missingPropErrList.isEmpty()) {
      // There are some properties within the preference that don't exist
      // within the metarecord, therefore we have a mismatch and we report the
      // invalid properties to the user.

      String errMsgTxt = "The following Properties are not found in Record: ["
         + mrec.getName()
         + "] OR not present in list of script OutputProperties: "
         + missingPropErrList.toString();
      throw new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);
   }

   if ( !invalidBarTypeErrList.isEmpty()) {

      String errMsgTxt = "The following HorizontalBar Type Properties do not have the proper numeric Type defined: "
         + invalidBarTypeErrList.toString()
         + ".\n\nType must be one of Long, Int, Short, Byte, "
         + "UnsignedLong, UnsignedInt, UnsignedShort, UnsignedByte"
         + ", Float, Double.";
      throw new DefinitionException( DefinitionException.ERR_VALIDATION,errMsgTxt);
   }

   if ( !invalidAppHyperlinkErrList.isEmpty()) {

      String errMsgTxt = "The following script output properties have application hyperlink defined: "
         + invalidAppHyperlinkErrList.toString()
         + ".\n\nHyperlink(s) cannot be defined for script "
         + "output properties.";
      throw new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);
   }

   if ( !invalidColRefreshErrList.isEmpty()) {
      String errMsgTxt = "The following script output properties have a Column Refresh interval defined: "
         + invalidColRefreshErrList.toString()
         + ".\n\nNon-zero Column Refresh intervals are not "
         + "allowed for script output properties.";
      throw new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);
   }


   HashSet<String> emptySet = new HashSet<String>();

   // Comparing with an empty set is the same test as isEmpty.
   if ( !(continuousRequiredMinErrSet.equals(emptySet)) || !(continuousRequiredMaxErrSet.equals(emptySet)))
   {
      String errMsgTxt = null;

      if (!continuousRequiredMinErrSet.equals(emptySet))
      {
         errMsgTxt = "The following HorizontalBar Continuous Properties do not have the required MinValue defined: "
            + continuousRequiredMinErrSet.toString();
      }
      if (!continuousRequiredMaxErrSet.equals(emptySet))
      {
         errMsgTxt = (errMsgTxt == null ? "" : errMsgTxt + "\n")
            + "The following HorizontalBar Continuous Properties do not have the required MaxValue defined: "
            + continuousRequiredMaxErrSet.toString();
      }
      throw new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);

   }
}

// ----------------------------------------------------------------------------
// private void validateStage2(IShowMetaRecord mrec, IPresentProperty[] properties)
// ----------------------------------------------------------------------------
/**
 * This method is Stage 2 of the validation process, and it validates that all
 * the input properties required by each integrated script exist within the
 * preference and that no script output property with a defined type overrides
 * an existing metadata property.
 *
 * @param mrec metarecord
 * @param  properties from the preference
 *
 * @exception DefinitionException exception when the properties defined
 * in the preference are invalid.
 */
private void validateStage2(IShowMetaRecord mrec, IPresentProperty[] properties) throws DefinitionException {

   // Gather all the script input properties which are not defined within
   // the preference.
   ArrayList<String> missingScriptPropErrList = new ArrayList<String>();


   // Iterate through all the scripts defined in the preference
   IUserScript[] userScripts = mUserScriptList.getUserScripts();
   // Only integrated scripts (usage type 0) are checked. A standalone script may use properties
   // that are not in the metarecord.
   for( int i = 0; i < userScripts.length; i++ ) {
	   // a standalone script may reference properties that do not exist
      // in the metarecord, so just validate input props for integrated scripts
      if ( userScripts[i].getUsageType() == IUserScript.USAGETYPE_RECORD ) {

         // get the input properties for this  script
         String[] scriptInputProps = userScripts[i].getInputPropertyNames();

         // check to see if each input property exists in the preference
         for( int j = 0; j < scriptInputProps.length; j++ ) {
            boolean found = false;

            // iterate over the preference properties
            for( int k = 0; k < properties.length; k++ ) {
               String presentProp = properties[k].getName();
               if ( scriptInputProps[j].equals(presentProp) ) {
                  // match found
                  found = true;
                  break;
               }
            }
            if ( !found ) {
               // match not found
               missingScriptPropErrList.add(scriptInputProps[j]);
            }
         }

         // This throws at the first integrated script whose inputs are not all present in the
         // preference.
         if ( !missingScriptPropErrList.isEmpty()) {
         	String errMsgTxt = "Script: ["+ userScripts[i].getScriptName()
               + "], has the following mismatched Input Properties: "
               + missingScriptPropErrList.toString();
            DefinitionException ex =
               new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);
            throw ex;
         }

         // output properties with a defined type must not override a metadata property
         ScriptProperty[] outProps = userScripts[i].getOutputProperties();

         ArrayList<String> badTypePropList = new ArrayList<String>();
         for ( int j = 0; j < outProps.length; j++ ) {
            // A type of -1 means the output declares no type, so it may share a name with a
            // metadata property. A declared type on such a name fails.
            if ( outProps[j].getType() != -1 &&
                  mrec.getPropertyByName(outProps[j].getName()) != null ) {
               badTypePropList.add(outProps[j].getName());
            }
         }
         if ( !badTypePropList.isEmpty()) {

            String errMsgTxt = "Script: [" + userScripts[i].getScriptName()
               + "], has the following Output Properties which "
               + "attempt to override the existing metadata Type: "
               + badTypePropList.toString();
            DefinitionException ex = new DefinitionException(DefinitionException.ERR_VALIDATION,errMsgTxt);
            throw ex;
         }
      }
   }
}



// ----------------------------------------------------------------------------
// public String writeToXML()
// ----------------------------------------------------------------------------
/**
* Convert properties within the preference into a XML formatted string.
*/
public String writeToXML() {
   StringBuffer buff = new StringBuffer();

   // The merged record's XML comes before the script list's XML, and both must exist when this is
   // called.
   buff.append(mMergedPresentMetaRecord.writeToXML());

   buff.append(mUserScriptList.writeToXML());

   return buff.toString();
}

public void mergePresentProperties()
{
	// Without a base record this only logs, and the merged record keeps whatever it held before,
	// which may still be null.
	if(mBasePresentMetaRecord == null)
	{
		mLogger.writeErrorMessage("mergePresentProperties::unable to  merge properties - base present properties are null");
		return;
	}
	// The merge works on a clone, so merging the saved preferences never alters the base record,
	// and a later call starts again from the unmerged base. Each call replaces the merged record,
	// so any edits made to the previous merged record through the setters are dropped.
	mMergedPresentMetaRecord=mBasePresentMetaRecord.clonePresentMetaRecord();
	mMergedPresentMetaRecord.mergePreferences(mPreferencesPresentPropertyMap);

}
}
