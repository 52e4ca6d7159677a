/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.FloatingDocumentContainer: plain Swing, only the
 * members this project calls. The window of a floating document; closing it docks the document back in its
 * DocumentPane.
 */
package com.jidesoft.document;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class FloatingDocumentContainer extends JFrame
{
	private DocumentComponent mDocument;

	FloatingDocumentContainer(final DocumentPane pane, DocumentComponent document)
	{
		super(document.getTitle());
		mDocument = document;
		getContentPane().add(document.getComponent());
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				pane.dockBack(FloatingDocumentContainer.this);
			}
		});
		setSize(pane.getSize());
		setLocationRelativeTo(pane);
		setVisible(true);
	}

	DocumentComponent getDocument()
	{
		return mDocument;
	}
}
