/*
 * Upload-info screen that loads its data through launchHandleSelected and supplies fixed page
 * metadata for PageContract.
 */
package com.netease.boo.ui.upload;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CoroutineKt;
import unnamed.HandleSelectedContinuationKt;
import unnamed.PageContract;
import unnamed.UploadInfoActivity;

public final class LocalUploadInfoActivity extends unnamed.UploadInfoActivity implements PageContract {


    @Override
    public void loadUploadInfo() {
        // Passes this activity to launchHandleSelected; no other loading happens in this method.
        HandleSelectedContinuationKt.launchHandleSelected(this);
    }

    
    /**
     * Returned by getPageName, not by getPageTitle.
     */
    public final String pageTitle = "上传信息页-亲时光本地上传";

    

    
    @Override
    public Map<String, Object> getPageParams() {
        // No page parameters are supplied; callers get null rather than an empty map.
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
    @Override
    public boolean needsPrivacyConsent() {
        // Reports that this page needs no privacy consent.
        return false;
    }
}
