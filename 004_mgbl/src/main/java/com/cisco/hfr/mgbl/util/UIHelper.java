package com.cisco.hfr.mgbl.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Stateless static helpers for building Swing panels, laying out grids, centring windows and
 * sizing table scroll panes.
 */
public final class UIHelper
{
    public static final int INTERNAL_TABLE_DEFAULT_WIDTH = -1;
    public static final int INTERNAL_TABLE_DEFAULT_HEIGHT = -1;
    private static final int TABLE_ROW_HEIGHT = 18;
     
    private static GridBagConstraints     gbc = new GridBagConstraints();
    
    public static void addToGridBag( Component comp,
                                     Container container,
                                     GridBagConstraints gridBagCons, 
                                     int gridx,
                                     int gridy,
                                     int gridwidth,
                                     int gridheight )
    {
        // This changes the caller's constraints object. GridBagLayout copies the constraints when
        // the component is added, so the same object can be reused for the next cell. The
        // container must use a GridBagLayout for the constraints to be accepted.
        gridBagCons.gridx = gridx;
        gridBagCons.gridy = gridy;
        gridBagCons.gridwidth = gridwidth;
        gridBagCons.gridheight = gridheight;
        
        container.add( comp, gridBagCons);
    }

	public static void addToGridBag( Component comp,
                                         Container container,
                                         GridBagConstraints gridBagCons, 
                                         int gridx,
                                         int gridy )
	{
	    // Places the component in a single cell; all other constraint fields keep whatever values
	    // the caller left in gridBagCons.
	    addToGridBag (comp,
 	                  container,
	                  gridBagCons, 
                          gridx,
	                  gridy,
	                  1,
	                  1);
	}

    /**
     * Disable resizing horizontally. Defines thin vertical GridBagConstraints to fill the horizontal space
     * within the grid represented by this panel. Those constraints have zero weight and won't
     * get resized if the frame gets resized horizontally.
     * 
     * @param panel  Panel contains a grid with components.
     * @param verticalSize  Size of the grid vertically. 
     */
     
    public static final void disableGridBagHorizontalResizing( JPanel panel,
                                                                int verticalSize )
    {
        // Last column separator, always the last one whatever the number of columns
        gbc.gridx = GridBagConstraints.RELATIVE;
        // The filler takes all extra width (weight 100), while columns left at weight 0 keep their
        // preferred width. REMAINDER makes it the last cell of its row.
        gbc.weightx = 100;
        gbc.gridwidth = GridBagConstraints.REMAINDER;   
        gbc.weighty = 0;
        gbc.gridheight = 1;
        
        // Adds one filler per row, for rows 0 to verticalSize - 1; zero or a negative size adds
        // nothing.
        for (int gridIndex=0; gridIndex < verticalSize; gridIndex++)
        {            
            // Span the vertical size
            gbc.gridy = gridIndex;
            panel.add ( createSeparator(), gbc );
        }
    }

    /**
     * Disable resizing vertically. Defines thin vertical GridBagConstraints to fill the vertical space
     * within the grid represented by this panel. Those constraints have zero weight and won't
     * get resized if the frame gets resized vertically.
     * 
     * @param panel  Panel contains a grid with components.
     * @param horizontalSize  Size of the grid horizontally. 
     */

    public static final void disableGridBagVerticalResizing ( JPanel panel, int horizontalSize )
    {
        // Uses its own constraints, so nothing from the shared gbc leaks into these fillers.
        GridBagConstraints gbcVertical = new GridBagConstraints ();

        // Last rows separator, always the last one whatever the number of row
        gbcVertical.gridy = GridBagConstraints.RELATIVE;
        // The filler takes all extra height, and REMAINDER makes it the last cell of its column.
        gbcVertical.weighty = 100;
        gbcVertical.gridheight = GridBagConstraints.REMAINDER;   

        gbcVertical.weightx = 0;
        gbcVertical.gridwidth = 1;
        
        // Adds one filler per column, for columns 0 to horizontalSize - 1.
        for (int gridIndex=0; gridIndex < horizontalSize; gridIndex++)
        {
            gbcVertical.gridx = gridIndex;
            panel.add ( createSeparator(), gbcVertical );
        }        
    }

    /**
     * Disable grid bag resizing on all dimensions. Inserts instances of Separators components in the
     * grid bag container to prevent it from horizontal/vertical resizing
     * 
     * @param panel          Panel containing a grid with components.
     * @param horizontalSize Size of the grid horizontally. 
     * @param verticalSize   Size of the grid vertically.  
     */

    public static final void disableGridBagResizing( JPanel panel, int horizontalSize, int verticalSize )
    {
        // Adds both sets of fillers, so the panel gets one filler per row and one per column.
        disableGridBagHorizontalResizing ( panel, horizontalSize );
        disableGridBagVerticalResizing ( panel, verticalSize );
    }


    public static JPanel createPanel( String title )
    {
        // Margins are top 0, left 10, bottom 5, right 10.
        return createPanel( title, 0, 10, 5, 10 );
    }
        
