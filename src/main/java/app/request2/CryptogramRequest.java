/*
 * Pairs a card cryptogram packet with an email address. The no-argument constructor leaves both
 * null.
 */
package app.request2;

public class CryptogramRequest {
    private String cardCryptogramPacket;
    private String email;

    public CryptogramRequest() {

    }

    public CryptogramRequest(String cardCryptogramPacket, String email) {
        this.cardCryptogramPacket = cardCryptogramPacket;
        this.email = email;
    }
}
