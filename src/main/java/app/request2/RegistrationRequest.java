/*
 * Registration request; arguments come password, device id, first name, last name.
 */
package app.request2;

public class RegistrationRequest {
    private final String deviceId;
    private final String password;
    private final String firstName;
    private final String lastName;

    public RegistrationRequest(String password, String deviceId, String firstName, String lastName) {
        this.deviceId = deviceId;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
