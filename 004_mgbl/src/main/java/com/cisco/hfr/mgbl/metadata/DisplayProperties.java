package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;
import com.cisco.hfr.mgbl.util.DesktopLogger;
import com.cisco.hfr.mgbl.util.XMLHelper;
import com.cisco.hfr.mgbl.util.XMLUtils;

import org.w3c.dom.Element;

/**
 * A concrete implementation of the <CODE>IDisplayProperties</CODE> interface.
 */
public class DisplayProperties implements IDisplayProperties, IXMLCapable
{
   private static DesktopLogger mLogger = new DesktopLogger( "DisplayProperties" );

   /**
    * These defaults stay in place when loadFromXML() finds no matching attribute.
    */
   private boolean mInTableCapable = true;
   private boolean mOutTableCapable = false;

   private IHorizontalBarProperties mHorizontalBarProperties = null;

   /**
    * Constructs an instance of the <CODE>DisplayProperties</CODE> class.
    */
   public DisplayProperties()
   {
      // Do nothing - state variables already initialized.
   }

   /**
    * Merges <CODE>properties</CODE> into this instance.
    *
    * @param properties the properties to merge into this instance.
    * @param overrideValues a value of <CODE>true</CODE> specifies that any locally defined values
    *        are to be overwritten with values defined for <CODE>properties</CODE>; otherwise,
    *        local values take precedence.
    */
   public void merge( IDisplayProperties properties, boolean overrideValues )
   {
      // When overrideValues is false the two flags are never touched, so local values always win.
      // The bar properties are merged with the same flag.
      if ( overrideValues )
      {
         setInTableCapable( properties.isInTableCapable() );
      }

      if ( overrideValues )
      {
         setOutTableCapable( properties.isOutTableCapable() );
      }

      if ( getHorizontalBarProperties() == null )
      {
         IHorizontalBarProperties otherBarProperties = properties.getHorizontalBarProperties();
         if ( otherBarProperties != null )
         {
            setHorizontalBarProperties( otherBarProperties.cloneHorizontalBarProperties() );
         }
      }
      else
      {
         getHorizontalBarProperties().merge( properties.getHorizontalBarProperties(), overrideValues );
      }
   }

   /**
    * Returns an object that implements the <CODE>IDisplayProperties</CODE> interface that is an
    * exact clone of this object.
    *
    * @return an object that implements the <CODE>IDisplayProperties</CODE> interface that is an
    *         exact clone of this object.
    */
   public IDisplayProperties cloneDisplayProperties()
   {
      DisplayProperties clonedProperties = null;

      try
      {
         // Object.clone() copies fields shallowly, so the bar properties are replaced with their
         // own clone to avoid sharing one instance. On CloneNotSupportedException the error is
         // logged and null is returned.
         clonedProperties = (DisplayProperties)clone();

         if ( mHorizontalBarProperties != null )
         {
            clonedProperties.setHorizontalBarProperties(
               mHorizontalBarProperties.cloneHorizontalBarProperties() );
         }
      }
      catch ( CloneNotSupportedException cne )
      {
         mLogger.writeException( cne );
      }

      return clonedProperties;
   }

   /**
    * Returns an indication of whether the associated column can be presented within a Monitor
    * Table.
    *
    * @return <CODE>true</CODE> if the associated column can be presented within a Monitor Table.
    */
   public boolean isInTableCapable()
   {
      return mInTableCapable;
   }

   /**
    * Returns an indication of whether the associated column may appear in a Fault Table. A value
    * of <CODE>true</CODE> specifies that the column is able to appear in a Fault Table; otherwise,
    * the column is not able to appear in a Fault Table.
    *
    * @return Returns an indication of whether the associated column can appear within a Fault
    *         Table.
    */
   public boolean isOutTableCapable()
   {
      return mOutTableCapable;
   }

   /**
    * Specifies whether the associated column may appear in a Monitor Table.
    *
    * @param inTableCapable <CODE>true</CODE> if the associated column may appear within a Monitor
    *                       Table.
    */
   public void setInTableCapable( boolean inTableCapable )
   {
      mInTableCapable = inTableCapable;
   }

   /**
    * Specifies whether the associated column may appear in a Fault Table.
    *
    * @param outTableCapable a value of <CODE>true</CODE> specifies that the column is able to
    *        appear in a Fault Table; otherwise, the column is not able to appear in a Fault Table.
    */
   public void setOutTableCapable( boolean outTableCapable )
   {
      mOutTableCapable = outTableCapable;
   }

