package se.obdator.darkroastexample.iap;

/**
 * Get listener messages from a purchase service.
 */
public interface IPurchaseListener {

    /**
     * Called if purchase was considered a success.
     * @param receiptId id of the receipt
     * @param message a message
     */
    void onPurchaseConfirmed(String receiptId, String message);

    /**
     * Called if the purchase was not a success, canceled or something went wrong.
     * @param receiptId id of the receipt
     * @param message a message
     */
    void onPurchaseFailed(String receiptId, String message);

}
