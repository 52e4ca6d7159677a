/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentPane: plain Swing, only the members this
 * project calls. It shows its documents as tabs of document groups, side by side. Double-clicking a tab floats the
 * document in a window of its own; closing that window docks it back.
 */
package com.jidesoft.document;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class DocumentPane extends JPanel
{
	private Map<String, DocumentComponent> mDocuments = new LinkedHashMap<String, DocumentComponent>();
	private List<FloatingDocumentContainer> mFloatingContainers = new ArrayList<FloatingDocumentContainer>();
	private TabbedPaneCustomizer mCustomizer;
	private DocumentGroup mGroup;

	/**
	 * Customizes the tabbed pane of each document group made afterwards.
	 */
	public interface TabbedPaneCustomizer
	{
		void customize(JideTabbedPane tabbedPane);
	}

	public DocumentPane()
	{
		super(new GridLayout(1, 0));
	}

	/**
	 * Groups are made only by createDocumentGroup here, so there is nothing to allow.
	 */
	public void setGroupsAllowed(boolean allowed)
	{
	}

	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer)
	{
		mCustomizer = customizer;
	}

	/**
	 * Makes a new group, which the documents opened next go to; the caller adds it to this pane. The group used
	 * so far is removed if it has no tab left.
	 */
	public IDocumentGroup createDocumentGroup()
	{
		if (mGroup != null && mGroup.getTabCount() == 0)
		{
			remove(mGroup);
		}
		mGroup = new DocumentGroup();
		if (mCustomizer != null)
		{
			mCustomizer.customize(mGroup);
		}
		return mGroup;
	}

	/**
	 * Opens the document in the current group (making one if there is none in this pane) and activates it. A key
	 * that is open already is only activated.
	 */
	public void openDocument(DocumentComponent document)
	{
		if (!isDocumentOpened(document.getKey()))
		{
			mDocuments.put(document.getKey(), document);
			dock(document);
		}
		setActiveDocument(document.getKey());
	}

	private void dock(DocumentComponent document)
	{
		if (mGroup == null || mGroup.getParent() != this)
		{
			add((Component) createDocumentGroup());
		}
		mGroup.addDocument(document);
		revalidate();
	}

	public boolean isDocumentOpened(String key)
	{
		return mDocuments.containsKey(key);
	}

	public int getDocumentCount()
	{
		return mDocuments.size();
	}

	/**
	 * Selects the document's tab, or brings its floating window to the front.
	 */
	public void setActiveDocument(String key)
	{
		DocumentComponent document = mDocuments.get(key);
		if (document != null && document.getComponent().getParent() instanceof DocumentGroup)
		{
			((DocumentGroup) document.getComponent().getParent()).setSelectedComponent(document.getComponent());
		}
		for (FloatingDocumentContainer container : mFloatingContainers)
		{
			if (container.getDocument() == document)
			{
				container.toFront();
			}
		}
	}

	/**
	 * Closes every document, floating ones too; each one's listeners hear it closing.
	 */
	public void closeAll()
	{
		for (DocumentComponent document : new ArrayList<DocumentComponent>(mDocuments.values()))
		{
			Component parent = document.getComponent().getParent();
			if (parent instanceof DocumentGroup)
			{
				((DocumentGroup) parent).remove(document.getComponent());
			}
			else
			{
				close(document);
			}
		}
		for (FloatingDocumentContainer container : mFloatingContainers)
		{
			container.dispose();
		}
		mFloatingContainers.clear();
	}

	private void close(DocumentComponent document)
	{
		document.fireDocumentComponentClosing();
		mDocuments.remove(document.getKey());
	}

	/**
	 * The windows of the floating documents.
	 */
	public List getFloatingContainers()
	{
		return mFloatingContainers;
	}

	/**
	 * Closes all documents and their windows.
	 */
	public void dispose()
	{
		closeAll();
	}

	/**
	 * Called when a floating document's window is closed: the document goes back to a tab.
	 */
	void dockBack(FloatingDocumentContainer container)
	{
		mFloatingContainers.remove(container);
		container.dispose();
		dock(container.getDocument());
		setActiveDocument(container.getDocument().getKey());
	}

	/**
	 * A group of documents shown as tabs. Removing a tab, also by its close button, closes its document, unless
	 * the document is being floated.
	 */
	private class DocumentGroup extends JideTabbedPane implements IDocumentGroup
	{
		private boolean mFloating;

		DocumentGroup()
		{
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent event)
				{
					int index = indexAtLocation(event.getX(), event.getY());
					if (event.getClickCount() == 2 && index >= 0)
					{
						DocumentComponent document = getDocumentAt(index);
						mFloating = true;
						removeTabAt(index);
						mFloating = false;
						mFloatingContainers.add(new FloatingDocumentContainer(DocumentPane.this, document));
					}
				}
			});
		}

		public void addDocument(DocumentComponent document)
		{
			if (indexOfComponent(document.getComponent()) < 0)
			{
				addTab(document.getTitle(), document.getIcon(), document.getComponent());
			}
		}

		private DocumentComponent getDocumentAt(int index)
		{
			for (DocumentComponent document : mDocuments.values())
			{
				if (document.getComponent() == getComponentAt(index))
				{
					return document;
				}
			}
			return null;
		}

		@Override
		public void removeTabAt(int index)
		{
			DocumentComponent document = getDocumentAt(index);
			if (!mFloating && document != null)
			{
				close(document);
			}
			super.removeTabAt(index);
		}
	}
}
