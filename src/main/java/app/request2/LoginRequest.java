/*
 * Username and password login request that also carries the device id and time zone.
 */
package app.request2;

import java.util.TimeZone;

public class LoginRequest {
    private final String deviceId;
    private final String password;
    private final String username;
    private final String timeZone;

    /**
     * Arguments come password, username, device id.
     */
    public LoginRequest(String password, String username, String deviceId) {
        this.deviceId = deviceId;
        this.password = password;
        this.username = username;
        // Read once at construction, so a later change of device time zone does not affect an
        // existing instance.
        this.timeZone = TimeZone.getDefault().getID();
    }
}
