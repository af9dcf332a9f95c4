/*
 * Callback through which CodecParser hands a finished child's element name and object to the codec
 * above it.
 */
package com.hp.csrd.patchcore.util.codec;

public interface IParserListener
{
	void returnObject(String name, Object returnVal);
}
