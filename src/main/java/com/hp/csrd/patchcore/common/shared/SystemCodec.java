package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.common.aggr.AggrPatchCodec;
import com.hp.csrd.patchcore.common.aggr.DepotCodec;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchBundleCodec;
import com.hp.csrd.patchcore.common.aggr.HPUXPatchSetCodec;
import com.hp.csrd.patchcore.common.aggr.OVMSAggrKitCodec;
import com.hp.csrd.patchcore.common.aggr.ReleaseCodec;
import com.hp.csrd.patchcore.common.aggr.Tru64AggrKitCodec;
import com.hp.csrd.patchcore.common.artifact.ArtifactCodec;
import com.hp.csrd.patchcore.common.context.GroupCodec;
import com.hp.csrd.patchcore.common.context.OSCodec;
import com.hp.csrd.patchcore.common.doc.DocCodec;
import com.hp.csrd.patchcore.common.fileset.FilesetCodec;
import com.hp.csrd.patchcore.common.patch.PatchCodec;
import com.hp.csrd.patchcore.common.product.ProductCodec;
import com.hp.csrd.patchcore.common.property.ApplicationPropertyCodec;
import com.hp.csrd.patchcore.common.rule.RuleCodec;
import com.hp.csrd.patchcore.common.target.TargetSystemCodec;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.codec.CodecDefault;
import com.hp.csrd.patchcore.util.codec.CodecHelper;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * SystemCodec.java
 *
 * The root codec is a basic Codec. This class does not extend
 * the CodecGroup. It has some special functionality
 * that ensures that multiple returnObject() operations work
 * as expected: every returnVal is collected into the
 * vector that getCurrentObj() will return.
 */

public class SystemCodec extends CodecDefault {
     
     /*****************************************************************************************
      * Basic serialization from an entity with "name" to a PrintWriter.
      * @param obj - the object to serialize.
      * @param name - the XML element name. Often null.
      * @param out  - the PrintWriter.
      * @param ctx - the serialization context.
      *****************************************************************************************/
     public void serialize (Object obj, String name, PrintWriter out, 
                            Hashtable ctx) throws PatchException {
 
          // guard...
          if(obj==null) return;
         
          // Everything is wrapped in one <items> root so that several top-level objects still form
          // a single document. A null obj writes nothing, not even an empty <items>.
          out.println("<items>");
          // do the serialization within the established context.
          // note that if it is required, the codec check is performed
          // the the CodecHelper and CodecDefault objects. But never
          // within the actual Codec class.
          CodecHelper.serialize(obj, name, out, ctx);
         
          // close up...
          out.println("</items>");
         
     };

     /**
      * Collects every object handed back by the child codecs, in the order they finish.
      */
     private Vector result = new Vector();
     
     public void clear () {
          super.clear();
          // A new Vector is created instead of emptying the old one, so a Vector already returned
          // by getCurrentObj keeps its contents after the codec is reused.
          result = new Vector();
     };
    
     public void returnObject (String name, Object returnVal) {
          // The element name is ignored, and a null returnVal is added like any other value.
          result.add(returnVal);
     };
    
     /*****************************************************************************************
      * This is basically the getResult() call.
      * @return Object - this object that is the result.
      *****************************************************************************************/
     public Object getCurrentObj () {

           // This is the live Vector, not a copy: further returnObject calls keep adding to it
           // until clear. Even a single object comes back inside a Vector.
           return result;
                
     };
          
     /*****************************************************************************************
      * Nothing should be accessing this directly.
      *****************************************************************************************/
     public CodecDefault readEntity (String name, Attributes attrs) {
     
          // Element names are matched ignoring case, and each call returns a new codec instance.
          // "catalogDate" is handled by CatalogInfoCodec.
          if("os".equalsIgnoreCase(name)) {    
              return new OSCodec();
          } else if("patch".equalsIgnoreCase(name)) {
               return new PatchCodec();
          } else if("artifact".equalsIgnoreCase(name)) {
               return new ArtifactCodec();
          } else if("doc".equalsIgnoreCase(name)) {
              return new DocCodec();
          } else if("property".equalsIgnoreCase(name)) {
              return new ApplicationPropertyCodec();
          } else if("fileset".equalsIgnoreCase(name)) {
              return new FilesetCodec();
          } else if("release".equalsIgnoreCase(name)) {
              return new ReleaseCodec();
          } else if("depot".equalsIgnoreCase(name)) {
              return new DepotCodec();
          } else if("aggrPatch".equalsIgnoreCase(name)) {
              return new AggrPatchCodec();
          } else if("patchBundle".equalsIgnoreCase(name)) {
              return new HPUXPatchBundleCodec();
          } else if("group".equalsIgnoreCase(name)) {
              return new GroupCodec();
          } else if("patchSet".equalsIgnoreCase(name)) {
              return new HPUXPatchSetCodec();
          } else if("product".equalsIgnoreCase(name)) {
              return new ProductCodec();
          } else if("rule".equalsIgnoreCase(name)) {
              return new RuleCodec();
          } else if("target".equalsIgnoreCase(name)) {
              return new TargetSystemCodec();
          } else if("ovmsAggr".equalsIgnoreCase(name)) {
              return new OVMSAggrKitCodec();
          } else if("tru64Aggr".equalsIgnoreCase(name)) {
              return new Tru64AggrKitCodec();
          } else if("catalogDate".equalsIgnoreCase(name)) {
              return new CatalogInfoCodec();
          }

          // Any name not listed above gets the default CodecDefault handling.
          return super.readEntity(name, attrs);
          
     };

}
