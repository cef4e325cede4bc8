/*
 * Holds one profile image id; with no constructor, it starts as null.
 */
package app.request2;

public class ProfileImage {
    private String profileImageId;
}
