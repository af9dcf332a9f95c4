/*
 * Writes an Artifact as an element carrying type, uri and size attributes plus one nested
 * signature entity per fingerprint, and rebuilds one during SAX parsing. While parsing, readAttrs
 * stores attribute values in the c_ temp fields, readEntity hands each signature child to a
 * FingerprintCodec, and returnObject appends that codec's result to c_fingerprints. getCurrentObj
 * then builds the Artifact from the parsed id and copies the temps onto it through populate. clear
 * resets the temps so that one codec instance can parse several artifacts in turn.
 */
package com.hp.csrd.patchcore.common.artifact;

import com.hp.csrd.patchcore.common.id.IdentifiedCodec;
import com.hp.csrd.patchcore.common.sec.FingerprintCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Codec for (de)serializing an Artifact
 */

public class ArtifactCodec extends IdentifiedCodec {

   // constants
   public static final String DEF_NAME = "artifact";

   public static final String URI_ATTR = "uri";
   public static final String SIZE_ATTR = "size";
   public static final String TYPE_ATTR = "type";

   public static final String SIGNATURE_ENTITY = "signature";

   public String getDefaultName() {
      return DEF_NAME;
   }

   /**
    * The superclass attributes come first, followed by type, uri and size as the Artifact getters
    * return them.
    */
   public void writeAttrs(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      super.writeAttrs(obj, out, ctx);
      Artifact artifact = (Artifact) obj;

      writeAttr(TYPE_ATTR, artifact.getType(), out);
      writeAttr(URI_ATTR, artifact.getUri(), out);
      writeAttr(SIZE_ATTR, artifact.getSize(), out);
   }

   public void writeEntities(Object obj, PrintWriter out, Hashtable ctx) throws PatchException {
      super.writeEntities(obj, out, ctx);

      Artifact artifact = (Artifact) obj;

      // Each fingerprint is written under the name signature, which is the name readEntity and
      // returnObject look for when the element is read back.
      CodecHelper.serialize(artifact.getFingerprints(), SIGNATURE_ENTITY, out, ctx);
   }

   // Temps for parsing results
   private long c_size = 0;
   /**
    * These temps hold parsed values between readAttrs or returnObject and the later getCurrentObj
    * call.
    */
   private String c_uri = null;
   private List c_fingerprints = null;
   protected String c_type = null;

   /**
    * Without this reset, a second artifact parsed by the same codec would inherit the first one's
    * uri, type, size and fingerprints.
    */
   public void clear() {
      c_size = 0;
      c_uri = null;
      c_fingerprints = null;
      c_type = null;
   }

   /**
    * The setters still apply on the way in: setUri trims the uri, and a non-null type also becomes
    * the Artifact's display text.
    */
   protected void populate(Artifact artifact) {
      super.populate(artifact);

      artifact.setSize(c_size);
      artifact.setUri(c_uri);
      artifact.setFingerprints(c_fingerprints);
      artifact.setType(c_type);
   }

   public Object getCurrentObj() {
      // c_id is the id value read by the superclass during parsing.
      Artifact artifact = new Artifact(new ArtifactId(c_id));
      populate(artifact);
      return artifact;
   }

   /**
    * The list is created on the first signature, so an element with no signature children leaves
    * fingerprints null, the same as Artifact's default.
    */
   public void returnObject(String name, Object returnVal) {
      if (SIGNATURE_ENTITY.equalsIgnoreCase(name)) {
         if (c_fingerprints == null) {
            c_fingerprints = new Vector();
         }
         c_fingerprints.add(returnVal);
      } else {
         super.returnObject(name, returnVal);
      }
   }

   /**
    *  Called by startElement to load attributes from attrs.
    *  @param name qualified name (element type name, or the empty string is namespace processing is not being performed)
    *  @param attrs attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
    */
   public void readAttrs(String name, Attributes attrs) {
      super.readAttrs(name, attrs);
      // Attribute names are matched case-insensitively, and names not listed here are skipped by
      // this loop.
      for (int i = 0; i < attrs.getLength(); i++) {
         String attrName = attrs.getQName(i);
         if (attrName.equalsIgnoreCase(URI_ATTR)) {
            c_uri = attrs.getValue(i);
         } else if (attrName.equalsIgnoreCase(TYPE_ATTR)) {
            c_type = attrs.getValue(i);
         } else if (attrName.equalsIgnoreCase(SIZE_ATTR)) {
            // A value that is not a plain long, such as "12k", throws NumberFormatException, which
            // is swallowed, so c_size keeps its previous value (0 after clear).
            try {
               c_size = Long.parseLong(attrs.getValue(i));
            } catch (Exception e) {
            }
         }
      }
   }

   /**
    * Each signature child gets its own new FingerprintCodec, and any other child is passed to the
    * superclass.
    */
   public CodecDefault readEntity(String name, Attributes attrs) {
      if (SIGNATURE_ENTITY.equalsIgnoreCase(name)) {
         return new FingerprintCodec();
      } else {
         return super.readEntity(name, attrs);
      }
   }
}
