/*
 * Writes a Resolution as XML. After the base class's entity output, each of the four lists
 * (recommendations, dependencies, artifacts, resolved issues) is wrapped in its own element and
 * serialized through CodecHelper with the shared context. A list that is null or empty produces no
 * element at all, so empty and null lists look the same in the output.
 */
package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;

/**
 * ResolutionCodec is the translator for serializing a Resolution object to
 * an XML document.
 * 
 */
public class ResolutionCodec extends CodecDefault {

	public static final String DEF_NAME = "resolution";	

	public static final String RECOMMENDATIONS_ENTITY = "recommendations";
	public static final String DEPENDENCIES_ENTITY = "dependencies";
	public static final String ARTIFACTS_ENTITY = "artifacts";
	public static final String RESOLVEDISSUES_ENTITY = "resolvedIssues";

	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecBase#getDefaultName()
	 */
	public String getDefaultName() {
		return DEF_NAME;
	}	

	/**
	 * @see com.hp.csrd.patchcore.util.codec.CodecBase#writeEntities(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
	 */
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
	    super.writeEntities(obj, out, ctx);

		Resolution res = (Resolution)obj;

		List l = res.getRecommendations();
		if ((l != null) && (l.size() > 0)) {
			out.println("<" + RECOMMENDATIONS_ENTITY + ">");
			CodecHelper.serialize(l, null, out, ctx);
			out.println("</" + RECOMMENDATIONS_ENTITY + ">");
		}

		l = res.getDependencies();
		// Restoring the saved mode matters because the context is shared: without it, the
		// artifacts and resolved issues written next, and any later resolutions, would also be
		// written in quiet mode.
		if ((l != null) && (l.size() > 0)) {
			// Write the dependencies in quiet mode, then restore the previous mode
			String mode = this.setMode(ctx, "quiet");			
			out.println("<" + DEPENDENCIES_ENTITY + ">");
			CodecHelper.serialize(l, null, out, ctx);
			out.println("</" + DEPENDENCIES_ENTITY + ">");
			this.setMode(ctx, mode);			
		}

		l = res.getArtifacts();
		if ((l != null) && (l.size() > 0)) {
			out.println("<" + ARTIFACTS_ENTITY + ">");
			CodecHelper.serialize(l, null, out, ctx);
			out.println("</" + ARTIFACTS_ENTITY + ">");
		}
		
		l = res.getIssues();
		if ((l != null) && (l.size() > 0)) {
			out.println("<" + RESOLVEDISSUES_ENTITY + ">");
			CodecHelper.serialize(l, null, out, ctx);
			out.println("</" + RESOLVEDISSUES_ENTITY + ">");
		}
	}
}