    public static void addToNullLayout( Component comp,
                                         Container container,
                                         int xLocation,
                                         int yLocation,
                                         int width,
                                         int height )
    {
        // The bounds are kept only if the container has a null layout; any layout manager replaces
        // them.
        comp.setBounds(xLocation,yLocation,width,height);
        container.add( comp, null );
    }
        
    public static JPanel createPanel( String title, 
                                       int topMargin,
                                       int leftMargin, 
                                       int bottomMargin, 
                                       int rightMargin )
    {
        JPanel panel = new JPanel();
       
        final Border compoundBorder;
       
        Border margin = BorderFactory.createEmptyBorder(topMargin,
                                                        leftMargin,
                                                        bottomMargin,
                                                        rightMargin );
        // Only null drops the title. An empty string still gets a titled border, with no text
        // shown.
        if (null == title )
        {        
            compoundBorder = margin;
        }
        else
        {
            Border titledBorder = BorderFactory.createTitledBorder(title);
            // The title line is drawn outside the margin, and the margin sits between the title
            // frame and the content.
            compoundBorder = BorderFactory.createCompoundBorder ( titledBorder, margin );
        }

        panel.setBorder ( compoundBorder );
        return panel;
    }
        
   
    public static JPanel createLabelledTextFieldPanel( JTextField textField, JLabel label )
    {
        // Changes the font of the label passed in, not of a copy.
        label.setFont( label.getFont().deriveFont( Font.PLAIN ) );
       
        JPanel labelledTextField = new JPanel();
        labelledTextField.setLayout( new GridBagLayout() );
        GridBagConstraints     gbc = new GridBagConstraints();
    
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0,0,0,0);

        // The label goes in column 0 and the field in column 1, both anchored top-left with no
        // insets.
        UIHelper.addToGridBag ( label, labelledTextField, gbc, 0, 0 );
        UIHelper.addToGridBag ( textField, labelledTextField, gbc, 1, 0 );
       
