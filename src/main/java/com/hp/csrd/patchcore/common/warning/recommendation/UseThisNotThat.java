/*
 * Builds a recommendation to put one item in place of another, storing the preferred item as this
 * item and the replaced one as that item.
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class UseThisNotThat extends Recommendation {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/UseThisNotThat.java 17 2006/01/11 12:48:48 -0700 devuser $";

	public final static String PATCH_TX_REC_USETHISNOTTHAT = "patch.text.rec.useThisNotThat";

	public UseThisNotThat(IIdentified yesItem, IIdentified noItem) {

		Object[] arguments = 
			{
				  yesItem.getId()
				, noItem.getId()
		};	
		
		String message = new String("use {0} instead of {1}");

		setThisItem(yesItem);
		setThatItem(noItem);
		
	    LText text = new LText(PATCH_TX_REC_USETHISNOTTHAT, message, arguments);
		setLocalText(text);
		
		
		
		// The replaced item comes first: yes P2 and no P1 give "replaceThisWith|P1|P2", the
		// reverse of the message order.
		setRequest(REPLACE + noItem.getId().getTypedId() + SEP + yesItem.getId().getTypedId());

	}

}
