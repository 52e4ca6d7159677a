// Replacement for the terminal library's VisualTransferPlugin: own code written from this project's
// calls.
package de.welvalor.jta;

import java.awt.datatransfer.Clipboard;

/**
 * A visual plugin that copies its selection to a clipboard and types a clipboard's text.
 */
public interface VisualTransferPlugin extends VisualPlugin {

	public void copy(Clipboard clipboard);

	public void paste(Clipboard clipboard);
}
