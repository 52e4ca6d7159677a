/*
 * Lazily created singleton that picks a cell presenter for a table property. Either bar presenter
 * name yields a HorizontalBarPresenter. Otherwise a hyperlink target application yields a
 * HyperlinkTextPresenter, and otherwise an error is logged and null is returned.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.util.DesktopLogger;

public class PresenterFactory {
    
    protected static DesktopLogger mLogger = new DesktopLogger("PresenterFactory");
    public static String HORIZONTAL_BAR = "HorizontalBar";
    public static String THRESHOLD_HORIZONTAL_BAR = "ThresholdHorizontalBar";
    public static String PIE_CHART = "PieChart";
    
    private static PresenterFactory mInstance = null;
    
    /**
     * Synchronisation keeps concurrent first calls from creating two instances.
     */
    public static synchronized PresenterFactory getInstance(){
        if(mInstance == null){
            mInstance = new PresenterFactory();
        }
        return mInstance;
    }
    
    public IPresenter getPresenter(IPresentProperty inProperty, AbstractTableUtilityModel inTable){
        IPresenter result = null;
        String presenterName = inProperty.getPresenterName();
        String hyperlinkToApplicationName = inProperty.getHyperlinkToApplicationName();
        // The bar check comes first, so a bar column with a hyperlink target still gets a bar
        // presenter.
        if(PresenterFactory.HORIZONTAL_BAR.equals(presenterName) || PresenterFactory.THRESHOLD_HORIZONTAL_BAR.equals(presenterName)){
            result = new HorizontalBarPresenter(inProperty, inTable);
        }
        else if(hyperlinkToApplicationName != null){
            result = new HyperlinkTextPresenter(hyperlinkToApplicationName, inProperty);
        }
        else{
            // Callers receive null in this case and must handle the property without a presenter.
            mLogger.writeErrorMessage("getPresenter::No Presenter class defined for: " + presenterName);
        }
        return result;
    }
    
}
