/*
 * Wraps an array of IIdentified columns, where any column may be null, and gives rows value
 * semantics. equals compares the columns in order and lets null match only null, while hashCode
 * sums the hashes of the non-null columns, so equal rows hash alike. Accessors pick columns by
 * position: the middle one only for three-column rows, the last one for any row wider than one.
 * collapse flattens a list of rows into their non-null column objects, keeping order.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identified;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A row of identified objects, compared column by column.
 */
public class ObjectRow implements IRelated {

    //
    // Version control
    //
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectRow.java 24 2005/07/28 14:50:01 -0600 devuser $";

    IIdentified[] columns;

    public ObjectRow(IIdentified[] theColumns) {
        // The array is kept by reference, so later writes by the caller show up in the row; a null
        // array makes every method here throw NullPointerException.
        columns = theColumns;
    }

    public int numColumns() {
        return columns.length;
    }

    public int hashCode() {
        int returnHash = 0;
        for (int column = 0; column < columns.length; column++) {
            if (columns[column] != null) {
                // The sum ignores position, so {a,null,b} and {b,null,a} hash alike; equals still
                // tells them apart.
                returnHash = returnHash + columns[column].hashCode();
            }
        }
        return returnHash;
    }

    public IIdentified getRecommended() {
        // Rows of any other width have no recommended column and get null.
        if (columns.length == 3) {
            return columns[1];
        }
        return null;
    }

    public IIdentified getLatest() {
        // A one-column row returns null rather than its only column.
        if (columns.length > 1) {
            return columns[columns.length - 1];
        }
        return null;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ObjectRow)) {
            return false;
        }
        ObjectRow row = (ObjectRow) obj;
        int rowNumColumns = row.numColumns();
        if (rowNumColumns != numColumns()) {
            return false;
        } else {
            for (int column = 0; column < rowNumColumns; column++) {
                IIdentified thisPd = getAt(column);
                IIdentified rowPd = row.getAt(column);
                // Columns fail when both are non-null and unequal, or when exactly one is null;
                // two nulls count as equal. Rows of different widths never get this far.
                if (thisPd != null && rowPd != null && !thisPd.equals(rowPd)) {
                    return false;
                } else if ((thisPd == null) ^ (rowPd == null)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isEmpty() {
        for (int column = 0; column < columns.length; column++) {
            if (getAt(column) != null) {
                return false;
            }
        }
        return true;
    }

    private void setAt(int whichColumn, IIdentified pd) {
        columns[whichColumn] = pd;
    }

    public IIdentified getAt(int whichColumn) {
        return columns[whichColumn];
    }

    public IIdentified[] getColumns() {
        return columns;
    }

    public IIdentified getFirstNonNull() {
        for (int column = 0; column < columns.length; column++) {
            IIdentified pd = getAt(column);
            if (pd != null) {
                return pd;
            }
        }
        return null;
    }

    //Find last non-null object, starting at right, and return its description
    public LText getDisplayDescription() {
        for (int i = numColumns(); i > 0; i--) {
            // The scan runs from the rightmost column leftward. Each column is cast to Identified,
            // so any other IIdentified throws ClassCastException; when no column has a
            // description, the method returns a new LText instead of null.
            Identified item = (Identified) getAt(i - 1);
            if (item != null) {
                LText desc = item.getDescription();
                if (desc != null) {
                    return desc;
                }
            }
        }
        return new LText(null, "");
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int col = 0; col < columns.length; col++) {
            IIdentified pd = columns[col];
            if (col != 0) {
                sb.append(":");
            }
            if (pd == null) {
                sb.append("null");
            } else {
                // Columns are joined with ":" and empty ones print as "null"; a row holding one
                // patch in its third column prints "null:null:" followed by that patch's id.
                sb.append(pd.getId().getId());
            }
        }
        return sb.toString();
    }

    /**
     * A null input gives an empty list. Elements that are not ObjectRows, including nulls, are
     * skipped, and duplicate objects across rows are kept.
     */
    public static List collapse(List v) {
        Vector res = new Vector();
        if (v != null) {
            Iterator i = v.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (!(o instanceof ObjectRow)) {
                    continue;
                }
                ObjectRow or = (ObjectRow) o;
                IIdentified[] iia = or.getColumns();
                if (iia != null) {
                    for (int j = 0; j < iia.length; j++) {
                        if (iia[j] != null) {
                            res.add(iia[j]);
                        }
                    }
                }
            }
        }
        return res;
    }
}
