/*
 * Stand-in for com.huawei.hmf.tasks.OnCanceledListener of Huawei's HMF tasks library (not served by
 * any registry).
 */
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
