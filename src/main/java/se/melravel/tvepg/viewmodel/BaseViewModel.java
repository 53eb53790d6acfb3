/*
 * Shared base for view models that hold the hosting activity, intent and data binding. It offers
 * resource lookups, recursive enabling of view trees and selection of spinner entries by value.
 * Injection of the service and preferences happens in the constructor. init must then be called
 * before any method that reads the activity. cleanUp disposes the subscriptions collected in the
 * composite.
 */
package se.melravel.tvepg.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epgUtils.EpgSharedPref;
import se.melravel.tvepg.service.Services;

public class BaseViewModel {

    protected FragmentActivity mParentActivity;
    /**
     * After cleanUp disposes this composite, anything later added to it is disposed at once.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected Resources mResources;
    protected Intent mIntent;
    protected ViewDataBinding mBinding;
    protected MaterialDialog mProgressDialog;

    @Inject
    protected Services userService;

    @Inject
    protected EpgSharedPref sharedPref;


    public BaseViewModel() {
        EPGManager.getComponent().injects(this);
    }

    /**
     * Most helpers below dereference mParentActivity without a null check, so calling them before
     * this throws NullPointerException.
     */
    public void init(FragmentActivity activity, Intent intent, ViewDataBinding dataBinding) {
        mBinding = dataBinding;
        mIntent = intent;
        mParentActivity = activity;
        mResources = mParentActivity.getResources();
    }

    /**
     * The only accessor that tolerates a missing activity, returning an empty string instead.
     */
    public String getString(int strID) {
        if (mParentActivity != null)
            return mParentActivity.getResources().getString(strID);
        else
            return "";
    }

    public void cleanUp() {
        mCompositeDisposable.dispose();
    }

    public int getColor(int colorID) {
        return mParentActivity.getResources().getColor(colorID);
    }

    public Context getApplicationContext() {
        return mParentActivity.getApplicationContext();
    }

    public ViewDataBinding getDataBinding() {
        return mBinding;
    }

    public String[] getStrings(int arrayID) {
        return mParentActivity.getResources().getStringArray(arrayID);
    }

    public void disableView(View view) {
        enableDisable(view, false);
    }

    /**
     * Spinner is tested before ViewGroup because a Spinner is itself a ViewGroup, so it is toggled
     * as a whole rather than child by child. Other groups are not toggled themselves, only their
     * leaf views.
     */
    private void enableDisable(View view, boolean enable) {
        if (view instanceof Spinner) {
            view.setEnabled(enable);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int idx = 0; idx < parent.getChildCount(); idx++) {
                View child = parent.getChildAt(idx);
                enableDisable(child, enable);
            }
        } else {
            view.setEnabled(enable);
        }
    }

    public void enableView(View view) {
        enableDisable(view, true);
    }

    /**
     * Selects the first entry equal to id ignoring case; for ["SE","US"] and "us" it selects index
     * 1. With no match, the selection is left unchanged.
     */
    protected void setDefaultValue(Spinner geoDevice, String id, String[] geoPlaceList) {
        int idx = 0;
        for (String geo : geoPlaceList) {
            if (geo.equalsIgnoreCase(id)) {
                geoDevice.setSelection(idx);
                break;
            }
            idx++;
        }
    }

    protected void setDefaultValue(Spinner geoPlace, String id, ArrayList<String> geoPlaceList) {
        int idx = 0;
        for (String geo : geoPlaceList) {
            if (geo.equalsIgnoreCase(id)) {
                geoPlace.setSelection(idx);
                break;
            }
            idx++;
        }
    }

    public int getDimensions(int id) {
        return mParentActivity.getResources().getDimensionPixelSize(id);
    }

    public Resources getResources() {
        return mParentActivity.getResources();
    }

    protected void finish() {
        mParentActivity.finish();
    }

    protected void start(Intent intent) {
        mParentActivity.startActivity(intent);
    }
}
