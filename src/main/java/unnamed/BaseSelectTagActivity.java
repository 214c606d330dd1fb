/*
 * Abstract base for a tag-selection screen: it inflates and binds activity_select_tag lazily,
 * works out which child ids to load tags for, and wires the add-tag text, the confirm button and
 * the selected-tag flow layout. It then launches LoadTagsCoroutine on the main thread. Two Ref
 * holders, one for the current media tags and one for all shared tags, are created empty in
 * onCreate. They are handed to the add-tag listener, the tag remove action and the loading
 * coroutine, so all three read and replace the same lists. selectedTags seeds the selected-tag
 * adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.boo.model.Child;
import com.netease.boo.ui.tag.MediaTagFlowLayout;
import com.netease.boo.util.view.LoadingView;
import com.netease.boo.util.view.NavigationBarView;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseSelectTagActivity extends LockCheckActivity {
    /**
     * Read once, in onCreate, where the adapter receives a copy; later changes to this list do not
     * reach the adapter through that copy.
     */
    public List<String> selectedTags = new ArrayList<>();

    /**
     * Inflation happens on the first getViewBinding call, which onCreate makes when it sets the
     * content view; every later call returns that same binding.
     */
    private final Lazy viewBinding = LazyKt.lazy(new SelectTagBindingProvider());

    public int memberId;

    public BaseSelectTagActivity() {
        new LinkedHashMap<>();

        // memberId holds the configured maximum media tag count, read once when the activity
        // object is built, so later config changes are not picked up.
        this.memberId = AppPreferences.INSTANCE.getAndroidConfig().getMediaTag().getMaxCount();
    }

    public final SelectTagBinding getViewBinding() {
        return (SelectTagBinding) this.viewBinding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String CHILD_IDS_KEY = "arg_child_ids";

        super.onCreate(savedInstanceState);
        // Setting the content view is the first use of the binding, so the layout is inflated here
        // and every view used below comes from this same instance.
        setContentView(getViewBinding().root);

        // Each Ref holder wraps a list shared by the listeners and the coroutine; wrapping lets
        // any of them swap in a new list that the others then see.
        Ref.ObjectRef allSharedTagsHolder = new Ref.ObjectRef<>();
        allSharedTagsHolder.element = new ArrayList<>();
        Ref.ObjectRef curMediaTagsHolder = new Ref.ObjectRef<>();
        curMediaTagsHolder.element = new ArrayList<>();
        List<String> childIds;

        // Use the child ids passed by the caller, otherwise all children the user may upload to.
        String val = getIntent().getStringExtra(CHILD_IDS_KEY);
        // The extra is parsed once as a check and, only if that yields a non-null list, read and
        // parsed again for use; whenever the check gives null or the extra is absent, the
        // repository path below is taken.
        if (val != null && MoshiJson.INSTANCE.fromJson(val, com.squareup.moshi.Types.newParameterizedType(List.class, String.class), false) != null) {
            String stringExtra = getIntent().getStringExtra(CHILD_IDS_KEY);
            Intrinsics.checkNotNull(stringExtra);
            childIds = (List) MoshiJson.INSTANCE.fromJson(stringExtra, com.squareup.moshi.Types.newParameterizedType(List.class, String.class), false);
        } else {
            // Only confirmed children are considered, and of those only ones whose
            // hasPermissions(MemberRole.UPLOAD) is true; if none qualify, childIds is an empty
            // list.
            List<Child> confirmedChildren = ChildrenRepository.INSTANCE.getConfirmedChildren();
            List<Child> uploadChildren = new ArrayList<Child>();
            for (Object item : confirmedChildren) {
                if (((Child) item).hasPermissions(MemberRole.UPLOAD))
                    uploadChildren.add((Child) item);
            }

            // Presized to the size of the filtered list.
            ArrayList<String> memberIds = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(uploadChildren, 10));
            for (Child child : uploadChildren) {
                String childId = child.getId();
                memberIds.add(childId);
            }
            childIds = memberIds;
        }

        TextView tagAddTextView = getViewBinding().addTagTextView;
        Intrinsics.checkNotNullExpressionValue(tagAddTextView, "viewBinding.addTagTextView");
        // The add-tag listener gets the activity and both holders, so tags it adds land in the
        // shared lists.
        final Function1 addTagClickHandler = new AddTagClickListener(this, curMediaTagsHolder, allSharedTagsHolder);
        ViewExtensionsKt.setClickAction(tagAddTextView, addTagClickHandler);

        Button tagConfirmButton = getViewBinding().addTagConfirmButton;
        Intrinsics.checkNotNullExpressionValue(tagConfirmButton, "viewBinding.addTagConfirmButton");
        ViewExtensionsKt.applyTextStroke(tagConfirmButton);

        Button tagConfirmButtonClick = getViewBinding().addTagConfirmButton;
        Intrinsics.checkNotNullExpressionValue(tagConfirmButtonClick, "viewBinding.addTagConfirmButton");
        final Function1 tagConfirmClick = new TagConfirmClickAction(this);
        ViewExtensionsKt.setClickAction(tagConfirmButtonClick, tagConfirmClick);

        MediaTagFlowLayout selectedTagFlowLayout = getViewBinding().selectedTagFlowLayout;
        // The adapter starts from a copy of selectedTags, while TagRemoveAction gets both holders
        // and the flow layout it must update.
        TagListAdapter selectedTagListAdapter = new TagListAdapter(this, new ArrayList<>(this.selectedTags), new TagRemoveAction(curMediaTagsHolder, this, allSharedTagsHolder, selectedTagFlowLayout));
        selectedTagFlowLayout.setAdapter(selectedTagListAdapter);

        // Runs last, after every view and listener is in place, with the activity as scope; it
        // gets both holders and the chosen child ids.
        CoroutineKt.launchMain(this, new LoadTagsCoroutine(this,
                                                            curMediaTagsHolder,
                                                            allSharedTagsHolder,
                                                            childIds));
    }

    // Inflates the tag selection layout and binds its views.
    final class SelectTagBindingProvider extends Lambda implements Function0 {
        SelectTagBindingProvider() {
            super(0);
        }

        /**
         * Looks up each required child in a fixed order and builds the binding only when all
         * eleven are found; the first missing one ends the chain.
         */
        @Override
        public Object invoke() {
            // Inflated with no parent and not attached; the root is later cast to
            // ConstraintLayout, so the layout's root must be one.
            View view = BaseSelectTagActivity.this.getLayoutInflater()
                    .inflate(R.layout.activity_select_tag, null, false);
            // missingId is set to each id just before its lookup, so at the throw it names the
            // first view not found: if the button and addTagTextView exist but diverView does not,
            // the message reports the resource name of R.id.diverView.
            int missingId = R.id.addTagConfirmButton;
            Button button = (Button) ViewUtils.findChildViewById(view, R.id.addTagConfirmButton);
            if (button != null) {
                missingId = R.id.addTagTextView;
                TextView addTagTextView = (TextView) ViewUtils.findChildViewById(view, R.id.addTagTextView);
                if (addTagTextView != null) {
                    missingId = R.id.diverView;
                    View diverView = ViewUtils.findChildViewById(view, R.id.diverView);
                    if (diverView != null) {
                        missingId = R.id.loadingView;
                        LoadingView loadingView = (LoadingView) ViewUtils.findChildViewById(view, R.id.loadingView);
                        if (loadingView != null) {
                            missingId = R.id.posterScrollView;
                            ScrollView posterScrollView = (ScrollView) ViewUtils.findChildViewById(view, R.id.posterScrollView);
                            if (posterScrollView != null) {
                                missingId = R.id.recommendTagFlowLayout;
                                MediaTagFlowLayout recommendTagFlowLayout = (MediaTagFlowLayout) ViewUtils.findChildViewById(view,
                                        R.id.recommendTagFlowLayout);
                                if (recommendTagFlowLayout != null) {
                                    missingId = R.id.selectedTagFlowLayout;
                                    MediaTagFlowLayout selectedTagFlowLayout = (MediaTagFlowLayout) ViewUtils.findChildViewById(view,
                                            R.id.selectedTagFlowLayout);
                                    if (selectedTagFlowLayout != null) {
                                        missingId = R.id.tagNavigationBarView;
                                        NavigationBarView tagNavigationBarView = (NavigationBarView) ViewUtils.findChildViewById(view,
                                                R.id.tagNavigationBarView);
                                        if (tagNavigationBarView != null) {
                                            missingId = R.id.tagTipTextView;
                                            TextView tagTipTextView = (TextView) ViewUtils.findChildViewById(view,
                                                    R.id.tagTipTextView);
                                            if (tagTipTextView != null) {
                                                missingId = R.id.toolbarView;
                                                ToolbarView toolbarView = (ToolbarView) ViewUtils.findChildViewById(view,
                                                        R.id.toolbarView);
                                                if (toolbarView != null) {
                                                    missingId = R.id.userTagFlowLayout;
                                                    MediaTagFlowLayout userTagFlowLayout = (MediaTagFlowLayout) ViewUtils.findChildViewById(view,
                                                            R.id.userTagFlowLayout);
                                                    if (userTagFlowLayout != null) {
                                                        return new SelectTagBinding((ConstraintLayout) view, button, addTagTextView,
                                                                diverView, loadingView, posterScrollView, recommendTagFlowLayout,
                                                                selectedTagFlowLayout, tagNavigationBarView, tagTipTextView,
                                                                toolbarView, userTagFlowLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the error carries the readable resource
            // name rather than the raw id.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
