/*
 * Holds two public static string constants for other code to read, with no instance state.
 */
package chihane.trans.global;

/**
 * Contains consts.
 */
public class Consts {
    public static final String ALIPAY_ACCOUNT = "donor@mail.example";
    public static final String ALIPAY_CODE = "YOUR_ALIPAY_CODE";
}
