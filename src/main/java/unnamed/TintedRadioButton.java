/*
 * A RadioButton that adds support tinting for its button and background plus emoji-aware text
 * handling, each delegated to a helper. The constructor builds the helpers and lets each read the
 * layout attributes; later setters and drawable state changes forward to them so tints are
 * reapplied. The superclass constructor can call the overrides here before the final helper fields
 * are assigned, which is why each override checks its helper for null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TintedRadioButton extends RadioButton {
    public final androidx.appcompat.widget.d textHelper;
    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundButtonHelper compoundButtonHelper;
    public EmojiTextHelper emojiTextViewHelper;

    public TintedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(checkContext(context), attrs, defStyle);
        ThemeChecks.checkAppCompatTheme(this, getContext());

        this.compoundButtonHelper = new CompoundButtonHelper(this);
        this.compoundButtonHelper.loadFromAttributes(attrs, defStyle);

        this.backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundTintHelper.loadFromAttributes(attrs, defStyle);

        this.textHelper = new androidx.appcompat.widget.d(this);
        this.textHelper.e(attrs, defStyle);

        // The emoji helper comes from the lazy getter, so one made during superclass construction
        // is reused rather than replaced.
        getEmojiTextViewHelper().loadFromAttributes(attrs, defStyle);
    }

    // Runs the context check before the superclass constructor receives the context.
    private static Context checkContext(Context context) {
        BaseContextWrapper.unwrapContext(context);
        return context;
    }

    /**
     * The field has no initializer, so an instance created here while the superclass constructor
     * runs is not reset to null afterwards; setAllCaps and setFilters rely on this when called
     * that early.
     */
    private EmojiTextHelper getEmojiTextViewHelper() {
        if (emojiTextViewHelper == null) {
            emojiTextViewHelper = new EmojiTextHelper(this);
        }
        return emojiTextViewHelper;
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the resource and routes through the Drawable overload so the tint handling
        // below runs on both paths.
        setButtonDrawable(DrawableResourceLoader.getDrawable(getContext(), resId));
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        if (compoundButtonHelper != null) {
            // The flag alternates: a call that finds it false sets it and applies the tint, a call
            // that finds it true only clears it and skips applying.
            if (compoundButtonHelper.skipNextApply) {
                compoundButtonHelper.skipNextApply = false;
            } else {
                compoundButtonHelper.skipNextApply = true;
                compoundButtonHelper.applyButtonTint();
            }
        }
    }

    public void setSupportButtonTintList(ColorStateList tint) {
        if (compoundButtonHelper != null) {
            // Records the tint and marks it as explicitly set before reapplying; the getter
            // returns null while the helper is absent.
            compoundButtonHelper.buttonTintList = tint;
            compoundButtonHelper.hasButtonTint = true;
            compoundButtonHelper.applyButtonTint();
        }
    }

    public ColorStateList getSupportButtonTintList() {
        return compoundButtonHelper != null ? compoundButtonHelper.buttonTintList : null;
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (compoundButtonHelper != null) {
            compoundButtonHelper.buttonTintMode = tintMode;
            compoundButtonHelper.hasButtonTintMode = true;
            compoundButtonHelper.applyButtonTint();
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return compoundButtonHelper != null ? compoundButtonHelper.buttonTintMode : null;
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundTintHelper != null) {
            // Tells the helper which resource was set, whereas a drawable set directly only resets
            // the helper's background state.
            backgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundTintHelper != null) {
            backgroundTintHelper.resetBackgroundState();
        }
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setBackgroundTintList(tint);
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        return backgroundTintHelper != null ? backgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setBackgroundTintMode(tintMode);
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintHelper != null ? backgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (backgroundTintHelper != null) {
            // Background tint is reapplied on every drawable state change so a state-dependent
            // tint follows the view's current state.
            backgroundTintHelper.applySupportBackgroundTint();
        }
        if (textHelper != null) {
            textHelper.b();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().viewHelper.impl.setAllCaps(allCaps);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Filters pass through the emoji helper before reaching the superclass, which may hand
        // back an adjusted array.
        super.setFilters(getEmojiTextViewHelper().viewHelper.impl.getFilters(filters));
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().viewHelper.impl.setEnabled(enabled);
    }
}
