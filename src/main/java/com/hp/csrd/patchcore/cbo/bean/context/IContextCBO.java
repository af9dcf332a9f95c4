/*
 * Declares the context component, whose calls may throw PatchException or RemoteException. It
 * covers OS lookup and navigation, application parameters, group lists and product lookups. It
 * also inherits the cache reload and diagnose operations of IReloadCache and IDiagnose. The
 * constants name the data files and application parameter keys the tests rely on.
 */
package com.hp.csrd.patchcore.cbo.bean.context;

import com.hp.csrd.patchcore.common.context.OS;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.product.Product;
import com.hp.csrd.patchcore.common.product.ProductId;
import com.hp.csrd.patchcore.common.request.IDiagnose;
import com.hp.csrd.patchcore.common.request.IReloadCache;
import com.hp.csrd.patchcore.exception.PatchException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Interface for ContextCBO
 */
public interface IContextCBO extends IReloadCache, IDiagnose
{
  public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/bean/context/IContextCBO.java 31 2006/05/05 16:18:04 -0600 devuser $";
  String OS_FILE = "os.xml";
  String PROPS_FILE = "appProps.xml";
  String GROUPS_FILE = "groups.xml";
  String PRODUCTS_FILE = "swproducts.xml";
  /**
   * Both test classes pass this array to DataLoader.load before creating the component.
   */
  String[] LOAD =
  { OS_FILE, PROPS_FILE, GROUPS_FILE, PRODUCTS_FILE };

  /**
   * Keys for getApplicationParameter and setApplicationParameter. The tests pass the same strings
   * as literals, so changing a value here leaves them out of step.
   */
  String MINCPMCOLLECTVER_KEY = "minCPMCollectVersion";
  String CURRCPMCOLLECTVER_KEY = "currCPMCollectVersion";
  String MINSWAINVCOLLECTVER_KEY = "minSWAINVCollectVersion";
  String CURRSWAINVCOLLECTVER_KEY = "currSWAINVCollectVersion";
  String CHECK1123PIOPTION_KEY = "check1123PiBundleSwitch";
  String BUNDLE1123PI_KEY = "required1123BundleId";
  String OS_1123 = "11.23";
  
  public List getTopLevelOS() throws PatchException, RemoteException;

  public OS getOS(OSId id) throws PatchException, RemoteException;

  public List getOSs(List ids) throws PatchException, RemoteException;
  
  public OS getRootOS(OSId id) throws PatchException, RemoteException;

  /**
   * With the test data, an id that has no children yields null, not an empty list.
   */
  public List getChildrenOSs(OSId id) throws PatchException, RemoteException;

  public Map getAllOS() throws PatchException, RemoteException;

  public String getApplicationParameter(String parm) throws PatchException, RemoteException;

  public void setApplicationParameter(String parm, String value) throws PatchException,
      RemoteException;

  public Properties getApplicationParameters() throws PatchException, RemoteException;

  public List getAllGroups() throws PatchException, RemoteException;

  public List getAllGroups(String name) throws PatchException, RemoteException;
  
  public Map getAllProducts() throws PatchException, RemoteException;
  
  public List getAllNonBaseProducts() throws PatchException, RemoteException;
  
  public List getAllBaseProducts(ProductId id) throws PatchException, RemoteException;
  
  public List getAllBaseProductIds() throws PatchException, RemoteException;
  
  public Product getProduct(ProductId id) throws PatchException, RemoteException;
}
