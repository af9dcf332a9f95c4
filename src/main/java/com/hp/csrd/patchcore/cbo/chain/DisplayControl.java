package com.hp.csrd.patchcore.cbo.chain;

import java.io.Serializable;
import java.util.Vector;

/**
 * Chain algorithms descriptor
 * This class wraps a set of algorithms to be used to produce a full chain.
 */

public class DisplayControl implements Serializable
{
	/** Internal RCS Version */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/DisplayControl.java 9 2005/03/08 11:00:30 -0700 devuser $";

	/**
	 * This is the caller's array itself, not a copy. A null entry marks an empty column.
	 */
	private IChainAlgorithm[] columns;
	private boolean sequential = false;

	public DisplayControl(IChainAlgorithm[] cols, boolean accum) {
		this.columns = cols;
		this.sequential = accum;
	}

	/**
	 * True if patches must occur in sequence (and have been accumulated)
	 *
	 * @return
	 */
	public boolean isSequential() { return sequential; }

	/**
	 * Return number of columns
	 *
	 * @return
	 */
	public int numColumns() { return columns.length; }

	/**
	 * Set the flag stating this set of algorithms produce sequential chains (and have been accumulated)
	 *
	 */
	private void setSequential(boolean flag) { this.sequential = flag; }

	/**
	 * Set the IChainAlgorithm object at the specified column (row)
	 *
	 * @param row
	 * @param cai
	 */
	private void setAt(int row, IChainAlgorithm cai) {
		columns[row] = cai;
	}

	/**
	 * Get the IChainAlgorithm object at the specified column (row)
	 * @param row
	 * @return
	 */
	public IChainAlgorithm getAt(int row) {
		// A row outside 0..numColumns()-1 throws ArrayIndexOutOfBoundsException.
		return (columns[row]);
	}

	/**
	 * Return a hash key which will uniquely identify this set of algorithms
	 *
	 * @return
	 */
	public String getKey() {
		// Each non-null column adds its key plus "_", and null columns add nothing. Columns keyed
		// A, null, B give "A_B_".
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < this.numColumns(); i++) {
			if(this.getAt(i) != null) {
				sb.append(getAt(i).getKey());
				sb.append("_");
			}
		}
		return sb.toString();
	}

	/**
	 * Return the description of this set of chains
	 * @return
	 */
	public Vector getDisplayDescriptions(){
		// The result always has numColumns() entries so positions line up with columns. This
		// differs from getKey, which skips nulls.
		Vector ddVec = new Vector();
		for(int i = 0; i < this.numColumns(); i++) {
			if(this.getAt(i) != null) {
				ddVec.addElement(getAt(i).getHeader());
			} else {
				// keep the column position for an empty column
				ddVec.addElement(null);
			}
		}
		return ddVec;
	}
}
