/*
 * Holds the views of the change-password layout as final fields, each set once by the constructor,
 * and seven bindable values that are stored by the subclass's abstract setters. Each getter
 * returns its stored value, which stays null until its setter runs. The static inflate and bind
 * methods attach the layout through the data binding library with its default component and cast
 * the result to this type, so callers never build a binding with new.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields of the activity_change_password layout (password or parental PIN change), its texts and accessibility ids, and the entry points that inflate or bind it.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView imageToolbar;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.RelativeLayout changePasswordRl;

  /**
   * Binding of the nested background layout, not a plain view; the subclass wraps that view in its
   * own binding and runs its bindings along with this one's.
   */
  @NonNull
  public final LayoutBackgroundBinding backgroundLayout;

  @NonNull
  public final android.widget.LinearLayout fieldsContainerLl;

  @NonNull
  public final android.widget.LinearLayout profileImageLl;

  @NonNull
  public final android.widget.ImageView uploadedImageIv;

  @NonNull
  public final android.widget.LinearLayout fieldsContainerFieldsLl;

  @NonNull
  public final android.widget.TextView enterPasswordTv;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText oldPasswordTiet;

  /**
   * Shows errorText; newError gets the very same text, so the two error labels cannot show
   * different messages.
   */
  @NonNull
  public final android.widget.TextView oldError;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText newPasswordTiet;

  @NonNull
  public final android.widget.TextView newError;

  @NonNull
  public final android.widget.Button changeBt;

  @NonNull
  public final android.widget.TextView visitTv;

  /**
   * Null until setAccessibilityIDs runs; while it is null, the subclass does not touch the views'
   * content descriptions.
   */
  @Bindable
  protected uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordOrPinAccessibilityIDs mAccessibilityIDs;

  @Bindable
  protected String mChangeButtonText;

  @Bindable
  protected String mOldPasswordText;

  @Bindable
  protected String mNewPasswordText;

  @Bindable
  protected String mVisitText;

  @Bindable
  protected String mEnterPasswordText;

  /**
   * One value feeds both oldError and newError.
   */
  @Bindable
  protected String mErrorText;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the subclass passes 0,
   * because none of these values is observed.
   */
  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.ImageView imageToolbar,
      android.widget.TextView titleTv,
      android.widget.RelativeLayout changePasswordRl,
      LayoutBackgroundBinding backgroundLayout,
      android.widget.LinearLayout fieldsContainerLl,
      android.widget.LinearLayout profileImageLl,
      android.widget.ImageView uploadedImageIv,
      android.widget.LinearLayout fieldsContainerFieldsLl,
      android.widget.TextView enterPasswordTv,
      com.google.android.material.textfield.TextInputEditText oldPasswordTiet,
      android.widget.TextView oldError,
      com.google.android.material.textfield.TextInputEditText newPasswordTiet,
      android.widget.TextView newError,
      android.widget.Button changeBt,
      android.widget.TextView visitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.imageToolbar = imageToolbar;
    this.titleTv = titleTv;
    this.changePasswordRl = changePasswordRl;
    this.backgroundLayout = backgroundLayout;
    this.fieldsContainerLl = fieldsContainerLl;
    this.profileImageLl = profileImageLl;
    this.uploadedImageIv = uploadedImageIv;
    this.fieldsContainerFieldsLl = fieldsContainerFieldsLl;
    this.enterPasswordTv = enterPasswordTv;
    this.oldPasswordTiet = oldPasswordTiet;
    this.oldError = oldError;
    this.newPasswordTiet = newPasswordTiet;
    this.newError = newError;
    this.changeBt = changeBt;
    this.visitTv = visitTv;
  }

  /**
   * Each setter is abstract: the subclass stores the value, marks it dirty and requests a rebind,
   * so the views change on the next binding pass, not during the call.
   */
  public abstract void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordOrPinAccessibilityIDs accessibilityIDs);

  @Nullable
  public uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordOrPinAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  public abstract void setChangeButtonText(@Nullable String changeButtonText);

  @Nullable
  public String getChangeButtonText() {
    return mChangeButtonText;
  }

  public abstract void setOldPasswordText(@Nullable String oldPasswordText);

  @Nullable
  public String getOldPasswordText() {
    return mOldPasswordText;
  }

  public abstract void setNewPasswordText(@Nullable String newPasswordText);

  @Nullable
  public String getNewPasswordText() {
    return mNewPasswordText;
  }

  public abstract void setVisitText(@Nullable String visitText);

  @Nullable
  public String getVisitText() {
    return mVisitText;
  }

  public abstract void setEnterPasswordText(@Nullable String enterPasswordText);

  @Nullable
  public String getEnterPasswordText() {
    return mEnterPasswordText;
  }

  public abstract void setErrorText(@Nullable String errorText);

  @Nullable
  public String getErrorText() {
    return mErrorText;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as passing a null root and false, so the root view gets no layout params from a parent.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityChangePasswordBinding>inflateInternal(inflater, R.layout.activity_change_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_change_password instead of inflating a new one.
   */
  public static ActivityChangePasswordBinding bind(@NonNull View view) {
    return (ActivityChangePasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_change_password);
  }
}
