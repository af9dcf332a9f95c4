/*
 * Writes an object as XML under an element name; MODE is the context key that CodecDefault uses
 * for isMode and setMode.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;

public interface ICodec
{
	String MODE = "mode";

	void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) throws PatchException;
}
