/*
 * Orders ObjectRows by the object in each row's own last column, whatever the row widths, handing
 * both objects to IdentifiedComparator.staticCompare.
 */
package com.hp.csrd.patchcore.common.related;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.IdentifiedComparator;

import java.util.Comparator;

/**
 * Orders ObjectRows by the object in their last column.
 */
public class ObjectRowComparator implements Comparator {
  //
  // Version control
  //
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/related/ObjectRowComparator.java 9 2005/03/01 16:08:43 -0700 devuser $";

  public int compare(Object firstObj, Object secondObj) {
    ObjectRow or1 = (ObjectRow) firstObj;
    ObjectRow or2 = (ObjectRow) secondObj;
    // A zero-column row gives index -1, and getAt then throws ArrayIndexOutOfBoundsException; null
    // last columns are passed on as they are.
    int pidIndex1 = or1.numColumns() - 1;
    int pidIndex2 = or2.numColumns() - 1;
    IIdentified id1 = or1.getAt(pidIndex1);
    IIdentified id2 = or2.getAt(pidIndex2);
    return IdentifiedComparator.staticCompare(id1, id2);
  }
}
