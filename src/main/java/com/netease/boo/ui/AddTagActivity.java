/*
 * Tag picker opened with the tags already chosen, passed as a JSON string array in the
 * "arg_selected_tags" extra. It preloads the inherited selection, then lets the base class build
 * the screen, and hides the tip text.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.squareup.moshi.Types;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BaseSelectTagActivity;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MoshiJson;
import unnamed.ViewExtensionsKt;

public final class AddTagActivity extends BaseSelectTagActivity {
    public AddTagActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        MoshiJson json = MoshiJson.INSTANCE;
        String stringExtra = getIntent().getStringExtra("arg_selected_tags");
        // The extra is required; if it is missing, checkNotNull throws before anything is parsed.
        Intrinsics.checkNotNull(stringExtra);
        Iterable tags = (List) json.fromJson(stringExtra, Types.newParameterizedType(List.class, String.class), false);
        // A null parse result is treated as an empty list, leaving the selection unchanged.
        for (Object tag : tags == null ? EmptyList.INSTANCE : tags) {
            selectedTags.add((String) tag);
        }
        // The selection is filled before the base onCreate runs.
        super.onCreate(bundle);
        TextView textView = getViewBinding().tagTipTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.tagTipTextView");
        ViewExtensionsKt.setGone(textView);
    }
}
