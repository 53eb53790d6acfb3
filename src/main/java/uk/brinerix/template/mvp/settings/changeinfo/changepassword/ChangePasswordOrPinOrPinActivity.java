/*
 * Lets the user change either the account password or the parental PIN, with the mode chosen once
 * in onCreate from the boolean CHANGE_PIN_ARG extra and defaulting to password mode. Every edit to
 * either field reruns one validation action, which enables the change button and shows per-field
 * error labels. Pressing the button, or the keyboard's done action on the new field, sends the
 * trimmed texts to ChangePasswordOrPinPresenter. The presenter answers through displayLoading,
 * onError and onPasswordOrPinChanged, and the last of these closes the screen. onCreate must build
 * the presenter before loadViewStyles and the background code, since both read strings and
 * settings from it.
 */
package uk.brinerix.template.mvp.settings.changeinfo.changepassword;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.functions.Action1;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ActivityChangePasswordBinding;
import uk.brinerix.template.extensions.ViewKt;
import uk.brinerix.template.models.appiumAccessibilityIDs.ChangeParentalControlPinAccessibilityIDs;
import uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordAccessibilityIDs;
import uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordOrPinAccessibilityIDs;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ImageUtils;
import uk.brinerix.template.utils.LocalConfigUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.ValidationUtils;
import uk.brinerix.template.widgets.widgets.views.LoadingProgressDialog;

public class ChangePasswordOrPinOrPinActivity extends BaseActivity implements ChangePasswordOrPinView, View.OnClickListener {
    public static final String CHANGE_PIN_ARG = "CHANGE_PIN_ARG";
    private ChangePasswordOrPinPresenter presenter;
    private ActivityChangePasswordBinding binding;
    /**
     * Created in loadViewStyles; displayLoading ignores calls made before then.
     */
    private LoadingProgressDialog progressDialog;
    /**
     * When true, switches the labels, input type, length limit, validation format and presenter
     * call to the PIN variants; it is only set in onCreate.
     */
    private boolean editPinMode;
    private ChangePasswordOrPinAccessibilityIDs accessibilityIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are held in landscape and phones in portrait, with the sensor picking the
        // direction within that orientation.
        setRequestedOrientation(App.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        //receive arguments
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, or without this key, editPinMode keeps its default of false and the
            // screen works in password mode.
            if (extras.containsKey(CHANGE_PIN_ARG)) {
                editPinMode = extras.getBoolean(CHANGE_PIN_ARG, false);
            }
        }
        // Both branches build one ChangePasswordOrPinAccessibilityIDs from the mode's own ID set,
        // and the toolbar and binding read names from it.
        if (editPinMode) {
            accessibilityIDs = ChangePasswordOrPinAccessibilityIDs.Companion.createAccessibilityIDs(ChangeParentalControlPinAccessibilityIDs.Companion.createAccessibilityIDs(this));
        } else {
            accessibilityIDs = ChangePasswordOrPinAccessibilityIDs.Companion.createAccessibilityIDs(ChangePasswordAccessibilityIDs.Companion.createAccessibilityIDs(this));
        }
        setupActionBar(binding.toolbar);

        setToolbarContentDescription(binding.toolbar, accessibilityIDs.getPageTitle(), false);

