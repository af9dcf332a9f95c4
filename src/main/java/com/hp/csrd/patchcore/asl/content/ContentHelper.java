/*
 * Resolves content identifiers to Content objects and fills in each content's delivered size.
 * getContent picks a source by the identifier's runtime type: PatchId goes to PatchCBO,
 * AggrContentId to AggregateCBO. The list form loops over that single-id lookup. The size update
 * runs one pass over all patch content and then one over all aggregate content, sharing a single
 * artifact CBO to total each content's deliverables. RemoteException from the CBOs is rethrown as
 * a "system" WrappedException.
 */
package com.hp.csrd.patchcore.asl.content;

import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.common.aggr.AggrContentId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Content;
import com.hp.csrd.patchcore.common.shared.IContentProvider;
import com.hp.csrd.patchcore.exception.ObjectNotLocatedException;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A general purpose Content helper methods.
 *
 */
public class ContentHelper {

    // return appropriate content based on Identifier
    public static Content getContent(Identifier id) throws PatchException {
        Content _content = null;

        // Type order matters only if one identifier class extended the other; as written, exactly
        // one branch matches a given id or the else branch throws.
        if (id instanceof PatchId) {
            try {
                _content = PatchCBO.create().getPatch((PatchId) id);
            } catch (RemoteException re) {
                throw new WrappedException("system", "getContent", re);
            }

        } else if (id instanceof AggrContentId) {
            try {
                _content = AggregateCBO.create().
                        getAggrContent((AggrContentId) id);
            } catch (RemoteException re) {
                throw new WrappedException("system", "getContent", re);
            }
        } else {
            // A null id also lands here, since instanceof is false for null.
            throw new ObjectNotLocatedException("business", id);
        }

        return _content;
    }

    // return a list of content based on the List of identifier passed
    public static List getContent(List list) throws PatchException {

        // A null input list yields this empty Vector rather than null.
        List res = new Vector();

        if (list != null) {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                // get the identifier
                Identifier id = (Identifier) it.next();

                // get the content for this id
                Content c = ContentHelper.getContent(id);

                // Null content is skipped, so the result can be shorter than the input, while any
                // exception from a lookup aborts the whole list.
                if (c != null) {
                    res.add(c);
                }
            }
        }
        return res;
    }

    /**
     * Sets the delivered size on every content the provider returns, skipping content with no
     * deliverables and logging per-content failures.
     */
    private static void updateContentDeliveredSize(
            IContentProvider icp, IArtifactCBO acbo) throws PatchException {
        // get All the Content
        try {
            List allpatches = icp.getAllContent();

            //fill the delivered size of each content
            Iterator it = allpatches.iterator();
            while (it.hasNext()) {
                Content content = (Content) it.next();
                List delivers = content.getDelivers();
                long totalSize = 0L;

                // With null or empty deliverables the content's delivered size is left as it was,
                // and the 0 in totalSize is never written.
                if (delivers != null && delivers.size() > 0) {
                    try {
                        totalSize = acbo.getTotalSize(delivers);
                        // A PatchException here is logged and the loop moves on, so one bad
                        // content does not stop the others.
                        content.setDeliveredSize(totalSize);
                    } catch (PatchException pe) {
                        // log the failure and go on with the next content
                        PatchLog.logDataError(contentHelperClass == null?
                            contentHelperClass = classForName(
                                "com.hp.csrd.patchcore.asl.content.ContentHelper")
                            : contentHelperClass, content.getId(),
                                "Failed to compute total delivered " +
                                        "size for " + content.getId() + " error " +
                                        pe.getMessage());                    }
                }
            }
        } catch (RemoteException re) {
            // A RemoteException, such as one from getAllContent, aborts the pass for this
            // provider.
            throw new WrappedException("system", "updateContentDeliveredSize", re);
        }
    }

    // update the Content obj with the total delivered size
    public static void updateContentDeliveredSize() throws PatchException {
        // One artifact CBO serves both passes below.
        IArtifactCBO acbo = ArtifactCBO.create();
        PatchLog.logDebug(contentHelperClass == null?
                contentHelperClass = classForName(
                    "com.hp.csrd.patchcore.asl.content.ContentHelper")
                  : contentHelperClass,
                "updating total size for PatchCBO");
        updateContentDeliveredSize(PatchCBO.create(),acbo);
        PatchLog.logDebug(contentHelperClass == null?
                contentHelperClass = classForName(
                    "com.hp.csrd.patchcore.asl.content.ContentHelper")
                  : contentHelperClass,
                "updating total size for AggregateCBO");
        // Runs only if the patch pass did not throw, since a WrappedException from it ends this
        // method first.
        updateContentDeliveredSize(AggregateCBO.create(),acbo);
    }
    
    // lazily resolved class object of this class, used as log source
    static Class contentHelperClass;
    static Class classForName(String className) {
        try {
            // Resolves the class named in the logging ternaries, whose result is cached in
            // contentHelperClass so later logs reuse it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so the logging expressions need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
