/*
 * Makes a tree a drag source whose Transferable is the tree itself, so the data handed out is read
 * from the current selection whenever a drop target asks for it. The constructors register a
 * drag-gesture recognizer, and a recognized gesture starts a copy drag. getTransferData then turns
 * the selected nodes into node ids, a string, a UTF-16 text stream or, inside the same JVM, the
 * node objects.
 */
package com.cisco.hfr.mgbl.ui;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A draggable JTree
 */
public class DraggableTree extends DefaultTree implements DragGestureListener, Transferable, ITree
{
    // Different mime type clients can ask for
    private static final int TREE_NODE_IDS = 0;
    private static final int STRING = 1;
    private static final int PLAIN_TEXT = 2;
    private static final int TREE_NODE_OBJECTS = 3;

    public static final DataFlavor TREE_NODE_IDS_FLAVOR = new DataFlavor(
            String[].class, "String Array Class");

    // This one for local drag/drops; this flavor will only work in the local JVM
    public static DataFlavor TREE_NODE_OBJECTS_FLAVOR = null;
    static {
        try {
            // A local object-reference MIME type lets receivers in the same JVM get the node
            // instances themselves. If the array class cannot be resolved, the flavor stays null.
            TREE_NODE_OBJECTS_FLAVOR = new DataFlavor(
                    "application/x-java-jvm-local-objectref;class=\""+ITreeNode[].class.getName()+"\"",
                    "ITreeNode Array Class", DraggableTree.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            TREE_NODE_OBJECTS_FLAVOR = null;
        }
    }
    
    /**
     * getTransferData indexes this array with TREE_NODE_IDS, STRING, PLAIN_TEXT and
     * TREE_NODE_OBJECTS, so each constant must equal its flavor's position here.
     */
    private static DataFlavor[] mDataFlavors = new DataFlavor[] { 
        TREE_NODE_IDS_FLAVOR, DataFlavor.stringFlavor,
        DataFlavor.plainTextFlavor, TREE_NODE_OBJECTS_FLAVOR };

    private DragSource mDragSource = DragSource.getDefaultDragSource();

    public DraggableTree()
    {
        super();
        // The tree is both the component watched for gestures and the listener, so
        // dragGestureRecognized fires for drags started on it.
        mDragSource.createDefaultDragGestureRecognizer(this, 
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public DraggableTree(TreeModel treeModel)
    {
        super(treeModel);
        mDragSource.createDefaultDragGestureRecognizer(this, 
                DnDConstants.ACTION_COPY_OR_MOVE, this);
    }


    /**
     * From DragGestureListener
     */
    public void dragGestureRecognized(DragGestureEvent event)
    {
        // A drag with nothing selected is refused with a beep, since getTransferData would have no
        // paths to convert.
        if (getSelectionCount() <= 0) 
        {
            getToolkit().beep();
            return;
        }

        // No drag image is used
        Image dragImage = null;
        Point  dragOrigin = new Point();
        Cursor dragCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);

        // Passes this tree as the Transferable, with the shared no-op listener for drag-source
        // events.
        mDragSource.startDrag(event, DragSource.DefaultCopyDrop, dragImage,
                              dragOrigin, this, mDragSourceListener);
                
    }   
    
    /**
     * From Transferable
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        boolean supported = false;
        int L = mDataFlavors.length;
        // Linear scan with equals over the four entries of mDataFlavors.
        for (int i = 0; i < L; i++) 
        {
            if (flavor.equals(mDataFlavors[i])) 
            {
                supported = true;
                break;
            }
        }
        return supported;
    }

    /**
     * From Transferable
     */
    public DataFlavor[] getTransferDataFlavors()
    {
        return mDataFlavors;
    }
    
    /**
     * From Transferable
     */
    public Object getTransferData(DataFlavor flavor)
                                  throws UnsupportedFlavorException,
                                         IOException
    {   
        Object result = null;
        // The selection is read when the data is requested, so the result reflects the selection
        // at that moment, not when the drag began.
        TreePath[] treePaths = getSelectionPaths();
        
        if (flavor.equals(mDataFlavors[TREE_NODE_IDS])) 
        {
            // The tree node ids
            String[] nodeIds = new String[treePaths.length];
            Object node = null;
            for (int i = 0; i < treePaths.length ; i++)
            {
                // Each id is the toString of the user object at the end of a selected path, so
                // every selected node must be a DefaultMutableTreeNode.
                node = ((DefaultMutableTreeNode) treePaths[i].getLastPathComponent()).getUserObject();
                nodeIds[i] = node.toString();
            }
            result = nodeIds;
        }
        else if (flavor.equals(mDataFlavors[STRING])) 
        {
            // The tree selection(s) as a string
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
            // Only the first selected path is used here and for plain text, even when several
            // nodes are selected.
            result = node.getUserObject().toString();
        } 
        else if (flavor.equals(mDataFlavors[PLAIN_TEXT])) 
        {
            // As plain text
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
            // Encoded as UTF-16, matching the unicode charset the flavor declares.
            result = new ByteArrayInputStream(node.getUserObject().toString().getBytes("UTF-16"));
        } 
        else if (flavor.equals(mDataFlavors[TREE_NODE_OBJECTS])) 
        {
            // The tree node objects
            ITreeNode[] nodeIds = new ITreeNode[treePaths.length];
            DefaultMutableTreeNode node = null;
            for (int i = 0; i < treePaths.length ; i++)
            {
                node = (DefaultMutableTreeNode) treePaths[i].getLastPathComponent();
                // Each selected node must be both a DefaultMutableTreeNode and an ITreeNode, or
                // the cast throws ClassCastException.
                nodeIds[i] = (ITreeNode) node;
            }
            result = nodeIds;
        } 
        else 
        {
            throw new UnsupportedFlavorException(flavor);
        }
        
        return result;
    }

    /**
     * Every callback is empty, and one static instance is shared by all trees.
     */
    private static class MyDragSourceListener implements DragSourceListener 
    {
        public void dragDropEnd(DragSourceDropEvent event) 
        { }
        
        public void dragExit(DragSourceEvent event) 
        { }
        
        public void dragEnter(DragSourceDragEvent event) 
        { }
        
        public void dragOver(DragSourceDragEvent event) 
        { }
        
        public void dropActionChanged(DragSourceDragEvent event) 
        { }
    }

    private static final DragSourceListener mDragSourceListener = new MyDragSourceListener(); 
}
