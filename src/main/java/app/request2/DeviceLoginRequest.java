/*
 * Device-based login request carrying a password and a device id.
 */
package app.request2;

public class DeviceLoginRequest {
    private final String deviceId;
    private final String password;

    /**
     * Arguments come password first, then device id, which is the reverse of the field order.
     */
    public DeviceLoginRequest(String password, String deviceId) {
        this.deviceId = deviceId;
        this.password = password;
    }
}
