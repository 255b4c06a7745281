/*
 * Registers a single AGConnect component named Huawei that serves AuthApi. Its factory and its
 * activity lifecycle hook both use the one HuaweiLoginProvider instance, so login state set
 * through AuthApi is the same state that onActivityResult later reads.
 */
package com.huawei.agconnect.auth.huawei;

import com.huawei.agconnect.api.component.Component;
import com.huawei.agconnect.api.component.ComponentRegistrar;
import com.huawei.agconnect.auth.api.AuthApi;

import java.util.ArrayList;
import java.util.List;

public class HuaweiAuthRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        final List<Component<?>> componentList = new ArrayList<>();
        componentList.add(new Component.Builder()
                .setName("Huawei")
                .setApi(AuthApi.class)
                .setCreator(new Component.ComponentFactory<AuthApi>() {
                    @Override
                    public AuthApi create() {
                        return HuaweiLoginProvider.getInstance();
                    }
                })
                .setActivityLifecycle(HuaweiLoginProvider.getInstance())
                .build());
        return componentList;
    }
}
