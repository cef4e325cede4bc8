/*
 * Plain profile fields plus an integer app activity value that defaults to 0.
 */
package app.request2;

public class UserProfile {
    private String profileImageId;
    private String firstName;
    private String lastName;
    private String middleName;
    private String email;
    private String city;
    private String country;
    private String creditRate;
    private String birthday;
    private int appActivity;
}
