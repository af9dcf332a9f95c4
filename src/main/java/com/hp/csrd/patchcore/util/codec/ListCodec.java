/*
 * Writes each element of a List in turn, with no enclosing element, through getItemCodec if it
 * returns a codec and otherwise through the CodecHelper lookup on each element's class.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ListCodec extends CodecDefault
{
	public String getDefaultName()
	{
		return("list");
	}

	//-----------------------------------------
	//	OUTPUT

	public CodecDefault getItemCodec()
	{
		return(null);
	}

	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		if(obj == null)
			return;
		
		List list = (List)obj;

		// The base returns null, so each item is dispatched by its own runtime class.
		CodecDefault ccm = getItemCodec();

		Iterator i = list.iterator();

		while(i.hasNext())
		{
			Object o = i.next();

			// The name passes through unchanged; when it is null, each item's codec applies its
			// own default, e.g. a String becomes a str element.
			if(ccm == null)
				CodecHelper.serialize(o,name,out,ctx);
			else
				ccm.serialize(o,name,out,ctx);
		}
	}	
	
	public void clear()
	{
		super.clear();
	}
}
