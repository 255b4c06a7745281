package com.in.w3d.data;

import com.w3d.core.models.LWPModel;

import java.util.HashMap;

import app.model.ResponseModel;
import com.in.w3d.model.ModelContainer;

/**
 * The last page of each wallpaper list the old screens loaded, by tab name ("trending" ...).
 * No built code loads such pages yet (the old list loader, app/ui/util/ModelRepository, is out of
 * the build), so a lookup finds none.
 */
public final class ResponseCache {
    private static final ResponseCache instance = new ResponseCache();

    private final HashMap<String, ResponseModel<ModelContainer<LWPModel>>> pages = new HashMap<>();

    public static ResponseCache getInstance() {
        return instance;
    }

    public synchronized ResponseModel<ModelContainer<LWPModel>> get(String tab) {
        return pages.get(tab);
    }
}