   /**
    * Returns attributes specific to display as a horizontal bar.
    *
    * @return attributes specific to display as a horizontal bar.
    */
   public IHorizontalBarProperties getHorizontalBarProperties()
   {
      return mHorizontalBarProperties;
   }

   /**
    * Sets attributes specific to display as a horizontal bar.
    *
    * @param horizontalBarProperties an implementation of the <CODE>IHorizontalBarProperties</CODE>
    *        interface.
    */
   public void setHorizontalBarProperties( IHorizontalBarProperties horizontalBarProperties )
   {
      mHorizontalBarProperties = horizontalBarProperties;
   }

   /*********************************************************************************************
    * Methods required to support creation of the object from an XML element and updating the XML
    * element from the object.
    *********************************************************************************************/

   /**
    * Loads the state of the implementing object from the specified XML element.
    *
    * @param xmlElement the XML element from which state is to be retrieved.
    * @throws Exception if an error occurred while accessing or processing the XML element.
    */
   public void loadFromXML( Element xmlElement ) throws Exception
   {
      // Process the InTableCapable XML attribute.
      String attributeValue = XMLHelper.getAttribute( xmlElement,
                                                      EBXMLConstants.ATTR_INTABLECAPABLE,
                                                      true );

      if ( attributeValue != null )
      {
         // Boolean.valueOf() yields true only for "true", ignoring case. Any other text gives
         // false.
         mInTableCapable = Boolean.valueOf( attributeValue ).booleanValue();
      }

      // Process the OutTableCapable XML attribute.
      attributeValue = XMLHelper.getAttribute( xmlElement,
                                               EBXMLConstants.ATTR_OUTTABLECAPABLE,
                                               true );

      if ( attributeValue != null )
      {
         mOutTableCapable = Boolean.valueOf( attributeValue ).booleanValue();
      }

      // Process the HorizontalBarProperties XML child element.
      Element elements[] = XMLHelper.getChildrenByTagName(
         xmlElement, EBXMLConstants.ELEM_HORIZONTALBARPROPERTIES );
      // Exactly one child is loaded. With none, the current bar properties are kept. With several,
      // a message is logged and the current value is kept.
      if ( elements.length == 1 )
      {
         HorizontalBarProperties horizontalBarProperties = new HorizontalBarProperties();
         horizontalBarProperties.loadFromXML( elements[0] );

         mHorizontalBarProperties = horizontalBarProperties;
      }
      else if ( elements.length != 0 )
      {
         mLogger.writeErrorMessage( "loadFromXML::invalid number tags for element: "
                                    + EBXMLConstants.ELEM_HORIZONTALBARPROPERTIES
                                    + " = " + elements.length );
      }
   }

   /**
    * Returns the XML that captures the state of this implementing object. The returned XML can be
    * used to load the object's state by in-turn calling <CODE>loadFromXML</CODE>.
    *
    * @return the XML that captures the state of this implementing object.
    */
   public String writeToXML()
   {
      // Add the opening XML tag.
      StringBuffer xmlBuffer = new StringBuffer();
      // The trailing space separates the element name from the attributes that follow.
      xmlBuffer.append( "<" ).append( EBXMLConstants.ELEM_DISPLAYPROPERTIES ).append( " " );

      // Append an attribute indicating whether the object can be displayed
      // within a Monitor Table.
      XMLUtils.createBoolAttributeXML(
         EBXMLConstants.ATTR_INTABLECAPABLE, mInTableCapable, xmlBuffer );

      // Append an attribute indicating whether the object can be displayed
      // within a Fault Table.
      XMLUtils.createBoolAttributeXML(
         EBXMLConstants.ATTR_OUTTABLECAPABLE, mOutTableCapable, xmlBuffer );

      // The output uses the same element and attribute names that loadFromXML() reads, so it can
      // be loaded back.
      xmlBuffer.append( "> " );

      // Append the XML for the IHorizontalBarProperties object contained by
      // this object.
      if ( mHorizontalBarProperties != null )
      {
         xmlBuffer.append( mHorizontalBarProperties.writeToXML() );
      }

      // Add the closing XML tag.
      xmlBuffer.append( "</" ).append( EBXMLConstants.ELEM_DISPLAYPROPERTIES ).append( " > " );

      return xmlBuffer.toString();
   }
}