        binding.setAccessibilityIDs(accessibilityIDs);
        // Set up the text fields
        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_path_normal));
        // Text password input is set here for both modes. In PIN mode, loadViewStyles later
        // replaces it with numeric password input, so these lines must stay before that call.
        binding.oldPasswordTiet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.oldPasswordTiet.setTypeface(typeface);
        binding.newPasswordTiet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.newPasswordTiet.setTypeface(typeface);

        if (LocalConfigUtils.getInstance().useXAsBack()) {
            //noinspection ConstantConditions
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        // The presenter has to exist before loadViewStyles and before the background and
        // profile-image code below, all of which call it.
        presenter = new ChangePasswordOrPinPresenter(this, new CrmRepositoryImpl());
        loadViewStyles();
        //set listeners
        Observable<CharSequence> newPasswordObservable = RxTextView.textChanges(binding.newPasswordTiet);
        Observable<CharSequence> oldPasswordObservable = RxTextView.textChanges(binding.oldPasswordTiet);
        newPasswordObservable.subscribe(getFormFieldsObserver());
        oldPasswordObservable.subscribe(getFormFieldsObserver());
        binding.changeBt.setOnClickListener(this);
        // The done action on the new field goes through the button's click, so onClick stays the
        // only place that submits. Any other action returns false and is left to the system.
        binding.newPasswordTiet.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.changeBt.performClick();
                return true;
            } else {
                return false;
            }
        });

        // Set background
        if (presenter.isBackgroundImage()) {
            if (App.isTablet) {
                ImageUtils.setImage(binding.backgroundLayout.backgroundIv, presenter.getBackground().getVerticalImage().getUrlVertical(), false);
            } else {
                ImageUtils.setImage(binding.backgroundLayout.backgroundIv, presenter.getBackground().getHorizontalImage().getUrlHorizontal(), false);
            }
        } else {
            binding.changePasswordRl.setBackgroundColor(Color.parseColor(presenter.getBackground().getBackgroundColor()));
        }

        if (App.isTablet) {
            ImageUtils.setProfileImage(binding.uploadedImageIv, presenter.getSelectedProfile());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title follows the current presenter settings. With logo
        // navigation, the action bar title is cleared, the server logo fills the toolbar image and
        // the mode's title goes in the separate title text. Otherwise the logo view is hidden and
        // the title goes in the action bar.
        if (presenter.showLogoNavigation()) {
            setTitle(null);
            //add app logo from server to ActionBar
            ImageUtils.setImage(binding.imageToolbar, presenter.getAppSettings().getLogoImage().getUrl());
            binding.titleTv.setVisibility(View.VISIBLE);
            binding.titleTv.setText(presenter.loadString(getString(editPinMode ? R.string.change_pin_key : R.string.change_password_key)));
        } else {
            binding.imageToolbar.setVisibility(View.GONE);
            setTitle(presenter.loadString(getString(editPinMode ? R.string.change_pin_key : R.string.change_password_key)));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.detach calls displayLoading(false) on this activity before the dialog is
        // dismissed below.
        presenter.detach();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the binding's labels for the current mode, then sets up the PIN-mode input limits, the
     * progress dialog and the tablet PIN layout.
     */
    private void loadViewStyles() {
        binding.setChangeButtonText(presenter.loadString(getString(R.string.change_key)));
        binding.setOldPasswordText(presenter.loadString(getString(editPinMode ? R.string.old_pin_key : R.string.old_password_key)));
        binding.setNewPasswordText(presenter.loadString(getString(editPinMode ? R.string.new_pin_key : R.string.new_password_key)));
        binding.setVisitText(presenter.loadString(getString(R.string.visit_key)));
        binding.setEnterPasswordText(presenter.loadString(getString(editPinMode ? R.string.enter_pin_key : R.string.enter_password_key)));
        String errorText;
        if (editPinMode) {
            errorText = presenter.loadString(getString(R.string.pin_length_wrong_key));
            // The PIN message carries a {{size}} slot filled with the configured length, so with a
            // PIN length of 4 the slot becomes 4.
            errorText = errorText.replace("{{size}}", String.valueOf(LocalConfigUtils.getInstance().getPinLength()));
        } else {
            errorText = presenter.loadString(getString(R.string.password_too_short_key));
        }
        binding.setErrorText(errorText);

        if (editPinMode) {
            binding.oldPasswordTiet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // In PIN mode entry is capped at the configured getPinLength. The
            // presenter checks the configured length on submit.
            binding.oldPasswordTiet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LocalConfigUtils.getInstance().getPinLength())});
            binding.newPasswordTiet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            binding.newPasswordTiet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LocalConfigUtils.getInstance().getPinLength())});
        }

        // Until this line runs, progressDialog is null, so earlier displayLoading calls do
        // nothing.
        progressDialog = new LoadingProgressDialog(this);

        // On tablets in PIN mode, the profile image column is hidden and the outer fields
        // container fills the screen. The inner fields column takes the standard tablet input
        // width.
        if (editPinMode && App.isTablet) {
            ViewKt.setVisible(binding.profileImageLl, false);

            ViewGroup.LayoutParams contentLlLayoutParams = binding.fieldsContainerLl.getLayoutParams();
            contentLlLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLlLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.fieldsContainerLl.setLayoutParams(contentLlLayoutParams);

            int contentFieldsLlWidth = getResources().getDimensionPixelSize(R.dimen.text_input_layout_standard_width_tablet);

            ViewGroup.LayoutParams contentFieldsLlLayoutParams = binding.fieldsContainerFieldsLl.getLayoutParams();
            contentFieldsLlLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentFieldsLlLayoutParams.width = contentFieldsLlWidth;
            binding.fieldsContainerFieldsLl.setLayoutParams(contentFieldsLlLayoutParams);
        }
    }

    /**
     * Observer to validate form fields update
     *
     * @return Observer
     */
    private Action1<CharSequence> getFormFieldsObserver() {
        // Recomputes the button state from both fields on each emission and ignores the emitted
        // text itself. The button is enabled only when both fields pass ValidationUtils.isValid
        // for the mode's format, PIN or password. An error label shows only for a non-empty field
        // that fails that check, so an empty field never shows its error. INVISIBLE keeps the
        // label's space, so the layout does not shift when it toggles.
        return (it) -> {
            boolean enabled = true;
            if (editPinMode) {
                if (!ValidationUtils.isValid(binding.oldPasswordTiet, ValidationUtils.FORMAT_PIN)
                        || !ValidationUtils.isValid(binding.newPasswordTiet, ValidationUtils.FORMAT_PIN)) {
                    enabled = false;
                }
                // handle error messages
                if (binding.oldPasswordTiet.getText().toString().length() > 0 && !ValidationUtils.isValid(binding.oldPasswordTiet, ValidationUtils.FORMAT_PIN)) {
                    binding.oldError.setVisibility(View.VISIBLE);
                } else {
                    binding.oldError.setVisibility(View.INVISIBLE);
                }
                if (binding.newPasswordTiet.getText().toString().length() > 0 && !ValidationUtils.isValid(binding.newPasswordTiet, ValidationUtils.FORMAT_PIN)) {
                    binding.newError.setVisibility(View.VISIBLE);
                } else {
                    binding.newError.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!ValidationUtils.isValid(binding.oldPasswordTiet, ValidationUtils.FORMAT_PASSWORD)
                        || !ValidationUtils.isValid(binding.newPasswordTiet, ValidationUtils.FORMAT_PASSWORD)) {
                    enabled = false;
                }
                // handle error messages
                if (binding.oldPasswordTiet.getText().toString().length() > 0 && !ValidationUtils.isValid(binding.oldPasswordTiet, ValidationUtils.FORMAT_PASSWORD)) {
                    binding.oldError.setVisibility(View.VISIBLE);
                } else {
                    binding.oldError.setVisibility(View.INVISIBLE);
                }
                if (binding.newPasswordTiet.getText().toString().length() > 0 && !ValidationUtils.isValid(binding.newPasswordTiet, ValidationUtils.FORMAT_PASSWORD)) {
                    binding.newError.setVisibility(View.VISIBLE);
                } else {
                    binding.newError.setVisibility(View.INVISIBLE);
                }
            }
            //enabled or disable change button
            binding.changeBt.setEnabled(enabled);
        };
    }

    @Override
    public void onClick(View v) {
        // Trimmed texts are sent, so " 1234 " reaches the presenter as "1234", and the presenter's
        // length checks apply to the trimmed value.
        switch (v.getId()) {
            case R.id.change_bt:
                if (editPinMode) {
                    presenter.changePin(binding.oldPasswordTiet.getText().toString().trim(), binding.newPasswordTiet.getText().toString().trim());
                } else {
                    presenter.changePassword(binding.oldPasswordTiet.getText().toString().trim(), binding.newPasswordTiet.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void displayLoading(boolean displayLoading) {
        // Returns when called before loadViewStyles has created the dialog.
        if (progressDialog == null) {
            return;
        }
        if (displayLoading) {
            progressDialog.show();
        } else {
            // hide() waits 500 ms, so back-to-back loads keep one dialog up.
            progressDialog.hide();
        }
    }

    @Override
    public void onError(uk.brinerix.template.models.dto.Error error) {
        String loadingErrorMsg = error.getDescription();
        // When AppUtils.hasInternet reports false, the toast shows the no-internet text instead of
        // the error's description.
        if (!AppUtils.hasInternet()) {
            loadingErrorMsg = presenter.loadString(getString(R.string.no_internet));
        }
        Toast.makeText(this, loadingErrorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordOrPinChanged() {
        // The autoplay entitlement validation flag is set to true after a PIN change and false
        // after a password change. The flag recording that the parental PIN was entered for
        // autoplay is reset to false.
        SharedPreferencesUtils.setValidateAutoplayEntitlements(editPinMode);
        AppUtils.setHasInsertedParentalPinForAutoPlay(false);
        Toast.makeText(this, presenter.loadString(getString(editPinMode ? R.string.pin_changed_key : R.string.password_changed_key)), Toast.LENGTH_SHORT).show();
        finish();
    }
}
