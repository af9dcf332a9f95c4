package com.hp.csrd.patchcore.common.artifact;

import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.id.Identified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.sec.Fingerprint;

import java.util.Iterator;
import java.util.List;

/**
 * Represents an Artifact concept.
 */

public class Artifact extends Identified {

   // constants
   public static final String UNKNOWN = "unknown";
   public static final String FFS = "ffs";
   public static final String KMINE = "kmine";
   public static final String OSM = "osm";

   public static final long SIZE_DEF = 0;

   // fields
   protected List fingerprints = null;
   protected String uri = null;
   protected long size = SIZE_DEF;
   protected String type = null;

   // If type is set, will be mapped to typeLText
   // If type is not set because we're parsing, the idLText
   // has a constructed name, which will be set as the display
   private LText typeLText;

   public Artifact(Identifier id) {
      super(id);
   }

   /**
    * Precedence is an explicit display first, then the text built from type, then the id-derived
    * name. A setType call with a non-null type makes typeLText non-null and so hides idLText.
    */
   public LText getDisplay() {
      if (display != null) {    // Has display ever been set?
         return display;
      }
      if (typeLText != null) { // Have we mapped type to LText ?
         return typeLText;
      }
      return idLText; // Must have been parsed, so use the constructed name
   }

   public Artifact(Identifier id, List fingerprints, String uri, long size, String type) {
      super(id);
      setFingerprints(fingerprints);
      setUri(uri);
      setSize(size);
      setType(type);
   }

   /**
    * Fingerprint types match case-insensitively and the first match wins. Returns null when there
    * is no list or no match.
    */
   public String getFingerprintValue(String type) {
      if (fingerprints != null) {
         for (Iterator it = fingerprints.iterator(); it.hasNext();) {
            Fingerprint fp = (Fingerprint) it.next();
            if (fp.getType().equalsIgnoreCase(type)) {
               return fp.getValue();
            }
         }
      }
      return null;
   }

   public List getFingerprints() {
      return fingerprints;
   }

   public void setFingerprints(List fingerprints) {
      this.fingerprints = fingerprints;
   }

   public String getUri() {
      return uri;
   }

   public String getProtocol() {
      if (uri == null) {
         return null;
      }
      int pos = uri.indexOf("://");
      if (pos < 0) {
         return uri;
      } else {
         return uri.substring(0, pos);
      }
   }

   public String getFilename() {
      if (uri == null) {
         return null;
      }
      int pos = uri.lastIndexOf("/");
      if (pos < 0) {
         return uri;
      } else {
         return uri.substring(pos + 1);
      }
   }

   public String getPath() {
      if (uri == null) {
         return null;
      }
      int pos = uri.indexOf("://");
      if (pos < 0) {
         return uri;
      } else {
         return uri.substring(pos + 3);
      }
   }

   /**
    * Splits on the first single ":" and lowercases, so "FFS:x" gives "ffs". A leading ":" or an
    * unlisted protocol gives UNKNOWN.
    */
   public String getLocation() {
      if (uri == null) {
         return UNKNOWN;
      }
      // Must stay in step with the FFS, KMINE and OSM constants.
      String[] valid = new String[] {"ffs", "kmine", "osm"};
      int pos = uri.indexOf(":");
      if (pos > 0) { // Make sure : not first char
         String protocol = uri.substring(0, pos).toLowerCase();
         for (int i = 0; i < valid.length; i++) {
            if (protocol.equals(valid[i])) {
               return protocol;
            }
         }
      }
      return UNKNOWN;
   }

   /**
    * Trimmed so the uri parsers above never see surrounding whitespace.
    */
   public void setUri(String uri) {
      if (uri != null) {
         uri = uri.trim();
      }
      this.uri = uri;
   }

   public long getSize() {
      return size;
   }

   public void setSize(long size) {
      this.size = size;
   }

   public String getType() {
      return type;
   }

   public void setType(String newType) {
      type = newType;
      typeLText = (newType != null) ? new LText(null, newType) : null;
   }

   public String toString() {
      return "{" + super.toString() + (fingerprints != null ? fingerprints.toString() : "") + "," + (uri != null ? uri : "") + "," + size + "," + (type != null ? type : "") +
             "}";
   }
}
