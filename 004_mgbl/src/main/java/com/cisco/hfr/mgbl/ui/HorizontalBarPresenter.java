package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IBarThresholdProperties;
import com.cisco.hfr.mgbl.metadata.IDisplayProperties;
import com.cisco.hfr.mgbl.metadata.IHorizontalBarProperties;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Concrete implementation of IPresenter interface which defines the presentation relevent information
 * for horizontal bar style charting.
 */
public class HorizontalBarPresenter implements IPresenter {
	/**
	 * Used to log debug and error messages
	 */
	protected static DesktopLogger mLogger = new DesktopLogger("HorizontalBarPresenter");

	/**
	 * Component Hashtable for storing and recovering JTable row components.
	 */
	protected Hashtable mCompTable = null;

	/**
	 * Stores the property information for this presenter instance.
	 */
	protected IPresentProperty mProperty = null;

	/**
	 * Stores the horizontal bar property information for this presenter instance.
	 */
	protected IHorizontalBarProperties mHorizontalBarProperties = null;

	/**
	 * Used to reduce string creation when generating tool tip text
	 */
	protected String mCommonToolTipText = null;

	/**
	 * Table model handed to the chart
	 */
	protected AbstractTableUtilityModel mTableModel = null;

	/**
	 * Flag indentifying the appearance and behavior of the data in this instance.
	 */
	private boolean mIsHyperlinked = false;

	/**
	 * The string to embed in the hyperlink
	 */
	private String mHyperlinkText = null;

	/**
	 * Creates an instance of this object. It initializes the table for tracking row components.
	 * 
	 * @param property IPresentProperty view property information for the data represented at this cell
	 * @param model table model used when creating the chart
	 */
	public HorizontalBarPresenter(IPresentProperty property, AbstractTableUtilityModel model) {
		// Holds one cached cell component per table row, keyed by the row index as an Integer.
		mCompTable = new Hashtable();

		// saved for later access
		mProperty = property;

		// saved for later access
		mTableModel = model;

		// retrieve the bar properties for this instance
		IDisplayProperties dispProp = mProperty.getDisplayProperties();
		// Without display properties the bar properties stay null, and getBarType then falls back
		// to the binary bar (1).
		if (dispProp != null) {
			mHorizontalBarProperties = dispProp.getHorizontalBarProperties();
		}

		// retrieving hyperlink info from IPresentProperty.
		// if null then not enabled for hyperlink.
		String hyperlinkToApplicationName = mProperty.getHyperlinkToApplicationName();
		// Any non-null application name, even an empty one, turns on hyperlinked rendering of
		// binary cells.
		if (hyperlinkToApplicationName != null) {
			mIsHyperlinked = true;
			mHyperlinkText = hyperlinkToApplicationName;
		}
	}

	/**
	 * @return boolean true if this cell data can be presented in a table, false otherwise
	 */
	public boolean isInTableCapable() {
		return mProperty.getDisplayProperties().isInTableCapable();
	}

	/**
	 * @return boolean true if this cell data can be presented in a chart, false otherwise
	 */
	public boolean isOutTableCapable() {
		return mProperty.getDisplayProperties().isOutTableCapable();
	}

	/**
	 * Returns the bar type of this instance, or the binary bar type (1) when no horizontal bar
	 * properties are set.
	 * @return int the type of the bar
	 */
	private int getBarType() {
		int barType = 1;

		if (mHorizontalBarProperties != null) {
			barType = mHorizontalBarProperties.getBarType();
		}

		return barType;
	}

	/**
	 * Used to convert the passed value representation into a Double object so the values can be compared against
	 * the threshold values.
	 * @param value Object
	 * @return double
	 */
	protected double getValueAsDouble(Object value) {
		// A value that is not a Number is logged and treated as 0.0.
		double currentValue = 0.0;

		// retrieve the Value
		if (value instanceof Number) {
			Number colValue = (Number) value;
			currentValue = colValue.doubleValue();
		} else {
			mLogger
				.writeErrorMessage("getValueAsDouble::this value must be in a number format: "
					+ ((value == null) ? "null" : value.getClass().getName()) + " is not supported");
		}

		return currentValue;
	}

