/*
 * Manages the caption row under a Material TextInputLayout. Indicator views go into a horizontal
 * row that is built on first use, with error-slot views stacked in a frame at its start, and
 * counters hide containers once they are empty. Caption switching among none (0), error (1) and
 * helper (2) is tracked by captionState, the target, and captionDisplayed, what is shown.
 * updateErrorState picks a new target and shouldAnimateCaption decides whether to animate.
 * updateCaptionVisibility then either runs a fade-and-slide AnimatorSet, which sets
 * captionDisplayed when it ends, or swaps the views at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class TextInputErrorHelper {
	public final Context context;
	public final TextInputLayout inputLayout;
	/**
	 * Number of views held in errorFrame; the frame is hidden when it drops to zero.
	 */
	public int errorViewCount;
	public LinearLayout indicatorArea;
	/**
	 * Number of indicator views in the whole row, errorFrame's included; the row is hidden at
	 * zero.
	 */
	public int indicatorViewCount;
	public boolean errorEnabled;
	public TextView errorView;
	public int errorTextAppearance;
	public CharSequence errorText;
	public ColorStateList errorTextColors;
	public boolean helperTextEnabled;
	public TextView helperTextView;
	public int helperTextAppearance;
	public CharSequence helperText;
	public ColorStateList helperTextColors;
	/**
	 * The running caption transition, kept so cancelCaptionAnimator can stop it; set back to null
	 * when it ends.
	 */
	public Animator captionAnimator;
	public FrameLayout errorFrame;
	/**
	 * Target caption: 0 none, 1 error, 2 helper, the same codes captionViewForState maps.
	 */
	public int captionState;
	/**
	 * Caption actually shown; set to the target when a transition ends or is applied without
	 * animation.
	 */
	public int captionDisplayed;
	public Typeface typeface;
	/**
	 * Distance a newly shown caption slides down from; it is read once from resources.
	 */
	public final float captionTranslationY;

	public TextInputErrorHelper(TextInputLayout inputLayout) {
		this.captionTranslationY = (float) inputLayout.getContext().getResources().getDimensionPixelSize(MaterialDimens.design_textinput_caption_translate_y);
		this.context = inputLayout.getContext();
		this.inputLayout = inputLayout;
	}

	public void addIndicatorView(TextView indicatorView, int indicatorIndex) {
		// In this class the row and the frame are assigned only here, together, on the first add.
		if (this.indicatorArea == null && this.errorFrame == null) {
			this.indicatorArea = new LinearLayout(this.context);
			this.indicatorArea.setOrientation(0);
			// The row is appended at full width and wrap-content height; the frame goes first and
			// a weight-1 spacer after it pushes later indicators to the far end.
			this.inputLayout.addView(this.indicatorArea, -1, -2);
			this.errorFrame = new FrameLayout(this.context);
			FrameLayout.LayoutParams errorFrameLayoutParams = new FrameLayout.LayoutParams(-2, -2);
			this.indicatorArea.addView(this.errorFrame, -1, errorFrameLayoutParams);
			Space spacer = new Space(this.context);
			LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(0, 0, 1.0F);
			this.indicatorArea.addView(spacer, spacerLayoutParams);
			// Padding can only be aligned once an edit text exists; otherwise it waits for a later
			// adjustIndicatorPadding call.
			if (this.inputLayout.getEditText() != null) {
				this.adjustIndicatorPadding();
			}
		}

		// Indices 0 and 1 share the error frame and overlap there; any other index is a child
		// position in the row, e.g. 2 lands after the frame and the spacer.
		boolean indicatorIndexZeroOrOne = (indicatorIndex == 0) || (indicatorIndex == 1);
		if (indicatorIndexZeroOrOne) {
			this.errorFrame.setVisibility(View.VISIBLE);
			this.errorFrame.addView(indicatorView);
			++this.errorViewCount;
		} else {
			this.indicatorArea.addView(indicatorView, indicatorIndex);
		}

		this.indicatorArea.setVisibility(View.VISIBLE);
		++this.indicatorViewCount;
	}

	public void adjustIndicatorPadding() {
		// Copies the edit text's start and end padding onto the row so captions line up with the
		// typed text; top and bottom stay zero.
		boolean indicatorAreaAndEditText_NotNull = (this.indicatorArea != null) && (this.inputLayout.getEditText() != null);
		if (indicatorAreaAndEditText_NotNull) {
			LinearLayout linearLayout = this.indicatorArea;
			EditText editText = this.inputLayout.getEditText();
			WeakHashMap tmpMap = ViewCompat.viewAnimatorMap;
			int start = ViewCompat.PaddingCompat.getPaddingStart(editText);
			int top = 0;
			EditText endEditText = this.inputLayout.getEditText();
			int end = ViewCompat.PaddingCompat.getPaddingEnd(endEditText);
			ViewCompat.PaddingCompat.setPaddingRelative(linearLayout, start, top, end, 0);
		}
	}

	/**
	 * Cancelling an AnimatorSet also fires its onAnimationEnd listener, so captionDisplayed and
	 * captionAnimator are updated at once.
	 */
	public void cancelCaptionAnimator() {
		if (this.captionAnimator != null) {
			this.captionAnimator.cancel();
		}
	}

	/**
	 * Adds animators for one caption view whose own state is captionState, but only if it is
	 * enabled and is either the outgoing caption (captionDisplayed) or the incoming one
	 * (captionDisplayed2). The incoming view fades to 1 over 167 ms and slides from
	 * -captionTranslationY to 0 over 217 ms; the outgoing view only fades to 0. Example: old 1,
	 * new 2 gives the helper view a fade-in plus slide and the error view a fade-out.
	 */
	public final void addCaptionAnimators(List<Animator> animators, boolean captionEnabled, TextView captionView, int captionState, int captionDisplayed, int captionDisplayed2) {
		if ((captionView != null) && (captionEnabled) && ((captionState == captionDisplayed2) || (captionState == captionDisplayed))) {
			float alphaValue;
			if (captionDisplayed2 == captionState) {
				alphaValue = 1f;
			} else {
				alphaValue = 0f;
			}

			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captionView, View.ALPHA, alphaValue);
			float animationDuration = 167.0F;
			alphaAnimator.setDuration((long) animationDuration);
			TimeInterpolator linearInterpolator = Interpolators.LINEAR;
			alphaAnimator.setInterpolator(linearInterpolator);
			animators.add(alphaAnimator);
			if (captionDisplayed2 == captionState) {
				TextView captionView2 = captionView;
				Property translationYProperty = View.TRANSLATION_Y;
				float positiveCaptionTranslateYdistance = this.captionTranslationY;
				float negativeCaptionTranslateYdistance = -positiveCaptionTranslateYdistance;
				float floatValues_0 = negativeCaptionTranslateYdistance;
				float floatValues_0_AndF = 0.0F;
				ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(captionView2, translationYProperty, floatValues_0, floatValues_0_AndF);
				long duration = 217L;
				translationYAnimator.setDuration(duration);
				TimeInterpolator interpolator = Interpolators.LINEAR_OUT_SLOW_IN;
				translationYAnimator.setInterpolator(interpolator);
				animators.add(translationYAnimator);
			}
		}
	}

	/**
	 * Maps a caption state to its view: 1 gives the error view, 2 the helper view, and anything
	 * else, 0 included, null.
	 */
	public final TextView captionViewForState(int captionDisplayed) {
		int state = captionDisplayed;
		TextView captionView;
		if (state != 1) {
			if (state != 2) {
				captionView = null;
			} else {
				captionView = this.helperTextView;
			}
		} else {
			captionView = this.errorView;
		}

		return captionView;
	}

	public void removeIndicatorView(TextView indicatorView, int indicatorIndex) {
		// Does nothing before the row has been created.
		if (this.indicatorArea != null) {
			boolean indicatorIndexZeroOrOne = (indicatorIndex == 0) || (indicatorIndex == 1);
			ViewGroup vg;
			if (indicatorIndexZeroOrOne && (vg = this.errorFrame) != null) {
				--this.errorViewCount;
				// The frame hides once its last error-slot view goes, before that view is removed.
				if (this.errorViewCount == 0) {
					vg.setVisibility(View.GONE);
				}

				this.errorFrame.removeView(indicatorView);
			} else {
				this.indicatorArea.removeView(indicatorView);
			}

			// The row count drops in either branch, so the row hides when nothing is left in it.
			this.indicatorViewCount -= 1;
			ViewGroup area = this.indicatorArea;
			if (this.indicatorViewCount == 0) {
				area.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Animation needs the layout to be laid out and enabled. It then animates when a transition is
	 * pending, the view is missing, or the view's text differs from text. Example: state 1 shown
	 * as 1, with the view reading "Bad" and text "Bad", gives false.
	 */
	public final boolean shouldAnimateCaption(TextView view, CharSequence text) {
		TextInputLayout inputLayout_TmpValue = this.inputLayout;
		WeakHashMap tmpMap = ViewCompat.viewAnimatorMap;
		boolean ret = ViewCompat.LayoutCompat.isLaidOut(inputLayout_TmpValue) && (this.inputLayout.isEnabled());
		if (ret) {
			boolean captionDisplayed_Empty_OrTextDifferent;
			if (this.captionState != this.captionDisplayed) {
				captionDisplayed_Empty_OrTextDifferent = true;
			} else if (view == null) {
				captionDisplayed_Empty_OrTextDifferent = true;
			} else {
				CharSequence text_Param1 = view.getText();
				boolean textEqual = TextUtils.equals(text_Param1, text);
				if (!textEqual) {
					captionDisplayed_Empty_OrTextDifferent = true;
				} else {
					captionDisplayed_Empty_OrTextDifferent = false;
				}
			}

			ret = captionDisplayed_Empty_OrTextDifferent;
		}
		return ret;
	}

	public int getErrorColor() {
		// Returns -1 when there is no error view.
		int errorTextColor = -1;
		TextView errorView = this.errorView;
		if (errorView != null) {
			errorTextColor = errorView.getCurrentTextColor();
		}

		return errorTextColor;
	}

	public boolean shouldShowError() {
		// True while the error caption is the target, the error view exists and the error text is
		// non-empty.
		boolean ret = (this.captionState == 1) && (this.errorView != null) && (!TextUtils.isEmpty(this.errorText));
		return ret;
	}

	public void updateErrorState() {
		this.errorText = null;
		// Cancelling first runs the end callback, so captionDisplayed holds the interrupted target
		// before it is read below.
		this.cancelCaptionAnimator();
		// When leaving the error caption, the helper becomes the target if it is enabled and
		// non-empty, otherwise none; for other displayed states the target is left as it is.
		if (this.captionDisplayed == 1) {
			boolean helperTextEnable_And_NotEmpty = this.helperTextEnabled && (!TextUtils.isEmpty(this.helperText));
			if (helperTextEnable_And_NotEmpty) {
				this.captionState = 2;
			} else {
				this.captionState = 0;
			}
		}

		// With null text, an error view holding non-null text counts as changed.
		boolean shouldAnimateCaption = this.shouldAnimateCaption(this.errorView, null);
		this.updateCaptionVisibility(this.captionDisplayed, this.captionState, shouldAnimateCaption);
	}

	/**
	 * Here visible means take the animated path; callers pass the result of shouldAnimateCaption.
	 */
	public final void updateCaptionVisibility(final int oldCaptionState, final int newCaptionState, boolean visible) {
		if (visible) {
			// Stored before it starts so a later cancelCaptionAnimator can interrupt it.
			AnimatorSet captionAnimatorSet = new AnimatorSet();
			this.captionAnimator = captionAnimatorSet;
			List captionAnimators = new ArrayList();
			// Both candidate views are offered; addCaptionAnimators skips any view that is neither
			// the old caption nor the new one.
			this.addCaptionAnimators(captionAnimators, this.helperTextEnabled, this.helperTextView, 2, oldCaptionState, newCaptionState);
			this.addCaptionAnimators(captionAnimators, this.errorEnabled, this.errorView, 1, oldCaptionState, newCaptionState);
			GeneralUtils.playAnimatorsTogether(captionAnimatorSet, captionAnimators);
			final TextView oldCaptionView = this.captionViewForState(oldCaptionState);
			final TextView newCaptionView = this.captionViewForState(newCaptionState);

			// At start the incoming view is made visible so its fade-in shows. At the end
			// captionDisplayed is committed. If there was an outgoing view, it is set INVISIBLE so
			// the row keeps its height, its error text is cleared when the old caption was the
			// error, and the new view's slide and alpha are reset.
			captionAnimatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animator) {
					if (newCaptionView != null) {
						newCaptionView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					captionDisplayed = newCaptionState;
					captionAnimator = null;
					if (oldCaptionView != null) {
						oldCaptionView.setVisibility(View.INVISIBLE);
						if (oldCaptionState == 1) {
							TextView currentErrorView = errorView;
							if (currentErrorView != null) {
								currentErrorView.setText(null);
							}
						}

						if (newCaptionView != null) {
							newCaptionView.setTranslationY(0f);
							newCaptionView.setAlpha(1f);
						}
					}
				}
			});
			captionAnimatorSet.start();
		} else if (oldCaptionState != newCaptionState) {
			if (newCaptionState != 0) {
				TextView captionView = this.captionViewForState(newCaptionState);
				if (captionView != null) {
					captionView.setVisibility(View.VISIBLE);
					captionView.setAlpha(1f);
				}
			}

			if (oldCaptionState != 0) {
				TextView captionView = this.captionViewForState(oldCaptionState);
				if (captionView != null) {
					captionView.setVisibility(View.INVISIBLE);
					if (oldCaptionState == 1) {
						captionView.setText(null);
					}
				}
			}

			this.captionDisplayed = newCaptionState;
		}

		this.inputLayout.s();
		this.inputLayout.v(visible, false);
		this.inputLayout.w();
	}
}
