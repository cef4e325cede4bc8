/*
 * Carries only the new password value.
 */
package app.request2;

public class PasswordChangeRequest {
    private String newPassword;

    public PasswordChangeRequest(String newPassword) {
        this.newPassword = newPassword;
    }
}
