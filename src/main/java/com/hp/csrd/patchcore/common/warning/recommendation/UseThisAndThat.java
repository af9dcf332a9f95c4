/*
 * Builds a recommendation to add two items together, storing them as this and that item and
 * writing one comma-separated request with an add entry for each.
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class UseThisAndThat extends Recommendation {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/UseThisAndThat.java 15 2005/09/26 12:12:10 -0600 devuser $";

	public final static String PATCH_TX_REC_USETHISANDTHAT = "patch.text.rec.useThisAndThat";

	public UseThisAndThat(IIdentified patch1, IIdentified patch2) {
	
		Object[] arguments = 
			{
				  patch1.getId()
				, patch2.getId()
		};	
	
		String message = new String("use {0} and {1}");

		setThisItem(patch1);
		setThatItem(patch2);
		
		LText text = new LText(PATCH_TX_REC_USETHISANDTHAT, message, arguments);
		setLocalText(text);
		
		
		// Each entry carries its own prefix and the first patch always comes first, so typed ids A
		// and B give "add|A,add|B".
		StringBuffer request = new StringBuffer(ADD + patch1.getId().getTypedId() 
											   + "," +
											   ADD + patch2.getId().getTypedId());

		setRequest(request.toString());
	}

}
