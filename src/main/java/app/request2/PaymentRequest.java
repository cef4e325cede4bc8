/*
 * Payment request made either with a saved card id or with the viaSbp flag.
 */
package app.request2;

public class PaymentRequest {
    private String paymentCardId;
    private String email;
    private boolean viaAlt;
    private boolean viaSbp;

    /**
     * Leaves viaSbp false; viaAlt stays false unless setViaAlt is called.
     */
    public PaymentRequest(String paymentCardId, String email) {
        this.paymentCardId = paymentCardId;
        this.email = email;
    }

    public void setViaAlt(boolean viaAlt) {
        this.viaAlt = viaAlt;
    }

    /**
     * Leaves paymentCardId null.
     */
    public PaymentRequest(String email, boolean viaSbp) {
        this.email = email;
        this.viaSbp = viaSbp;
    }
}
