/*
 * Stand-in for the commercial JIDE class com.jidesoft.document.DocumentComponentAdapter: only the members this
 * project calls. A listener that does nothing until overridden.
 */
package com.jidesoft.document;

public class DocumentComponentAdapter implements DocumentComponentListener
{
	public void documentComponentClosing(DocumentComponentEvent event)
	{
	}
}
