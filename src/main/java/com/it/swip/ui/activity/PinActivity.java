/*
 * Collects a PIN on an on-screen keypad and sends it to the server in one of five flows chosen by
 * the pinType extra: register, enable, log in, bind a device, or reset. onCreate reads the length,
 * type and phone from the intent, builds one dot per digit and sets the starting stage. Each key
 * press goes through onPinEntered, which edits the pin string and dispatches once it reaches
 * pinLength. The two-entry flows keep the first entry in firstPin at stage 1 and compare the
 * repeat entry against it. Successful logins continue through loadPaymentCards and loadProfile to
 * MoneyActivity, and onDestroy cancels each Retrofit call held in a field.
 */
package com.it.swip.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.animation.BlinkAnimator;
import app.base.BaseActivity;
import app.binding.ActivityPinBinding;
import app.db.AppSettings;
import app.device.PreferenceStore;
import app.inject2.AppInfo;
import androidx.core.content.ContextCompat;
import app.network.ApiClient;
import app.network.ApiError;
import app.network.ErrorUtils;
import app.request2.DeviceLoginRequest;
import app.request2.LoginRequest;
import app.request2.PasswordChangeRequest;
import app.request2.PhoneRequest;
import app.request2.RegistrationRequest;
import app.store.AuthResponse;
import app.store.ProfileResponse;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.it.swip.R;
import com.it.swip.model.StpStatus;
import com.it.swip.model.payment_cards.PaymentCard;
import com.it.swip.ui.activity.code_screen.CodeActivity;
import com.it.swip.ui.activity.main_activity.MoneyActivity;
import com.it.swip.ui.activity.phone.PhoneActivity;

import app.location.MessagingHelper;

