/*
 * Warning that an item has a dependent which supersedes that same item; it can optionally carry
 * one recommendation.
 */
package com.hp.csrd.patchcore.common.warning.conflict;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.warning.recommendation.Recommendation;

import java.util.Vector;

public class DependentOfExplicitSupersedesSelf extends PatchConflict
{
  public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/conflict/DependentOfExplicitSupersedesSelf.java 22 2006/01/11 12:48:39 -0700 asmith $";
  public final static String PATCH_TX_CFL_DEPENDENTOFEXPLICITSUPERSEDESSELF = "patch.text.cfl.depOfThisSupersedesThis";
  
  public DependentOfExplicitSupersedesSelf(IIdentified patchA, IIdentified patchD)
  {
	// The two-argument form passes a null recommendation, so the recommendations list stays unset.
	this(patchA,patchD,null);
  }

  public DependentOfExplicitSupersedesSelf(IIdentified patchA, IIdentified patchD, Recommendation r)
  {
	  Object[] args = {patchA.getId(), patchD.getId()};
	  // {0} appears twice, so for A and D the fallback reads "dependent of A : D : supersedes A".
	  String alt = new String("dependent of {0} : {1} : supersedes {0}");
	  
    this.setThisItem(patchA);
    this.setThatItem(patchD);
    this.setLocalText(new LText(PATCH_TX_CFL_DEPENDENTOFEXPLICITSUPERSEDESSELF,alt,args));
    // A non-null recommendation is wrapped in a new one-element Vector, which replaces whatever
    // list was stored before.
    if (r!= null)
    {
		Vector v = new Vector();
		v.add(r);
		setRecommendations(v);
    }
  }
}
