/*
 * Builds a recommendation to add one item plus a list of others, with one add entry per item in
 * the request; getExplicit also reports the list's entries. The list is kept by reference, not
 * copied.
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.List;

public class UseThisAndThese extends Recommendation {
	
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/UseThisAndThese.java 17 2005/09/26 12:12:12 -0600 devuser $";
	
	public final static String PATCH_TX_REC_USETHISANDTHESE = "patch.text.rec.useThisAndThese";

	List these = null;

	public UseThisAndThese(IIdentified patch1, List these) {
	
		Object[] arguments = 
			{
				  patch1.getId()
 				, Identifier.toString(these)
		};	
		
		String message = new String("use {0} and {1}");

		setThisItem(patch1);
		this.these = these;
		
	    LText text = new LText(PATCH_TX_REC_USETHISANDTHESE, message, arguments);
		setLocalText(text);
		
		StringBuffer request = new StringBuffer(ADD + patch1.getId().getTypedId());
		
		// A null list leaves only the first add entry; otherwise each element, cast to
		// IIdentified, appends ",add|" and its typed id, so A with [B, C] gives
		// "add|A,add|B,add|C".
		if (these != null) {
			for (int i = 0; i < these.size(); i++ ) {
	
				IIdentified p = (IIdentified)these.get(i);
	
				StringBuffer r = new StringBuffer("," + ADD + p.getId().getTypedId());
	
				request.append(r.toString());
	
			}
		}

		setRequest(request.toString());

	}

    public List getThese() {
        return these;
    }

    public List getExplicit(){
      List res = super.getExplicit();
      // Null elements are skipped here, and changes made to the list after construction show up in
      // this result but not in the request built earlier.
      if (these != null) {
        for ( int i = 0; i < these.size(); i++ ) {
          Object o = these.get(i);
          if (o != null) {
            res.add(o);
          }
        }
      }
      return res;
    }

}
