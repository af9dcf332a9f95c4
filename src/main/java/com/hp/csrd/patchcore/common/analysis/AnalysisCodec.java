/*
 * Writes an Analysis as XML. The attribute pass emits only a fixed xmlVer of 4. The entity pass
 * wraps the OS id, patch system description and target in an analysisDescription element, then
 * writes the analysis results after it. The context table carries the OS id from this codec to
 * AnalysisResultsCodec, so the OSID entry must be put in before the results are serialized.
 */
package com.hp.csrd.patchcore.common.analysis;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * AnalysisCodec is the translator for serializing an Analysis object to
 * an XML document.
 *
 */
public class AnalysisCodec extends CodecDefault {

	public static final String ANALYSISDESCRIPTION_ENTITY = "analysisDescription";	
	public static final String ANALYSISOS_ENTITY = "analysisOS";	
	public static final String SYSTEMDESC_ENTITY = "systemDescription";
	public static final String TARGET_ENTITY = "target";	
	public static final String IGNORE_ENTITY = "ignore";
	public static final String ANALYSISRESULTS_ENTITY = "analysisResults";

	/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.CodecBase#getDefaultName()
		 */
	public String getDefaultName() {
		return "analysis";
	}

		/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.ICodec#writeAttrs(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
		 */
	public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
		
			Analysis analysis = (Analysis)obj;
		
			writeAttr("xmlVer=\"4\"", out); 

	}		

		/* (non-Javadoc)
		 * @see com.hp.csrd.patchcore.util.codec.CodecBase#writeEntities(java.lang.Object, java.io.PrintWriter, java.util.Hashtable)
		 */
	public void writeEntities(Object obj, PrintWriter out, Hashtable ctx)
		throws PatchException {
		Analysis analysis = (Analysis) obj;
		OSId osId = analysis.getOSId();
		
		out.println("<" + ANALYSISDESCRIPTION_ENTITY + ">");

		CodecHelper.serialize(analysis.getOSId(), ANALYSISOS_ENTITY, out, ctx);
		
		CodecHelper.serialize(analysis.getPatchSystemDescription(), SYSTEMDESC_ENTITY, out, ctx);		

		CodecHelper.serialize(analysis.getTargetSystem(), TARGET_ENTITY, out, ctx);

		out.println("</" + ANALYSISDESCRIPTION_ENTITY + ">");

		// A null context is replaced here, after the description parts were already written with
		// the null one, so the results codec, which checks both the table and its OSID entry,
		// always receives a table. A table passed in by the caller keeps the OSID entry after this
		// method returns.
		if (ctx == null)
			ctx = new Hashtable();

		// the results codec reads the OS id from the context
		ctx.put("OSID", osId);

		CodecHelper.serialize(analysis.getAnalysisResults(), ANALYSISRESULTS_ENTITY, out, ctx);

	}

	
	public void clear() {
		super.clear();
	}
}