import app.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinActivity extends BaseActivity {
    /**
     * Selects the flow: "reg", "reset", "enablePin", "auth" or "justPin". A null value is read as
     * "" in both switches, so no case matches.
     */
    private String pinType = "";
    /**
     * Defaults to 4 and is replaced by the "pinLength" extra; it sets both the number of dots and
     * the length at which the pin is submitted.
     */
    private int pinLength = 4;

    private TextView titleText;
    private TextView errorText;
    private LinearLayout dotsLayout;
    /**
     * Built on the first showProgress2 call from the dot views that exist then, and reused
     * afterwards.
     */
    private BlinkAnimator dotIndicator;
    private GridLayout keypad;
    /**
     * Each dot is dotWidth wide, with half of dotWidth as margin on both the left and the right.
     */
    private int dotWidth;
    private int dotHeight;

    /**
     * Only the value 1 is tested. In the two-entry flows it means the first entry is being typed;
     * any other value means the entry is compared with firstPin.
     */
    private int stage = 0;
    /**
     * Counts failed entries for the whole life of the activity and is never reset. Reaching
     * exactly 3 in any counting branch calls goToPhone.
     */
    private int wrongAttempts = 0;
    /**
     * Digits typed so far. It is kept after submission because the network callbacks read it, for
     * example settings.setPin(pin) and savePinIfRequested(pin).
     */
    private String pin = "";
    /**
     * First entry of a new PIN, held while the user types the repeat.
     */
    private String firstPin = "";
    /**
     * Either the stored phone or the extra formatted as +7(XXX)XXX-XX-XX. It is sent with login
     * and reset requests.
     */
    private String phone = "";

    private Drawable dotActiveDrawable;
    private Drawable dotInactiveDrawable;
    private Drawable dotErrorDrawable;

    /**
     * Shared by authenticatePin and requestPassReset. Each call overwrites the reference, so
     * onDestroy cancels only the most recent one.
     */
    private Call<AuthResponse> dropPassCall;
    private Call<List<PaymentCard>> paymentCardsCall;
    private Call<Void> updatePinCall;
    private Call<AuthResponse> registerCall;
    private Call<AuthResponse> signupDevicesCall;
    private Call<ProfileResponse> profileCall;

    /**
     * showApproved, showError and showThanks are set by the status mapping or the device signup,
     * and openMoneyScreen passes them to MoneyActivity as extras.
     */
    private boolean showApproved = false;
    private boolean showError = false;
    private boolean showThanks = false;

    /**
     * Delay before switching to the repeat stage. The keys stay disabled and the full dots stay
     * visible until it elapses.
     */
    private final long animationDelay = 300L;

    private void setDotInactive(View v) {
        v.setBackground(dotInactiveDrawable);
    }

    private void setDotActive(View v) {
        v.setBackground(dotActiveDrawable);
    }

    /**
     * Starts the chain payment cards, then profile, then the money screen. Each step continues to
     * the next whether it succeeds or fails, so the user reaches MoneyActivity unless onDestroy
     * cancelled the call.
     */
    private void loadPaymentCards() {
        paymentCardsCall = ApiClient.INSTANCE.getEndpoint().getPaymentCardsGet();
        paymentCardsCall.enqueue(new Callback<List<PaymentCard>>() {
            @Override
            public void onResponse(Call<List<PaymentCard>> call, Response<List<PaymentCard>> response) {
                if (response.isSuccessful()) {
                    removeProgress();

                    List<PaymentCard> paymentCards = response.body();
                    if (paymentCards != null && !paymentCards.isEmpty()) {
                        for (PaymentCard pc : paymentCards) {
                        }
                    }
                }
                loadProfile();
            }

            @Override
            public void onFailure(Call<List<PaymentCard>> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure. Returning here stops a
                // cancelled chain from moving on to the profile request.
                if (call.isCanceled()) return;
                removeProgress();
                loadProfile();
            }
        });
    }

    /**
     * Maps the profile's status onto the stored StpStatus and then always calls openMoneyScreen.
     * An unsuccessful response, a null body or a null status leaves the stored status unchanged.
     */
    private void loadProfile() {
        profileCall = ApiClient.INSTANCE.getEndpoint().profile();
        profileCall.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {
                    ProfileResponse profile = response.body();
                    if (profile != null) {
                        if (profile.getStpStatus() != null) {
                            switch (profile.getStpStatus()) {
                                case ON: {
                                    AppSettings.instance.setStpStatus(StpStatus.ENABLED);
                                    break;
                                }
                                case OFF: {
                                    AppSettings.instance.setStpStatus(StpStatus.DISABLED);
                                    break;
                                }
                                case ERROR: {
                                    // ERROR shows the error only when isScreenshotBlocked()
                                    // returns false.
                                    showError = !AppSettings.instance.isScreenshotBlocked();
                                    AppSettings.instance.setStpStatus(StpStatus.ERROR);
                                    break;
                                }
                                case PROCESSING: {
                                    AppSettings.instance.setStpStatus(StpStatus.IN_PROGRESS);
                                    break;
                                }
                                case AGREEMENT_SIGNING_REQUIRED: {
                                    showApproved = true;
                                    AppSettings.instance.setStpStatus(StpStatus.AGREEMENT_REQUIRED);
                                    break;
                                }
                            }
                        }
                    }
                }

                openMoneyScreen();
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // As with the payment cards, a cancelled request ends the chain without opening
                // the money screen.
                if (call.isCanceled()) return;
                openMoneyScreen();
            }
        });
    }

    /**
     * Last step of the login chain. It stops the dot blinking, saves the pin when the intent
     * carries "save_pin", enables backup and hands over the three flags. finish() removes this
     * screen, so Back does not return to it.
     */
    private void openMoneyScreen() {
        hideProgress();

        savePinIfRequested(pin);

        AppSettings.instance.setBackupEnabled(true);

        Intent i = new Intent(this, MoneyActivity.class);
        i.putExtra("showApprovedStp", showApproved);
        i.putExtra("showErrorStp", showError);
        i.putExtra("show_thanks_dialog_v1", showThanks);
        startActivity(i);

        finish();
    }

    /**
     * Example: pinLength 4 with a dotWidth of 10 px gives four views, each taking 5 + 10 + 5 = 20
     * px across.
     */
    private void addDots(int numDots) {
        for (int i = 0; i < numDots; i++) {
            View dot = new View(this);
            setDotInactive(dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            params.setMargins(dotWidth / 2, 0, dotWidth / 2, 0);
            dot.setLayoutParams(params);

            dotsLayout.addView(dot);
        }
    }

    /**
     * Must run before addDots, because setDotInactive paints each new dot with
     * dotInactiveDrawable.
     */
    private void loadDotDrawables() {
        dotActiveDrawable = ContextCompat.getDrawable(this, R.drawable.dot_active);
        dotInactiveDrawable = ContextCompat.getDrawable(this, R.drawable.dot_unactive);
        dotErrorDrawable = ContextCompat.getDrawable(this, R.drawable.dot_error);
    }

    /**
     * Handles the task started by checkStatus after registration. A failed task or a false result
     * goes to completeWithoutStatus, which opens MoneyActivity with "new_user". A true result
     * opens MoneyActivity without extras.
     */
    private void handleTaskResult(Task<Boolean> inProgressTask) {
        if (!inProgressTask.isSuccessful() || !inProgressTask.getResult()) {
            completeWithoutStatus();
            return;
        }

        Intent i = new Intent(this, MoneyActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Scheduled by confirmPinUpdate. It clears the dots, asks for the repeat, sets stage 2 and
     * re-enables the keys that were disabled when the pin filled up.
     */
    private void resetToRepeatStage() {
        setDotsFilled(0);
        titleText.setText(R.string.pin_title_repeat);
        stage = 2;
        enableKeys();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDimension returns pixels as a float; the casts below truncate it.
        overridePendingTransition(R.anim.fadein, R.anim.slide_in_empty);

        ActivityPinBinding binding = ActivityPinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        keypad = binding.pinKeyboard;
        titleText = binding.pinTitle;
        errorText = binding.error;
        dotsLayout = binding.pinSlot;

        dotHeight = (int) getResources().getDimension(R.dimen.dot_height);
        dotWidth = (int) getResources().getDimension(R.dimen.dot_width);

        Intent i = getIntent();

        if (i != null) {
            // The phone extra below is expected to hold at least 10 digits. Example: "9123456789"
            // gives "+7(912)345-67-89" from the slices 0–3, 3–6, 6–8 and 8–10.
            pinLength = i.getIntExtra("pinLength", 4);
            pinType = i.getStringExtra("pinType");
            String phoneIntent = i.getStringExtra("phone");

            // A missing or empty phone extra falls back to the phone already held in AppSettings.
            if (TextUtils.isEmpty(phoneIntent)) {
                phone = AppSettings.instance.getPhone();
            } else {
                phone = String.format("+7(%s)%s-%s-%s",
                        phoneIntent.substring(0, 3),
                        phoneIntent.substring(3, 6),
                        phoneIntent.substring(6, 8),
                        phoneIntent.substring(8, 10)
                );
            }

            // Stores whichever phone was chosen, formatted or fallback, under "phoneNum".
            PreferenceStore.instance.putValue("phoneNum", phone, this);
        }

        // Drawables are loaded first because addDots paints with them. Keys are enabled here for
        // the first entry.
        loadDotDrawables();
        addDots(pinLength);
        enableKeys();

        String pinType1 = pinType == null ? "" : pinType;

        // "reg", "reset" and "enablePin" hide the reset control and start at stage 1 for the
        // two-entry flow. "auth" sets stage 3. "justPin" leaves stage at 0.
        switch (pinType1) {
            case "justPin":
                titleText.setText(R.string.pin_title_enter_code);
                binding.pinHint.setText("");
                break;
            case "reg":
            case "reset":
            case "enablePin":
                binding.pinReset.setVisibility(View.GONE);
                titleText.setText(getResources().getString(R.string.pin_title_new));
                binding.pinHint.setText(getResources().getString(R.string.pinHint));
                stage = 1;
                break;
            case "auth":
                titleText.setText(R.string.pin_title_enter_code);
                binding.pinHint.setText("");
                stage = 3;
                break;
        }
    }

    /**
     * Same steps as resetToRepeatStage, scheduled by registerPin.
     */
    private void resetToRepeatStageAgain() {
        setDotsFilled(0);
        titleText.setText(R.string.pin_title_repeat);
        stage = 2;
        enableKeys();
    }

    /**
     * Same steps again, scheduled by resetPin.
     */
    private void resetToRepeatStageThird() {
        setDotsFilled(0);
        titleText.setText(R.string.pin_title_repeat);
        stage = 2;
        enableKeys();
    }

    /**
     * The key's own label is the input. Any one-character label is appended as a digit, while
     * longer labels are matched against the cancel, clear and reset strings.
     */
    private void onKeyClick(TextView keyView, View ignored) {
        String keyValue = keyView.getText().toString();
        onPinEntered(keyValue);
    }

    private void onResetConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        requestPassReset();
    }

    /**
     * Opens MoneyActivity with "new_user" true and removes this screen.
     */
    private void openNewUserMoney() {
        Intent i = new Intent(PinActivity.this, MoneyActivity.class);
        i.putExtra("new_user", true);
        startActivity(i);
        finish();
    }

    /**
     * Used only by the "justPin" flow when the server returns error code 4. It marks the dots red,
     * shakes them and counts the attempt; the third attempt sends the user to the phone screen.
     */
    private void onWrongPin() {
        errorText.setText(R.string.pin_wrong_code);
        setDotsError();
        shakeDots();
        wrongAttempts++;
        if (wrongAttempts == 3) {
            goToPhone();
        }
    }

    /**
     * Clears all AppSettings before leaving, so the user has to start again from the phone number.
     */
    private void goToPhone() {
        AppSettings.instance.clear();

        finish();

        Intent i = new Intent(PinActivity.this, PhoneActivity.class);
        startActivity(i);
    }

    /**
     * "auth" flow: sends the pin with the device ID. On success it stores both tokens and sets
     * showThanks, then continues through loadPaymentCards.
     */
    private void submitSignupDevices(String deviceId) {
        showProgress2();
        showProgressDefault();

        signupDevicesCall = ApiClient.INSTANCE.getEndpoint().authSignupDevices(new DeviceLoginRequest(pin, deviceId));
        signupDevicesCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                removeProgress();

                AuthResponse authResponse = response.body();
                // Success needs both a 2xx status and a non-null body; anything else goes to the
                // error branch.
                if (response.isSuccessful() && authResponse != null) {
                    String access_key = authResponse.getAccessKey();
                    AppSettings settings = AppSettings.instance;
                    settings.setAccessKey(access_key);

                    settings.setRefreshToken(authResponse.getRefreshToken());

                    showThanks = true;

                    loadPaymentCards();
                } else {
                    // Here every unsuccessful response clears the pin and counts an attempt, not
                    // only a specific error code.
                    hideProgress();
                    enableKeys();
                    pin = "";
                    setDotsError();
                    wrongAttempts++;
                    if (wrongAttempts == 3) {
                        goToPhone();
                    } else {
                        // Code 14 only shows the wrong-code text; any other code goes to the
                        // shared handler from the base activity.
                        if (ErrorUtils.INSTANCE.parseError(response).getCode() == 14) {
                            errorText.setText(R.string.pin_wrong_code);
                            setDotsError();
                        } else {
                            onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                hideProgress();
                enableKeys();

                removeProgress();
                onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());
            }
        });
    }

    /**
     * "enablePin" flow. At stage 1 it stores the first entry and switches to the repeat stage
     * after animationDelay. Later it compares the repeat and, on a match, sends updatePinCode.
     */
    private void confirmPinUpdate() {
        if (stage == 1) {
            firstPin = pin;
            pin = "";
            keypad.postDelayed(() -> resetToRepeatStage(), animationDelay);
            return;
        }

        if (pin.equals(firstPin)) {
            showProgress2();
            showProgressDefault();

            updatePinCall = ApiClient.INSTANCE.getEndpoint().updatePinCode(new PasswordChangeRequest(pin));
            updatePinCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    removeProgress();

                    // On success the pin is saved locally with incognito enabled, and RESULT_OK is
                    // returned to the caller.
                    if (response.isSuccessful()) {
                        AppSettings settings = AppSettings.instance;
                        settings.setIncognitoEnabled(true);
                        settings.setPin(pin);

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        hideProgress();
                        enableKeys();
                        onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    hideProgress();
                    enableKeys();

                    removeProgress();
                    onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());
                }
            });
        } else {
            // A mismatch restarts from the first entry: both strings are cleared and stage returns
            // to 1. This branch counts no attempt.
            enableKeys();
            titleText.setText(getResources().getString(R.string.pin_title_new));
            errorText.setText(R.string.pin_password_not_match);
            pin = "";
            firstPin = "";
            stage = 1;
            setDotsError();
            shakeDots();
        }
    }

    /**
     * "reg" flow, with the same two-step entry. The matching pin is sent with the device ID and
     * the avatar and referral values from settings.
     */
    private void registerPin(String deviceId) {
        if (stage == 1) {
            firstPin = pin;
            pin = "";
            keypad.postDelayed(() -> resetToRepeatStageAgain(), animationDelay);
        } else {
            if (pin.equals(firstPin)) {
                showProgress2();
                showProgressDefault();

                AppSettings settings = AppSettings.instance;
                registerCall = ApiClient.INSTANCE.getEndpoint().reg(
                        new RegistrationRequest(pin, deviceId, settings.getAvatarUrl(), settings.getReferralCode())
                );
                registerCall.enqueue(new Callback<AuthResponse>() {
                    @Override
                    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                        removeProgress();

                        AuthResponse authResponse = response.body();

                        if (response.isSuccessful() && authResponse != null) {
                            String access_key = authResponse.getAccessKey();
                            AppSettings settings = AppSettings.instance;
                            settings.setAccessKey(access_key);
                            settings.setRefreshToken(authResponse.getRefreshToken());

                            // checkStatus only starts an asynchronous task, so savePinIfRequested
                            // runs before handleTaskResult decides which screen opens.
                            checkStatus();

                            savePinIfRequested(pin);
                        } else {
                            hideProgress();
                            enableKeys();
                            onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthResponse> call, Throwable t) {
                        hideProgress();
                        enableKeys();

                        removeProgress();
                        onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());
                    }
                });
            } else {
                // Unlike confirmPinUpdate, a mismatch keeps firstPin and stage 2, so only the
                // repeat is retyped, and it counts an attempt.
                enableKeys();
                errorText.setText(R.string.pin_password_not_match);
                pin = "";
                setDotsError();
                wrongAttempts++;
                if (wrongAttempts == 3) {
                    goToPhone();
                }
            }
        }
    }

    /**
     * "reset" flow: two-step entry, then updatePinCode. On success it continues through
     * loadPaymentCards to openMoneyScreen, which saves the pin only when "save_pin" was passed.
     */
    private void resetPin() {
        if (stage == 1) {
            firstPin = pin;
            pin = "";
            keypad.postDelayed(() -> resetToRepeatStageThird(), animationDelay);
        } else {
            if (pin.equals(firstPin)) {
                showProgress2();
                showProgressDefault();

                updatePinCall = ApiClient.INSTANCE.getEndpoint().updatePinCode(new PasswordChangeRequest(pin));
                updatePinCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        removeProgress();

                        if (response.isSuccessful()) {
                            loadPaymentCards();
                        } else {
                            hideProgress();
                            enableKeys();
                            onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        hideProgress();
                        enableKeys();

                        removeProgress();
                        onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());
                    }
                });
            } else {
                // A mismatch is handled as in registerPin: firstPin is kept and one attempt is
                // counted.
                enableKeys();
                errorText.setText(R.string.pin_password_not_match);
                pin = "";
                setDotsError();
                wrongAttempts++;
                if (wrongAttempts == 3) {
                    goToPhone();
                }
            }
        }
    }

    /**
     * Central input handler. Example with pinLength 4: pin "12" plus the clear label gives "1"
     * with one dot filled; a digit on "123" gives "1234", which is then submitted.
     */
    void onPinEntered(String number) {
        // Stops any shake still running from an earlier error.
        dotsLayout.clearAnimation();
        // Tested before the length check, so the reset label is never appended even if it is one
        // character long.
        if (number.equals(getResources().getString(R.string.pinReset))) {
            showResetDialog();
            return;
        }
        if (number.length() == 1) {
            // Digits beyond pinLength are ignored rather than replacing earlier ones.
            if (pin.length() < pinLength) {
                pin += number;
                setDotsFilled(pin.length());
                errorText.setText("");
            }
        } else if (number.equals(getResources().getString(R.string.pinCancel))) {
            if (!pin.isEmpty()) {
                pin = "";
                setDotsFilled(0);
            }
        } else if (number.equals(getResources().getString(R.string.pinClear))) {
            if (!pin.isEmpty()) {
                pin = pin.substring(0, pin.length() - 1);
                setDotsFilled(pin.length());
            }
        }
        // Checked after every key, including clear and cancel. Disabling the keys first stops taps
        // from altering pin while a request or delay is pending.
        if (pin.length() == pinLength) {
            disableKeys();
            if (!TextUtils.isEmpty(phone)) {
                // Crashlytics.getInstance throws IllegalStateException when Firebase is not
                // initialised. The exception is logged and submission continues.
                try {
                    FirebaseCrashlytics.getInstance().setUserId(phone);
                } catch (IllegalStateException e) {
                    Analytics.log("Crashlytics is not enabled");
                }
            }
            String deviceId = AppInfo.instance.getDeviceId(this);

            // With no matching type nothing is sent, and the keys stay disabled.
            String pinType1 = pinType == null ? "" : pinType;
            switch (pinType1) {
                case "reg":
                    registerPin(deviceId);
                    break;
                case "enablePin":
                    confirmPinUpdate();
                    break;
                case "auth":
                    submitSignupDevices(deviceId);
                    break;
                case "justPin":
                    authenticatePin(deviceId);
                    break;
                case "reset":
                    resetPin();
                    break;
            }
        }
    }

    /**
     * "justPin" flow: logs in with the pin, phone and device ID. On success it stores both tokens,
     * maps the status the same way loadProfile does and continues the chain; loadProfile may later
     * overwrite that status.
     */
    private void authenticatePin(String deviceId) {
        showProgress2();
        showProgressDefault();

        dropPassCall = ApiClient.INSTANCE.getEndpoint().authPost(new LoginRequest(pin, phone, deviceId));
        dropPassCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                AuthResponse auth = response.body();

                if (response.isSuccessful() && auth != null) {
                    String access_key = auth.getAccessKey();
                    AppSettings settings = AppSettings.instance;
                    settings.setAccessKey(access_key);
                    settings.setRefreshToken(auth.getRefreshToken());

                    if (auth.getStpStatus() != null) {
                        switch (auth.getStpStatus()) {
                            case ON: {
                                settings.setStpStatus(StpStatus.ENABLED);
                                break;
                            }
                            case OFF: {
                                settings.setStpStatus(StpStatus.DISABLED);
                                break;
                            }
                            case ERROR: {
                                showError = !settings.isScreenshotBlocked();
                                settings.setStpStatus(StpStatus.ERROR);
                                break;
                            }
                            case PROCESSING: {
                                settings.setStpStatus(StpStatus.IN_PROGRESS);
                                break;
                            }
                            case AGREEMENT_SIGNING_REQUIRED: {
                                showApproved = true;
                                settings.setStpStatus(StpStatus.AGREEMENT_REQUIRED);
                                break;
                            }
                        }
                    }

                    loadPaymentCards();
                } else {
                    removeProgress();

                    pin = "";
                    hideProgress();
                    enableKeys();
                    // The null check guards against an error body that could not be parsed before
                    // its code is read.
                    ApiError apiError = ErrorUtils.INSTANCE.parseError(response);
                    if (null != apiError && 4 == apiError.getCode()) {
                        onWrongPin();
                    } else {
                        onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                        setDotsFilled(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                hideProgress();

                removeProgress();
                onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());

                pin = "";
                enableKeys();
                setDotsFilled(0);
            }
        });
    }

    /**
     * Assumes every keypad child is a TextView. Removing the listeners makes taps do nothing.
     */
    private void disableKeys() {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            TextView key = (TextView) keypad.getChildAt(i);
            key.setOnClickListener(null);
        }
    }

    /**
     * Started from the reset dialog. On success only the access key is stored, and CodeActivity
     * opens with "from_pin_reset"; a failure leaves the PIN screen as it was.
     */
    private void requestPassReset() {
        showProgressDefault();
        PhoneRequest phoneRequest = new PhoneRequest(phone);

        dropPassCall = ApiClient.INSTANCE.getEndpoint().dropPass(phoneRequest);
        dropPassCall.enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                removeProgress();

                AuthResponse auth = response.body();

                if (response.isSuccessful() && auth != null) {
                    String access_key = auth.getAccessKey();
                    AppSettings.instance.setAccessKey(access_key);
                    Intent i = new Intent(PinActivity.this, CodeActivity.class);
                    i.putExtra("from_pin_reset", true);
                    startActivity(i);
                    finish();
                } else {
                    onResponseUnsuccessfulWithCallback(response, () -> dismissErrorFragment());
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                removeProgress();
                onFailureResponseWithCallback(call, t, () -> dismissErrorFragment());
            }
        });
    }

    /**
     * Reads "save_pin" from the launching intent, defaulting to false. When set, it stores the pin
     * and enables incognito.
     */
    private void savePinIfRequested(String pinToSave) {
        if (getIntent().getBooleanExtra("save_pin", false)) {
            AppSettings.instance.setPin(pinToSave);
            AppSettings.instance.setIncognitoEnabled(true);
        }
    }

    /**
     * Paints every dot red, whatever number was filled; the next setDotsFilled call repaints them.
     */
    private void setDotsError() {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setBackground(dotErrorDrawable);
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so repeated calls do not make a key fire
     * twice.
     */
    private void enableKeys() {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            TextView key = (TextView) keypad.getChildAt(i);
            key.setOnClickListener(v -> onKeyClick(key, v));
        }
    }

    /**
     * The dots are built once in onCreate, so the lazily captured list matches what is on screen.
     */
    private void showProgress2() {
        if (dotIndicator == null) {
            List<View> dotsList = new ArrayList<>();
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                dotsList.add(dotsLayout.getChildAt(i));
            }
            dotIndicator = new BlinkAnimator(dotsList);
        }
        dotIndicator.startBlinking();
    }

    /**
     * The negative button only closes the dialog; the positive button starts requestPassReset.
     */
    private void showResetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_reset_pin_title)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.dialog_reset_pin_negative), (dialog, which) -> dialog.cancel())
                .setPositiveButton(getString(R.string.dialog_reset_pin_positive), this::onResetConfirmed)
                .create()
                .show();
    }

    /**
     * Example with 6 dots and passwordLength 2: all six are painted inactive, then dots 0 and 1
     * active. Zero or a negative value leaves all dots inactive, and indexes past the last dot are
     * skipped by the null check.
     */
    void setDotsFilled(int passwordLength) {
        int i;

        if (passwordLength > 0) {
            for (i = 0; i < dotsLayout.getChildCount(); i++) {
                setDotInactive(dotsLayout.getChildAt(i));
            }

            for (i = 0; i < passwordLength; i++) {
                View v = dotsLayout.getChildAt(i);
                if (v != null) {
                    setDotActive(v);
                }
            }
        } else {
            for (i = 0; i < dotsLayout.getChildCount(); i++) {
                setDotInactive(dotsLayout.getChildAt(i));
            }
        }
    }

    /**
     * Stops the blinking started by showProgress2.
     */
    private void hideProgress() {
        dotIndicator.stopBlinking();
    }

    private void shakeDots() {
        dotsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    /**
     * The listener is tied to this activity, so the Tasks API removes it when the activity stops
     * and handleTaskResult does not run after that.
     */
    private void checkStatus() {
        MessagingHelper.checkLocation(MessagingHelper.getClient(this)).addOnCompleteListener(this, task -> handleTaskResult(task));
    }

    /**
     * Records opt-out, then opens the new-user money screen.
     */
    private void completeWithoutStatus() {
        AppSettings.instance.setOptOut(true);
        openNewUserMoney();
    }

    /**
     * Cancelling makes Retrofit call each onFailure. Only the payment-card and profile handlers
     * check isCanceled and return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dropPassCall != null) dropPassCall.cancel();
        if (paymentCardsCall != null) paymentCardsCall.cancel();
        if (updatePinCall != null) updatePinCall.cancel();
        if (registerCall != null) registerCall.cancel();
        if (signupDevicesCall != null) signupDevicesCall.cancel();
        if (profileCall != null) profileCall.cancel();
    }
}
