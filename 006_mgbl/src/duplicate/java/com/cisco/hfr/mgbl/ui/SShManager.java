package com.cisco.hfr.mgbl.ui;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 *
 * Title: SShManager
 * This helper reads the stylesheet source and helps other
 * classes to set the preferred presentation style to users.
 *
 **/

public class SShManager implements SShConstants {

    // The style sheet file
    private static final String ssFile = "stylesheet1";

    private static SShManager instance;

    ResourceBundle res;

    static {
        instance = null;
    }

    /**
     * 
     * Title: Constructor of SShManager
     * This constructor attempts to load the given
     * style sheet. 
     * In case of failure, all methods of SShManager
     * will return predefined values.
     *
     **/
    private SShManager (String ssFile) {
        res = null;
        try {
            // getBundle treats ssFile as a base name on the classpath. Any failure leaves res
            // null, so every getter returns its default and setUI does nothing.
            res = ResourceBundle.getBundle(ssFile);
            System.err.println("Using the style sheet: " + ssFile);
        }
        catch (Exception e) {
            res = null;
        }
    }

    /**
     * Method: getInstance
     * The normal way of using this class is to obtain a
     * static instance of style sheet manager.
     * So that all style information can be retrieved was
     * simple method calls.
     *
     * Inputs:
     * No input parameter.
     *
     * Return:
     * the shared SShManager object.
     *
     **/
    public static SShManager getInstance () {
        // Created lazily on the first call. If loading the bundle fails, the instance still exists
        // with res null, and loading is never tried again.
        if (instance == null) {
            instance = new SShManager(ssFile);
        }
        return instance;
    }//end method getInstance


    /**
     * Method: getIconID
     * It can be used as an hook for services such as
     *  getIcon(getIconID(name, defaultIconString)).
     *
     * Inputs:
     * name - name must be an index of icon. It will be
     * transformed into "icon.name".
     * defaultIconString - Name of the default icon if
     * the style sheet is not available.
     *
     * Return:
     * The icon name rather than the icon itself, eg. user.jpg.
     *
     **/
    public String getIconID (String name, String defaultIconString) {
        if (res == null) {
            return defaultIconString;
        }
        
        Object icon = null;
        // For example, name "user" looks up the key "icon.user".
        String iconID = getString("icon." + name);
        if (iconID == null) {
            return defaultIconString;
        }
        else {
            return iconID;
        }
    }//end method getIconID


    /**
     * Method: setUI
     * It can set all UI classes for the given component.
     * Sub-components will also get proper look and feel
     * if recurse is true.
     *
     * Inputs:
     * component - Any UI component such as JFrame, JPanel, JDialog
     * recurse - Setting for all sub-components or not
     *
     **/
    public void setUI(Component component, boolean recurse) {
        if (res == null) {
            return;
        }
        //get the component UI class delegate name and create the UI class.
        //have the UI class installed on this JComponent
        if (component instanceof JComponent) {
            JComponent jComp = (JComponent) component;
            // The key is the runtime class name plus ".uisets", e.g. "javax.swing.JButton.uisets".
            // Its value must name a ComponentUI subclass with a public no-argument constructor.
            String className = getString(component.getClass().getName()
                    + "." + "uisets");
            
            if (className != null) {
                try {
                    Class cls = Class.forName(className);
                    ComponentUI newUI = (ComponentUI) cls.newInstance();
                    Object[] parameters = {newUI};
                    
                    //get the setUI method
                    Method setUIMethod = null;
                    // Only public methods are searched. The first one named setUI is taken
                    // whatever its parameter type, in the unspecified order getMethods returns. A
                    // JComponent without a public setUI is silently left unchanged.
                    Method[] methods = jComp.getClass().getMethods();
                    for (int i = 0; i < methods.length; i++) {
                        if (methods[i].getName().equals("setUI")) {
                            setUIMethod = methods[i];
                            break;
                        }
                    }
                    if (setUIMethod!=null) {
                        setUIMethod.invoke(jComp, parameters);
                    }
                }
                catch (InvocationTargetException e) {
                    // Logs the exception thrown inside setUI itself rather than the reflective
                    // wrapper.
                    System.err.println("An InvocationTargetException error occurred during the UI set for " + className + ": " + e.getTargetException());
                }
                catch (Exception e) {
                    System.err.println("An error occurred during the UI set for " + className + ": " + e);
                }
            }
        }// end if
        // Recursion also runs when this component is not a JComponent or has no entry. A JFrame's
        // JComponent children are therefore still styled.
        if (component instanceof Container && recurse) {
            Component[] components = ((Container) component).getComponents();
            for (int i=0; i < components.length; i++) {
                setUI(components[i], recurse);
            }
        }
    }//end method setUI
    
    /*
     * get full class name of l&f for this application.
     * if no such l&f info in ss, returns system default
     * Usage:
     *      // if not found return defaultName, otherwise return LookAndFeel name from ss.        
     *  SshManager.getInstance().getLookAndFeel(UIManager.getSystemLookAndFeelClassName());
     * 
     */
    public String getLookAndFeel(String defaultName) {
        // A null default becomes the platform look and feel before the bundle check, so this
        // method never returns null.
        if (defaultName == null) {
            defaultName = UIManager.getSystemLookAndFeelClassName();
        }
        if (res == null) {
            return defaultName;
        }
        
        Object LookAndFeel = null;
        String cLookAndFeelClassName = getString("application.plaf");
        if (cLookAndFeelClassName == null) {
            return defaultName;
        }
        else {
            return cLookAndFeelClassName;
        }
    }//end method getLookAndFeel
    
    /*
     * returns string of key, in case of failure returns defaultValue
     */
    private String getString(String key, String defaultValue) {
        String theString = defaultValue;
        try {
            // ResourceBundle.getString throws on a missing key or a non-string value. That
            // exception is swallowed, so the caller gets defaultValue.
            theString = res.getString(key);
        }
        catch (Exception e) {
        }
        return theString;
    }

    /*
     * returns string of key or if failure null
     */
    private String getString(String key) {
        return getString(key, null);
    }
} //end class SShManager
