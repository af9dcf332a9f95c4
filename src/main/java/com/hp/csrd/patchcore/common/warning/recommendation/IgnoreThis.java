/*
 * Builds a recommendation to ignore one item: it is stored as this item, its id fills the {0} slot
 * of the message, and the request is "ignore|" plus its typed id.
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class IgnoreThis extends Recommendation {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/IgnoreThis.java 17 2006/01/11 12:48:47 -0700 devuser $";
	
	public final static String PATCH_TX_REC_IGNORETHIS = "patch.text.rec.ignoreThis";

	public IgnoreThis(IIdentified recItem) {
	
		Object[] arguments = 
			{
				recItem.getId()
		};	
	
		String message = new String("ignore this patch : "+
									"{0}");
		
		setThisItem(recItem);

	    LText text = new LText(PATCH_TX_REC_IGNORETHIS, message, arguments);
		
		setLocalText(text);
		
		// For a typed id P7 this gives "ignore|P7", the same text as Recommendation.IGNORE
		// followed by the id.
		setRequest("ignore|" + recItem.getId().getTypedId());

	}

}
