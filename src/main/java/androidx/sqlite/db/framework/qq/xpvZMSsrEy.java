/*
 * Resolves four Method handles once, during class initialization, and stores them in shared static
 * fields for callers to read. Each handle comes from loading a nested class by name and taking the
 * first entry of its getDeclaredMethods array.
 */
package androidx.sqlite.db.framework.qq;

import java.lang.reflect.Method;

/** Looks up the first declared method of nested classes through the class loader. */
public class xpvZMSsrEy {
  public static Method ILokW;
  public static Method RBdu;
  public static Method BSOjg;
  public static Method dahmfkxPMtZ;

  static {
    try {
      // getDeclaredMethods returns methods in no particular order, so index 0 names a definite
      // method only when the nested class declares exactly one.
      ILokW =
          xpvZMSsrEy.class
              .getClassLoader()
              .loadClass("com.unity3d.player.UnityPlayerActivity$c2020060322")
              .getDeclaredMethods()[0];
      RBdu =
          xpvZMSsrEy.class
              .getClassLoader()
              .loadClass(
                  "com.google.android.play.core.assetpacks.AssetPackExtractionService$c2020060318")
              .getDeclaredMethods()[0];
      BSOjg =
          xpvZMSsrEy.class
              .getClassLoader()
              .loadClass("com.facebook.FacebookContentProvider$c2020060321")
              .getDeclaredMethods()[0];
      dahmfkxPMtZ =
          xpvZMSsrEy.class
              .getClassLoader()
              .loadClass("com.facebook.FacebookContentProvider$c2020060318")
              .getDeclaredMethods()[0];

    } catch (Throwable upstream) {
      // Any failure, such as a missing class or an empty array at index 0, aborts initialization,
      // and later uses of the class then fail; rethrow never returns.
      throw rethrow(upstream);
    }
  }

  /** Rethrows any throwable, checked or not, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
