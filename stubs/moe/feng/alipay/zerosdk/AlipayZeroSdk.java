/*
 * Stand-in for the Alipay payment client bridge, which is not served here: it asks the
 * PackageManager whether the Alipay app is installed, and hands the payment code to whatever
 * activity takes an alipayqr: address.
 */
package moe.feng.alipay.zerosdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AlipayZeroSdk {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean startAlipayClient(Activity activity, String code) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://pay?code=" + Uri.encode(code)));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
