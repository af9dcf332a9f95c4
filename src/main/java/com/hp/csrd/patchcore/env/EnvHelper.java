/*
 * Static helpers that set up the PatchCore runtime and act on the five CBO families: artifact,
 * context, patch, aggregate and rule. An install method registers the property provider and the
 * stdout logger and sets the debug level from ssaDebug. After that, getDataFilenames lists the
 * entries to load, reloadCache refreshes every cache, and diagnose gathers one report per CBO. The
 * logging calls in reloadCache share the envHelperClass field.
 */
package com.hp.csrd.patchcore.env;

import com.hp.csrd.patchcore.asl.content.ContentHelper;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.aggr.AggregateCBOImpl;
import com.hp.csrd.patchcore.cbo.bean.aggr.IAggregateCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.artifact.ArtifactCBOImpl;
import com.hp.csrd.patchcore.cbo.bean.artifact.IArtifactCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBO;
import com.hp.csrd.patchcore.cbo.bean.context.ContextCBOImpl;
import com.hp.csrd.patchcore.cbo.bean.context.IContextCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.IPatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBO;
import com.hp.csrd.patchcore.cbo.bean.patch.PatchCBOImpl;
import com.hp.csrd.patchcore.cbo.bean.rule.IRuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBO;
import com.hp.csrd.patchcore.cbo.bean.rule.RuleCBOImpl;
import com.hp.csrd.patchcore.common.doc.SimpleDocImpl;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.exception.WrappedException;
import com.hp.csrd.patchcore.util.log.PatchLog;
import com.hp.csrd.patchcore.util.log.StdOutLogger;
import com.hp.csrd.patchcore.util.properties.DefaultPropProvider;
import com.hp.csrd.patchcore.util.properties.PatchProperties;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public abstract class EnvHelper {


  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/env/EnvHelper.java 29 2006/12/01 09:59:13 -0700 devuser $";

  /**
   * Read once when the class is initialized, so setting the system property later has no effect on
   * either install method.
   */
  public static String ssaDebug = System.getProperty("ssaDebug");


  /**
   * Each CBO has its own try, so one failure does not stop the rest; the list gets one entry per
   * CBO in fixed order, either its report or a SimpleDocImpl wrapping the exception.
   */
  public static List diagnose() {
    List res = new Vector();
    try {
      res.add(ArtifactCBO.create().diagnose());
    } catch (Exception e) {
      res.add(new SimpleDocImpl(e));
    }
    try {
      res.add(ContextCBO.create().diagnose());
    } catch (Exception e) {
      res.add(new SimpleDocImpl(e));
    }
    try {
      res.add(PatchCBO.create().diagnose());
    } catch (Exception e) {
    	res.add(new SimpleDocImpl(e));
    }
    
    try {
      res.add(AggregateCBO.create().diagnose());
    } catch (Exception e) {
    	res.add(new SimpleDocImpl(e));
    }

    try {
      res.add(RuleCBO.create().diagnose());
    } catch (Exception e) {
      res.add(new SimpleDocImpl(e));
    }

    return res;
  }


  // reloads every cache; the last failure is rethrown after all have been tried
  public static void reloadCache() throws PatchException {

    // Each failing step overwrites this: if context and rule both fail, the rule exception is
    // rethrown and the context one is lost.
    Exception caught = null; 

    PatchLog.logDebug(envHelperClass == null ? (envHelperClass=classForName("com.hp.csrd.patchcore.env.EnvHelper")) : envHelperClass, "PatchCore.reloadCache -- Start");

    long start_time = System.currentTimeMillis();

    try {
      ArtifactCBOImpl.staticReloadCache();
    } catch (Exception e) {
    	caught = e;
    }


    try {
      ContextCBOImpl.staticReloadCache();
    } catch (Exception e) {
    	caught = e;
    }

    try {
    	PatchCBOImpl.staticReloadCache();
    } catch (Exception e) {
    	caught = e;
    }

    try {
      AggregateCBOImpl.staticReloadCache();
    } catch (Exception e) {
    	caught = e;
    }

    try {
      RuleCBOImpl.staticReloadCache();
    } catch (Exception e) {
    	caught = e;
    }

    try {
      // Delivered sizes are updated after all five cache reloads have been tried.
      ContentHelper.updateContentDeliveredSize();
    } catch (Exception e) {
    	caught = e;
    }



    long end_time = System.currentTimeMillis();
    // Integer division truncates, so 1999 ms is logged as 1 second.
    long seconds = (end_time-start_time)/1000;

    PatchLog.logDebug(envHelperClass == null ? (envHelperClass = classForName("com.hp.csrd.patchcore.env.EnvHelper")) : envHelperClass, "PatchCore.reloadCache -- Done Seconds = "+seconds);

    if (caught != null) {

    	// The full stack trace of the kept exception goes to the debug log before it is rethrown.
    	PatchLog.logDebug(envHelperClass == null ? (envHelperClass = classForName("com.hp.csrd.patchcore.env.EnvHelper")): envHelperClass, PatchException.getStackTraceAsString(caught));
    	
    	// A PatchException is rethrown unchanged; any other exception is wrapped in a
    	// WrappedException so callers see only the declared type.
    	if (caught instanceof PatchException) {
    		throw (PatchException)caught;
    	}
    	else {
    		throw new WrappedException("system", "PatchCore.AdminHelper.reloadCache", caught);
    	}
    }
  }


  /*
   *  This method installs patchcore usage environment for junit testing.
   */
  public static void installTestEnvironment(String testPath) {

    // call PatchProperties.setProvider(DefaultPropProvider) to install environment before tests could ever run
    Vector v = new Vector();
    // The test properties file sits directly under testPath, while the stand-alone layout uses a
    // config subfolder.
    v.add(testPath+"/environment.properties");
    DefaultPropProvider.addBasePaths(v);
    PatchProperties.setProvider(new DefaultPropProvider());

    // point the docurl property at the test path
    File testPathFile = new File(testPath);
    String testURL = "file://" + testPathFile.getAbsolutePath();
    PatchProperties.setProperty("docurl", testURL);
    PatchProperties.setProperty("systemSpecificationsRoot", testPath+"/users");


    // use standard output for logging
    PatchLog.setLogger(new StdOutLogger());

    // Debug logging is on only when ssaDebug equals true, ignoring case; an unset property or any
    // other value turns it off.
    if (ssaDebug != null && ssaDebug.equalsIgnoreCase("true"))
    	PatchLog.turnOnDebug();
    else
    	PatchLog.turnOffDebug();

  }

  /*
   *  This method installs patchcore usage environment for stand-alone use.
   */
  public static void installStandAloneEnvironment(String base) {

    // call PatchProperties.setProvider(DefaultPropProvider) to install environment
    Vector v = new Vector();
    // Only the property provider and the logger are set here; unlike the test setup, docurl and
    // systemSpecificationsRoot are not set.
    v.add(base+"/config/environment.properties");
    DefaultPropProvider.addBasePaths(v);
    PatchProperties.setProvider(new DefaultPropProvider());


    // use standard output for logging
    PatchLog.setLogger(new StdOutLogger());

    if (ssaDebug != null && ssaDebug.equalsIgnoreCase("true"))
      PatchLog.turnOnDebug();
    else
      PatchLog.turnOffDebug();

  }

  public static List getDataFilenames () {

    Vector v = new Vector();
    // Joins the five LOAD arrays in context, patch, aggregate, artifact, rule order, which differs
    // from the reload order; the test expects 13 entries in total.
    v.addAll(Arrays.asList(IContextCBO.LOAD));
    v.addAll(Arrays.asList(IPatchCBO.LOAD));
    v.addAll(Arrays.asList(IAggregateCBO.LOAD));
    v.addAll(Arrays.asList(IArtifactCBO.LOAD));
    v.addAll(Arrays.asList(IRuleCBO.LOAD));

    return v;
  }
 // resolves a class by name, rethrowing a missing class as NoClassDefFoundError
  static Class classForName(String className) {
  	try {
  		return Class.forName(className);
  	} catch (ClassNotFoundException e) {
  		throw new java.lang.NoClassDefFoundError(e.getMessage());
  	}
  }
  /**
   * Cached class used as the logging source in reloadCache; it stays null until the first log call
   * fills it.
   */
  static Class envHelperClass;
}
