package se.obdator.darkroastexample.iap;

/**
 * This service allows the user to purchase the app on platforms where it's possible / needed.
 */
public interface IPurchaseInformationService {

    /**
     * Has the user made a valid purchase for this game? If no purchase has been made
     * purchaseGame() should be called and nagging should be shown.
     * @return false if not bought, otherwise true
     */
    boolean hasPurchasedGame();

    /**
     * Add a listener that listens for purchase outcomes.
     * @param listener a purchase listener
     */
    void addListener(IPurchaseListener listener);

    /**
     * Will clear all added listeners.
     */
    void clearListeners();

    /**
     * This will present the user with a platform specific workflow for purchasing
     * the game if the games is not purchased (see: hasPurchasedGame())
     * This information will appear to all added listeners.
     */
    void purchaseGame();

}