	/**
	 * Called to generate a string representing the tooltip text for a cell rendered as a bar.
	 * <br>If the type of bar is a continuous bar, the tooltip text is dependant on the value and percentage to display.
	 * @param value used as a convienence in saving recalculation
	 * @param barType the type of bar this display represents
	 * @param percent used as a convienence in saving recalculation
	 * @return String the tooltip text to display for this instance.
	 */
	protected String createToolTipText(Object value, int barType, double percent) {
		StringBuffer tooltipBuffer = new StringBuffer();

		// Priority #1 is properties specific tooltip text
		if ((mProperty.getToolTipText() != null) && (!mProperty.getToolTipText().equals(""))) {
			tooltipBuffer.append(mProperty.getToolTipText());
			tooltipBuffer.append("\\n");
		}

		// Priority #2
		switch (barType) {
			// The percent is shown as a truncated whole number, so 0.257 shows as 25%.
			case 0 : // continuous bar
				tooltipBuffer.append("Value= ");
				tooltipBuffer.append(value);
				tooltipBuffer.append(" ( ");
				tooltipBuffer.append((int) (percent * 100));
				tooltipBuffer.append("% ) ");
				break;
			case 1 : // binary bar
				break;
			default :
				mLogger.writeErrorMessage("getToolTipText - invalid bar type = " + barType);
				break;
		}

		// build tool tip text lazily and keep it for later calls
		if (mCommonToolTipText == null) {
			StringBuffer commonTooltip = new StringBuffer();
			IBarThresholdProperties[] thresholds = (mHorizontalBarProperties == null)
				? new IBarThresholdProperties[0] : mHorizontalBarProperties.getBarThresholdProperties();
			for (int x = 0; x < thresholds.length; x++) {
				Double doubleValue = thresholds[x].getThresholdValue();
				commonTooltip.append(thresholds[x].getThresholdDescription());
				commonTooltip.append(" = ");
				commonTooltip.append(doubleValue);
				commonTooltip.append(" ");
			}

			mCommonToolTipText = commonTooltip.toString();
		}

		// create and insert tooltip text for horiz bar
		tooltipBuffer.append(mCommonToolTipText);

		return tooltipBuffer.toString();
	}

	/**
	 * Inner class that handle the binary style bar rendering.
	 */
	private class BinaryCellRenderer extends DefaultTableCellRenderer {
		private boolean mIsHyperlinked = false;
		private String mHyperlinkText = null;

		BinaryCellRenderer(boolean isHyperlinked, String hyperlinkText) {
			mIsHyperlinked = isHyperlinked;
			mHyperlinkText = hyperlinkText;
		}

		/** Extend setValue to add hyperlinks */
		protected void setValue(Object value) {
			Object showValue = value;
			if (mIsHyperlinked) {
				showValue = PresenterHelper.hyperlinkValue(value, mHyperlinkText);
			}

			// now pass value to be rendered
			super.setValue(showValue);
		}
	}

	/**
	 * Called to render and display a binary bar style table cell.
	 * @param table the source of this data element
	 * @param value Object the data to display
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int
	 * @param column int
	 * @return JComponent that will be used to draw this modeled row
	 */
	private JComponent getHorizontalBarBinaryComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {

		// A renderer is created once per row index and reused on later paints of that row.
		DefaultTableCellRenderer renderer =
			(DefaultTableCellRenderer) mCompTable.get(new Integer(row));

		if (renderer == null) {
			renderer = new BinaryCellRenderer(mIsHyperlinked, mHyperlinkText);
			mCompTable.put(new Integer(row), renderer);
		}

		// force the value to be right justified
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		// retrieve the value
		double currentValue = getValueAsDouble(value);

		int saveIndex = -1;

		// determine the threshold value this cell value falls within
		IBarThresholdProperties[] thresholds = (mHorizontalBarProperties == null)
			? new IBarThresholdProperties[0] : mHorizontalBarProperties.getBarThresholdProperties();
		// Thresholds are read in array order and the scan stops at the first one the value does
		// not exceed, so the result only holds for ascending thresholds. saveIndex ends on the
		// last threshold strictly below the value. With thresholds 50 and 80, a value of 60 gives
		// 0, 90 gives 1, and exactly 50 gives -1.
		for (int x = 0; x < thresholds.length; x++) {
			double threshold = thresholds[x].getThresholdValue();
			if (currentValue <= threshold) {
				break;
			}
			saveIndex = x;
		}

		int[] selectedRows = table.getSelectedRows();
		mLogger.writeDebugMessage("Rows selected= " + selectedRows);
		// A cell counts as selected only if JTable reports it selected and at least one row is
		// selected.
		boolean isRowSelected = ((isSelected) && (selectedRows.length != 0)) ? true : false;

		Color barColor = null;

		// No threshold hit. Just color row default
		// based on its selection status : darken color otherwise.
		if (saveIndex == -1) {
			if (isRowSelected) {
				barColor = table.getSelectionBackground();
			} else {
				barColor = (mHorizontalBarProperties == null)
					? table.getBackground() : mHorizontalBarProperties.getBarColor();
			}
		}
		else {
			// Threshold found. 
			// Darken threshold color based on row selection otherwise.
			if (isRowSelected) {
				// In a selected row, a threshold hit gets the darker selection color, so it stays
				// distinct from a selected row with no hit.
				Color tmpColor = table.getSelectionBackground();
				barColor = tmpColor.darker();
			} else {
				barColor = thresholds[saveIndex].getBarColor();
			}
		}

		JComponent comp =
			(JComponent) renderer.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				row,
				column);

