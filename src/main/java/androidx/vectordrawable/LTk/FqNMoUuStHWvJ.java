/*
 * Holds a fixed set of process-wide String slots as public static fields and nothing else. No code
 * here assigns them, so every field starts as null and gets a value only when other code writes
 * it.
 */
package androidx.vectordrawable.LTk;

/**
 * With no constructor declared, the class gets a public default one, though an instance adds
 * nothing because every field is static.
 */
public class FqNMoUuStHWvJ {

  /**
   * Being static, each slot has one value for the whole class loader, shared by every reader, and
   * a later write replaces the earlier one for all of them.
   */
  public static String ERoJQZKnWrwaf;
  public static String ExMXVPcHEM;
  public static String FNs;
  public static String GTEKKaI;
  public static String GjEotGjydwbIuZL;
  public static String HVYYdsmEgOONX;
  public static String IbzfuIoTKR;
  public static String IrBVozTNZm;
  public static String KVZjDLUGYF;
  public static String LYhWaqVMwvUasBS;
  public static String OVXf;
  public static String OXQUw;
  public static String PBUwpR;
  public static String QQVBxkNJ;
  public static String QRkC;
  public static String QUg;
  public static String QbHaefslnlT;
  public static String QjJYYAKq;
  public static String SLIBIPxPUcBSG;
  public static String SzcUtVWQ;
  public static String UeUQljmwU;
  public static String VRbtrFSGEbgatUS;
  public static String ViDphxc;
  public static String VqiERsl;
  public static String WDHRrhcAuCKJUK;
  public static String YeLOxbvWeMPQE;
  public static String ZIYMaZZC;
  public static String ZNBBwfTJNE;
  public static String ZcQi;
  public static String aOpuNrpuA;
  public static String bKvRNXiQKeIeT;
  public static String bwENsdNdt;
  public static String cRoXW;
  public static String chaLuQIPnLGDvV;
  public static String cuCHa;
  public static String dFPQvBVxi;
  public static String duPmnZUq;
  public static String gJYNJxouCDdqD;
  public static String hYgkyfDimj;
  public static String kez;
  public static String lApFdzzhao;
  public static String mGoKHpkBpQNve;
  public static String nGeMaQpNjeonzLF;
  public static String nWSnTMoFrnebv;
  public static String obhEzBckrRi;
  public static String pJiEsVYh;
  public static String pQCtQoJyhDc;
  public static String pqizoEpNu;
  public static String sMMmpxL;
  public static String sdREUpBQcpmDqkX;
  public static String tAEWVaVemJpgAW;
  public static String zhOFiTaKotB;
}
