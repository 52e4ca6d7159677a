/*
 * Hosts one closable tab per interface, each holding an InterfaceAttrsPane.
 * createInterfaceAttrsPane opens a pane the first time an interface is requested and, on later
 * requests, only activates its tab, which is keyed by the interface name. Closing a tab calls the
 * pane's destroy to stop its timer. setVisible also shows or hides the floating containers, and
 * dispose closes every document first.
 */
package com.cisco.hfr.mgbl.interfaces.ui;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.FloatingDocumentContainer;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

public class InterfaceDocumentPane extends DocumentPane {


	private IDocumentGroup mDocumentGroup = null;
	
	public void createInterfaceAttrsPane(String ifName)
	{
		InterfaceAttrsPane ifAttrsPane;
		// A document group is created whenever no document is open, which includes the case after
		// all tabs have been closed.
		if(  getDocumentCount() == 0)
		{
			mDocumentGroup = createDocumentGroup();	
			add((Component) mDocumentGroup );
		}
		if( !isDocumentOpened(ifName) )
		{
			ifAttrsPane = new InterfaceAttrsPane(ifName );
			// The interface name serves as both the document key and its title, so
			// isDocumentOpened and setActiveDocument find the tab by that name.
			DocumentComponent documentComponent = new DocumentComponent( ifAttrsPane, ifName, ifName, JideIconsFactory.getImageIcon("jide/file_text.png")); //$NON-NLS-1$
			openDocument(documentComponent);
			mDocumentGroup.addDocument(documentComponent);
			documentComponent.addDocumentComponentListener(new DocumentComponentAdapter() {
	            public void documentComponentClosing(DocumentComponentEvent event){
	                JComponent documentOpen = ((DocumentComponent)event.getSource()).getComponent();
	                if (documentOpen instanceof InterfaceAttrsPane) {
	                    InterfaceAttrsPane ifAttrsPane= ((InterfaceAttrsPane) documentOpen);
	                    ifAttrsPane.destroy();
	                }
	            }
	        });
		}
		// Runs in both cases, so asking for an interface that is already open just brings its tab
		// forward.
		setActiveDocument(ifName);
	}
	

	
	public InterfaceDocumentPane(){
		setGroupsAllowed(true);
		setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
		            public void customize(JideTabbedPane tabbedPane) {
		                // Each tab gets its own close button instead of the default button.
		                tabbedPane.setShowCloseButton(true);
		                tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
		                tabbedPane.setShowCloseButtonOnTab(true);
		            }
		});
		
	}
	
	public void removeAllDocuments() {
		closeAll();
	}
	
    public void addDocument(DocumentComponent component){
        openDocument(component);
    }
    
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Floating windows follow the pane's visibility, and when shown they are also raised and
        // focused.
        for (FloatingDocumentContainer fd : (List<FloatingDocumentContainer>) getFloatingContainers()) {
            fd.setVisible(visible);
            if (visible) {
                fd.toFront();
                fd.requestFocus();
            }
        }
    }
    
    @Override
    public void dispose() {
        closeAll();
        super.dispose();
    }
}
