package com.hp.csrd.patchcore.cbo.bean.artifact;

import com.hp.csrd.patchcore.exception.PatchException;

/**
 * A factory class for generating the correct cbo, when the creating class of
 * the users IArtifactCBO implementation differs from the product name 
 * (e.g. PatchCore).
 * 
 */
public abstract class ArtifactCBO {

	/** Builder used to create the cbo; null selects the default implementation */
	public static IArtifactCBOBuilder builder = null;

	/**
	 * Sets the builder
	 * @param builder a customer specific builder
	 */
	public static void setBuilder(IArtifactCBOBuilder builder) {
		ArtifactCBO.builder = builder; 
	}

	/**
	 * Create the cbo instance, using the code package provided
	 * @return IArtifactCBO a product specific implentation of the cbo
	 * @throws PatchException
	 */
	public static IArtifactCBO create () throws PatchException {
		// The builder is read on every call, so a later setBuilder changes what later calls
		// return; a null builder falls back to ArtifactCBOImpl.
		if (builder != null) {
			return builder.create();
		} else {
			return new ArtifactCBOImpl();
		}
	}

}
