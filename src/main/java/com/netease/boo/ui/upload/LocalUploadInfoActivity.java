package com.netease.boo.ui.upload;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CoroutineKt;
import unnamed.HandleSelectedContinuation;
import unnamed.PageContract;
import unnamed.UploadInfoActivity;

public final class LocalUploadInfoActivity extends UploadInfoActivity implements PageContract {
    public Map<Integer, View> viewCache4 = new LinkedHashMap<>();

    /**
     * Each id is resolved once and then served from the map. A lookup that returns null is not
     * cached, so that id is tried again on the next call.
     */
    @Override
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache4;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = C().e(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void loadUploadInfo() {
        CoroutineKt.launchMain(this, new HandleSelectedContinuation(this, null));
    }

    
    public final String pageTitle = "上传信息页-亲时光本地上传";

    
    /**
     * The default implementation runs, but its result is ignored and tracking is always on.
     */
    @Override
    public boolean isTrackingEnabled() {
        PageContract.DefaultImpls.isTrackingEnabled(this);
        return true;
    }

    
    /**
     * Always returns null after running the default implementation.
     */
    @Override
    public Map<String, Object> getPageProperties() {
        PageContract.DefaultImpls.getPageProperties(this);
        return null;
    }

    
    @Override
    public String getPageName() {
        return this.pageTitle;
    }

    
    @Override
    public String getPageTitle() {
        return "app_home_page";
    }
}
