/*
 * Sends custom usage events through Crashlytics Answers. A "Translation" event is tagged with the
 * direction taken from the nested enum, and a "Donation" event carries no attributes.
 */
package chihane.trans.global;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Log usage by events to bug provider.
 */
public class Questioner {

    public static void logTranslation(TranslatingTypes type) {
        // The attribute value is the enum constant's name, for example "EN2CN". A null type throws
        // a NullPointerException here before anything is logged.
        Answers.getInstance().logCustom(new CustomEvent("Translation")
                .putCustomAttribute("Type", type.name()));
    }

    public static void logDonation() {
        Answers.getInstance().logCustom(new CustomEvent("Donation"));
    }

    public enum TranslatingTypes {
        CN2EN, EN2CN
    }
}
