/*
 * Request naming a card session code, with an optional point count.
 */
package app.request2;

public class CardSessionRequest {
    private Long points;
    private String sessionCode;
    private String cardId;

    /**
     * Leaves points null.
     */
    public CardSessionRequest(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public CardSessionRequest(String sessionCode, Long points) {
        this.sessionCode = sessionCode;
        this.points = points;
    }
}
