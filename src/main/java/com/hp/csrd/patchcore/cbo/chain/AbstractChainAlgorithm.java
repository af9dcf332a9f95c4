/*
 * Base for chain algorithms that holds an identifying key and a localized header. The setters are
 * private, so both values are fixed at construction. Subclasses such as BestLikeMe pass a constant
 * key and supply locate.
 */
package com.hp.csrd.patchcore.cbo.chain;

import com.hp.csrd.patchcore.common.i18n.LText;

abstract public class AbstractChainAlgorithm implements IChainAlgorithm {
	public static final String rcsHeader =
		"$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/chain/AbstractChainAlgorithm.java 10 2005/07/01 16:15:05 -0600 zweifel $";

	private LText header;

	private String key;

	public AbstractChainAlgorithm(String key, LText header) {
		setHeader(header);
		setKey(key);
	}

	private void setHeader(LText header) {
		this.header = header;
	}

	public LText getHeader() {
		return header;
	}

	public String getKey() {
		return key;
	}

	private void setKey(String key) {
		this.key = key;
	}
}
