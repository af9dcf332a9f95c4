package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.util.SessionIdHelper;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.io.Serializable;

/**
%-----------------------------------------------------------------------------%
% DefaultTransaction
%
%-----------------------------------------------------------------------------%
% Abstract Description:
%
% This class represents the transaction for a logical business unit. This
% usually represents a user transaction.
%
% It times activities and logs service information for the transaction.
%
%-----------------------------------------------------------------------------%
*
 */
public class DefaultTransaction implements ITransaction, Serializable
{
	/** RCS Header. **/
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/DefaultTransaction.java 12 2005/03/23 17:16:05 -0700 jdoe $";
    
	/**
	 *	Time when starting the transaction counter
	 */
	private long begTime = 0;
	
	/**
	 * Transaction Id for the transaction.
	 */
	private String transactionId = null;
	
	/**
	*	Starts timing a business core object, or other method.
	* @param reportingObject indicates the object the transaction is associated with
	* @param metric the metric we want to add to
	*/
	public void startCBOTime(Object reportingObject, String metric)
	{
		// Only one start time is kept. A second start before the matching end overwrites it, so
		// nested timings measure from the latest start. The reportingObject and metric are not
		// used here.
		begTime = System.currentTimeMillis();
	}

	/**
	*	Stops timing a business core object, or other method, and logs the duration.
	* @param reportingObject indicates the object the transaction is associated with
	* @param metric the metric we want to add to
	*/ 
	public void endCBOTime(Object reportingObject, String metric)
	{
		long endTime = System.currentTimeMillis(); //Absolute time
		// Example: a start at 1000 and an end at 1250 logs "[1000] : 250 ms". Without a prior
		// start, begTime is 0 and the duration equals the current time in milliseconds.
		long duration = (endTime - begTime);
		PatchLog.logDebug(reportingObject, metric, "["+String.valueOf(begTime)+"] : "+String.valueOf(duration)+" ms");
	}
	
	/**
	 * Logs a key=value entry to the service log.
	 * @param reportingObject indicates the object the transaction is associated with
	 * @param key is the key for the log entry
	 * @param value is the value for the log entry
	 */
	public void logServicePerformanceInfo(Object reportingObject, String key, String value)
	{
		// An entry with a null key or null value is dropped without logging.
		if (key != null && value != null)
		{
			String msg = key + "=" + value;
			PatchLog.logService(reportingObject, msg);
		}
	}

	/**
	 * Logs a key=value entry to the service log.
	 * @param reportingObject indicates the object the transaction is associated with
	 * @param key is the key for the log entry
	 * @param value is the value for the log entry
	 */
	public void logServiceBusinessActivity( Object reportingObject, String key, String value)
	{
		// This writes to the service log exactly as logServicePerformanceInfo does, and drops null
		// keys and values the same way.
		if (key != null && value != null)
		{
			String msg = key + "=" + value;
			PatchLog.logService( reportingObject, msg);
		}
	} 
	
	/**
	 * Get the transaction Id, creating it on first use
	 * @return the transaction Id
	 */
	public String getTransactionId()
	{
		if (transactionId==null)
		{
			// Once created, the id stays fixed for this object. As the field is serialized, a copy
			// keeps the same id.
			transactionId = SessionIdHelper.constructUniqueSessionID();
		}
		
		return transactionId;
	}
}
