/*
 * Serializes arbitrary objects by choosing a codec and routing its output to a writer, stream,
 * string or file. The master serialize picks a built-in codec for String, List, File and Date;
 * otherwise it searches for a class named after the object's class plus "Codec", climbing the
 * superclasses. The wrappers build the PrintWriter, call either a given start codec or the master,
 * and then flush or close. Codecs call back into the master for nested values, as ListCodec and
 * MapCodec do for each element.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class CodecHelper
{
	public static final String MODE = "MODE";
	
	//---------------------------------------------------------
	//	MASTER SERIALIZE FUNCTION...
	
	public static void serialize(
		Object obj, String name, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		if(obj == null)
			return;
			
		ICodec codec = null;
		Class objClass = obj.getClass();
		// Accumulates every tried class name so that a failed lookup can report the whole search.
		String search = "failed to find codec for: " + objClass.getName() + XMLHelper.NL;

		// A URL matches none of the branches below and reaches the name search; unless that
		// search's first lookup finds a class, the ValueCodec set here stays, and the non-null
		// codec ends the loop on the first pass.
		if(obj instanceof URL)
		{
			codec = new ValueCodec();
		}

		if(obj instanceof String)
		{
			codec = new StringCodec();
		}
		else if(obj instanceof List)
		{
			codec = new ListCodec();
		}
		else if(obj instanceof File)
		{
			codec = new FileCodec();
		}
		else if(obj instanceof Date)
		{
			codec = new DateCodec();
		}		
		else
		{
			// look for a class named <class>Codec, walking up the class hierarchy
			while(objClass != null)
			{
				// For x.y.Patch the tries are x.y.PatchCodec, then its superclass name plus Codec,
				// and so on up to java.lang.ObjectCodec.
				String className = objClass.getName();
				String codecClassName = className + "Codec";
				search += "searching for: " + codecClassName + XMLHelper.NL;
				
				try
				{
					// Any failure to load or instantiate, including a class that does not
					// implement ICodec, is swallowed, and the search moves on to the superclass.
					Class codecClass = Class.forName(codecClassName);
					codec = (ICodec)codecClass.newInstance();
				}
				catch(Exception e)
				{
				}
	
				if(codec != null)
					break;
					
				objClass = objClass.getSuperclass();
			}
		}
		
		if(codec != null)
		{
			codec.serialize(obj,name,out,ctx);
		}
		else
		{
			// When no codec is found nothing is written; the search log goes to standard error and
			// no exception is raised.
			System.err.println(search);
		}
	}

	//---------------------------------------------------------
	//	MASTER WRAPPER FUNCTIONS...

	public static void serialize(
			ICodec startCodec,
			Object obj, 
			String name, 
			PrintWriter pw,
			Hashtable ctx) throws PatchException
	{
		// Flushing in finally pushes out whatever was written, even when the codec throws.
		try
		{
			if(startCodec != null)
				startCodec.serialize(obj,name,pw,ctx);
			else
				CodecHelper.serialize(obj,name,pw,ctx);
		}
		finally
		{
			pw.flush();
		}
	}

	public static void serialize(
		ICodec startCodec,
		Object obj, 
		String name, 
		OutputStream out,
		Hashtable ctx) throws PatchException
	{
		// The PrintWriter is flushed but never closed, so the caller's stream stays open.
		PrintWriter pw = new PrintWriter(out);
		
		try
		{
			if(startCodec != null)
				startCodec.serialize(obj,name,pw,ctx);
			else
				CodecHelper.serialize(obj,name,pw,ctx);
		}
		finally
		{
			pw.flush();
		}
	}

	public static void serialize(
			Object obj, 
			String name, 
			OutputStream out,
			Hashtable ctx) throws PatchException
	{
		CodecHelper.serialize(null,obj,name,out,ctx);
	}

	public static String serializeToString(
			ICodec startCodec,
			Object obj,
			String name,
			Hashtable ctx) throws PatchException
	{
		// With no start codec, a null obj or an object with no matching codec yields an empty
		// string.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		if(startCodec != null)
			startCodec.serialize(obj,name,pw,ctx);
		else
			CodecHelper.serialize(obj,name,pw,ctx);
			
		return(sw.toString());
	}
	
	public static String serializeToString(
			Object obj, 
			String name,
			Hashtable ctx) throws PatchException
	{
		return(CodecHelper.serializeToString(null,obj,name,ctx));
	}

	public static void serializeToFile(
		ICodec startCodec,
		Object obj, 
		String name, 
		File file,
		Hashtable ctx) throws PatchException
	{
		PrintWriter out = null;

		try
		{
			// FileOutputStream creates or truncates the file; only its FileNotFoundException is
			// wrapped here, while codec failures propagate unchanged.
			out = new PrintWriter(new FileOutputStream(file));
			
			if(startCodec != null)
				startCodec.serialize(obj,name,out,ctx);
			else
				CodecHelper.serialize(obj,name,out,ctx);
		}
		catch(FileNotFoundException e)
		{
			throw new WrappedException("system", "CodecHelper.serializeToFile", e);
		}
		finally
		{
			if(out != null)
			{
				// Closing flushes the writer; a failure on close is ignored so it cannot hide an
				// earlier exception.
				try{out.close();}catch(Exception e){}
			}
		}
	}
	
	public static void serializeToFile(
		Object obj, 
		String name, 
		File file,
		Hashtable ctx) throws PatchException
	{
		CodecHelper.serializeToFile(null,obj,name,file,ctx);
	}
	
}
