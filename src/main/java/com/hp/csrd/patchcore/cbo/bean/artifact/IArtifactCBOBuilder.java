package com.hp.csrd.patchcore.cbo.bean.artifact;

/**
 * Interface used to build a cbo. 
 * This interface allows customers to use an implementation other 
 * than PatchCore's.
 * 
 * @see com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO
 */
public interface IArtifactCBOBuilder {
	
	/**
	 * Create an IArtifactCBO implementation.
	 * @return A product specific IArtifactCBO implementation
	 */
	public IArtifactCBO create();

}
