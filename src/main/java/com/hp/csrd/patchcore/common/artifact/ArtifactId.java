/*
 * Identifier for artifacts that passes its string up to Identifier and reports "artifact" as its
 * id type.
 */
package com.hp.csrd.patchcore.common.artifact;

import com.hp.csrd.patchcore.common.id.Identifier;

public class ArtifactId extends Identifier {
   //RCS Info
   public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/artifact/ArtifactId.java 1 2005/06/14 17:28:13 -0600 jdoe $";

   // constants   
   public static final String ID_TYPE = "artifact";

   public ArtifactId(String id) {
      super(id);
   }

   public String getIdType() {
      return ID_TYPE;
   }
}