		// This is set after getTableCellRendererComponent, so it overrides the background the
		// renderer chose for this cell.
		comp.setBackground(barColor);

		return comp;
	}

	/**
	 * Inner class that handle the continuous style bar rendering.
	 */
	private class HorizontalBarComponent extends JComponent {
		// cell component fields
		private double mValue = 0.0;
		private double mPercentage = 0.0;
		private boolean mIsRowSelected = false;
		private Color mRowSelectionColor = null;

		/**
		 * Sets the selection status for that display bar
		 * @param status boolean
		 */
		public void setRowSelected(boolean status) {
			mIsRowSelected = status;
		}

		/**
		 * Method to set row selection color property
		 * @param color
		 */
		public void setRowSelectionColor(Color color) {
			mRowSelectionColor = color;
		}

		/**
		 * Sets the value appropriated for this bar instance
		 * @param value
		 */
		public void setValue(Object value) {
			mValue = getValueAsDouble(value);
			double max = mProperty.getMaxValue();
			double min = mProperty.getMinValue();
			// This is the value's position between min and max as a fraction: min 0, max 200 and
			// value 50 give 0.25.
			mPercentage = (mValue - min) / (max - min);
		}

		/**
		 * Retrieve the percentage value associated with this rows (continuous) bar value.
		 * This information can be displayed in a tooltip
		 * @return double percentate value in decimal form
		 */
		public double getPercentage() {
			return mPercentage;
		}

		/**
		 * Calculate and return an array of integers representing the pixel location of each threshold point.
		 * @return int[] The corresponding pixel values for the threshold points
		 */
		private int[] getPixelsForThresholds() {
			int[] thresholdValues = null;
			IBarThresholdProperties[] thresholds =
				mHorizontalBarProperties.getBarThresholdProperties();

			// With no thresholds this returns null, and renderCellColoring treats null as the
			// no-threshold case.
			if (thresholds.length != 0) {
				thresholdValues = new int[thresholds.length];

				double max = mProperty.getMaxValue();
				double min = mProperty.getMinValue();

				for (int i = 0; i < thresholds.length; i++) {
					double tp = thresholds[i].getThresholdValue();
					double percent = (tp - min) / (max - min);
					// Pixel positions are truncated: width 150, min 0, max 100 and threshold 33
					// give 49.5, which is drawn at 49. A threshold equal to min maps to pixel 0,
					// which every renderer skips as if it were absent.
					double pixels = getWidth() * percent;
					int thresholdPixels = (int) pixels;
					thresholdValues[i] = thresholdPixels;
				}
			}

			return thresholdValues;
		}

		/**
		 * Draw a vertical dash line reference at the threshold location for the passed pixel values
		 * @param g Graphics
		 * @param pixelvalues int[] pixel locations for the threshold values
		 */
		private void drawThresholdReference(Graphics g, int[] pixelvalues) {

			Color defaultThColor = Color.LIGHT_GRAY;
			Color thColor = null;

			boolean useDash = true;
			if (useDash) {
				// Each dash is 3 px tall and they start every 6 px. There are height / 3 of them,
				// so a height of 18 gives 6 dashes.
				int dashes = getHeight() / 3;
				int incr = 6;
				for (int i = 0; i < pixelvalues.length; i++) {
					// Pixel 0 means no reference line. Index i also picks the matching threshold's
					// color, so pixelvalues must follow the order of the threshold array.
					if (pixelvalues[i] != 0) {
						// use the thresholds color for the bar line color
						thColor =
							mProperty
								.getDisplayProperties()
								.getHorizontalBarProperties()
								.getBarThresholdProperties()[i]
								.getBarColor();

						// A threshold without a color is drawn in light gray.
						thColor = (thColor == null) ? defaultThColor : thColor;

						g.setColor(thColor);
						int start = 0;
						for (int j = 0; j < dashes; j++) {
							g.fillRect(pixelvalues[i], start, 1, 3);
							start += incr;
						}
					}
				}
			}
			else {
				for (int i = 0; i < pixelvalues.length; i++) {
					if (pixelvalues[i] != 0) {
						// use the thresholds color for the bar line color
						thColor =
							mProperty
								.getDisplayProperties()
								.getHorizontalBarProperties()
								.getBarThresholdProperties()[i]
								.getBarColor();

						thColor = (thColor == null) ? defaultThColor : thColor;

						// color for the selected row
						g.setColor(thColor);
						g.fillRect(pixelvalues[i], 0, 1, getHeight());
					}
				}
			}
		}

		/**
		 * Draw a continuous bar when its color is based on a upward colored threshold from the bottom.
		 * <br>Each colored division of the bar is determined by the pixel values for the thresholds and the
		 * current pixel location for this display.
		 * @param g Graphics context used to draw the bar display
		 * @param pixelvalues possible pixel locations of each threshold
		 * @param barPixelSize the pixel size of this bar from 0 to the current value.
		 * @param inBarColor the color to display if no threshold manipulates the bar color
		 * @param thDefaultColor the threshold color to display if a threshold is met but no selection actions required
		 */
		private void renderBarUp(
			Graphics g,
			int[] pixelvalues,
			int barPixelSize,
			Color inBarColor,
			Color thDefaultColor) {

			// draw the bar up
			int prePixel = 0;
			Color rowSelColor = null;

			// In a selected row, every bar segment is painted in the darker selection color and
			// the empty part in the selection color.
			Color bgColor = Color.LIGHT_GRAY; // default bg row color
			Color barColor = inBarColor;

			// check row selection status
			if (mIsRowSelected) {
				rowSelColor = mRowSelectionColor.darker();
				barColor = rowSelColor; // darker value of in bar color (otherwise, threshold color)
				bgColor = mRowSelectionColor;
			}

			// Segments are painted left to right. Each threshold the bar passes closes a segment
			// in the current color, and an upward threshold with its own color sets the color of
			// the next segment. For example, with width 100, thresholds at 30 (green, upward) and
			// 70 (red, upward) and a bar of 80, the cell is painted 0-30 in the bar color, 30-70
			// green, 70-80 red and 80-100 light gray.
			for (int i = 0; i < pixelvalues.length; i++) {
				if (pixelvalues[i] != 0) {
					if (barPixelSize <= pixelvalues[i]) {
						// this value does not hit the current threshold
						g.setColor(barColor);
						g.fillRect(prePixel, 0, barPixelSize - prePixel, getHeight());
						break;
					}
					else {
						// this thresholds value has been met
						int rectPixelSize = pixelvalues[i] - prePixel;
						// This happens when threshold pixels do not increase. The error is logged,
						// and a fillRect with a non-positive width draws nothing.
						if (rectPixelSize <= 0) {
							mLogger.writeErrorMessage("paintComponent::width above threshold: " + rectPixelSize
								+ " is not valid");
						}

						IBarThresholdProperties[] thresholds =
							mHorizontalBarProperties.getBarThresholdProperties();

						// cell from pre x position to the threshold width
						g.setColor(barColor);
						g.fillRect(prePixel, 0, rectPixelSize, getHeight());

						prePixel = pixelvalues[i];
						// direction 0 is an upward threshold
						if ((thresholds[i].getThresholdDirection() == IBarThresholdProperties.THRESHOLD_DIRECTION_UP)
							&& (thresholds[i].getBarColor() != null)) {
							if (rowSelColor == null) {
								barColor = thresholds[i].getBarColor();
							}
							else {
								// if row is selected, use its darker color instead of threshold color
								barColor = rowSelColor;
							}
						}
					}
				}
			}

			// finish drawing the bar past the last threshold pixel
			if (barPixelSize > prePixel) {
				// fill the rest of the row
				int width = barPixelSize - prePixel;
				g.setColor(barColor);
				g.fillRect(prePixel, 0, width, getHeight());
			}

			// fill the rest of cell with bgcolor
			int w = getWidth() - barPixelSize;
			g.setColor(bgColor);
			g.fillRect(barPixelSize, 0, w, getHeight());

			// Reference lines are drawn last, so they lie on top of both the bar and the
			// background.
			drawThresholdReference(g, pixelvalues);
		}

		/**
		 * Draw a continuous bar when its color is based on a downward colored threshold from the bottom.
		 * <br>Each colored division of the bar is determined by the pixel values for the thresholds and the
		 * current pixel location for this display.
		 * @param g Graphics context used to draw the bar display
		 * @param pixelvalues possible pixel locations of each threshold
		 * @param barPixelSize the pixel size of this bar from 0 to the current value.
		 * @param inBarColor the color to display if no threshold manipulates the bar color
		 * @param thDefaultColor the threshold color to display if a threshold is met but no selection actions required
		 */
		private void renderBarDown(
			Graphics g,
			int[] pixelvalues,
			int barPixelSize,
			Color inBarColor,
			Color thDefaultColor) {

			Color color = inBarColor;
			
			// bar so find greatest threshold that the current value falls into
			IBarThresholdProperties[] thresholds =
				mHorizontalBarProperties.getBarThresholdProperties();
			
			// The whole bar takes one color: thDefaultColor if any downward threshold lies to the
			// right of the bar's end, otherwise inBarColor. Row selection, applied afterwards,
			// overrides both.
			for (int i = (pixelvalues.length - 1); i >= 0; i--) {
				if (pixelvalues[i] != 0) {
					if (barPixelSize < pixelvalues[i]) {
						// direction 1 is a downward threshold
						if (thresholds[i].getThresholdDirection() == IBarThresholdProperties.THRESHOLD_DIRECTION_DOWN) {
							color = thDefaultColor;
							break;
						}
					}
				}
			}

			// check row selection status
			Color bgColor = Color.LIGHT_GRAY; // default color
			if (mIsRowSelected) {
				color = mRowSelectionColor.darker();
				bgColor = mRowSelectionColor;
			}

			int prePixel = 0;

			int w = barPixelSize - prePixel;

			g.setColor(color);
			g.fillRect(prePixel, 0, w, getHeight());

			// the rest
			w = getWidth() - barPixelSize;
			g.setColor(bgColor);
			g.fillRect(barPixelSize, 0, w, getHeight());

			drawThresholdReference(g, pixelvalues);
		}

		/**
		 * Central rendering method used by all overriding paintComponent method calls.
		 * <br>Sets up the critical information prior to calling one of the different types of rendering scemes.
		 * @param g Graphics context used to draw the bar display
		 * @param barPixelSize the pixel size of this bar from 0 to the current value.
		 */
		private void renderCellColoring(Graphics g, int barPixelSize) {
			int[] pixelvalues = getPixelsForThresholds();

			IBarThresholdProperties[] thresholds = mHorizontalBarProperties.getBarThresholdProperties();

			int thDirection = IBarThresholdProperties.THRESHOLD_DIRECTION_UP;
			Color thDefaultColor = null;

			// cell color need to change based on greatest threshold met
			if (thresholds.length != 0) {

				// The search runs from the highest index down and compares raw values, not pixels.
				// It takes the highest threshold the value reaches, and an equal value counts as
				// reached.
				int saveIndex = -1;

				// find greatest threshold for bar color
				for (int i = (thresholds.length - 1); i >= 0; i--) {
					Double threshold = thresholds[i].getThresholdValue();
					if (mValue >= threshold.doubleValue()) {
						thDirection = thresholds[i].getThresholdDirection();
						thDefaultColor = thresholds[i].getBarColor();
						saveIndex = i;
						break;
					}
				}

				// direction 1 is a downward threshold
				if ((saveIndex == -1) || (thDirection == IBarThresholdProperties.THRESHOLD_DIRECTION_DOWN)) {
					// no threshold hit or already found a down threshold hit. 
					// Check if there is a next down threhold and change fill color
					// based on it.
					int nextIndex = saveIndex + 1;
					// When no threshold is reached, or the reached one is downward, a downward
					// threshold just above it takes over. For example, with thresholds 20
					// (downward) and 50 (upward) and a value of 10, none is reached and index 0 is
					// downward, so the bar is drawn downward in the color of index 0.
					if (nextIndex < thresholds.length) {
						if (thresholds[nextIndex].getThresholdDirection() == IBarThresholdProperties.THRESHOLD_DIRECTION_DOWN) {
							thDirection = thresholds[nextIndex].getThresholdDirection();
							thDefaultColor = thresholds[nextIndex].getBarColor();
						}
					}
				}
			} // end if (thresholds.length != 0)

			Color barColor = mHorizontalBarProperties.getBarColor();

			int x = 0;
			int y = 0;

			// if no threshold defined, default coloring logic
			if (pixelvalues == null) {
				// With no thresholds, the cell is split at barPixelSize into bar color and
				// background.
				Color bgColor = Color.LIGHT_GRAY;

				// replace fill color to darker shade
				if (mIsRowSelected) {
					barColor = mRowSelectionColor.darker();
					bgColor = mRowSelectionColor;
				}

				g.setColor(barColor);
				int rectWidth = barPixelSize - x;
				g.fillRect(x, y, rectWidth, getHeight());

				// the rest of the row in background row color
				rectWidth = getWidth() - barPixelSize;
				g.setColor(bgColor);
				g.fillRect(barPixelSize, y, rectWidth, getHeight());

			}
			else {

				// Direction comes from the threshold chosen above. When no threshold is reached
				// and no downward threshold lies above, it stays 0 and the bar is drawn upward.
				switch (thDirection) {
					case 0 : // upward threshold
						renderBarUp(g, pixelvalues, barPixelSize, barColor, thDefaultColor);
						break;
					case 1 : // downward threshold
						renderBarDown(g, pixelvalues, barPixelSize, barColor, thDefaultColor);
						break;

					default :
						mLogger.writeErrorMessage("renderCellColoring::invalid threshold direction: "
							+ thDirection);
						break;
				}
			}
		}

		/**
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		protected void paintComponent(Graphics g) {
			// Bar length in pixels, truncated: a width of 200 at 0.25 gives 50.
			int cellPixels = (int) (getWidth() * mPercentage);
			renderCellColoring(g, cellPixels);
		}
	}

	/**
	 * Called to render and display a continuous bar style table cell.
	 * @param table the source of this data element
	 * @param value Object the data to display
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int
	 * @param column int
	 * @return JComponent that will be used to draw this modeled row
	 */
	private JComponent getHorizontalBarContinuousComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {

		// reuse the bar component cached for this row
		HorizontalBarComponent cell =
			(HorizontalBarComponent) mCompTable.get(new Integer(row));

		int[] selectedRows = table.getSelectedRows();
		int[] selectedColumns = table.getColumnModel().getSelectedColumns();
		mLogger.writeDebugMessage("Rows selected= " + selectedRows);
		mLogger.writeDebugMessage("Columns selected= " + selectedColumns);

		if (cell == null) {
			cell = new HorizontalBarComponent();
			mCompTable.put(new Integer(row), cell);
		}

		// Value and selection are set on every call, because the cached cell is reused for every
		// paint of its row.
		cell.setValue(value);
		cell.setRowSelectionColor(table.getSelectionBackground());
		boolean isRowSelected = ((isSelected) && (selectedRows.length != 0)) ? true : false;
		cell.setRowSelected(isRowSelected);

		return cell;
	}

	/**
	 * @see com.cisco.hfr.mgbl.ui.IPresenter#presentData(javax.swing.JTable, java.lang.Object,
	 * boolean, boolean, int, int)
	 */
	public JComponent presentData(
		JTable table,
		Object value,
		boolean isSelected,
		boolean focus,
		int row,
		int col) {

		JComponent comp = null;
		double percentage = 0.0;

		// 1 is the binary bar and 0 is the continuous bar.
		int barType = getBarType();
		switch (barType) {
			case 1: // binary bar
				comp = getHorizontalBarBinaryComponent(table, value, isSelected, focus, row, col);
				break;

			case 0 : // continuous bar
				comp = getHorizontalBarContinuousComponent(table, value, isSelected, focus, row, col);
				HorizontalBarComponent cell = (HorizontalBarComponent) comp;
				// Only the continuous bar has a percentage. The binary bar passes 0.0, and its
				// tooltip does not use it.
				percentage = cell.getPercentage();
				break;

			default :
				mLogger.writeErrorMessage("presentData::Bar type not supported: " + barType);
		}

		String toolTip = createToolTipText(value, barType, percentage);
		comp.setToolTipText(PresenterHelper.formatToolTipText(toolTip));

		return comp;
	}

	/**
	 * @see com.cisco.hfr.mgbl.ui.IPresenter#presentData(com.cisco.hfr.mgbl.model.IShowRecord[])
	 */
	public IChart presentData(IShowRecord[] records) {
		// A new chart is built on every call.
		return new BarChart(records, mTableModel, mProperty);
	}
}
