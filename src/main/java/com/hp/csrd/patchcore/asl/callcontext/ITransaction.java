/*
 * Lets a call report timing by reporting object and metric, and log performance or business
 * information under a transaction id.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import java.io.Serializable;

public interface ITransaction extends Serializable
{
	static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/ITransaction.java 10 2005/03/23 17:16:08 -0700 devuser $";
	
	void startCBOTime(Object reportingObject, String metric);
	void endCBOTime(Object reportingObject, String metric);
	void logServicePerformanceInfo(Object reportingObject, String metric, String info);
	void logServiceBusinessActivity(Object reportingObject, String metric, String info);
    String getTransactionId();

}
