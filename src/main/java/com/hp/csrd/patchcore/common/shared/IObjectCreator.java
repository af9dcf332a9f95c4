package com.hp.csrd.patchcore.common.shared;

import com.hp.csrd.patchcore.exception.PatchException;

import java.io.InputStream;

/**
 * This object is passed with Command and Event. It is used to convert a stream
 * to constructed Patch Entity Objects. Implement this if you want a different
 * deserialization methodology. See CodecParser.deserialize and SystemCodec for
 * details.
 */
public interface IObjectCreator {
	/**
	 * A public compile-time constant, so the revision header is kept in the class. It plays no
	 * part in create.
	 */
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/shared/IObjectCreator.java 11 2005/03/03 13:13:51 -0700 devuser $";

	/**
	 * Creates the objects from the stream
	 * 
	 * @param is
	 *            the inputstream
	 * @return object created
	 */
	public Object create(InputStream is) throws PatchException;
}
