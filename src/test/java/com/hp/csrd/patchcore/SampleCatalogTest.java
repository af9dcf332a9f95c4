package com.hp.csrd.patchcore;

import com.hp.csrd.patchcore.common.id.IdentifiedHelper;
import com.hp.csrd.patchcore.common.shared.DataLoader;
import com.hp.csrd.patchcore.common.system.PatchSystem;
import com.hp.csrd.patchcore.common.system.PatchSystemHelper;
import com.hp.csrd.patchcore.env.EnvHelper;

import java.io.File;
import java.util.List;

import junit.framework.TestCase;

/**
 * Base of the tests that run on the example's sample catalog after the caller's start. The catalog
 * is loaded once; the environment and the caches are set up again before each test, since other
 * tests install their own environment.
 */
public abstract class SampleCatalogTest extends TestCase {
    private static boolean loaded = false;

    public SampleCatalogTest(String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        EnvHelper.installStandAloneEnvironment("example");
        if (!loaded) {
            DataLoader.load(EnvHelper.getDataFilenames());
            loaded = true;
        }
        EnvHelper.reloadCache();
    }

    /** The first system of a system specification file under example/. */
    protected static PatchSystem system(String name) throws Exception {
        return PatchSystemHelper.createPatchSystem(new File("example/" + name));
    }

    /** The ids of a list of identified objects, as strings. */
    protected static String ids(List identified) {
        return IdentifiedHelper.getIds(identified).toString();
    }
}
