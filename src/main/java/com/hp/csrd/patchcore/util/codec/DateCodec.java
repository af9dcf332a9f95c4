/*
 * Writes a Date as one self-closing element that carries three forms of the same instant, and
 * reads it back from whichever form parses. On output writeAttrs emits value (GMT text), local
 * (local-time text) and epoch (milliseconds). On input readAttrs stores the three strings and
 * getCurrentObj tries them in that order.
 */
package com.hp.csrd.patchcore.util.codec;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class DateCodec extends CodecDefault
{
	public static final String DEF_NAME = "date";
	public static final String VALUE_ATTR = "value";
	public static final String LOCAL_ATTR = "local";
	public static final String EPOCH_ATTR = "epoch";

	public String getDefaultName()
	{
		return(DEF_NAME);
	}

	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException
	{
		super.writeAttrs(obj,out,ctx);

		// Through serialize, obj is non-null because attrOnlySerialize returns on null first.
		Date date = (Date)obj;
				
		writeAttr(VALUE_ATTR, XMLHelper.getGMTDateTimeAsString(date), out);
		writeAttr(LOCAL_ATTR, XMLHelper.getLocalDateTimeAsString(date), out);
		// For example, the epoch instant itself is written as epoch="0".
		writeAttr(EPOCH_ATTR, Long.toString(date.getTime()), out);
	}
	
	public void serialize(Object obj, String name, PrintWriter out, Hashtable ctx) 
		throws PatchException
	{
		attrOnlySerialize(obj, name, out, ctx);
	}	

	private String c_value = null;
	private String c_local = null;
	private String c_epoch = null;
		
	/**
	 * Drops the attribute strings stored by readAttrs.
	 */
	public void clear()
	{
		c_value = null;
		c_local = null;
		c_epoch = null;
	}
	
	public Object getCurrentObj()
	{
		Date res = null;
		
		// GMT text is tried first, then local text, then epoch; a form that is absent or fails to
		// parse falls through to the next.
		if(c_value != null)
		{
			res = XMLHelper.toDateTime(c_value);
			
			if(res != null)
				return(res);
		}

		if(c_local != null)
		{
			res = XMLHelper.toDateTime(c_local);
	
			if(res != null)
				return(res);
		}

		if(c_epoch != null)
		{
			try
			{
				// epoch="1000" yields one second after the epoch; non-numeric text returns res,
				// which is null here because the earlier forms were absent or failed.
				long millis = Long.parseLong(c_epoch);
				return(new Date(millis));
			}
			catch(Exception e)
			{
				return(res);
			}
		}
		
		return(res);
	}
	
	public void readAttrs(String name, Attributes attrs)
	{
		super.readAttrs(name,attrs);
		
		for(int i = 0; i < attrs.getLength(); i++)
		{
			String attrName = attrs.getQName(i);
			
			// Matching ignores case, so VALUE= or Epoch= are accepted; other attributes are
			// skipped.
			if(attrName.equalsIgnoreCase(VALUE_ATTR))
				c_value = attrs.getValue(i);
			else if(attrName.equalsIgnoreCase(LOCAL_ATTR))
				c_local = attrs.getValue(i);
			else if(attrName.equalsIgnoreCase(EPOCH_ATTR))
				c_epoch = attrs.getValue(i);
		}
	}	

}
