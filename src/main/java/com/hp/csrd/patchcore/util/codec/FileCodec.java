/*
 * Writes a File as a self-closing element with its path in one attribute, and reads it back into a
 * File. Output goes from serialize through attrOnlySerialize to writeAttrs. Input goes through
 * readAttrs, which builds the File that getCurrentObj then returns.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.File;
import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class FileCodec extends CodecDefault
{
	public static final String rcsHeader =
	"$Header: /PatchCore/src/com/hp/csrd/patchcore/util/codec/FileCodec.java 1 2006/10/06 12:36:32 -0600 jdoe $";

	public static final String PATH_ATTR = "path";

	public String getDefaultName()
	{
		return("file");
	}

	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		File file = (File)obj;
		// The path is written as File.toString() gives it, escaped for XML reserved characters.
		writeAttr(PATH_ATTR, XMLHelper.replaceXMLReserved(file.toString()),out);
	}
	
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		attrOnlySerialize(obj, name, out, ctx);
	}
	
	// *******************************************************************
	// INPUT

	protected File c_file = null;
	
	/**
	 * Null until a path attribute has been read.
	 */
	public Object getCurrentObj()
	{
		return(c_file);
	}
	
	public void readAttrs(String name, Attributes attrs)
	{
		super.readAttrs(name, attrs);
		
		for(int i = 0; i < attrs.getLength(); i++)
		{
			// The XML parser has already turned entity references back into characters, so the
			// File gets the path as it was before escaping; a repeated path attribute replaces the
			// earlier one.
			if(attrs.getQName(i).equalsIgnoreCase(PATH_ATTR))
			{
				c_file = new File(attrs.getValue(i));
			}
		}
	}
	
	public void clear()
	{
		// Calling super.clear also resets the entity name, so a reused codec reads its next
		// element as its own.
		super.clear();
		c_file = null;
	}

}
