package se.obdator.darkroastexample.iap.stub;

import java.util.ArrayList;

import se.obdator.darkroastexample.iap.IPurchaseInformationService;
import se.obdator.darkroastexample.iap.IPurchaseListener;

/**
 * Stand-in for a platform store: there is no store on the desktop, so the game always answers
 * unpaid and every purchase fails. Only a test's own call to setPurchasedForTest or
 * confirmNextPurchaseForTest may make it answer paid; no start, setting or file does.
 */
public class UnpaidPurchaseInformationService implements IPurchaseInformationService {
    private final ArrayList<IPurchaseListener> listeners = new ArrayList<IPurchaseListener>();
    private boolean purchased;
    private boolean confirmNextPurchase;

    @Override
    public boolean hasPurchasedGame() {
        return purchased;
    }

    @Override
    public void addListener(IPurchaseListener listener) {
        listeners.add(listener);
    }

    @Override
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Tells every listener the purchase failed, unless a test asked for the next one to be
     * confirmed.
     */
    @Override
    public void purchaseGame() {
        if (confirmNextPurchase) {
            confirmNextPurchase = false;
            purchased = true;
            for (IPurchaseListener listener : new ArrayList<IPurchaseListener>(listeners))
                listener.onPurchaseConfirmed("test", "test purchase");
        } else {
            for (IPurchaseListener listener : new ArrayList<IPurchaseListener>(listeners))
                listener.onPurchaseFailed("none", "no store on this platform");
        }
    }

    /**
     * Test hook: sets what hasPurchasedGame() answers.
     */
    public void setPurchasedForTest(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Test hook: the next purchaseGame() confirms to every listener and marks the game paid.
     */
    public void confirmNextPurchaseForTest() {
        confirmNextPurchase = true;
    }
}
