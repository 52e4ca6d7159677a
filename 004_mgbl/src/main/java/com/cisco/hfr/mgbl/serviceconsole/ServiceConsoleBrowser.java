package com.cisco.hfr.mgbl.serviceconsole;

import com.cisco.hfr.mgbl.desktop.DesktopWindow;
import com.cisco.hfr.mgbl.desktop.ExternalDesktopWindow;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.ui.IApplication;
import com.cisco.hfr.mgbl.ui.IApplicationContext;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;

/**
 * Window that is also its own IApplication, so getApplication hands back this same object.
 */
public class ServiceConsoleBrowser extends DesktopWindow implements IApplication {

	private IApplicationContext mContext = null;

	public ServiceConsoleBrowser() {
	}

	/** implementation of IApplication interface method <BR>
	 * @param context<BR>
	 * @throws ElementException<BR>
	 * @see IApplication#initialize(IApplicationContext)<BR>
	 */
	@Override
	public void initialize(IApplicationContext context)
			throws ElementException {
		// Stored before super.init runs, so the context is already set if that call reaches back
		// into this object.
		mContext = context;
		// build the main window
		super.init(context);
	}

	@Override
	public void initializeUI() {
		
		// The label is added without a constraint, so BorderLayout puts it in the center, where it
		// fills the pane.
		getContentPane().setLayout(new BorderLayout());
		
		getContentPane().add(new JLabel("TEST"));
		
		/** register detailed window listener for this window */
		((ExternalDesktopWindow)getDWProxy()).addWindowListener(new WindowAdapter() {

			// Left empty, so closing the window adds no step of its own here.
			public void windowClosing(WindowEvent e) {
			}
		});

		((ExternalDesktopWindow)getDWProxy()).setResizable(true);
		((ExternalDesktopWindow)getDWProxy()).pack();

	}

	/** implementation of IApplication interface method <BR>
	 * @param commandId<BR>
	 * @param context<BR>
	 * @throws ElementException<BR>
	 * @see IApplication#invoke(short, IApplicationContext)<BR>
	 */
	public void invoke(short commandId, IApplicationContext context)
			throws ElementException {
	}

	@Override
	protected final IApplication getApplication() {
		return this;
	}
}
