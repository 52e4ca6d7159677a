/*
 * Defines a record built on top of another, already loaded primary record and extended by joins.
 * While loading from XML, loadMoreAttributes looks up the primary record through the PrimaryRecord
 * attribute. loadProperty then reuses that record's property objects by name, and loadMoreChildren
 * turns each Join element into a DefaultJoin whose result properties are added here. Afterwards,
 * callers can ask whether a property came from the primary record or which join supplies it.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.DefaultJoin;
import com.cisco.hfr.mgbl.model.IJoin;
import com.cisco.hfr.mgbl.model.ILogger;
import com.cisco.hfr.mgbl.util.XMLHelper;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class ViewShowMetaRecord extends DefaultShowMetaRecord implements IViewShowMetaRecord
{
   private IShowMetaRecord mPrimaryMetaRecord;
   private ArrayList       mJoinStorage;

   public ViewShowMetaRecord(ILogger logger, String name)
   {
      super(logger, name);
      setType((short) 1);
      mJoinStorage = new ArrayList(2);
   }

   public IShowMetaRecord getPrimaryMetaRecord()
   {
      return mPrimaryMetaRecord;
   }
   public boolean isFromPrimaryMetaRecord(String propertyName)
   {
      // Throws NullPointerException until loadMoreAttributes has set the primary record.
      return mPrimaryMetaRecord.getPropertyByName(propertyName) != null;
   }

   public IJoin[] getJoins()
   {
      return (IJoin[])mJoinStorage.toArray(new IJoin[mJoinStorage.size()]);
   }

   
   protected void loadMoreChildren(Element root) throws Exception
   {

      if (XMLConstants.ELEM_JOIN.equals(root.getTagName()))
      {
         DefaultJoin tempJoin = new DefaultJoin(getLogger(), getComponentName(), getName());
         tempJoin.loadFromXML(root);
         mJoinStorage.add(tempJoin);
         IShowProperty[] resultProperties = tempJoin.getResultProperties();
         // Result properties are added with false in the flag that loadProperty fills from
         // readKey.
         for (int i=0; i<resultProperties.length; i++)
         {
            addProperty(resultProperties[i], false);
         }
      }
   }

   protected void loadMoreAttributes(Element root) throws Exception
   {
      String metaRecordName = XMLHelper.getAttribute(root, XMLConstants.ATTR_PRIMARYRECORD, false);
      mPrimaryMetaRecord = ShowMetaRecordFactory.getInstance().getMetaRecord(metaRecordName);
      // The primary record must be registered with the factory before this one loads, and a name
      // with no match fails the load.
      if (mPrimaryMetaRecord == null)
         throw new Exception(metaRecordName + " is used in " + getName() + " but not defined first");
   }

   protected IShowProperty loadProperty(Element nProperty) throws Exception
   {
       String name = XMLHelper.getAttribute(nProperty, XMLConstants.ATTR_NAME, false);
      // Needs mPrimaryMetaRecord to be set already. The primary's own property object is what gets
      // added and returned.
      IShowProperty primaryProperty = mPrimaryMetaRecord.getPropertyByName(name);
      if (primaryProperty == null)
         throw new Exception(name + " is not found in " + mPrimaryMetaRecord.getName() + " but referenced in " + getName());

      addProperty(primaryProperty, readKey(nProperty));
      return primaryProperty;
   }


   public IJoin getJoinForProperty(String propertyName)
   {
      IJoin join = null;
      // Joins are searched in the order their elements were loaded, and the first match wins. Null
      // means no join has the property.
      for (int i=0; i<mJoinStorage.size(); i++)
      {
         IJoin temp = (IJoin)mJoinStorage.get(i);
         if (temp.hasProperty(propertyName))
         {
            join = temp;
            break;
         }
      }
      return join;
   }
}
