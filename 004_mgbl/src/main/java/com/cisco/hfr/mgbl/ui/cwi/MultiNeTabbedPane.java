/*
 * A JIDE document pane for the multi-NE view in which tabs can be grouped and each tab has its own
 * close button. The constructor opens two sample text documents. addDocument opens further ones.
 * setVisible also shows or hides every floating document container, and brings each to front when
 * shown.
 */
package com.cisco.hfr.mgbl.ui.cwi;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.FloatingDocumentContainer;
import com.jidesoft.icons.JideIconsFactory;
import com.jidesoft.swing.JideTabbedPane;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class MultiNeTabbedPane extends DocumentPane
{
	private MultiNeViewController mVC = null;

	public MultiNeTabbedPane(MultiNeViewController vc)
	{
        setGroupsAllowed(true);

        setTabbedPaneCustomizer(new TabbedPaneCustomizer()
        {
            public void customize(JideTabbedPane tabbedPane)
            {
                tabbedPane.setShowCloseButton(true);
                // Turning off the default setting lets the next line put a close button on every
                // tab.
                tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
                tabbedPane.setShowCloseButtonOnTab(true);
            }
        });

        createDocumentTabs();

        // The controller is stored only after the tabs are created, so it is still null while
        // createDocumentTabs runs.
        mVC = vc;
	}

    private void createDocumentTabs()
    {
        List<JComponent> components = new ArrayList<JComponent>();

        DocumentComponent doc = new DocumentComponent(getTextArea(), "Readme.txt","Readme.txt",JideIconsFactory.getImageIcon("jide/file_text.png"));
        openDocument(doc);

        doc = new DocumentComponent(getTextArea(), "Readme2.txt","Readme2.txt",JideIconsFactory.getImageIcon("jide/file_text.png"));
        openDocument(doc);
    }

    public void addDocument(DocumentComponent doc)
    {
        openDocument(doc);
    }

    private JTextArea getTextArea()
    {
         // Returns a new area on each call, because a Swing component can have only one parent and
         // each document needs its own.
         return new JTextArea("ddd");
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        // getFloatingContainers returns a raw List, hence the unchecked cast.
        for (FloatingDocumentContainer container : (List<FloatingDocumentContainer>) getFloatingContainers())
        {
            container.setVisible(visible);
            if (visible)
            {
                // Containers are raised and focused only when showing; hiding just makes them
                // invisible.
                container.toFront();
                container.requestFocus();
            }
        }
    }

}
