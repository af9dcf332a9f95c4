/*
 * Builds a recommendation to add one item: the item is stored as this item, its id fills the
 * message, and the request is "add|" plus its typed id, so typed id P1 gives "add|P1".
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class ChooseThis extends Recommendation {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/ChooseThis.java 15 2005/09/26 12:12:08 -0600 devuser $";

	public final static String PATCH_TX_REC_CHOOSETHIS = "patch.text.rec.chooseThis";

	public ChooseThis(IIdentified selItem) {
	
		Object[] arguments = 
			{
				selItem.getId()
		};	
	
		String message = new String("select patch : "+
									" {0}");
		setThisItem(selItem);
		
	    LText text = new LText(PATCH_TX_REC_CHOOSETHIS, message, arguments);
		setLocalText(text);
		
		// The prefix is written out here but is the same text as Recommendation.ADD.
		setRequest("add|"+selItem.getId().getTypedId());

	}

}
