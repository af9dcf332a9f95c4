/*
 * Reports an invalid input file. The description is formatted into the localized message and also
 * kept for getArgs, which appends the location; the error number is 33.
 */
package com.hp.csrd.patchcore.exception;

import com.hp.csrd.patchcore.common.i18n.LText;

public class ParseException extends PatchException
{
	private static final String KEY = "patch.exc.parse";
	private static final int ERRNO = 33;
	String desc;
	
	public ParseException (String type, Object location, String desc)
	{
		super(type,ERRNO, new LText(KEY, "File is invalid.  {0}", new Object[] { desc} ));
		this.setLocation(location);
		this.desc = desc;
	}

        public String getDesc()
        {
		return desc;
	}

	@Override
	public String getArgs()
	{
		String res = new String();
		if (desc != null) 
		{
		    res = desc;
		}
		// With desc "bad tag" and location "a.xml" this yields "bad tag (a.xml)"; a null desc
		// yields just " (a.xml)".
		res += " ("+this.getLocation()+")";
		return res;
	}
}
