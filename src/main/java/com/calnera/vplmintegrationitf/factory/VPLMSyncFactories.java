/*
 * Creates integration utilities by loading fixed implementation class names through reflection,
 * without importing the implementation types. getCollaborationUtility goes through a shared
 * no-argument loader, while getMappingUtility looks up a three-argument constructor that takes a
 * Context and two Realm values. Lookup and construction failures become VPLMIntegException, mostly
 * with a message naming the class.
 */
package com.calnera.vplmintegrationitf.factory;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.calnera.vplmintegrationitf.itf.IVPLMCollaborationUtilities;
import com.calnera.vplmintegrationitf.itf.IVPLMSyncMappingUtility;

import java.lang.reflect.InvocationTargetException;

import matrix.db.Context;

public class VPLMSyncFactories {
  
  public static IVPLMCollaborationUtilities getCollaborationUtility() throws VPLMIntegException {
    final String className = "com.calnera.vplmintegration.util.VPLMIntegCollaborationMappingUtility";
    
    // If the loaded class does not implement the interface, this cast throws ClassCastException
    // rather than VPLMIntegException.
    return (IVPLMCollaborationUtilities)newInstance(className);
  }

  /**
   * Rejects a null or empty name with IllegalArgumentException before any lookup, then calls the
   * public no-argument constructor. Each reflective failure is reported as a new
   * VPLMIntegException carrying only a text message.
   */
  private static Object newInstance(final String className) throws VPLMIntegException {
    if(null == className || 0 == className.length() ) {
      throw new IllegalArgumentException("invalid input class name");
    }
    Object utility = null;
    try {
      utility = Class.forName(className).newInstance();
    } catch (ClassNotFoundException e) {
      throw new VPLMIntegException("cannot find class " + className);
    } catch (InstantiationException e) {
      throw new VPLMIntegException("cannot instantiate object of class " + className);
    } catch (IllegalAccessException e) {
      throw new VPLMIntegException("cannot access class " + className);
    }
    
    return utility;
  }
  
  public static IVPLMSyncMappingUtility getMappingUtility(
      final Context context, 
      final IVPLMSyncMappingUtility.Realm sourceRealm, 
      final IVPLMSyncMappingUtility.Realm targetRealm) throws VPLMIntegException
  {
    IVPLMSyncMappingUtility utility = null;
    
    try {
      // The constructor is matched by exact parameter types (Context, Realm, Realm), so the
      // implementation needs a public constructor with that signature. The context and realm
      // arguments are passed through as given, including null.
      utility = (IVPLMSyncMappingUtility)Class.forName("com.calnera.vplmintegration.util.VPLMSyncMappingUtility")
          .getConstructor( Context.class, 
                           IVPLMSyncMappingUtility.Realm.class, 
                           IVPLMSyncMappingUtility.Realm.class).newInstance(context, sourceRealm, targetRealm);
    } catch (ClassNotFoundException e) {
      throw new VPLMIntegException("cannot find class VPLMSyncMappingUtility");
    } catch (InstantiationException e) {
      throw new VPLMIntegException("cannot instantiate object of class VPLMSyncMappingUtility");
    } catch (IllegalAccessException e) {
      throw new VPLMIntegException("cannot access class VPLMSyncMappingUtility");
    } catch( NoSuchMethodException e ) {
      throw new VPLMIntegException("cannot find VPLMSyncMappingUtility constructor");
    } catch( SecurityException e ) {
      throw new VPLMIntegException("cannot access class VPLMSyncMappingUtility - security denied");
    } catch( IllegalArgumentException e ) {
      throw new VPLMIntegException("invalid list of arguments for VPLMSyncMappingUtility constructor");
    } catch(InvocationTargetException e ) {
      // A VPLMIntegException raised inside the constructor arrives wrapped in
      // InvocationTargetException; it is unwrapped and rethrown as is, keeping its message. Any
      // other exception from the constructor is replaced by a generic message.
      if( e.getTargetException() instanceof VPLMIntegException ) {
        throw (VPLMIntegException)e.getTargetException();
      }
      throw new VPLMIntegException("non VPLMIntegException exception thrown by VPLMSyncMappingUtility constructor");      
    }
    
    return utility;
  }
}
