package com.cisco.hfr.mgbl.util;

import com.cisco.hfr.mgbl.model.AAAAuthorizationException;
import com.cisco.hfr.mgbl.model.ElementException;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.ElementRuntimeException;
import com.cisco.hfr.mgbl.model.IEntityTableModel;
import com.cisco.hfr.mgbl.model.IErrorPath;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.IParams;
import com.cisco.hfr.mgbl.model.IRecord;
import com.cisco.hfr.mgbl.model.IRecordsErrors;
import com.cisco.hfr.mgbl.model.ITableModel;
import com.cisco.hfr.mgbl.model.LoadingDataException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.model.ModelNotSupportedException;
import com.cisco.hfr.mgbl.ui.IDesktop;
import com.cisco.hfr.mgbl.ui.ITreeNode;
import com.cisco.hfr.mgbl.ui.cwi.InventoryTreeNodeFactory;
import com.cisco.hfr.mgbl.vf.IMetaRecord;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IValidationError;
import com.cisco.hfr.mgbl.vf.IValidator;
import com.cisco.hfr.mgbl.vf.MetaRecordFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * Helper utility functions for the entire application.
 */
public class ApplicationUtils {

	//logger
	private static ElementLogger sLogger = new ElementLogger("ApplicationUtils");

	private static final String LT_STR   = "&#60;";
	private static final String GT_STR   = "&#62;";
	private static final String AMP_STR  = "&#38;";
	private static final String APOS_STR = "&#39;";
	private static final String QUOT_STR = "&#34;";

	private static final int LT_CHAR     = '<';
	private static final int GT_CHAR     = '>';
	private static final int AMP_CHAR    = '&';
	private static final int APOS_CHAR   = '\'';
	private static final int QUOT_CHAR   = '\"';

	/**
	 * Determines whether the given name corresponds to the name of an attribute in the schema or not. A name containing a
	 * period is considered to be the name of a schema attribute.
	 * @param name The name that is to be tested for membership in the schema.
	 * @return True if the name is considered to be the name of a schema attribute, false otherwise.
	 */
	public static boolean isSchemaAttributeName (String name) {
		// A period anywhere counts, so ".x" and "x." both qualify.
		return ((name != null) && (name.indexOf (".") != -1));
	}

