package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * Deals with interactions that are common to all RuleTriggers.
 * 
 */
public abstract class RuleTriggerCodec extends CodecDefault {

	/**
	 * Serialize rule triggers using only attributes.
	 * 
	 * @param obj RuleTrigger object to serialize
	 * @param name element name, passed through
	 * @param out stream to serialize to
	 * @param attrs context, passed through
	 */
	public void serialize(Object obj, String name, PrintWriter out, Hashtable attrs)
			throws PatchException {
		// Every subclass inherits attribute-only output. A trigger codec that needs child content
		// must override this method.
		attrOnlySerialize( obj, name, out, attrs);
	}
}
