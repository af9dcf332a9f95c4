/*
 * Writes AnalysisResults as XML. The attribute pass emits xmlVer 4 and three counts taken from
 * AnalysisResults. The entity pass writes the resolutions inside a resolutions element and the
 * unresolved issues inside an unresolvedIssues element. The entity pass needs a context that
 * carries an OSID entry, which AnalysisCodec puts there before serializing the results, and it
 * passes that same context on to the nested codecs.
 */
package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * AnalysisResultsCodec is the translator for serializing an AnalysisResults object to
 * an XML document.
 *
 */
public class AnalysisResultsCodec extends CodecDefault {

	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/common/analysis/AnalysisResultsCodec.java 34 2006/10/06 12:38:48 -0600 devuser $";
	public static final String REC_COUNT = "recCount";
	public static final String ISSUE_COUNT = "unfilteredCount";
	public static final String FILTERED_COUNT = "filteredCount";

	public static final String RESOLUTION_ENTITY = "resolution";
	public static final String RESOLUTIONS_ENTITY = "resolutions";
	public static final String UNRESOLVEDISSUES_ENTITY = "unresolvedIssues";

	/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.CodecBase#getDefaultName()
		 */
	public String getDefaultName() {
		return "analysisResults";
	}

	/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.ICodec#writeAttrs(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
		 */
	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException {

		AnalysisResults ar = (AnalysisResults) obj;

		writeAttr("xmlVer=\"4\"", out);

		// recCount is the number of resolutions, while unfilteredCount adds the issues inside
		// every resolution to the unresolved ones. For example, two resolutions holding 3 and 1
		// issues plus 2 unresolved issues give recCount 2 and unfilteredCount 6. A null list
		// counts as 0.
		writeAttr(REC_COUNT, ar.getTotalNumRecs(), out);
		writeAttr(ISSUE_COUNT, ar.getTotalNumIssues(), out);
		writeAttr(FILTERED_COUNT, ar.getTotalNumFilteredIssues(), out);
	}

	/* (non-Javadoc)
	* @see com.hp.csrd.patchcore.util.codec.CodecBase#writeEntities(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
	*/
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException {
		AnalysisResults ar = (AnalysisResults) obj;

		InvalidFieldException.checkNotNull("ctx", ctx);
		OSId osId = (OSId) ctx.get("OSID");
		InvalidFieldException.checkNotNull("osId", osId);

		out.println("<" + RESOLUTIONS_ENTITY + ">");
		// resolutions can never be null
		CodecHelper.serialize(
			ar.getResolutions(),
			RESOLUTION_ENTITY,
			out,
			ctx);
		out.println("</" + RESOLUTIONS_ENTITY + ">");

		out.println("<" + UNRESOLVEDISSUES_ENTITY + ">");
		CodecHelper.serialize(ar.getUnresolvedIssues(), null, out, ctx);
		out.println("</" + UNRESOLVEDISSUES_ENTITY + ">");
	}

	/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.ICodec#clear()
		 */
	public void clear() {
	}
}
