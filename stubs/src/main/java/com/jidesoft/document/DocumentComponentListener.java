/*
 * Stand-in for the commercial JIDE interface com.jidesoft.document.DocumentComponentListener: only the members this
 * project calls.
 */
package com.jidesoft.document;

import java.util.EventListener;

public interface DocumentComponentListener extends EventListener
{
	/**
	 * Called when the document is about to close.
	 */
	void documentComponentClosing(DocumentComponentEvent event);
}
