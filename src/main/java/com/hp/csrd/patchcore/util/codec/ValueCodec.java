/*
 * Writes any object as a self-closing element that holds its escaped toString text in a value
 * attribute; CodecHelper picks this codec for URLs. Reading yields that text as a String, not the
 * original type, so a URL comes back as its string form.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class ValueCodec extends CodecDefault
{
	public static final String DEF_NAME = "value";
	public static final String VALUE_ATTR = "value";
	
	public String getDefaultName()
	{
		return(DEF_NAME);
	}

	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		super.writeAttrs(obj,out,ctx);
				
		// Through serialize, obj is non-null because attrOnlySerialize returns on null first.
		writeAttr(VALUE_ATTR, XMLHelper.replaceXMLReserved(obj.toString()), out);
	}
	
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		attrOnlySerialize(obj, name, out, ctx);
	}	

	private String c_value = null;
		
	/**
	 * Drops the value stored by readAttrs.
	 */
	public void clear()
	{
		c_value = null;
	}
	
	public Object getCurrentObj()
	{
		return(c_value);
	}
	
	public void readAttrs(String name, Attributes attrs)
	{
		super.readAttrs(name,attrs);
		
		for(int i = 0; i < attrs.getLength(); i++)
		{
			String attrName = attrs.getQName(i);
			
			// Case is ignored, and when the value attribute repeats, the last one is kept.
			if(attrName.equalsIgnoreCase(VALUE_ATTR))
				c_value = attrs.getValue(i);
		}
	}	

}
