/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponent: only the members this project
 * calls. A component shown as a document of a DocumentPane, under a key, a title and an icon.
 */
package com.jidesoft.document;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

public class DocumentComponent
{
	private JComponent mComponent;
	private String mKey;
	private String mTitle;
	private Icon mIcon;
	private List<DocumentComponentListener> mListeners = new ArrayList<DocumentComponentListener>();

	public DocumentComponent(JComponent component, String key, String title, Icon icon)
	{
		mComponent = component;
		mKey = key;
		mTitle = title;
		mIcon = icon;
	}

	public JComponent getComponent()
	{
		return mComponent;
	}

	String getKey()
	{
		return mKey;
	}

	String getTitle()
	{
		return mTitle;
	}

	Icon getIcon()
	{
		return mIcon;
	}

	public void addDocumentComponentListener(DocumentComponentListener listener)
	{
		mListeners.add(listener);
	}

	void fireDocumentComponentClosing()
	{
		DocumentComponentEvent event = new DocumentComponentEvent(this);
		for (DocumentComponentListener listener : new ArrayList<DocumentComponentListener>(mListeners))
		{
			listener.documentComponentClosing(event);
		}
	}
}
