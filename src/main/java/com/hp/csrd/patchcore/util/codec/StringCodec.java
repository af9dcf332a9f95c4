/*
 * Writes a String as a self-closing element with its escaped text in one attribute, and reads it
 * back from either a text or a value attribute. Output goes from serialize through
 * attrOnlySerialize to writeAttrs; on input readAttrs fills c_text, which getCurrentObj returns.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class StringCodec extends CodecDefault
{
	public static final String rcsHeader =
	"$Header: /PatchCore/src/com/hp/csrd/patchcore/util/codec/StringCodec.java 6 2006/08/31 12:53:04 -0600 jdoe $";

	public static final String TEXT_ATTR = "text";
	public static final String VALUE_ATTR = "value";

	public String getDefaultName()
	{
		return("str");
	}

	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		String str = (String)obj;
		
		// Escaping is needed here because writeAttr prints values raw.
		writeAttr(TEXT_ATTR, XMLHelper.replaceXMLReserved(str), out);
	}
	
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		attrOnlySerialize(obj, name, out, ctx);
	}
	
	// *******************************************************************
	// INPUT

	protected String c_text = null;
	
	public Object getCurrentObj()
	{
		return(c_text);
	}
	
	public void readAttrs(String name, Attributes attrs)
	{
		super.readAttrs(name, attrs);
		
		for(int i = 0; i < attrs.getLength(); i++)
		{
			// Both checks run for every attribute, so when text and value are both present the one
			// listed later wins; e.g. text="a" value="b" reads back as "b".
			if(attrs.getQName(i).equalsIgnoreCase(TEXT_ATTR))
				c_text = attrs.getValue(i);
			if(attrs.getQName(i).equalsIgnoreCase(VALUE_ATTR))
				c_text = attrs.getValue(i);
		}
	}
	
	public void clear()
	{
		super.clear();
		// Resets the read text along with the entity name.
		c_text = null;
	}

}
