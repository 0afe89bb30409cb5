/*
 * Holds forty-seven shared text slots as public static fields and has no logic of its own. Any
 * code can read or overwrite them, so what a reader sees depends on the order in which writes
 * happen.
 */
package kotlin.jvm.optionals.constants;

public class StringConstants {

	
	/**
	 * These fields are neither final nor initialized, so each reads as null until something
	 * assigns it. Because they are not compile-time constants, every read fetches the current
	 * value.
	 */
	public static String constantText01;
	public static String constantText02;
	public static String constantText03;
	public static String constantText04;
	public static String constantText05;
	public static String constantText06;
	public static String constantText07;
	public static String constantText08;
	public static String constantText09;
	public static String constantText10;
	public static String constantText11;
	public static String constantText12;
	public static String constantText13;
	public static String constantText14;
	public static String constantText15;
	public static String constantText16;
	public static String constantText17;
	public static String constantText18;
	public static String constantText19;
	public static String constantText20;
	public static String constantText21;
	public static String constantText22;
	public static String constantText23;
	public static String constantText24;
	public static String constantText25;
	public static String constantText26;
	public static String constantText27;
	public static String constantText28;
	public static String constantText29;
	public static String constantText30;
	public static String constantText31;
	public static String constantText32;
	public static String constantText33;
	public static String constantText34;
	public static String constantText35;
	public static String constantText36;
	public static String constantText37;
	public static String constantText38;
	public static String constantText39;
	public static String constantText40;
	public static String constantText41;
	public static String constantText42;
	public static String constantText43;
	public static String constantText44;
	public static String constantText45;
	public static String constantText46;
	public static String constantText47;

	
	/**
	 * The constructor sets nothing because all the fields are static and belong to the class, not
	 * to instances. No object is needed to use them.
	 */
	public StringConstants() {
	}
	
	
	
	
}
