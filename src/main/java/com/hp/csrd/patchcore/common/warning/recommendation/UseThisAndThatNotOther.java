/*
 * Builds a recommendation to add two items and ignore a third: the three are stored as this, that
 * and other item, all three ids fill the message, and the request lists two add entries followed
 * by one ignore entry.
 */
package com.hp.csrd.patchcore.common.warning.recommendation;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.IIdentified;

public class UseThisAndThatNotOther extends Recommendation {

	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/warning/recommendation/UseThisAndThatNotOther.java 8 2005/09/26 12:12:11 -0600 devuser $";
	
	public final static String PATCH_TX_REC_USETHISANDTHATNOTOTHER = "patch.text.rec.useThisAndThat";

	public UseThisAndThatNotOther(IIdentified patch1, IIdentified patch2, IIdentified patch3) {
	
		Object[] arguments = 
			{
				  patch1.getId()
				, patch2.getId()
				, patch3.getId()
		};	
	
		String message = new String("use {0} and {1} instead of {2}");

		setThisItem(patch1);
		setThatItem(patch2);
		setOtherItem(patch3);
		
		LText text = new LText(PATCH_TX_REC_USETHISANDTHATNOTOTHER, message, arguments);
		setLocalText(text);
		
		
		StringBuffer request = new StringBuffer(ADD + patch1.getId().getTypedId() 
											   + "," +
											   ADD + patch2.getId().getTypedId());

		// The ignore entry is appended last, so typed ids A, B and C give "add|A,add|B,ignore|C".
		request.append("," + IGNORE + patch3.getId().getTypedId());
		

		setRequest(request.toString());
	}

}
