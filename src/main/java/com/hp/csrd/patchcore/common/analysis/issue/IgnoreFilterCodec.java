/*
 * Serializes an IgnoreFilter under the name "filter": the default entities are written first, then
 * the list of files the filter was read from. Patterns added only through addFilter are not
 * written by this method.
 */
package com.hp.csrd.patchcore.common.analysis.issue;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

public class IgnoreFilterCodec extends CodecDefault
{
	public final static String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/issue/IgnoreFilterCodec.java 1 2006/10/06 12:41:39 -0600 devuser $";

	public static final String DEF_NAME = "filter";

	public static final String FILES_ENTITY = "files";

	public String getDefaultName()
	{
		return DEF_NAME;
	}

	public void writeEntities( Object obj, PrintWriter out,
			Hashtable ctx ) throws PatchException
	{
		super.writeEntities( obj, out, ctx );
		IgnoreFilter ignoreFilter = (IgnoreFilter)obj;
		// The cast requires obj to be an IgnoreFilter, or ClassCastException is thrown.
		CodecHelper.serialize( ignoreFilter.getFiles(), null, out, ctx );
	}
}
