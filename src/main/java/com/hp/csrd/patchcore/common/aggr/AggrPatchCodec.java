package com.hp.csrd.patchcore.common.aggr;

/**
 * AggrPatchCodec knows how to serialize/deserialze a AggrPatch object.
 *
 */
public class AggrPatchCodec extends AggrContentCodec
{
	/** 
	 * getDefaultName returns the default name for serializing
	 * a AggrPatch object.
	 */
	public String getDefaultName()
	{
		return DEF_NAME;
	}

	/** This gets the current object, while it is under construction. */
	public Object getCurrentObj()
	{
		// c_id is used as read; unlike ManualActionCodec there is no default id when the attribute
		// is missing.
		AggrPatch aggrPatch = new AggrPatch(new AggrPatchId(c_id));
		populate(aggrPatch);
		return aggrPatch;
	}

	/* This clears all fields so the same Codec object can be re-used.
	 */
	public void clear()
	{
		// Adds no fields of its own; all temporary state is cleared by the superclasses.
		super.clear();
	}


	/* String constants. */
	public static final String DEF_NAME = "aggrPatch";
}
