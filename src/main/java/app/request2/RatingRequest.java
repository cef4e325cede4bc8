/*
 * Carries a single integer rating; no range is checked.
 */
package app.request2;

public class RatingRequest {
    private final int rating;

    public RatingRequest(int rating) {
        this.rating = rating;
    }
}
