/*
 * Button callback that sets the fragment's cache summary to a formatted zero size, starts a
 * CacheSizeTask in delete mode and shows a success toast.
 */
package com.in.w3d.ui.activity;

import android.text.format.Formatter;
import android.view.View;

import com.in.w3d.AppLWP;
import com.in.w3d.mainui.R;
import com.in.w3d.ui.dialogs.StatusDialog;
import com.in.w3d.utils.ToastUtils;

final class SettingsActivity$SettingsFragment$1 extends StatusDialog.Callback {

    final SettingsActivity.SettingsFragment val$fragment;

    SettingsActivity$SettingsFragment$1(SettingsActivity.SettingsFragment settingsfragment) {
        super();
        val$fragment = settingsfragment;
    }

    @Override
    public final void onButtonClick(View view) {
        val$fragment.cachePreference.a(val$fragment.getString(R.string.cache_size, Formatter.formatFileSize(AppLWP.getInstance(), 0)));
        (new com.in.w3d.ui.activity.SettingsActivity.SettingsFragment.CacheSizeTask(val$fragment, true)).execute(new Void[0]);
        // The summary and toast change at once without waiting for the background task, which does
        // not rewrite the summary in delete mode.
        ToastUtils.show(R.string.cache_delete_success);
    }
}
