package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

//******************************************************************************************************************************
//  PROGRAM:
//      Name:       SShManager.java
//      Type:       Java class
//      Purpose:    Style Sheet manager used to change the look of GUI at a run time
//
//==============================================================================================================================

public class SShManager implements SShConstants {
  //  Private static access to every instance of the SShManager
  private static final String     ssFile      = "stylesheet1";
  /**
   * Created lazily on first use. If the bundle failed to load, that result is kept and never
   * retried.
   */
  private static SShManager       instance    = null;

  //  Private instance access
  ResourceBundle                  res         = null;

  //****************************************************************************************************************************
  /*
  //  private SShManager(String fileName)
  //    Purpose: Private constructor
  */
  private SShManager(String fileName) {
    // If loading the bundle fails, res is left null. Every public lookup then returns its caller's
    // default or does nothing.
    try {
      res = ResourceBundle.getBundle(fileName);
      //  Echo that we are using a style sheet
      System.err.println("Using the style sheet: " + fileName);
    }
    catch (Exception e) {
      res = null;
    }
  }; // constructor

  //****************************************************************************************************************************
  /*
  //  public static SShManager getInstance()
  //    Purpose: Returns a single instance of the SStyle Sheet Manager
  */
  public static SShManager getInstance() {
    if (instance == null) {
      instance = new SShManager(ssFile);
    }
    return (instance);
  }; // getInstance

  //****************************************************************************************************************************
//==============================================================================================================================
//                          i c o n    s t y l e s
//==============================================================================================================================
//****************************************************************************************************************************
  /*
  //  public String getIconID(String iconBaseIdentifier, String defaultToUse)
  //      Purpose: Returns the icon associated with the base identifier, or the default if none is defined
  */
  public String getIconID(final String iconBaseIdentifier, final String defaultToUse) {
    String          iconID          = defaultToUse;

    // With no bundle, the caller's default is returned unchanged.
    if (res == null) {
      return(iconID);
    }

    Object          o               = null;
    // For example, a base identifier of "save" is looked up as "icon.save".
    String          characteristic  = SSH_ICON_PREFIX + "." + iconBaseIdentifier;
    String          tempIconID      = getString(characteristic);
    if (tempIconID == null) {
      iconID = defaultToUse;
    } else {
      iconID = tempIconID;
    }

    return (iconID);
  }; // getIconID

  //****************************************************************************************************************************
//==============================================================================================================================
//                         l o o k    a n d    f e e l    s t y l e s
//==============================================================================================================================
  //****************************************************************************************************************************
  /*
  //  public void setUI(Component c, boolean recursive)
  //      Purpose: Sets the UI delegate for specified component
  */
  public void setUI(Component component, boolean recursive) {
    if (res == null) {
      return;
    }

    if (component instanceof JComponent) {
      JComponent  j = (JComponent) component;

      // The key uses the runtime class name, so a subclass needs its own entry. The value must
      // name a ComponentUI class that has a public no-argument constructor.
      String      uiClassName   = getString(component.getClass().getName() + "." + SSH_UI_SET);
      if (uiClassName != null) {
        try {
          Class     uiClass       = Class.forName(uiClassName);
          ComponentUI theUIClass  = (ComponentUI) uiClass.newInstance();

          Object[]    args      = {theUIClass};
          Method      setUIMethod   = null;
          // Takes the first public method named setUI, whatever its parameter type. If it cannot
          // accept this delegate, invoke throws, and the exception is logged below.
          Method[]    methods       = j.getClass().getMethods();
          for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals("setUI")) {
              setUIMethod = methods[i];
              break;
            }
          }
          if (setUIMethod != null)  {
            setUIMethod.invoke(j, args);
          }
        }
        catch (InvocationTargetException e) {
          System.err.println("An InvocationTargetException error occurred during the UI set for " + uiClassName + ": " + e.getTargetException());
        }
        catch (Exception e) {
          System.err.println("An error occurred during the UI set for " + uiClassName +": " + e);
        }
      }
    }

    // Children are visited even when the component itself has no entry or is not a JComponent, so
    // the whole subtree is processed.
    if (component instanceof Container && recursive) {
      Container   c  = (Container) component;
      Component[] components =  c.getComponents();
      for (int i = 0; i < components.length; i++) {
        setUI(components[i], recursive);
      }
    }
  }; // setUI

  //****************************************************************************************************************************
  /*
  //  public String getLookAndFeel(String defaultValue)
  //      Purpose: Returns the L&F class name for the application
  */
  public String getLookAndFeel(String defaultValue) {
    // A null default is replaced by the platform's system look and feel, so this method never
    // returns null.
    if (defaultValue == null) {
      defaultValue = javax.swing.UIManager.getSystemLookAndFeelClassName();
    }

    if (res == null) {
      return (defaultValue);
    }

    Object    o       = null;
    String    plaf    = getString(SSH_APPLICATION_PLAF);

    if (plaf == null) {
      return (defaultValue);
    }

    return (plaf);
  }; // getLookAndFeel

  //****************************************************************************************************************************
  /*
  //  private String getString(String characteristic, String defaultValue)
  //      Purpose: Gets the characteristic, if not found, returns default value
  */
  private String getString(String characteristic, String defaultValue) {
    String returnValue = defaultValue;

    // A missing key, a value that is not a String, and a null bundle all end up here and return
    // the default.
    try {
      returnValue = res.getString(characteristic);
    }
    catch (Exception e) {
      ;
    }
    return (returnValue);
  }; // getString

  //****************************************************************************************************************************
  /*
  //  private String getString(String characteristic)
  //      Purpose: Gets the characteristic, if not found, returns null
  */
  private String getString(String characteristic) {
    return (getString(characteristic, null));
  }; // getString

  //****************************************************************************************************************************
}; // class SShManager
