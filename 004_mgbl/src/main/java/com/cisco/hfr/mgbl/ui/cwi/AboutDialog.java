/*
 * Builds a fixed-size modal About window with a picture panel, a Close button and two tabs. The
 * "ACT" tab lists each component file found in the versions directory for the current build,
 * together with its version. The "System" tab shows a properties table. The ACT table's model
 * formats the version text per row, and a custom renderer shows a row in bold when its version
 * matches an NE version currently loaded in ObjectManager. Closing the window or pressing Close
 * disposes the dialog.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.cwi.installer.CompatibilityDirectory;
import com.cisco.hfr.cwi.installer.IFileVersion;
import com.cisco.hfr.cwi.installer.INEVersion;
import com.cisco.hfr.cwi.installer.IVersion;
import com.cisco.hfr.cwi.installer.InstallerUtil;
import com.cisco.hfr.cwi.installer.NEVersion;
import com.cisco.hfr.mgbl.controller.ObjectManager;
import com.cisco.hfr.mgbl.ui.AboutDialogPropertiesTableModel;
import com.cisco.hfr.mgbl.util.BuildInfo;
import com.cisco.hfr.mgbl.util.DesktopLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class AboutDialog extends JDialog
{
    private static final String DIALOG_TITLE = "About ASR9K Craft Tool";
 
    private JScrollPane mTableScrollPaneSys = new JScrollPane();
    private JScrollPane mTableScrollPaneCWI = new JScrollPane();
    private JButton mCancelButton = new JButton();
    private JTable mPropertiesTable = new JTable();
    private AboutPanel mAboutPanel = new AboutPanel();
    private JTabbedPane mTabbedPane = new JTabbedPane();
    private static DesktopLogger mLogger = new DesktopLogger("AboutDialog");
    
    /**
     * Suffixes appended to the version text of the two lite driver jars.
     */
    private static String IOXLITE = "[LITE Mode, OS=IOX]";
    private static String IOSLITE = "[LITE Mode, OS=IOS]";
    /**
     * Indexes into NEVersionLoader.NEOS_STRING that the renderer uses to pick the IOX and IOS type
     * names.
     */
    private static final int NE_OS_IOX = 0;
    private static final int NE_OS_IOS = 1;


    public AboutDialog( Frame aOwner )
    {
        // The true argument makes the dialog modal, so the owner frame is blocked until it closes.
        super( aOwner, DIALOG_TITLE, true );
        initialize();
        // Runs after initialize so the window is centred using its final size.
        this.setLocationRelativeTo( aOwner );

    }


    private void initialize() {
        setBackground(Color.white);
        getContentPane().setBackground(Color.white);
        mPropertiesTable.setBackground(Color.white);
        // Because the content pane uses a null layout, every child below is placed by absolute
        // bounds inside this size.
        setSize(new Dimension(461, 527));
        addWindowListener(new WindowAdapter() {
        	public void windowClosing(WindowEvent e) {
        		dispose();
        	}
        });
        getContentPane().setLayout(null);
        // Both scroll panes get the same bounds; they end up as the two tabs of the tabbed pane.
        mTableScrollPaneSys.setBounds(new Rectangle(19, 250, 430, 189));
        mTableScrollPaneCWI.setBounds(new Rectangle(19, 250, 430, 189));
        mCancelButton.setText("Close");
        mCancelButton.setBounds(new Rectangle(365, 461, 81, 26));
        mCancelButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		dispose();
        	}
        });
        
        // For retrieving CWI sub-component versions

        final IFileVersion[] ifv = getAllFileVersion(BuildInfo.instance()
				.getBuildStr());

		// The row count comes from the file list read once at construction, so the table shows
		// that snapshot.
		AbstractTableModel versionTableModel = new AbstractTableModel() {
			private  final String[]  COLUMN_NAMES = {"Component", "Version"}; 
			
			public int getColumnCount() {
				return COLUMN_NAMES.length;
			}

			public int getRowCount() {
				return ifv.length;
			}

			public String getColumnName(int column) {
				return COLUMN_NAMES[column];
			}

			// Column 0 shows the file name; any other column shows the formatted version text.
			public Object getValueAt(int row, int column) {
				String lValue = "";
				if (column==0) {
					lValue =  ifv[row].getFileName();

				} else {
					IVersion ver = ifv[row].getVersion();
					// NE versions show the version without its NE part plus a platform/OS tag for
					// four known NE types, e.g. type "crs" gives the version followed by "
					// [Platform=CRS, OS=IOX]". Any other NE type leaves the cell empty.
					if (ver instanceof NEVersion) {
						
						String ne_os = ((NEVersion)ver).getNEType();				
						if (ne_os.equals("c12k")) {
							lValue = ((NEVersion)ver).getVersionStringWithoutNE() + " [Platform=C12K, OS=IOX]";
						} else if (ne_os.equals("crs")) {
							lValue = ((NEVersion)ver).getVersionStringWithoutNE() + " [Platform=CRS, OS=IOX]";
						} else if (ne_os.equals("800ios")) {
						    lValue = ((NEVersion)ver).getVersionStringWithoutNE() + " [Platform=800, OS=IOS]";
						} else if (ne_os.equals("gsrios")) {
                            lValue = ((NEVersion)ver).getVersionStringWithoutNE() + " [Platform=C12K, OS=IOS]";
						}
					} else {
						// Otherwise, we want to append a lite indication
						// if it is a lite version
						lValue =  ifv[row].getVersion().toString();
						// The name is trimmed so that surrounding spaces do not stop a match with
						// the lite jar names.
						String fName = ifv[row].getFileName().trim();
						if (fName.equals("cwi_ne_liteiox.jar")) {
						   lValue = lValue + " " + IOXLITE;
						} else if (fName.equals("cwi_ne_liteios.jar")) {
						   lValue = lValue + " " + IOSLITE;
						}
					}
				}

					return lValue;
			}
			
		};
		
		final JTable cwiTable = new JTable(versionTableModel);
		class CustomTableCellRenderer extends DefaultTableCellRenderer {
			public  Component getTableCellRendererComponent(JTable table, 
															Object value,
													        boolean isSelected, 
													        boolean hasFocus, 
													        int row, 
													        int column) {
				Component c = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				// This renderer is installed for Object.class, so it runs for both columns and the
				// whole row turns bold.
				IVersion rowVersion = ifv[row].getVersion();
				
				// The map is read on every cell paint, so bolding follows NE versions loaded after
				// the dialog opened. Its values are copied into an array through the raw HashMap.
				HashMap lNeVerMap = ObjectManager.instance()
						.getLoadedNEVersions();
				INEVersion[] neVers = new INEVersion[lNeVerMap.size()];
				neVers = (INEVersion[]) (lNeVerMap.values()
						.toArray(neVers));

				
				
				// An NE driver row is bold only when the versions compare equal and the NE type
				// strings are identical; the first match ends the scan.
				if (rowVersion instanceof INEVersion) {
					// ne_* drivers
					for (int j = 0; j < neVers.length; j++) {
						try {
							if (rowVersion.compareVersion(neVers[j]) == 0) {
								// Must same NE type
								if (neVers[j].getNEType().equals(
										((INEVersion) rowVersion).getNEType())) {
									c.setFont(c.getFont().deriveFont(
											Font.BOLD));
									break;
								}
							}
						} catch (Exception e) {
							mLogger.writeErrorMessage("Error retrieving ACT component versions");
							mLogger.writeException(e);
						}
					}
				} else {
					// lite drivers
					String fName = ifv[row].getFileName().trim();
					for (int j = 0; j < neVers.length; j++) {
						try {
							// A lite row is paired by file name with the IOX or IOS entry of
							// NEOS_STRING, and it also needs an equal version.
							if ((neVers[j].getNEType().equals(NEVersionLoader.NEOS_STRING[NE_OS_IOX])) 
									&& (fName.equals("cwi_ne_liteiox.jar"))
									&& (rowVersion.compareVersion(neVers[j]) == 0) ) {
								c.setFont(c.getFont().deriveFont(Font.BOLD));
								break;
							} else if ((neVers[j].getNEType()
									.equals(NEVersionLoader.NEOS_STRING[NE_OS_IOS]))
									&& fName.equals("cwi_ne_liteios.jar")
									&& (rowVersion.compareVersion(neVers[j]) == 0)) {
								c.setFont(c.getFont().deriveFont(Font.BOLD));
								break;
							}

						} catch (Exception e) {
							mLogger.writeErrorMessage("Error retrieving ACT component versions");
							mLogger.writeException(e);
						}
					}

				}
				return c;
			}
		}
		
		CustomTableCellRenderer ctcr = new CustomTableCellRenderer();
		cwiTable.setDefaultRenderer(Object.class, ctcr);

		// Continue with layout
        getContentPane().add(mAboutPanel, null);
        getContentPane().add(mCancelButton, null);
        mTableScrollPaneSys.getViewport().add(mPropertiesTable, null);
        mTableScrollPaneCWI.getViewport().add(cwiTable, null);
        // The tabs start just below the picture area; the Close button at y 461 sits below their
        // lower edge at 454.
        mTabbedPane.setBounds(new Rectangle(7, 265, 439, 189));
        mTabbedPane.addTab("ACT", mTableScrollPaneCWI);
        mTabbedPane.addTab("System", mTableScrollPaneSys);
        getContentPane().add(mTabbedPane);
        setResizable( false );
        mPropertiesTable.setModel( new AboutDialogPropertiesTableModel() );
    }
    
    /**
     * Resolves the home directory, then "versions", then the compatibility string derived from the
     * build string, joined with the platform separator. It returns the version info of the files
     * in that directory.
     */
    private IFileVersion[] getAllFileVersion(String buildStr){
		String cwiPath = InstallerUtil.getCWIHomeDirectory();
		String compatibilityDir = InstallerUtil.getCompatibilityString(buildStr);

		String vPath = cwiPath + File.separator + "versions"
				+ File.separator + compatibilityDir;
		File vFile = new File(vPath);
		
		CompatibilityDirectory cdObj = new CompatibilityDirectory(vFile);

		return cdObj.getAllFileVersionInfo();
	}
}
