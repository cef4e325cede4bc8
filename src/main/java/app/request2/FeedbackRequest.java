/*
 * Feedback payload that is either tied to a merchant and store with a star rating and a contact
 * flag, or general. Category, subject, message and image ids are set in both cases.
 */
package app.request2;

import java.util.List;

import app.feedback.FeedbackType;

public class FeedbackRequest {
    private String name;
    private String email;
    private String subject;
    private FeedbackType category;
    private String message;
    private List<String> imageIds;
    private String merchantId;
    private int stars;
    private String merchantStoreId;
    private boolean contactRequested;

    /**
     * Merchant feedback; the argument order differs from the field order, so check positions when
     * calling.
     */
    public FeedbackRequest(String merchantId, int stars, String name, String email, String message, FeedbackType category,
                           String subject, List<String> imageIds,
                           String merchantStoreId, boolean contactRequested) {
        this.merchantId = merchantId;
        this.stars = stars;
        this.name = name;
        this.email = email;
        this.message = message;
        this.category = category;
        this.subject = subject;
        this.imageIds = imageIds;
        this.merchantStoreId = merchantStoreId;
        this.contactRequested = contactRequested;
    }

    /**
     * General feedback: merchantId and merchantStoreId stay null, stars is 0 and contactRequested
     * is false.
     */
    public FeedbackRequest(String name, String email, String message, FeedbackType category, String subject,
                           List<String> imageIds) {
        this.name = name;
        this.email = email;
        this.message = message;
        this.category = category;
        this.subject = subject;
        this.imageIds = imageIds;
    }
}
