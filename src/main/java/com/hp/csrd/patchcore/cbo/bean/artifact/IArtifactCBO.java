package com.hp.csrd.patchcore.cbo.bean.artifact;

import com.hp.csrd.patchcore.common.artifact.Artifact;
import com.hp.csrd.patchcore.common.doc.Doc;
import com.hp.csrd.patchcore.common.doc.DocId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.request.IDiagnose;
import com.hp.csrd.patchcore.common.request.IReloadCache;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Artifact CBO Interface
 */
public interface IArtifactCBO extends IReloadCache, IDiagnose {

	/** rcsHeader */
	public final static String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/artifact/IArtifactCBO.java 8 2006/02/06 17:00:17 -0700 devuser $";

	/**
	 * The tests pass LOAD to DataLoader.load before the first reloadCache. The expected counts in
	 * ArtifactCBOTest and DocumentCBOTest follow from the contents of these files, so changing
	 * either file means updating those constants. The names carry no directory.
	 */
	public static final String ARTIFACTS_FILE = "artifacts.xml";
	public static final String DOCUMENTS_FILE = "documents.xml";
	/**
	 * Artifacts are listed first and documents second. Each method below declares RemoteException,
	 * yet ArtifactCBOImpl never throws it, so callers through this interface must still handle it.
	 */
	public static final String[] LOAD = { ARTIFACTS_FILE, DOCUMENTS_FILE};

	/**
	 * Gets all the artifacts.
	 * @return Map of artifacts indexed by identifier.
	 * @api
	 */
	Map getAllArtifacts() throws PatchException, RemoteException;

	/**
	 * Returns an artifact with that identifier
	 * @param identifier an identifier of a artifact
	 * @return artifact an object
	 * @throws InvalidFieldException, ObjectNotLocatedException
	 *
	 * @api
	 */
	Artifact getArtifact(Identifier id) throws PatchException, RemoteException;

	/**
	 * Returns an list of artifact for the given list of atrifact identifiers.
	 * @param list of Artifact identifiers.
	 * @return List of Artifacts.
	 * @throws ObjectNotLocatedException
	 */
	List getArtifacts(List l) throws PatchException, RemoteException;

	/**
	 * Returns the total size of a list artifacts specified by their identifiers.
	 * @param list of Artifact identifiers.
	 * @return long - total size of the artifacts in the List
	 * @throws ObjectNotLocatedException
	 * @api
	 */
	long getTotalSize(List l) throws PatchException, RemoteException;

	/**
	 * Gets a list of all the document descriptions.
	 * @return List
	 */
	List getAllDocs() throws PatchException, RemoteException;

	/**
	 * Gets a document implementation
	 * @param DocId
	 * @return Doc
	 * @throws InvalidFieldException, ObjectNotLocatedException
	 */
	Doc getDocWithImpl (DocId docId) throws PatchException, RemoteException;

	/**
	 * Gets a single document, given a doc Id
	 * @param DocId
	 * @return Doc
	 * @throws InvalidFieldException, ObjectNotLocatedException
	 */
	Doc getDoc (DocId docId) throws PatchException, RemoteException;

	/**
	 * Gets all documents of the given doc Type
	 * @param docType
	 * @return List of Doc
	 * @throws InvalidFieldException
	 */
	List getDocsOfType(String docType) throws PatchException, RemoteException;

	/**
	 * Gets a List of the docs associated with the Identifier.
	 * @param id - Id of the artifact to be assoc'ed with the documents.
	 * @return List of Docs
	 * @throws InvalidFieldException
	 */
	List getAssocDocs(Identifier id) throws PatchException, RemoteException;

	/**
	 * Gets a List of the docs associated with any part of the List of Identifiers.
	 * @param ids List - list of Identifiers of the artifacts to be assoc'ed with the documents.
	 * @return List of Docs
	 */
	List getAssocDocs(List ids) throws PatchException, RemoteException;
} // IArtifactCBO
