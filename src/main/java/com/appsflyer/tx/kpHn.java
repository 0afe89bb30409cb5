/*
 * Acts as a shared table of String values kept in public static fields, with no methods or
 * initializer. Nothing here assigns them, so each starts as null and callers see only what other
 * code has stored.
 */
package com.appsflyer.tx;

/**
 * All state is static, so creating an instance of this class gives no separate copy of any slot.
 */
public class kpHn {

  /**
   * The fields are not final or volatile and no lock guards them, so a write from one thread is
   * guaranteed visible to readers on other threads only when some other synchronization orders the
   * two.
   */
  public static String AWEQyV;
  public static String AXgg;
  public static String AZjA;
  public static String CARJ;
  public static String CjYlxJlqFQl;
  public static String CzZglGpNf;
  public static String DWzgGYS;
  public static String EYQE;
  public static String GUqTizddCzmzDC;
  public static String ISfMFHOmqbI;
  public static String IYFmE;
  public static String JZnnVMnirDEwd;
  public static String KJNvdlyvkn;
  public static String KtGYS;
  public static String LDi;
  public static String MqrDhaLtYm;
  public static String Oxjrfq;
  public static String PxNMSEbjxwwrTAX;
  public static String RXhn;
  public static String SHSaYaecZLlHh;
  public static String SKjaXaOb;
  public static String TJsaNOgqmAiZ;
  public static String TcTrXAqJQPnyJ;
  public static String UVjy;
  public static String VSkh;
  public static String Vaxk;
  public static String VwQ;
  public static String VyCfs;
  public static String WaWOBWULxBJRIJ;
  public static String WfEihTnokyuIDFA;
  public static String XkXNVnxn;
  public static String arbbjsFji;
  public static String cqblsiQSemfaBtK;
  public static String eePMhb;
  public static String fAMPQ;
  public static String hNCDI;
  public static String hcmPbfdi;
  public static String kGfd;
  public static String mbwpEzJzsBfxvOI;
  public static String miXFE;
  public static String qvAxaqrDAdAwzcj;
  public static String rJGnRSl;
  public static String salzNaJNEBltip;
  public static String sknzuJCCjtGWc;
  public static String twsWcvwhYNehF;
  public static String tyxNcNEpshfsSc;
  public static String urDjH;
  public static String vJPlccv;
  public static String vPHoGUgrNyxa;
  public static String wNjhIOwfVKHpHp;
  public static String zBNd;
  public static String zxsE;
}
