package com.cisco.hfr.mgbl.ui.cwi;

import com.cisco.hfr.mgbl.l2vpn.ui.BridgeDomainLookupPane;
import com.cisco.hfr.mgbl.l2vpn.ui.XConnectLookupPane;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IModel;
import com.cisco.hfr.mgbl.model.IModelManager;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.rackview.ui.RackViewConstants;
import com.cisco.hfr.mgbl.ui.UIConstants;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Widget toolbar pane. Currently consisting of quick launch buttons for
 * XConnect and Bridge domain lookup.
 */
public class WidgetPane extends JPanel implements IModel
{
    private static ElementLogger mLogger = new ElementLogger("WidgetPane");

    private static final String P2MP_TOOLTIP = "Look up a Bridge domain";
    private static final String P2P_TOOLTIP = "Look up a XConnect";

    private ModelManager mModelManager = null;

    private JideButton mP2PButton;
    private JideButton mP2MPButton;

    /**
     * Constructor
     *
     * @param parent the parent IModelManager.
     * @exception ModelNotSupportedException if a configuration error has occurred.
     */
    public WidgetPane(IModelManager parent) throws ModelNotSupportedException
    {
        // The parent argument is unused; the singleton is used instead.
        mModelManager = ModelManager.instance();
        // Y_AXIS stacks the strut, button and label groups vertically.
        setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setBackground(RackViewConstants.BACKGROUND_COLOR);
        addWidgets();
    }

    /**
     * Add the widget buttons to the panel
     *
     */
    private void addWidgets()
    {
        // The bridge domain button is created first but added second. On-screen order follows the
        // add calls below.
        mP2MPButton = createWidget(P2MP_TOOLTIP, UIConstants.P2MP_WIDGET_URL);
        mP2MPButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Each click constructs a new lookup pane, and no reference to it is kept.
                new BridgeDomainLookupPane();
            }
        });

        mP2PButton = createWidget(P2P_TOOLTIP, UIConstants.P2P_WIDGET_URL);
        mP2PButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new XConnectLookupPane();
            }
        });

        // FIX keeps each strut at 6 pixels. The VARY glue at the end takes all spare height, so
        // the buttons stay at the top.
        add(Box.createVerticalStrut(6), JideBoxLayout.FIX);
        add(mP2PButton);
        add(getButtonLabel(P2P_TOOLTIP));
        add(Box.createVerticalStrut(6), JideBoxLayout.FIX);
        add(mP2MPButton);
        add(getButtonLabel(P2MP_TOOLTIP));
        // push above stuff to the top
        add(Box.createGlue(), JideBoxLayout.VARY);
    }

    /**
     * Creates a centered label shown below a widget button.
     *
     * @param text
     * @return the label
     */
    private JLabel getButtonLabel(String text)
    {
        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    /**
     * Create a button for a widget
     *
     * @param tooltip
     * @param widgetUrl
     * @return the button
     */
    private JideButton createWidget(String tooltip, URL widgetUrl)
    {
        JideButton button = new JideButton(new ImageIcon(widgetUrl));
        button.setButtonStyle(0);
        // Not focusable, so clicking the button does not take keyboard focus from other
        // components.
        button.setFocusable(false);

        button.setToolTipText(tooltip);

        return button;
    }

    public IModelManager getModelManager()
    {
        return mModelManager;
    }

    /**
     * Nothing to release: the buttons hold no resources beyond their listeners.
     */
    @Override
    public void destroy()
    {

    }
}
