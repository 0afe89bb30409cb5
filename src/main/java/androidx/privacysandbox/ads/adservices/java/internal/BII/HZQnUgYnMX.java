/*
 * Holds a fixed set of process-wide String slots as public static fields, with no methods,
 * initializers or logic of its own. Nothing in this class assigns a value, so each field reads as
 * null until other code writes it. Any reader depends on that write having happened first.
 */
package androidx.privacysandbox.ads.adservices.java.internal.BII;

public class HZQnUgYnMX {
  /**
   * The fields are neither final nor volatile, so a value written on one thread is guaranteed
   * visible to another thread only through some other synchronization.
   */
  public static String BRqFobyfugiKwBf;
  public static String BoY;
  public static String CsbtXHeDtlqbpOs;
  public static String EDTodrhQQt;
  public static String HMrLX;
  public static String JVsSRlXjppFQo;
  public static String JaEEinrFWuRCKlf;
  public static String KJI;
  public static String KSUoxgwGeVa;
  public static String LosON;
  public static String MJT;
  public static String NBUosjq;
  public static String OWtOfAbNn;
  public static String PFPc;
  public static String QaAKrCDWly;
  public static String QsJHoFDjSY;
  public static String REnptOrjUO;
  public static String RpY;
  public static String SZkWAbRePnB;
  public static String WtndQqvolCXny;
  public static String WvaiMv;
  public static String XAjZJmDfGDBNyAW;
  public static String XXinCFTef;
  public static String XyiExKGgxJe;
  public static String aNZFIPfp;
  public static String bGHvOvA;
  public static String bVoLDgHwOChqwWK;
  public static String btEtuwyCBXzEAf;
  public static String ePQbRLsklJ;
  public static String eVCYE;
  public static String fSGGrVjemORkp;
  public static String gvmmNz;
  public static String hPAGpPfWhdnZkun;
  public static String hbxSxCQwMGg;
  public static String lJXrUl;
  public static String lasOtVL;
  public static String leWLZKmYxlkZXo;
  public static String sCjYTeFUSUAuxA;
  public static String sdkOgOOnXQqdC;
  public static String uWC;
  public static String ugdyFRjmUaeIj;
  public static String vYhSNXQDk;
  public static String vzxgvaITuzeaOxW;
  public static String yGfxtCUV;
}