        return labelledTextField;
    }
   
    public static JPanel createSideBySideComponentPanel( JComponent leftComponent,
                                                          int horizontalSpacing, 
                                                          JComponent rightComponend )
    {
        // The strut keeps a fixed gap of horizontalSpacing pixels between the two components.
        Component[] components = { leftComponent, Box.createHorizontalStrut ( horizontalSpacing ), rightComponend };
       
        return createPanel( Box.createHorizontalBox(), components );
    }
    
    public static JComponent addMargins( JComponent component, int topMargin, int leftMargin, int bottomMargin, int rightMargin )
    {
        Border existingBorder = component.getBorder();
        Border marginBorder = BorderFactory.createEmptyBorder(topMargin, leftMargin, bottomMargin, rightMargin);
       
        if ( null == existingBorder )
        {
            component.setBorder( marginBorder );
        }
        else
        {
            // This will prepend the additional margins to existing ones
            component.setBorder ( BorderFactory.createCompoundBorder( marginBorder, existingBorder ) );
        }
       
        return component;
    }
   
    public static final void addEnterKeyListener ( final AbstractButton button )
    {
        KeyListener listener = new KeyListener()
        {
            public final void keyPressed(KeyEvent e) {}
           
            public final void keyTyped(KeyEvent e) {}
           
            public final void keyReleased(KeyEvent e)
            {
               // A hidden or disabled button ignores Enter, so it cannot be triggered while the
               // user cannot reach it.
               if ( ! button.isVisible() || ! button.isEnabled() )
               {
                   return;
               }
              
               // Acts on key release, and doClick runs the button's registered action listeners.
               if ( e.getKeyCode() == KeyEvent.VK_ENTER )
               {
                   button.doClick();
               }
            }
        };
       
        button.addKeyListener ( listener );
    }
    
    public static JLabel createLabel( String text )
    {
        return new JLabel(text);
    }
    
    public static Component createSeparator()
    {
        // A zero-width strut, used only as an invisible filler cell in grid bags.
        return Box.createHorizontalStrut(0);
    }
    
    public static JTextField createTextField()
    {
        JTextField field = new JTextField();
        
        final int columns = 10;
        // The column count sets the field's preferred width.
        field.setColumns ( columns );
        
        return field;
    }
    
    public static JPanel createPanel( Box box, String title )
    {
        JPanel panel = createPanel ( title );
        
        panel.setLayout ( new BorderLayout() );        
        panel.add ( box, BorderLayout.CENTER );
        
        return panel;
    }
    
    public static JPanel createPanel( int topMargin,
                                       int leftMargin, 
                                       int bottomMargin, 
                                       int rightMargin )
    {
        return createPanel ( (String)null,topMargin,leftMargin,bottomMargin,rightMargin );
    }
       
    public static JPanel createPanel( Box    listComponents, 
                                      Component[] components )
    {
        // Components are added to the box in array order; a null array throws.
        for (int i=0; i < components.length; i++)
        {
            listComponents.add( components[i] );
        }
        
        JPanel panel = createPanel ( 0, 0, 0, 0 );
        panel.setLayout ( new BorderLayout() );        
        panel.add ( listComponents, BorderLayout.CENTER );
        
        return panel;
    }
       
    public static JButton createButton ( String name,
                                          String iconName,
                                          ActionListener listener)
    {
        // Only the icon is set, and the name is set with setName, so the name is not shown as
        // text.
        JButton button = new JButton(ImageLoader.loadImage(iconName));
       
        button.setName( name );
        button.addActionListener( listener );
        addEnterKeyListener ( button );  // Pressing enter will activate the button
       
        return button;
    }

    public static void prototypeGUI( Container container )
    {
        JFrame  frame = new JFrame("GUI prototype");
        
        WindowListener l = new WindowAdapter() 
        {
            public void windowClosing (WindowEvent e)
            {
                // Closing this frame ends the whole JVM.
                System.exit(0);
            }
        };
        
        frame.addWindowListener ( l );
        
        Container contentPane = frame.getContentPane();
        
        contentPane.setLayout( new BorderLayout() );
        contentPane.add(container,BorderLayout.CENTER);
        
        frame.setSize(800,2000);
        frame.pack();
        
        // The frame is centred on the screen, based on its packed preferred size.
        UIHelper.centerComponent(frame, null);
        
        frame.setVisible(true);
    }
    
    /**
     * Centers the component over another (or centers on the screen if no other is provided).
     *
     * @param compToCenter Component to center
     * @param centerOnMe Component to center on top of.  If null, centers on the screen
     */
    public static final void centerComponent( Component compToCenter, Frame centerOnMe )
    {
        Point point = new Point();
        
        if (centerOnMe == null)
        {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Uses the preferred size, not the current size. For example, a 1920-pixel-wide screen
            // and an 800-pixel preferred width give x = 560.
            point.x = (screenSize.width - compToCenter.getPreferredSize().width) / 2;
            point.y = (screenSize.height - compToCenter.getPreferredSize().height) / 2;
        }
        else
        {
            Point loc = centerOnMe.getLocation();
            
            point.x = loc.x + (centerOnMe.getWidth() - compToCenter.getPreferredSize().width) / 2;
            point.y = loc.y + (centerOnMe.getHeight() - compToCenter.getPreferredSize().height) / 2;
        }
        
        // Keep the Y non-negative, so that the window display title bar is within the screen.
        if (point.x < 0) point.x = 0;
        if (point.y < 0) point.y = 0;
        
        compToCenter.setLocation( point );
    }

    /**
     * Creates a JScrollPane for a JTable.
     * Based on the model of the table, it will try to find an "appropriate" size
     *
     * @param table JTable to put in the scroll pane.
     * @return JScrollPane with the given JTable in it.
     */
    public static final JScrollPane createTableScrollPane(JTable table)
    {
        return createTableScrollPane(table, INTERNAL_TABLE_DEFAULT_WIDTH, INTERNAL_TABLE_DEFAULT_HEIGHT);
    }

    /**
     * Creates a JScrollPane for a JTable with the given dimensions.
     *
     * @param table JTable to put in the scroll pane.
     * @param width Width of the scroll pane. If value is set to INTERNAL_TABLE_DEFAULT_WIDTH
     *          then a width value is set to a hard-coded value.
     * @param height Height of the scroll pane. if value is set to INTERNAL_TABLE_DEFAULT_HEIGHT
     *          then a height value is calculated based on the number of rows in the table.
     * @return JScrollPane with the given JTable with the given dimensions.
     */
    public static final JScrollPane createTableScrollPane(JTable table, int width, int height)
    {
        // Default minimum height and width
        final Dimension minimumViewSize = new Dimension(20, 100);

        // Each argument left at its default value gets a computed default; any other value is
        // used as given.
        if (width == INTERNAL_TABLE_DEFAULT_WIDTH || height == INTERNAL_TABLE_DEFAULT_HEIGHT)
        {
            // Try to determine an appropriate view size for the JTable
            final int hackViewHeight = 8;

            int nRows = table.getModel().getRowCount();
            int viewHeight = hackViewHeight;

            // Fewer than 6 rows gives 6 visible rows, so height = 18 * 6 + 20 = 128; otherwise 18
            // * 8 + 20 = 164. The default width is 400.
            if (nRows < hackViewHeight - 2)
            {
                viewHeight -= 2;
            }
            if (width == INTERNAL_TABLE_DEFAULT_WIDTH) width = 400;
            if (height == INTERNAL_TABLE_DEFAULT_HEIGHT) height = TABLE_ROW_HEIGHT * viewHeight + 20;
        }

        JScrollPane scrollPane = new JScrollPane ( table );
        scrollPane.setPreferredSize( new Dimension ( width, height ));
        scrollPane.getViewport().setBackground( Color.white );
        scrollPane.setMinimumSize( minimumViewSize );
        scrollPane.getVerticalScrollBar().setUnitIncrement( 16 );
        // Half of ten times the screen DPI; for example, 96 DPI gives 480 pixels per horizontal
        // scroll step.
        scrollPane.getHorizontalScrollBar().setUnitIncrement( Toolkit.getDefaultToolkit().getScreenResolution() * 10 / 2 );

        return scrollPane;
    }
}