	/**
	 * Retrieves the <code>ITreeNode</code> representing the LR root object.
	 * @param desktop the desktop instances that might be used by the newly created node.
	 * @return the <code>ITreeNode</code>representing the LR root object.
	 */
	public static final ITreeNode getLRNode(IDesktop desktop) {
		try {
			/* Find the LR root model object */

			IEntityTableModel tableModel = (IEntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
			IManagedObject[] roots = tableModel.getRootObjects();
			IManagedObject lrObject = null;

			for (int i = 0; i < roots.length; i++) {
				// Takes the first root whose ID-derived object type is 1. If none matches,
				// lrObject stays null and is passed to createNode as it is.
				if (ObjectIDUtils.getObjectTypeFromID(roots[i].getObjectID()) == 1) {
					lrObject = roots[i];
					break;
				}
			}

			return InventoryTreeNodeFactory.createNode(lrObject, desktop);
		} catch (Exception e) {
			// Any failure, including a missing or wrong-typed model, is logged and rethrown
			// unchecked, carrying only the cause's text.
			sLogger.writeException(e);
			throw new RuntimeException(e.toString());
		}
	}

	public static final ITreeNode[] getRootNodes(IDesktop desktop) {
		try {
			/* Create a tree node for each root model object */

			IEntityTableModel tableModel = (IEntityTableModel)ModelManager.instance().getModelByName("EntityTableModel");
			IManagedObject[] roots = tableModel.getRootObjects();
			// Nodes keep the order of the root objects, one per root.
			ITreeNode[] rootNodes = new ITreeNode[roots.length];
			for(int i=0; i<roots.length; i++) {
				rootNodes[i] = InventoryTreeNodeFactory.createNode(roots[i], desktop);
			}
			return rootNodes;
		} catch (Exception e) {
			sLogger.writeException(e);
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Returns the part after the first pipe, so "Name|a.b" gives "a.b" and "a|b|c" gives "b|c".
	 * Without a pipe the input comes back unchanged, and null stays null.
	 */
	public static String getAttrNameFromCompName(String compName) {
		String attrName = compName;
		if(compName!=null) {
			int idx = compName.indexOf("|");
			if(idx!=-1) {
				attrName = compName.substring(idx+1);
			}
		}

		return attrName;

	}

	/**
	 * Returns the display name of the given attribute name
	 * @param compName The name of the component, encoded as display name|attribute name.
	 * @return The display name or null if no vertical pipe is encoded in the parameter compName.
	 */
	public static String getAttrDisplayNameFromCompName(String compName) {
		String displayName = null;
		if(compName!=null) {
			int idx = compName.indexOf("|");
			if(idx!=-1) {
				// "|attr" gives an empty display name, not null.
				displayName = compName.substring(0,idx);
			}
		}
		return displayName;
	}

	/**
	 * An empty string returns true, and null throws. Character.isSpace accepts only space, tab,
	 * newline, form feed and carriage return.
	 */
	public static boolean isAlphaNumericWithSpaces (String text) {
		for (int i=0; i<text.length (); i++) {
			char c = text.charAt (i);
			if ((Character.isLetterOrDigit (c)) || (Character.isSpace (c))) continue;
			return false;
		}
		return true;
	}


	/**
	 * In copy mode with no template record the result is always false. When not copying, resVal
	 * must be non-null. When copying with a template, both values must be non-null, or the equals
	 * calls throw NullPointerException.
	 */
	public static boolean isAddAttribute(boolean isCopy, IRecord templateRec, String resVal, String tempVal){
		/// don't show an attribute if its value is the same as the value in template record
		boolean diff = (templateRec == null || !resVal.equals(tempVal));
		boolean retVal = false;

		if (diff) {
			/// when copying from a template record, include non-empty template values
			if( isCopy && templateRec != null && !tempVal.equals("") ) {
				retVal = true;
			}
			/// when not copying, don't include fields with no values
			else if ( !isCopy && !resVal.equals("") ) {
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * Utility method to duplicate an array of values.
	 */
	public static int[] duplicate (int[] values) {
		// An empty array gives null, not an empty copy; an Object[] copy is shallow.
		if (ApplicationUtils.isEmpty (values)) return null;
		int[] duplicate = new int[values.length];
		System.arraycopy (values, 0, duplicate, 0, values.length);
		return duplicate;
	}

	/**
	 * Utility method to duplicate an array of values.
	 */
	public static Object[] duplicate (Object[] values) {
		if (ApplicationUtils.isEmpty (values)) return null;
		Object[] duplicate = new Object[values.length];
		System.arraycopy (values, 0, duplicate, 0, values.length);
		return duplicate;
	}

	public static final Object[] getIntersection(Object[] objArray1, Object[] objArray2) {
		// The result keeps objArray2's order and its repeats; for example, {a,b} and {b,b,c} give
		// {b,b}. Matching uses equals, with a linear search per element. Neither array may be
		// null.
		ArrayList results = new ArrayList(Math.max (objArray1.length, objArray2.length));
		ArrayList list1 = new ArrayList(Arrays.asList(objArray1));
		for (int i = 0; i < objArray2.length; i++) {
			if(list1.contains(objArray2[i])) {
				results.add(objArray2[i]);
			}
		}
		return results.toArray();
	}

	/**
	 * Determines whether the given array of values are empty or not.
	 * @return true if the array is null or empty, false otherwise.
	 */
	public static final boolean isEmpty (int[] values) {
		return ((values == null) || (values.length == 0));
	}

	/**
	 * Determines whether the given array of values are empty or not.
	 * @return true if the array is null or empty, false otherwise.
	 */
	public static final boolean isEmpty (Object[] values) {
		return ((values == null) || (values.length == 0));
	}

	/**
	 * Determines whether the given array of values are empty or not.
	 * @return true if the array is null or empty, false otherwise.
	 */
	public static final boolean isEmpty (boolean[] values) {
		return ((values == null) || (values.length == 0));
	}

	/**
	 * Determines whether the given value is empty or not.
	 * @return true if the value is null or empty, false otherwise.
	 */
	public static final boolean isEmpty (Object value) {
		// Only null or an object equal to "" counts as empty; "  " does not.
		return ((value == null) || ("".equals (value)));
	}

	/**
	 * Determines whether the given value is empty or not.
	 * @return true if the value is null or empty, false otherwise.
	 */
	public static final boolean isEmpty (List value) {
		return ((value == null) || (value.size () == 0));
	}

	/**
	 * Utility method that performs the same checks as {@link java.lang.Object#equals(Object)} but ensures that the call is
	 * broken down to the level of whether the object reference is null or not rather than throw a {@link java.lang.NullPointerException}.
	 * For example, {@link com.cisco.hfr.mgbl.util.ApplicationUtils#equals(Object, Object)} invoked with null and another null would
	 * return true rather than throw an exception, and invoking it with null as the first parameter and a non-null object as the
	 * second would return false.
	 * @return true if both the parameters are null or the object referred to by the first is equal to the second, false otherwise.
	 */
	public static final boolean equals (Object obj1, Object obj2) {
		if (obj1 == null) return (obj2 == null);
		return obj1.equals (obj2);
	}

	/**
	 * Utility method that performs the same checks as {@link java.lang.Object#equals(Object)} but operates on the
	 * {@link java.lang.Object#toString()} methods instead.
	 */
	public static final boolean stringEquals (Object obj1, Object obj2) {
		if (obj1 == null) return (obj2 == null);
		if (obj2 == null) return false;
		// Because toString is compared, Integer 5 and the string "5" count as equal.
		return obj1.toString().equals(obj2.toString());
	}

	/**
	 * Adds the second set of record errors to the first. If the first is null, it simply returns the second without adding it to
	 * the first. If the second is null, it simply returns the first.
	 */
	public static IRecordsErrors addRecordsErrors (IRecordsErrors errors1, IRecordsErrors errors2) {
		if (errors2 == null) {
			return errors1;
		}
		if (errors1 == null) {
			return errors2;
		}
		return errors1.addRecordsErrors (errors2);
	}

	/**
	 * Helper function that concatenates all the validation errors returned by the <CODE>getValidationErrors</CODE> method of a
	 * <CODE>IRecordsErrors</CODE> object.
	 * @param recsEx The <CODE>IRecordsErrors</CODE> object from which details are to be extracted.
	 * @param delimiter The delimiter separating them in the final buffer.
	 * @return A list of concatanated strings and delimiters. Null if recsEx is null or if validation errors are entirely empty.
	 */
	public static final String concatenateRecordsErrors (IRecordsErrors recsEx, String delimiter) {
		if (recsEx == null) {
			return null;
		}
		IValidationError[] ves = recsEx.getValidationErrors ();
		if (ApplicationUtils.isEmpty (ves)) {
			return null;
		}
		StringBuffer message = new StringBuffer ();
		for (int i=0; i<ves.length; i++) {
			message.append (ves[i].getDetailMessage ());
			// The delimiter goes only between messages, so three errors with ";" give "a;b;c".
			if (i != (ves.length - 1)) message.append (delimiter);
		}
		return message.toString ();
	}

	/**
	 * Concatenates the two arrays, handling null or empty arrays too. If the first array is non-null or non-empty and the
	 * second array is null or empty, the first is returned as is. If the second array is non-null or non-empty and the first
	 * array is null or empty, the second is returned as is.
	 */
	public static IRecord[] concatenateRecordArrays (IRecord[] records1, IRecord[] records2) {
		if ((ApplicationUtils.isEmpty (records1)) && (ApplicationUtils.isEmpty (records2))) {
			return null;
		} else {
			// When exactly one side is empty, the other array itself is returned, not a copy.
			IRecord[] nonEmptySide = (IRecord[])checkArraysForEmpty (records1, records2);
			if (nonEmptySide != null) return nonEmptySide;
		}
		// Both arrays are non-null and non-empty here.
		IRecord[] concatList = new IRecord[records1.length + records2.length];
		concatenateArrays (concatList, records1, records2);
		return concatList;
	}

	public static final IErrorPath[] concatenateErrorPathArrays (IErrorPath[] esteps1, IErrorPath[] esteps2) {
		if ((ApplicationUtils.isEmpty (esteps1)) && (ApplicationUtils.isEmpty (esteps2))) {
			return null;
		} else {
			IErrorPath[] nonEmptySide = (IErrorPath[])checkArraysForEmpty (esteps1, esteps2);
			if (nonEmptySide != null) return nonEmptySide;
		}
		IErrorPath[] concatList = new IErrorPath[esteps1.length + esteps2.length];
		concatenateArrays (concatList, esteps1, esteps2);
		return concatList;
	}

	/**
	 * Returns null only when both arrays have elements, which signals that a real concatenation is
	 * needed. Callers rule out the both-empty case first.
	 */
	private static final Object[] checkArraysForEmpty (Object[] objs1, Object[] objs2) {
		if (ApplicationUtils.isEmpty (objs1)) return objs2;
		if (ApplicationUtils.isEmpty (objs2)) return objs1;
		return null;
	}

	/**
	 * Concatenates, with no intelligence, the second and third arrays into the first.
	 * @param objs1 The array into which objs2 and objs3 are to be concatenated.
	 * @param objs2 The second array that is to be concatenated.
	 * @param objs3 The third array that is to be concatenated.
	 */
	public static final void concatenateArrays (Object[] objs1, Object[] objs2, Object[] objs3) {
		// objs1 needs at least objs2.length + objs3.length slots, or
		// ArrayIndexOutOfBoundsException is thrown. Its component type must accept every element,
		// or ArrayStoreException is thrown.
		System.arraycopy (objs2, 0, objs1, 0, objs2.length);
		System.arraycopy (objs3, 0, objs1, objs2.length, objs3.length);
	}

	public static String getFormattedKeyString(IRecord rec) {
		IProperty[] props = rec.getMetaRecord().getKeyProperties();
		String keystr = "";
		for(int i=0; i<props.length; i++) {
			if(props[i].isVisible()) {
				// Only visible key properties are included, and each pair ends with ";", as in
				// "Name=eth0;Slot=3;". With no visible keys the result is "".
				keystr += (props[i].getDisplayName() + "=" + rec.getAttributeByName(props[i].getName()) + ";");
			}
		}
		return keystr;
	}

	/**
	 * Aggregates one list of IRecords into another by first comparing fully qualified key strings.
	 * When found, the record in the first array is overwritten by the second list. If the second set of records contain new
	 * unique records not found in the first, they are appended to the first.
	 */
	public static IRecord[] aggregateRecordArrays (IRecord[] records1, IRecord[] records2) {
		// Replacements are written into the caller's records1 array itself. Keys are compared with
		// getKeyString. If two entries in records2 share a key found in records1, the later one
		// wins. Unmatched records are appended in records2 order, and duplicates among them are
		// all kept.
		ArrayList list = new ArrayList ();
		for (int i=0; i<records2.length; i++) {
			boolean found = false;
			String key2 = records2[i].getKey ().getKeyString ();
			for (int j=0; j<records1.length; j++) {
				String key1 = records1[j].getKey ().getKeyString ();
				if (key1.equals (key2)) {
					found = true;
					records1[j] = records2[i];
					break;
				}
			}
			if (!found) list.add (records2[i]);
		}
		// With no new records, records1 itself is returned. If records1 is empty, the new records
		// alone come back.
		return (list.size () > 0 ? concatenateRecordArrays (records1, (IRecord[])list.toArray (new IRecord[0])) : records1);
	}

	/**
	 * Utility method that can convert an array of Objects to array of IProperties.
	 * This method should be used only when the object array contains IProperties (or one of its implementation) elements.
	 * @param objects The array of objects to be converted.
	 * @return The array of <CODE>IProperty</CODE> with same count of elements as in the object array.
	 */
	public static IProperty[] convertToIPropertyArray (Object[] objects) {
		// Throws ArrayStoreException if any element is not an IProperty; null elements are
		// allowed.
		IProperty[] properties = new IProperty[objects.length];
		System.arraycopy (objects, 0, properties, 0, objects.length);
		return properties;
	}

	/**
	 * Utility function that retrieves a list of component names from a provided list of components (those that extend the
	 * <CODE>JComponent</CODE> class.)
	 * @param components The list of the components from which the names must be retrieved.
	 * @return An array of component names.
	 */
	public static final String[] getComponentNames (List components) {
		Iterator iComp = components.iterator ();
		String[] names = new String[components.size ()];
		int index = 0;
		while (iComp.hasNext ()) {
			// Every element must be a JComponent, or a ClassCastException is thrown; a component's
			// name may be null.
			JComponent comp = (JComponent)iComp.next ();
			names[index++] = comp.getName ();
		}
		return names;
	}

	public static String[] getSeparatedStrings (String input, String separators) {
		if (separators == null) {
			// With no separators the input is returned, wrapped in a one-element array, even if it
			// is null.
			return new String[] {input};
		}
		// Runs of separators yield no empty tokens, so "a,,b" with "," gives {"a","b"}.
		StringTokenizer st = new StringTokenizer (input, separators);
		String[] results = new String[st.countTokens ()];
		int index = 0;
		while (st.hasMoreTokens ()) {
			String token = st.nextToken ();
			results[index++] = token;
		}
		return results;
	}

	public static String getConcatenatedStrings (Object[] objects, String separator) {
		// A null separator joins the values directly, and null elements appear as "null". For
		// example, {1,2,3} with "," gives "1,2,3".
		if (isEmpty (objects)) return "";

		StringBuffer buffer = new StringBuffer ();
		buffer.append (objects[0]);
		for (int i=1; i<objects.length; i++) {
			if (separator != null) buffer.append (separator);
			buffer.append (objects[i]);
		}

		return buffer.toString ();
	}

	/**
	 * Utility method to load all the records for a model and retrieve the value of the same attribute from all the records.
	 * @param modelClassName The name of the model.
	 * @param attrName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (String modelClassName, String attrName) throws LoadingDataException, AAAAuthorizationException {
		return getSameAttributeFromAllRecords (modelClassName, attrName, null);
	}

	/**
	 * Utility method to load all the records for a model object and retrieve the value of the same attribute from all the
	 * records.
	 * @param model The model object from which records are to be retrieved.
	 * @param attrName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (ITableModel model, String attrName) throws LoadingDataException, AAAAuthorizationException {
		return getSameAttributeFromAllRecords (model, attrName, null);
	}

	/**
	 * Utility method to load all the records for a model and retrieve the value of the same attribute from all the records,
	 * excluding the specified values.
	 * @param modClsName The name of the model.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @param exclude An array of values that must be excluded from the final list.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (String modClsName, String attName, Object[] exclude) throws LoadingDataException, AAAAuthorizationException {
		return getSameAttributeFromAllRecords (modClsName, attName, exclude, null);
	}

	/**
	 * Utility method to load all the records for a model and retrieve the value of the same attribute from all the records,
	 * excluding the specified values.
	 * @param modClsName The name of the model.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @param exclude An array of values that must be excluded from the final list.
	 * @param parms An instance of the <CODE>IParams</CODE> object that may be null, but could also optionally contain filtering
	 * mechanisms for fetching records.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (String modClsName, String attName, Object[] exclude, IParams parms) throws LoadingDataException, AAAAuthorizationException {
		Object[] results = null;
		try {
			ITableModel model = (ITableModel)ModelManager.instance ().getModelByName (modClsName);
			results = getSameAttributeFromAllRecords (model, attName, exclude, parms);
		} catch (AAAAuthorizationException aaae) {
			// Authorization and loading failures reach the caller; other model errors are only
			// logged, and null is returned.
			throw aaae;
		} catch (LoadingDataException lde) {
			throw lde;
		} catch (ModelNotSupportedException mnse) {
			sLogger.writeException (mnse);
		} catch (ElementException ee) {
			sLogger.writeException (ee);
		} catch (ElementRuntimeException ere) {
			sLogger.writeException (ere);
		}
		return results;
	}

	/**
	 * Utility method to load all the records for a model object and retrieve the value of the same attribute from all the
	 * records, excluding the specified values.
	 * @param model The model object from which records are to be retrieved.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @param exclude An array of values that must be excluded from the final list.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (ITableModel model, String attName, Object[] exclude) throws LoadingDataException, AAAAuthorizationException {
		return getSameAttributeFromAllRecords (model, attName, exclude, null);
	}

	/**
	 * Utility method to load all the records for a model object and retrieve the value of the same attribute from all the
	 * records, excluding the specified values.
	 * @param model The model object from which records are to be retrieved.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @param exclude An array of values that must be excluded from the final list.
	 * @param parms An instance of the <CODE>IParams</CODE> object that may be null, but could also optionally contain filtering
	 * mechanisms for fetching records.
	 * @return An array of all values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getSameAttributeFromAllRecords (ITableModel model, String attName, Object[] exclude, IParams parms) throws LoadingDataException, AAAAuthorizationException {
		Object[] results = null;
		try {
			// The loading mode stays set on the model after this method returns.
			model.setLoadingMode ((byte) 1);
			IRecord[] records = model.loadTable (parms);
			// A null or empty load leaves results null rather than an empty array.
			if (!ApplicationUtils.isEmpty (records)) {
				if (exclude == null) {
					results = getSameAttributeFromAllRecords (records, attName);
				} else {
					results = getSameAttributeFromAllRecords (records, attName, exclude);
				}
			}
		} catch (AAAAuthorizationException aaae) {
			sLogger.writeException (aaae);
			throw aaae; /// rethrow - don't process
		} catch (LoadingDataException lde) {
			sLogger.writeException (lde);
			throw lde; /// rethrow - don't process
		} catch (ElementException ee) {
			sLogger.writeException (ee);
		} catch (ElementRuntimeException ere) {
			sLogger.writeException (ere);
		}
		return results;
	}

	/**
	 * Returns an array of objects that correspond to the value of one particular declared attribute from each and every one of
	 * the given records.
	 * @param records The array of records from which values must be retrieved for the specified attribute.
	 * @param attrName The name of the attribute that is being processed.
	 * @return An array of objects that correspond to the value of the specified attribute from each record.
	 */
	public static Object[] getSameAttributeFromAllRecords (IRecord[] records, String attrName) {
		// There is one slot per record in record order, and null values are kept.
		Object[] values = new Object[records.length];
		for (int i=0; i<records.length; i++) {
			Object value = records[i].getAttributeByName (attrName);
			values[i] = value;
		}
		return values;
	}

	/**
	 * Returns an array of objects that correspond to the values of one particular declared attribute from each and every
	 * one of the given records, excluding some specified ones.
	 * @param records The array of records from which values must be retrieved for the specified attribute.
	 * @param attrName The name of the attribute that is being processed.
	 * @param exclude The array of objects that are to be excluded from the final list.
	 * @return An array of objects that correspond to the values of the specified attribute from each record excluding the
	 *         ones specified by exclude. It can return null if it gets no values, even if there are records.
	 */
	private static Object[] getSameAttributeFromAllRecords (IRecord[] records, String attrName, Object[] exclude) {
		java.util.List results = new ArrayList ();
		// exclude must be non-null. Matching uses equals and hashCode, and a null in exclude also
		// removes null values.
		HashSet excludes = new HashSet (Arrays.asList (exclude));
		for (int i=0; i<records.length; i++) {
			Object value = records[i].getAttributeByName (attrName);
			if (!excludes.contains (value)) results.add (value);
		}
		// Returns null when every value is excluded, even though records were loaded.
		return (results.size () > 0 ? results.toArray (new Object[results.size ()]) : null);
	}

	/**
	 * Utility method to load all the records for a model and retrieve the unique values of the same attribute from all the
	 * records.
	 * @param modClsName The name of the model.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @return An array of all unique values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getUniqueValueAttributeFromAllRecords (String modClsName, String attName) throws LoadingDataException, AAAAuthorizationException {
		Object[] values = null;
		try {
			ITableModel model = (ITableModel)ModelManager.instance ().getModelByName (modClsName);
			values = getUniqueValueAttributeFromAllRecords (model, attName);
		} catch (AAAAuthorizationException e) {
			throw e; /// rethrow - don't process
		} catch (LoadingDataException e) {
			throw e; /// rethrow - don't process
		} catch (ModelNotSupportedException mnse) {
			sLogger.writeException (mnse);
		} catch (ElementException ee) {
			sLogger.writeException (ee);
		} catch (ElementRuntimeException ere) {
			sLogger.writeException (ere);
		}
		return values;
	}

	/**
	 * Utility method to load all the records for a model object and retrieve the unique values of the same attribute from all
	 * the records.
	 * @param model The model object from which records are to be retrieved.
	 * @param attName The name of the attribute whose value from all records must be retrieved as an array of objects.
	 * @return An array of all unique values for that attribute or null if error conditions intercepted.
	 */
	public static Object[] getUniqueValueAttributeFromAllRecords (ITableModel model, String attName) throws LoadingDataException, AAAAuthorizationException {
		Object[] values = null;
		try {
			// Duplicates collapse by equals, a null value is kept once, and the set does not
			// preserve record order.
			HashSet uniqueValues = new HashSet ();
			model.setLoadingMode ((byte) 1);
			// Loads with null params, so no filtering is applied.
			IRecord[] records = model.loadTable (null);
			if (!ApplicationUtils.isEmpty (records)) {
				for (int i=0; i<records.length; i++) {
					uniqueValues.add (records[i].getAttributeByName (attName));
				}
				values = uniqueValues.toArray (new Object[uniqueValues.size ()]);
			}
		} catch (AAAAuthorizationException aaae) {
			sLogger.writeException (aaae);
			throw aaae; /// rethrow - don't process
		} catch (LoadingDataException lde) {
			sLogger.writeException (lde);
			throw lde; /// rethrow - don't process
		} catch (ElementException ee) {
			sLogger.writeException (ee);
		} catch (ElementRuntimeException ere) {
			sLogger.writeException (ere);
		}
		return values;
	}

	/**
	 * This utility function retrieves the values of two different attributes from two different table models and returns
	 * the concatenated result.
	 */
	public static Object[] getConcatenatedUniqueValueAttributes (String modClsName1, String attName1, String modClsName2, String attName2) throws LoadingDataException, AAAAuthorizationException {
		// Values come from getSameAttributeFromAllRecords, so duplicates within or across the two
		// models are kept.
		Object[] objs1 = getSameAttributeFromAllRecords (modClsName1, attName1);
		Object[] objs2 = getSameAttributeFromAllRecords (modClsName2, attName2);

		Object[] nonEmptySide = checkArraysForEmpty (objs1, objs2);
		// nonEmptySide is non-null when exactly one side has values, and that side is returned as
		// is. When both are empty, objs2 itself (null or zero-length) is returned. Past this point
		// both sides have values.
		if (nonEmptySide != null || isEmpty (objs1)) return nonEmptySide;

		Object[] concatList = new Object[objs1.length + objs2.length];
		concatenateArrays (concatList, objs1, objs2);
		return concatList;
	}

	/**
	 * Utility function to check if two records are different. If the first record is null and second is not, or the first record
	 * is not null and second is, then they are considered different.
	 * @param rec1 The first record.
	 * @param rec2 The second record.
	 * @param ml The names of the meta records whose key properties, non-key properties and child records are compared.
	 * @return One of the following values:
	 *         	3 If all the compared values match, or if both records are null.
	 *         	2 If the key values match but a non-key property or child record differs.
	 *         	1 If a key value differs.
	 *         	0 If only one of the records is null or a meta record could not be retrieved.
	 */
	public static int getDifferenceInRecords (IRecord rec1, IRecord rec2, String[] ml) {
		boolean same = true;
		int status = 3;
		if ((rec1 != null) && (rec2 != null)) {
			// Meta records are checked in the order of ml, and within each one keys come before
			// non-key properties, which come before child records. Checking stops at the first
			// difference, so the status reports the first one found. If keys match but a non-key
			// value differs, the result is 2. An empty ml leaves the status at 3.
			for (int i=0; i<ml.length && same; i++) {
				IMetaRecord mr = null;
				try {
					// A throwing lookup ends the comparison with status 0. A lookup that returns
					// null without throwing just skips that name.
					mr = MetaRecordFactory.getInstance ().getMetaRecord (ml[i]);
				} catch (Exception e) {
					same = false;
					status = 0;
				}
				if (mr != null) {
					IProperty[] keyProps = mr.getKeyProperties ();
					for (int j=0; j<keyProps.length && same; j++) {
						String name = keyProps[j].getName ();
						Object rec1Val = rec1.getAttributeByName (name);
						Object rec2Val = rec2.getAttributeByName (name);
						if (!ApplicationUtils.equals (rec1Val, rec2Val)) {
							same = false;
							status = 1;
						}
					}
					if (same) {
						IProperty[] props = mr.getNonKeyProperties ();
						for (int j=0; j<props.length && same; j++) {
							String name = props[j].getName ();
							Object rec1Val = rec1.getAttributeByName (name);
							Object rec2Val = rec2.getAttributeByName (name);
							if (!ApplicationUtils.equals (rec1Val, rec2Val)) {
								same = false;
								status = 2;
							}
						}

						if (same) {
							IMetaRecord[] childMRs = mr.getAllChildRecords ();
							for(int j=0; j<childMRs.length && same; j++) {
								String name = childMRs[j].getName();
								Object rec1Val = rec1.getAttributeByName (name);
								Object rec2Val = rec2.getAttributeByName (name);
								if (!ApplicationUtils.equals (rec1Val, rec2Val)) {
									same = false;
									status = 2;
								}
							}
						}
					}
				}
			}
		} else {
			// Two null records are the same reference, so the status stays 3.
			if (rec1 != rec2) status = 0;
		}
		return status;
	}

	/**
	 * Utility method that determines whether exactly one of the two objects is null.
	 * @return True if one object is null and the other is not, false otherwise.
	 */
	public static boolean xorNull (Object obj1, Object obj2) {
		return (((obj1 == null) && (obj2 != null)) || ((obj1 != null) && (obj2 == null)));
	}

	/**
	 * Returns a lookup Hash map built from the elements of the given iterator.
	 * @return The HashMap with each key being the same as its value, or null if the iterator is null.
	 */
	public static HashMap getLookupMap (Iterator iterator) {
		HashMap lookup = null;
		if (iterator != null) {
			lookup = new HashMap ();
			while (iterator.hasNext ()) {
				Object key = iterator.next ();
				// Each element maps to itself, and duplicates by equals collapse into one entry.
				lookup.put (key, key);
			}
		}
		return lookup;
	}

	/**
	 * Utility function to check equality
	 * between two Arrays. Returns true if equal.
	 */
	public static final boolean equals(final Object[] obj1, final Object[] obj2) {
		// obj1 is null or empty
		if(isEmpty(obj1))
			return isEmpty(obj2);

		//only obj2 is null or empty
		if(isEmpty(obj2))
			return false;

		if(obj1.length != obj2.length)
			return false;

		for(int i=0; i< obj1.length; i++){
			// The elements have static type Object, so this calls equals(Object, Object), not the
			// array overload; nested arrays are compared with their own equals, which for arrays
			// is identity, so inner arrays are never compared element by element.
			if (!equals(obj1[i], obj2[i]))
				return false;
		}

		return true;
	}

	/**
	 * Helper function that concatenates two IValidator arrays, handling null or empty arrays too.
	 * @param v1 The first IValidator array whose content is to be concatenated with the second IValidator array.
	 * @param v2 The second IValidator array whose content is to be concatenated with the first IValidator array.
	 */
	public static IValidator[] concatenateValidatorArrays (IValidator[] v1, IValidator[] v2) {
		if ((ApplicationUtils.isEmpty (v1)) && (ApplicationUtils.isEmpty (v2))) {
			return null;
		} else {
			IValidator[] nonEmptySide = (IValidator[])checkArraysForEmpty (v1, v2);
			if (nonEmptySide != null) return nonEmptySide;
		}
		IValidator[] concatList = new IValidator[v1.length + v2.length];
		concatenateArrays (concatList, v1, v2);
		return concatList;
	}

	/**
	 * Helper function that concatenates two IProperty arrays, handling null or empty arrays too.
	 * @param props1 The first IProperty array whose content is to be concatenated with the second IProperty array.
	 * @param props2 The second IProperty array whose content is to be concatenated with the first IProperty array.
	 */
	public static IProperty[] concatenatePropertyArrays (IProperty[] props1, IProperty[] props2) {
		if ((ApplicationUtils.isEmpty (props1)) && (ApplicationUtils.isEmpty (props2))) {
			return null;
		} else {
			IProperty[] nonEmptySide = (IProperty[])checkArraysForEmpty (props1, props2);
			if (nonEmptySide != null) return nonEmptySide;
		}
		IProperty[] concatList = new IProperty[props1.length + props2.length];
		concatenateArrays (concatList, props1, props2);
		return concatList;
	}

	/**
	 * utility method to get current route policy filter string defined by end user
	 * @return route policy filter string
	 */
	public static String getRouteFilterPreference() {
	  // "" is returned only when the lookup throws; otherwise the stored preference is returned as
	  // is.
	  String retVal = "";

	  try {
		  retVal = Preferences.instance().getProperty("route_filter","value","route_policy");
	  }
	  catch (Exception e) {
		sLogger.writeWarningMessage("Error while loading Filter Preferences");
		sLogger.writeException(e);
	  }

	  return retVal;
  }

  /**
   * Utility method to access the response and retrieve the list of errors and error messages. If AAA authorization errors are
   * encountered, then they are differentiated.
   * @param rsp The response to be checked
   * @param msg A string buffer to which error messages are appended.
   * @return True if authorization errors are found to be present, false otherwise. Error messages up to and including the
   *         first authorization error are appended to the buffer argument.
   */
  public static boolean hasAuthorizationError(Element rsp, StringBuffer msg) {
	  boolean aaaError = false;
	  IErrorPath[] paths = com.cisco.hfr.mgbl.cwi.xml.XMLUtils.getErrorPathsInResponse(rsp, null);
	  if(!ApplicationUtils.isEmpty(paths)) {
		  // The loop stops after the first path with this error code, but that path's message is
		  // still appended below.
		  for(int i=0; i<paths.length && !aaaError; i++) {
			  //A special check for AAA Authorization errors. These errors need to be differentiated from all the other errors sent back.
			  if ("0x43689800".equals(paths[i].getErrorCode())) aaaError = true;
			  // Each message is followed by ". ", so msg must be non-null whenever the response
			  // holds error paths.
			  msg.append(paths[i].getErrorMessage()).append(". ");
		  }
	  }
	  return aaaError;
  }

  /**
   *
   * @param fullString The string to be split.
   * @param separator The separator to search for.
   * @return the substring after the last occurrence of the separator. If the separator is not found
   * in the string, the returned string is the same as fullString
   */
  public static String getLastSubComponent(String fullString, String separator) {
  	// A missing separator gives lastIndexOf of -1, and the whole string is returned. The whole
  	// separator is skipped after the match, so "a::b" with separator "::" gives "b".
  	int idx = fullString.lastIndexOf(separator);
  	return (idx == -1) ? fullString : fullString.substring(idx + separator.length());
  }
}
