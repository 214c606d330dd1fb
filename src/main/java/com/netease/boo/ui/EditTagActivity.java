/*
 * Tag picker for editing the tags of a previewed media item. Like the add screen, it preloads the
 * inherited selection from the JSON string array in the "arg_selected_tags" extra before the base
 * class builds the screen. Afterwards it sets the toolbar title to the edit title and hides the
 * tip text.
 */
package com.netease.boo.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;
import com.squareup.moshi.Types;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BaseSelectTagActivity;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MoshiJson;
import unnamed.ViewExtensionsKt;

public final class EditTagActivity extends BaseSelectTagActivity {
    public EditTagActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        MoshiJson json = MoshiJson.INSTANCE;
        String stringExtra = getIntent().getStringExtra("arg_selected_tags");
        // A missing extra throws here, before any parsing.
        Intrinsics.checkNotNull(stringExtra);
        // Parsed as List<String>; a null result leaves the selection empty.
        Iterable tags = (List) json.fromJson(stringExtra, Types.newParameterizedType(List.class, String.class), false);
        for (Object tag : tags == null ? EmptyList.INSTANCE : tags) {
            selectedTags.add((String) tag);
        }
        // The selection is filled before the base onCreate runs, and the view binding is used only
        // after it returns.
        super.onCreate(bundle);
        ToolbarView toolbarView = getViewBinding().toolbarView;
        String string = getString(R.string.main_media_preview_tag_edit_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.main_…a_preview_tag_edit_title)");
        // Replaces the toolbar title with the tag-editing title.
        toolbarView.setTitle(string);
        TextView textView = getViewBinding().tagTipTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.tagTipTextView");
        ViewExtensionsKt.setGone(textView);
    }
}
