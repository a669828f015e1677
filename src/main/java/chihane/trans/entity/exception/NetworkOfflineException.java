/*
 * Checked exception that signals no network, always carrying the fixed message "Network offline".
 */
package chihane.trans.entity.exception;

public class NetworkOfflineException extends Exception {
    public NetworkOfflineException() {
        super("Network offline");
    }
}
