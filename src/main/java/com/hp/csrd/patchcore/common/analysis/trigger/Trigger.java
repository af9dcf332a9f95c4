package com.hp.csrd.patchcore.common.analysis.trigger;

import java.io.Serializable;

/**
 * Base class for Analysis Triggers.
 * <p>
 * Not an Identified object.
 */
public class Trigger implements Serializable {
    /* base type for a  trigger: i.e., a thing that must happen in order for an analysis to run. */

}
