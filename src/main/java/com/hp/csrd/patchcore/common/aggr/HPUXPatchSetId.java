/*
 * Defines identifiers of type "patchSet", with two shared well-known instances, and parses a
 * delimited string into a Vector of them. parse wraps each token and keeps only those that the
 * inherited isNull check rejects as null.
 */
package com.hp.csrd.patchcore.common.aggr;

import java.util.StringTokenizer;
import java.util.Vector;

public class HPUXPatchSetId extends AggrContentId {
  public static final String rcsHeader 
  = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/aggr/HPUXPatchSetId.java 3 2006/01/13 15:47:33 -0700 devuser1 $";

  public static final String ID_TYPE = "patchSet";

  // well-known patch set ids
  public static final HPUXPatchSetId MODEL = new HPUXPatchSetId("model");
  
  public static final HPUXPatchSetId OS = new HPUXPatchSetId("OS");
  
  public HPUXPatchSetId(String id) {
    super(id);
  }

  public String getIdType() {return ID_TYPE;}

  public static Vector parse(String list) {
    Vector patchSetIds = new Vector();
    if (list != null) {
      // Splits on tab, newline, carriage return, both quote marks, comma and space, so "OS,
      // 'model'" gives two ids, OS and model; a null or delimiter-only list gives an empty Vector.
      StringTokenizer st = new StringTokenizer(list, "\t\n\r\"', ");
      while (st.hasMoreTokens()) {
	HPUXPatchSetId pid = new HPUXPatchSetId(st.nextToken());
	if (!isNull(pid)) {
	  patchSetIds.addElement(pid);
	}
      }
    } 
    return patchSetIds;
  }

}
