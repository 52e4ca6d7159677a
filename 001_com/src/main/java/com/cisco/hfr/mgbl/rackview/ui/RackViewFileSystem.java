/*
 * Shows file-system usage as a four-column table of device name, used megabytes, capacity
 * megabytes and a usage progress bar. refresh reloads FileSystemModel on a new background thread.
 * Then, on the Swing event thread, refreshUI wraps a fresh snapshot of the model's FileSystemInfo
 * array in a new table model and installs the progress-bar renderer again. The usage cell value is
 * itself a JProgressBar built by createIndicator, and IndicatorCellRenderer hands that bar
 * straight back for painting.
 */
package com.cisco.hfr.mgbl.rackview.ui;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.rackview.model.FileSystemInfo;
import com.cisco.hfr.mgbl.rackview.model.FileSystemModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class RackViewFileSystem extends JPanel implements IRackViewWidget {
	private static ElementLogger mLogger = new ElementLogger("RackViewFileSystem");
	private FileSystemModel mFileSystemModel = null;
	private JTable mTable = null;
	
	private class FileSystemTableModel extends AbstractTableModel {
		private DecimalFormat formatter = new DecimalFormat("###,###.##");
		private FileSystemInfo[] fsInfo = null;
		
        public FileSystemTableModel() {
        	// The array is read once here, so the table shows the model as it was when this table
        	// model was built; a later model refresh needs a new table model.
        	fsInfo = mFileSystemModel.getFileSystemInfo();
        }

        /**
         * This order must match the COL_ constants used in getValueAt and refreshUI.
         */
        final String[] columnNames = {"Device Name", "Used", "Capacity", "Usage %"};
        
        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public int getRowCount() { return fsInfo.length; }

        public Object getValueAt(int row, int col) {
        	FileSystemInfo fs = fsInfo[row];
        	
            switch(col) {
            	case COL_NAME:
            		return fs.getName();
            	case COL_USED:
            		// Byte counts are divided by 1024*1024 so they are shown in megabytes.
            		return ((fs.getUsed()/(1024*1024))+ ( " MB "));
            	case COL_CAPACITY:
            		return ((fs.getCapacity()/(1024*1024))+ " MB");
            	case COL_USAGE_PERCENT:
        			// Float division gives the used fraction. For example, used 50 and capacity
        			// 150 give 0.3333, and times 100 that is 33.333. The bar value becomes 33, and
        			// the ###,###.## pattern makes its text "33.33%".
        			float usedPct = (float)fs.getUsed()/(float)fs.getCapacity();
        			usedPct *= 100; 
        			return createIndicator((int)usedPct, formatter.format(usedPct)+"%");
            	default:
            		return null;
            }
        }
	}

	public JProgressBar createIndicator(int value, String string) {
	    JProgressBar bar = new JProgressBar(0, 100);
	    bar.setStringPainted(true);
	    bar.setValue(value);
	    bar.setString(string);
	    return bar;
	}

	private class IndicatorCellRenderer extends JProgressBar implements TableCellRenderer {
	    public Component getTableCellRendererComponent(JTable table,
	        Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	      // The cell value is already the bar to paint, so no state of this renderer instance is
	      // used.
	      return (JProgressBar) value;
	    }
	}
	
	private static final int COL_NAME = 0;
	private static final int COL_USED = 1;
	private static final int COL_CAPACITY = 2;
	private static final int COL_USAGE_PERCENT = 3;
	
	public RackViewFileSystem() {
		mTable = new JTable();		
        mFileSystemModel = new FileSystemModel();
        
		setLayout(new BorderLayout());
		add(new JScrollPane(mTable), BorderLayout.CENTER);
		setPreferredSize(new Dimension(400,100));
	}

	public void refresh() {
		RefreshFromModel refreshFromModel = new RefreshFromModel(); 
		refreshFromModel.start();
	}
	
	class RefreshFromModel extends Thread {
		public void run() {
			try {
				mFileSystemModel.refresh();
		        SwingUtilities.invokeLater(new Runnable() {
	  			  	public void run() {
	  			  		refreshUI();
	  			  	}
	  			});				
			} catch (Exception e) {
				mLogger.writeException(e);
			}
		}
	}
	
	private void refreshUI() {
		FileSystemTableModel ftm = new FileSystemTableModel();
		mTable.setModel(ftm);
		
	    // By default, setModel makes JTable rebuild its columns from the new model, which drops
	    // any custom renderer. The usage column's renderer is therefore installed again after
	    // every model swap.
	    TableColumn indicatorColumn = mTable.getColumnModel().getColumn(COL_USAGE_PERCENT);
	    indicatorColumn.setCellRenderer(new IndicatorCellRenderer());
	}	

	
}
