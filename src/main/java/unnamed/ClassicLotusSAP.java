/*
 * Declares two static native methods backed by a library loaded at class initialization.
 */
package unnamed;

public class ClassicLotusSAP {
    public static native int StartLotus(String GroupWareCfg);

    public static native int StartSap(String sServer, String sJavaFile, String sClass);

    static {
        // Runs once at class load; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("LotusSAP");
    }
}
