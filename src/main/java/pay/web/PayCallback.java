package pay.web;

/** Hears from a pay page when it hands the user back to the app (its result data). */
public interface PayCallback {
    void returnToMerchant(String data);
}
