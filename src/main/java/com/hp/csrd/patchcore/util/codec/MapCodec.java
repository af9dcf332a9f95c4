/*
 * Writes each entry of a Map in turn, with no enclosing element, under the given or default name.
 * Each entry goes through getEntryCodec if it returns a codec, and otherwise through the
 * CodecHelper lookup.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapCodec extends CodecDefault
{
	public String getDefaultName()
	{
		return("map");
	}

	//-----------------------------------------
	//	OUTPUT
	
	public CodecDefault getEntryCodec()
	{
		return(null);
	}
	
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		if(obj == null)
			return;

		// Unlike ListCodec, this applies the default here, so entries are passed the name "map"
		// unless a name was given.
		if(name == null)
			name = getDefaultName();

		CodecDefault ccm = getEntryCodec();

		Map map = (Map)obj;

		Set set = map.entrySet();

		Iterator it = set.iterator();

		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			
			// Each Map.Entry goes to the master lookup, which searches by the entry's own runtime
			// class name plus "Codec".
			if(ccm == null)
				CodecHelper.serialize(entry,name,out,ctx);
			else
				ccm.serialize(entry,name,out,ctx);
		}
	}	
	
	public void clear()
	{
		super.clear();
	}
}
