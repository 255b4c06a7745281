/*
 * Hosts the deep-link screen's libGDX view: each time the view is created, it builds a new
 * PreviewPresenter marked as a preview and hands it to libGDX, which draws it in the returned
 * view.
 */
package com.in.w3d.deeplink.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.in.w3d.engine.preview.PreviewPresenter;

/** The deep-link screen's libGDX view, drawn by its {@link PreviewPresenter}. */
public class PreviewFragment extends AndroidFragmentApplication {
    /**
     * Null until onCreateView runs. It is replaced by a new presenter whenever the view is
     * recreated.
     */
    public PreviewPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new PreviewPresenter();
        presenter.isPreview = true;
        return initializeForView(presenter, new AndroidApplicationConfiguration());
    }
}
