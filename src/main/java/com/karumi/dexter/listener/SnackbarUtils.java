/*
 * Builds and queues a Snackbar by hand from any view in a window. show walks up the view tree to
 * pick a parent, inflates a content layout chosen from theme attributes, and fills in the message,
 * an optional action button and an optional callback. Then, synchronized on the SnackbarManager's
 * monitor object, it either refreshes an existing record for this bar or stores a new pending one
 * and shows it when allowed.
 */
package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.karumi.dexter.R;

import java.util.ArrayList;

import actions.ActionClickListener;

public class SnackbarUtils {

    /**
     * actionMessage and listener must both be non-null for the action button to be changed;
     * callback may be null.
     */
    public static void show(final View parentView, String message, int duration, String actionMessage
            , View.OnClickListener listener
            , BaseTransientBottomBar.BaseCallback<Snackbar> callback) {

        // The walk ends at the first CoordinatorLayout or at the FrameLayout whose id is
        // android.R.id.content. Otherwise each FrameLayout passed overwrites the fallback, so the
        // one nearest the root wins: a view inside FrameLayout A inside FrameLayout B, neither
        // being the content view, ends with parent B.
        ViewGroup parent = null;
        View target = parentView;
        while (target != null) {
            if (target instanceof CoordinatorLayout) {
                parent = (ViewGroup) target;
                break;
            }
            if (target instanceof FrameLayout) {
                if (target.getId() == android.R.id.content) {
                    parent = (ViewGroup) target;
                    break;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    parent = (ViewGroup) target;
                }
            }
            if (target != null) {
                final ViewParent parentVp = target.getParent();
                // The loop stops once the parent is not a View, which happens above the root view.
                target = parentVp instanceof View ? (View) parentVp : null;
            }
        }

        // No CoordinatorLayout or FrameLayout lies on the ancestor chain.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final Context context = parent.getContext();

        LayoutInflater mInflater = LayoutInflater.from(context);

        // Two layout resource ids are read from the theme, with -1 marking an attribute the theme
        // lacks; the TypedArray is recycled right after reading.
        final TypedArray styledAttributes = context.obtainStyledAttributes(Snackbar.D);
        int snackbarLayoutResId = styledAttributes.getResourceId(0, -1);
        int snackbarActionLayoutResId = styledAttributes.getResourceId(1, -1);
        styledAttributes.recycle();

        SnackbarContentLayout mSnackbarContentLayout;

        // If either id is missing the design layout is inflated, otherwise the material one;
        // attachToRoot is false, so parent only supplies layout params.
        if (snackbarLayoutResId == -1 || snackbarActionLayoutResId == -1) {
            mSnackbarContentLayout = (SnackbarContentLayout) mInflater.
                    inflate(R.layout.design_layout_snackbar_include, parent, false);
        } else {
            mSnackbarContentLayout = (SnackbarContentLayout) mInflater.
                    inflate(R.layout.mtrl_layout_snackbar_include, parent, false);
        }

        Snackbar snackbar = new Snackbar(context, parent, mSnackbarContentLayout, mSnackbarContentLayout);

        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
        snackbar.k = duration;
        // An empty actionMessage hides the button and removes its click listener; a non-empty one
        // shows the button with that text and a wrapper around listener.
        if (actionMessage != null && listener != null) {
            View.OnClickListener listener1 = new ActionClickListener(0, snackbar, listener);
            Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
            if (TextUtils.isEmpty(actionMessage)) {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.C = false;
            } else {
                snackbar.C = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionMessage);
                actionView.setOnClickListener(listener1);
            }
        }

        // Field s is created as a list when null, and the callback is appended to it.
        if (callback != null) {
            if (snackbar.s == null) {
                snackbar.s = new ArrayList<>();
            }
            snackbar.s.add(callback);
        }

        SnackbarManager snackbarManager = SnackbarManager.getInstance();
        int duration2 = snackbar.g();
        SnackbarManager.Callback callback2 = snackbar.u;
        synchronized (snackbarManager.a) {
            // This branch returns at once, so the scheduling step at the end is skipped.
            if (snackbarManager.c(callback2)) {
                // Means that the callback is already in the queue. We'll just update the duration
                SnackbarManager.SnackbarRecord record = snackbarManager.c;
                record.b = duration2;

                // If this is the Snackbar currently being shown, call re-schedule it's
                // timeout
                snackbarManager.b.removeCallbacksAndMessages(record);
                snackbarManager.f(snackbarManager.c);
                return;
            } else if (snackbarManager.d != null && callback2 != null && snackbarManager.d.a.get() == callback2) {
                // We'll just update the existing record with the new duration
                snackbarManager.d.b = duration2;
            } else {
                // Else, we need to create a new record and queue it
                snackbarManager.d = new SnackbarManager.SnackbarRecord(duration2, callback2);
            }

            if (snackbarManager.c == null || !snackbarManager.a(snackbarManager.c, 4)) {
                //  If we currently don't have a snackbar, or we do and we can't
                // cancel the current, clear it and schedule the next one
                snackbarManager.c = null;
                SnackbarManager.SnackbarRecord poll = snackbarManager.d;
                if(poll!=null) {
                    snackbarManager.c = poll;
                    snackbarManager.d = null;

                    // d has already moved into c and been cleared. If the record's reference
                    // yields null, c is reset as well, so nothing is shown and neither field holds
                    // a record.
                    SnackbarManager.Callback callback3 = poll.a.get();
                    if (callback3 != null) {
                        callback3.show();
                    } else {
                        snackbarManager.c = null;
                    }
                }
            }
        }

    }
}
