/*
 * Identifies a Doc: it passes the given string to ArtifactId and reports "doc" as its id type.
 */
package com.hp.csrd.patchcore.common.doc;

import com.hp.csrd.patchcore.common.artifact.ArtifactId;

/**
 *  Identifier for a Doc.
 * 
 */
public class DocId extends ArtifactId {
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/doc/DocId.java 18 2005/09/02 16:19:56 -0600 jdoe $";

  public static final String ID_TYPE = "doc";

  public DocId(String did) {
    super(did);
  }

  // implements the abstract base class
  public String getIdType() {
    return ID_TYPE;
  }

}
