/*
 * Charts one numeric attribute over time as vertical bars. initialize chooses the column and
 * resets the sample map. Each updateLocalValues call then reads that column's value from a show
 * record, stores it under the current time and repaints. The nested painter shares the map and
 * draws one bar per sample in time order, labelled with a record attribute and the sample time.
 * Its colors and font come from the display properties, with defaults when they are absent.
 */
package com.cisco.hfr.mgbl.ui;

import com.cisco.hfr.mgbl.metadata.IBarChartProperties;
import com.cisco.hfr.mgbl.metadata.IDisplayProperties;
import com.cisco.hfr.mgbl.metadata.IHorizontalBarProperties;
import com.cisco.hfr.mgbl.metadata.IPresentProperty;
import com.cisco.hfr.mgbl.model.IShowRecord;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BarChart extends AbstractChart {
    private static DesktopLogger mLogger = new DesktopLogger("BarChart");

    /**
     * Installed as this component's UI in the constructor, so each repaint goes through its paint
     * method.
     */
    protected BarChartPainter mCP;
    /**
     * Samples keyed by Date; TreeMap keeps them in ascending time order, which sets the
     * left-to-right bar order, and a second sample in the same millisecond replaces the first.
     */
    protected TreeMap mMap = new TreeMap();
    protected int mColumn = 0; 
    protected int[] mRealIndices = null;

    public BarChart(IShowRecord[] showRecords, AbstractTableUtilityModel model, 
        IPresentProperty property) {
        super(showRecords, model, property);
        mCP =new BarChartPainter();
        setUI(mCP);
    }

    /**
     * Must run before updateLocalValues, which reads mRealIndices[0], so indices must be
     * non-empty.
     */
    public void initialize(int[] indices, int column) {
        mColumn = column;
        mMap.clear();
        mCP.setValues(mMap);
        mActive = true;
        mRealIndices = new int[indices.length];
        for(int i = 0; i < indices.length; i++) {
            // view rows are not yet mapped to model rows
        }
        updateLocalValues();
    }

    public void updateLocalValues() {
        Date d = new Date(System.currentTimeMillis());
        // The model maps the column to an attribute name; the attribute value must be a Number for
        // the cast to succeed.
        String key = mModel.getPropertyName(mColumn);
        Number num = (Number)mShowRecordList[mRealIndices[0]].getAttributeByName(key);
        mMap.put(d, num);
        mCP.setValues(mMap);
        repaint();
    }

    private class BarChartPainter extends ComponentUI {
        
        /**
         * Refers to the chart's map once setValues is called; this field hides the outer mMap.
         */
        TreeMap mMap = null;

        void setValues(TreeMap map){
            mMap = map;
        }

        public void paint(Graphics g ,JComponent c) {
            // Size is currently unused.
            Dimension size = c.getSize();
            int height =  size.height;
            int width =  size.width;

            IBarChartProperties barChartProps = null;
            IDisplayProperties diplayProps = mPresentProperty.getDisplayProperties();
            if(diplayProps != null) {
                IHorizontalBarProperties horizontalBarProperties = diplayProps.getHorizontalBarProperties();
                if(horizontalBarProperties != null) {
                    barChartProps = horizontalBarProperties.getBarChartProperties();
                }
            }
            Color c_tmp = null;
            if(barChartProps != null) {
                c_tmp = barChartProps.getLabelColor();
                if(c_tmp == null) {
                    // no label color defined so using default
                    c_tmp = Color.BLACK;
                }
            } else {
                // no bar chart properties defined so using default
                c_tmp = Color.BLACK;
            }

            // The font stays null when no bar chart properties exist.
            Font font_tmp = (barChartProps != null) ? barChartProps.getLabelFont() : null;

            // One bar per sample, labelled with the value and the sample time.
            int xPos = 15;
            // Bars start at x=15 and step 60 pixels; after the step, labels go at xPos - 70, so
            // the first bar is at 15 with labels at 5, and the second bar is at 75 with labels at
            // 65.
            for (Iterator iter = mMap.keySet().iterator(); iter.hasNext();) {
                Date date = (Date)iter.next();
                DateFormat format = java.text.DateFormat.
                getTimeInstance(DateFormat.MEDIUM);

                Number num = (Number)mMap.get(date);

                Color color = (barChartProps != null) ? barChartProps.getBarColor() : null;
                if(color == null) {
                    color = Color.RED;
                }
                g.setColor(color);

                // Each bar is 10 pixels wide with its top at y=30 and a height equal to the
                // sample's integer value, so a value of 42 draws a bar 42 pixels tall extending
                // down the screen.
                g.fillRect(xPos, 30, 10, num.intValue());
                xPos = xPos + 60;

                // The label is the record's attribute for property column 0, read from the same
                // record each time, so every bar gets the same label text, drawn at y=10 above the
                // time at y=20.
                String key = mModel.getPropertyName(0);
                Object obj = mShowRecordList[mRealIndices[0]].getAttributeByName(key);
                
                g.setColor(c_tmp);
                g.setFont(font_tmp);
                
                g.drawString(obj.toString(), xPos - 70, 10);

                g.drawString(format.format(date), xPos - 70, 20);
            }
        }
    }
}
