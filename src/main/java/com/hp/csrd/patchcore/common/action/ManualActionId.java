package com.hp.csrd.patchcore.common.action;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * ManualActionId is an Identifier for a ManualAction.
 *
 */
public class ManualActionId  extends Identifier
{
	/** 
	 * Construct a ManualActionId from a String.
	 */
	public ManualActionId(String id)
	{
		super(id);		
	}

	/**
 * Return the key/id that should be used to identify the type
 * of Identifier this is. 
	 */
	public String  getIdType()
	{
		// Every ManualActionId reports the type key "manual".
		return ID_TYPE;
	}



	/* String constants. */
	public static final String ID_TYPE = "manual";

	/**
	 * ManualAction() and the codec's omit-on-default check both use this instance, so reassigning
	 * it changes both what is created and what is written.
	 */
	public static ManualActionId DEF_ID = new ManualActionId("MANACT");
}
