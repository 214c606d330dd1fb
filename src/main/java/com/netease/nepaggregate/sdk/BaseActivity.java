/*
 * Registers each subclassing activity in PayContext's shared activities list as a weak reference
 * on create and removes that entry on destroy, so payment steps can reach open activities without
 * keeping destroyed ones in memory.
 */
package com.netease.nepaggregate.sdk;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import unnamed.PayContext;

/**
 * 1. 应用内调用 支付功能的Activity可以继承 BaseActivity
 * 2. BaseActivity内部会将Activity注册到PayContext，供支付功能内部的跳转使用
 * 3. onDestory时自动消除；
 */
public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册Activity 到PayContext
        PayContext payContext = PayContext.get();
        payContext.activities.add(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //清除Activity引用
        PayContext payContext = PayContext.get();
        int size = payContext.activities.size();
        // Walks from the end and stops after one removal, so only the newest entry for this
        // activity is dropped.
        while (--size >= 0) {
            Activity activity = payContext.activities.get(size).get();
            if (activity != null && activity == this) {
                payContext.activities.remove(size);
                break;
            }
        }
    }
}
