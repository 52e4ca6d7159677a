/*
 * Describes one presentable property: its name, display name, column number and width, visibility,
 * presenter, refresh interval, value range, threshold values, tooltips, sorting, display settings
 * and an optional user script. Instances are cloneable, mergeable and XML-capable.
 */
package com.cisco.hfr.mgbl.metadata;

import com.cisco.hfr.mgbl.model.IXMLCapable;

public interface IPresentProperty extends Cloneable, IXMLCapable {
	/**
	 * Four threshold levels numbered 0 to 3, with MAX_THRESHOLDS as their count.
	 * HorizontalBarProperties uses the same order for its threshold colors.
	 */
	int	THRESHOLD_WARNING	= 0;
	int	THRESHOLD_MINOR		= 1;
	int	THRESHOLD_MAJOR		= 2;
	int	THRESHOLD_CRITICAL	= 3;
	int	MAX_THRESHOLDS		= 4;
	int	DEFAULT_COLUMN_WIDTH    = -1;

    public IPresentProperty clonePresentProperty();

    public String getName();
    /**
     * The column number is an Integer and can therefore be null, unlike the int column width.
     */
    public Integer getColumnNumber();
	public void setColumnWidth(int pinColumnWidth);
	public int getColumnWidth();
	public void setColumnNumber(Integer pinColumnNumber);
	public boolean isVisible();
	public void setVisible(boolean pinIsVisible);
	public String getDisplayName();
	public void setDisplayName(String pinDisplayName);
	public String getPresenterName();
	public void setPresenterName(String pinPresenterName);
	public int getRefreshInterval();
	public void disableRefreshInterval();
	public void setRefreshInterval(int pinRefreshInterval);
	/**
	 * The min and max values are Double objects, so an absent bound can be represented as null.
	 */
	public Double getMinValue();
	public Double getMaxValue();
	public void setMinValue(Double pinMinValue);
	public void setMaxValue(Double pinMaxValue);
	public Double getThresholdValue(int pinWarningLevel);
	public String getHeaderToolTipText();
	public String getToolTipText();
	public void setToolTipText(String pinToolTipText);
	public Integer getSortingWeight();
	public String getSortingDirection();
	public IDisplayProperties getDisplayProperties();
	public void setDisplayProperties(IDisplayProperties pinDisplayProperties);
	public void merge(IPresentProperty pinPresentProperty, boolean pinIsInAlertMode);
	public boolean isScriptColumn();
	public IUserScript getScript(); 
	public void setIsScriptColumn(boolean pinIsScript);
	public void setScript(IUserScript pinScript);
	public String getHyperlinkToApplicationName();

}
