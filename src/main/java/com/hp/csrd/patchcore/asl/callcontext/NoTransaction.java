/*
 * A transaction that records nothing. Timing and logging calls ignore their arguments and return
 * at once. The id is "UNKNOWN", which NoCallContextTest expects in the log message.
 */
package com.hp.csrd.patchcore.asl.callcontext;

import java.io.Serializable;

public class NoTransaction implements ITransaction, Serializable
{
	static final public String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/NoTransaction.java 10 2005/03/23 17:16:10 -0700 devuser $";

	public void startCBOTime(Object reportingObject, String metric) {}
	public void endCBOTime(Object reportingObject, String metric) {}
	public void logServicePerformanceInfo(Object reportingObject, String metric, String info) {}
	public void logServiceBusinessActivity(Object reportingObject, String metric, String info) {}
    public String getTransactionId() {
        return "UNKNOWN";
    }

}
