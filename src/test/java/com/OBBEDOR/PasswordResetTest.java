/*
 * Walks the forgot-password flow from the launcher. The number is checked first on the device and
 * then by the PowerStandIn server. The OTP the server returns lands in static fields of
 * Forgotpassword, and ChangePwdActivity accepts a new password only when the OTP matches and both
 * entries agree. The stored password is read back from the server to prove it changes only on
 * success.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.OBBEDOR.Activity.ChangePwdActivity;
import com.OBBEDOR.Activity.Forgotpassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password reset by OTP, from the launcher against the stand-in's registered numbers. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * Leaves the app on whatever screen Send OTP leads to: ChangePwdActivity for a registered
     * number, Forgotpassword otherwise.
     */
    private static App otpFor(String mobile) throws Exception {
        App app = App.launch().tap("Forgot Password");
        app.type(R.id.edit_forgot, mobile);
        return app.tap("Send OTP");
    }

    @Test
    public void numberIsCheckedBeforeAndByTheServer() throws Exception {
        otpFor("");
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        // Five digits are refused with a message of the app's own, not one the server sends.
        otpFor("98765");
        assertEquals("Please Enter Valid Number", ShadowToast.getTextOfLatestToast());
        App app = otpFor("7000000001");
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen() instanceof Forgotpassword);
    }

    @Test
    public void theOtpLetsTheNewPasswordThrough() throws Exception {
        App app = otpFor("9876543210");
        assertTrue(app.screen() instanceof ChangePwdActivity);
        assertEquals("9876543210", Forgotpassword.mobile);
        assertTrue(Forgotpassword.otp.matches("\\d{6}"));

        // Picks a six-digit code that always differs from the real OTP.
        app.type(R.id.edit_otp, Forgotpassword.otp.equals("000000") ? "111111" : "000000");
        app.type(R.id.edit_password, "new@2026");
        app.type(R.id.edit_confirm, "new@2026");
        app.tap("Change Password");
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());

        app.type(R.id.edit_otp, Forgotpassword.otp);
        app.type(R.id.edit_confirm, "new@2025");
        app.tap("Change Password");
        assertEquals("Passwords Do Not Match", ShadowToast.getTextOfLatestToast());
        // The two refused attempts left the stored password as in the data file.
        assertEquals("korba@123", App.standIn().password("9876543210"));

        app.type(R.id.edit_confirm, "new@2026");
        app.tap("Change Password");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("new@2026", App.standIn().password("9876543210"));
        // both steps have closed: the launcher is back
        assertTrue(app.screen() instanceof com.OBBEDOR.Activity.MainActivity);
    }
}
