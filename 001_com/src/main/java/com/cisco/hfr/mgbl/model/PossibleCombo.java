package com.cisco.hfr.mgbl.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Given multiple keys, each with multiple possible values, this class enumerates all the unrepeated combos for all the possible keys and values.
 *
 */
public class PossibleCombo {

	private ArrayList mCombo;

	private IKeyValueList[] mList;

	/**
	 * -1 marks the root, which has chosen no key yet; each exhaust level moves one key further.
	 */
	private int mKeyPos = -1;

	private int mValPos = 0;

	private int mLastKeyPos = 0;

	/**
	 * Index of the last value of the current key; it stays -1 until setKeyPos runs, so a copy must
	 * be given a key position before use.
	 */
	private int mLastValPos = -1;

	/**
	 * Constructor
	 *
	 * @param lists key/value list
	 */
	public PossibleCombo(IKeyValueList[] lists) {
		this();
		mList = lists;
		mLastKeyPos = mList.length - 1;
	}

	/**
	 * Private constructor to assist in some internal operations
	 */
	private PossibleCombo() {
		mCombo = new ArrayList();
	}

	/**
	 * Get a copy of current key/value pairs. This is used in the cases where some keys may have more than one possible values.
	 *
	 * @return a new PossibleCombo for remaining key/value list
	 */
	public PossibleCombo getCopy() {
		// The copy shares the key lists but gets its own combo list holding the prefix chosen so
		// far; its key and value positions start unset.
		PossibleCombo pc = new PossibleCombo();
		pc.mList = mList;
		pc.mLastKeyPos = mLastKeyPos;
		pc.mCombo.addAll(mCombo);

		return pc;
	}

	/**
	 * Set the internal pointer to the next KeyPos
	 *
	 * @param keyPos.
	 */
	public void setKeyPos(int keyPos) {
		mKeyPos = keyPos;
		// A null key has one implicit value, null, so the value loop in exhaust never goes past
		// index 0 for it.
		if (mList[mKeyPos] == null) {
			mLastValPos = 0;
		} else {
			mLastValPos = mList[mKeyPos].getValues().length - 1;
		}
	}

	/**
	 * Set the internal pointer to the next ValPos
	 *
	 * @param valPos
	 */
	public void setValPos(int valPos) {
		mValPos = valPos;
	}

	public Object[] getValues() {
		return mCombo.toArray();
	}

	public boolean isLast() {
		return (mKeyPos == mLastKeyPos) && (mValPos == mLastValPos);
	}

	/**
	 * Given list of key/value pairs where each key has multiple values, flatten the key/value list.
	 */
	public void flatten() {
		mCombo.clear();
		for (int i = 0; i < mList.length; i++) {
			if (mList[i] == null) {
				mCombo.add(null);
			} else {
				mCombo.add(mList[i].getValues()[0]);
			}
		}
	}

	/**
	 * Recursively enumerate the key/value combinations into the given list, skipping entries already in it
	 *
	 * @param results
	 */
	public void exhaust(List results) {
		// contains compares by identity here, since equals is not overridden, so each node is
		// added once. Partial nodes go in too; removeIncomplete drops them afterwards.
		if (!results.contains(this)) {
			results.add(this);
		}

		if (mKeyPos >= 0) {
			if (mList[mKeyPos] == null) {
				mCombo.add(null);
			} else {
				mCombo.add(mList[mKeyPos].getValues()[mValPos]);
			}
		}

		// The copy is taken after this node's value is appended, so every child extends this
		// prefix. Value 0 of the next key is explored first, then values 1 up to the last.
		if (mKeyPos < mLastKeyPos) {
			PossibleCombo pc = getCopy();
			pc.setKeyPos(mKeyPos + 1);

			pc.exhaust(results);

			for (int i = 1; i <= pc.mLastValPos; i++) {
				pc = getCopy();
				pc.setKeyPos(mKeyPos + 1);
				pc.setValPos(i);
				pc.exhaust(results);
			}
		}
	}

	public boolean isExhausted() {
		return mKeyPos == mLastKeyPos;
	}

	/**
	 * Return the possible key/value combination as Text
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		int length = mCombo.size();
		// Every key is printed even when the combo is shorter, with *NULL* for missing slots, e.g.
		// Color->Blue, Style->Classic, Length->1001,
		for (int i = 0; i <= mLastKeyPos; i++) {
			if (mList[i] == null) {
				buf.append("$NULL_KEY$");
			} else {
				buf.append(mList[i].getKey());
			}

			buf.append("->");

			if (i < length) {
				buf.append(mCombo.get(i));
			} else {
				buf.append("*NULL*");
			}

			buf.append(", ");
		}

		return buf.toString();
	}

	public static void removeIncomplete(List list) {
		if (list != null) {
			int i = 0;
			// The index advances only when nothing is removed, because a removal shifts the next
			// element into slot i.
			while (i < list.size()) {
				PossibleCombo pc = (PossibleCombo) list.get(i);
				if (!pc.isExhausted()) {
					list.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	public static void main(String args[]) {
		SimpleKeyValueList one = new SimpleKeyValueList("Color", new String[]{
			"Blue", "Green", "Red"
		});
		SimpleKeyValueList two = new SimpleKeyValueList("Style", new String[]{
			"Classic", "Strange", "Weird", "Crazy"
		});

		SimpleKeyValueList three = new SimpleKeyValueList("Length", new String[]{
			"1001", "2002", "3003"
		});

		//assign colors, styles to lengths
		PossibleCombo ref = new PossibleCombo(new IKeyValueList[]{
			one, two, three
		});

		LinkedList list = new LinkedList();

		// This yields 1 + 3 + 12 + 36 = 52 nodes; after removeIncomplete, the 36 complete combos
		// remain.
		ref.exhaust(list);

		removeIncomplete(list);

		for (int i = 0; i < list.size(); i++) {
			System.out.println(i + ": " + list.get(i).toString());
		}
	}

}
