/*
 * Moves the values of an array-valued state between XML and that array. The adapter finds the
 * property group for a container name. The group's first property picks a per-type serializer and
 * a tag, which is the last step of that property's path. Each repeated child element maps to one
 * array slot. setState must be called first; with no state, loading does nothing and
 * serializeToXML returns null.
 */
package com.cisco.hfr.mgbl.model.cwi;

import com.cisco.hfr.mgbl.model.IArray;
import com.cisco.hfr.mgbl.model.IXMLDelta;
import com.cisco.hfr.mgbl.model.MetaRecordXMLAdapter;
import com.cisco.hfr.mgbl.model.XMLDeltaImpl;
import com.cisco.hfr.mgbl.vf.IProperty;
import com.cisco.hfr.mgbl.vf.IPropertyGroup;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Object to act as a serializer for arrays.
 * 
 * 
 */
public class ArraySerializer {
	private IArray mState = null;

	public void setState(IArray array) {
		this.mState = array;
	}

	public void loadDataFromXML(Element elt, MetaRecordXMLAdapter adapter,
			String containerName) {
		if (mState == null)
			return;// nothing to do if there is no state
		IPropertyGroup pg = adapter.getArrayGroupByName(containerName);
		if (pg == null) {
			return;
		}
		String[] containerPath = adapter.getDeletionPath(containerName);
		// Only the first property of the group is used, so the group must hold at least one
		// property.
		IProperty prop = pg.getProperties()[0];
		IDataTypeSerializer serializer = SerializerFactory.instance()
				.getSerializerByProperty(prop);
		String[] propPath = adapter.getPath(prop.getName());
		String tag = propPath[propPath.length - 1];

		// containerPath only serves as a presence test; the passed element itself is the
		// container, and its children named tag are read in document order.
		if (containerPath != null) {
			Element containerElt = elt;
			if (containerElt != null) {
				List eltChildren = containerElt.getChildren(tag);
				Object[] vals = new Object[eltChildren.size()];
				int i = 0;
				for (Iterator iter = eltChildren.iterator(); iter.hasNext(); i++) {
					Element current = (Element) iter.next();
					vals[i] = serializer.loadDataFromXML(current, prop);
				}
				// The array receives as many values as there are child elements, and a child that
				// fails conversion contributes null.
				mState.loadData(vals);
			}
		}
	}

	public IXMLDelta serializeToXML(MetaRecordXMLAdapter adapter,
			String containerName) {
		if (mState == null) {
			return null;// if there is no state, return null
		}
		IProperty prop = null;
		IPropertyGroup pg = adapter.getArrayGroupByName(containerName);
		if (pg == null) {
			return null;
		}
		String[] containerPath = adapter.getDeletionPath(containerName);
		if (containerPath == null) {
			return null;
		}
		prop = pg.getProperties()[0];
		IDataTypeSerializer serializer = SerializerFactory.instance()
				.getSerializerByProperty(prop);
		String[] propPath = adapter.getPath(prop.getName());
		String tag = propPath[propPath.length - 1];
		String containerTag = containerPath[containerPath.length - 1];
		Element containerElt = new Element(containerTag);

		int count = mState.getSize();
		// Writing follows index order, so with size 4 and values a, b, null, d only a and b become
		// elements.
		for (int i = 0; i < count; i++) {
			Object val = mState.getValueAt(i);
			// if there is a blank value at position i, then break
			if (val == null)
				break;
			containerElt.addContent(serializer.serializeToXML(tag, val));
		}

		// The container element is named by the last step of the deletion path.
		return new XMLDeltaImpl(containerElt, null);
	}

}
