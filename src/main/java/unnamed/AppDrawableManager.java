/*
 * Keeps one process-wide drawable manager that wraps a DrawableManager delegate and adds
 * app-specific tinting rules to it. The first getInstance call runs initialize, which creates the
 * singleton and its delegate. It then installs a Hooks object on the delegate that maps drawable
 * ids to tint lists, builds layered star drawables and applies colour filters. getDrawable and
 * getColorStateList forward to the delegate under the instance lock. applyDrawableTint is a
 * separate static helper that turns a TintConfig plus a view state set into a colour filter on a
 * given drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;

public final class AppDrawableManager {
    /**
     * Mode used by applyTint when the caller passes none; SRC_IN keeps the drawable's alpha and
     * fills it with the tint colour.
     */
    public static final PorterDuff.Mode defaultTintMode = PorterDuff.Mode.SRC_IN;
    /**
     * Set only inside initialize; getInstance and initialize are both synchronized on the class,
     * so callers going through them see one value.
     */
    public static AppDrawableManager instance;
    public DrawableManager delegate;

    /**
     * Lazily creates the singleton; the null check and initialize run under the same class lock,
     * so concurrent first calls produce one instance.
     */
    public static synchronized AppDrawableManager getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public static synchronized PorterDuffColorFilter createTintFilter(int color, PorterDuff.Mode mode) {
        return DrawableManager.createTintFilter(color, mode);
    }

    /**
     * Does nothing once the instance exists. The instance field is assigned before the delegate
     * and hooks, but getInstance callers hold the class lock until all of them are set.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            AppDrawableManager manager = new AppDrawableManager();
            instance = manager;
            manager.delegate = DrawableManager.newInstance();
            DrawableManager drawableManager = instance.delegate;
            final int[] textFieldIds = {DrawableIds.abc_textfield_search_default_mtrl_alpha, DrawableIds.abc_textfield_default_mtrl_alpha, DrawableIds.abc_ab_share_pack_mtrl_alpha};
            // Ids whose tint is the theme's colorControlNormal list in getTintList.
            final int[] controlNormalTintIds = {DrawableIds.abc_ic_commit_search_api_mtrl_alpha, DrawableIds.abc_seekbar_tick_mark_material, DrawableIds.abc_ic_menu_share_mtrl_alpha, DrawableIds.abc_ic_menu_copy_mtrl_am_alpha, DrawableIds.abc_ic_menu_cut_mtrl_alpha, DrawableIds.abc_ic_menu_selectall_mtrl_alpha, DrawableIds.abc_ic_menu_paste_mtrl_am_alpha};
            final int[] activatedIds = {DrawableIds.abc_textfield_activated_mtrl_alpha, DrawableIds.abc_textfield_search_activated_mtrl_alpha, DrawableIds.abc_cab_background_top_mtrl_alpha, DrawableIds.abc_text_cursor_material, DrawableIds.abc_text_select_handle_left_mtrl, DrawableIds.abc_text_select_handle_middle_mtrl, DrawableIds.abc_text_select_handle_right_mtrl};
            final int[] multiplyBackgroundIds = {DrawableIds.abc_popup_background_mtrl_mult, DrawableIds.abc_cab_background_internal_bg, DrawableIds.abc_menu_hardkey_panel_mtrl_mult};
            // Ids tinted with the shared default tint list.
            final int[] defaultTintIds = {DrawableIds.abc_tab_indicator_material, DrawableIds.abc_textfield_search_material};
            // Static and animated check box and radio drawables share the checkable-button tint
            // list.
            final int[] checkableButtonIds = {DrawableIds.abc_btn_check_material, DrawableIds.abc_btn_radio_material, DrawableIds.abc_btn_check_material_anim, DrawableIds.abc_btn_radio_material_anim};
            DrawableManager.Hooks hooks = new DrawableManager.Hooks() {
                // Linear scan; an empty array yields false.
                public final boolean containsId(int[] ids, int id) {
                    for (int candidate : ids) {
                        if (candidate == id) {
                            return true;
                        }
                    }
                    return false;
                }

                // Builds a three-layer star drawable sized by the dimension resource. Layer 0 is
                // the full star, layer 1 the half star, and layer 2 a copy of the full star that
                // repeats along X. A star is reused when it is already a BitmapDrawable of exactly
                // that size; otherwise it is painted into a new square ARGB_8888 bitmap.
                public final LayerDrawable createRatingDrawable(DrawableManager resourceManager, Context context, int dimenRes) {
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenRes);
                    Drawable drawable = resourceManager.getDrawable(context, DrawableIds.abc_star_black_48dp);
                    Drawable drawable2 = resourceManager.getDrawable(context, DrawableIds.abc_star_half_black_48dp);
                    BitmapDrawable bitmapDrawable;
                    BitmapDrawable bitmapDrawable2;
                    // Example: if the dimension resolves to 16 px and the star is a 16×16 bitmap,
                    // that drawable becomes layer 0 and layer 2 wraps the same bitmap. A 24×24 or
                    // non-bitmap star is instead drawn scaled into a fresh 16×16 bitmap, which
                    // both layers then share.
                    if ((drawable instanceof BitmapDrawable) && drawable.getIntrinsicWidth() == dimensionPixelSize && drawable.getIntrinsicHeight() == dimensionPixelSize) {
                        bitmapDrawable = (BitmapDrawable) drawable;
                        bitmapDrawable2 = new BitmapDrawable(bitmapDrawable.getBitmap());
                    } else {
                        Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(createBitmap);
                        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                        drawable.draw(canvas);
                        bitmapDrawable = new BitmapDrawable(createBitmap);
                        bitmapDrawable2 = new BitmapDrawable(createBitmap);
                    }
                    // Only the top layer repeats its bitmap across its width; layers 0 and 1 keep
                    // the default single-image drawing.
                    bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
                    // The half star gets the same reuse-or-repaint test, but it needs no second
                    // wrapper because it appears in one layer only.
                    BitmapDrawable bitmapDrawable3 = (!(drawable2 instanceof BitmapDrawable) || drawable2.getIntrinsicWidth() != dimensionPixelSize || drawable2.getIntrinsicHeight() != dimensionPixelSize) ? null : (BitmapDrawable) drawable2;
                    if (bitmapDrawable3 == null) {
                        Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(createBitmap2);
                        drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                        drawable2.draw(canvas2);
                        bitmapDrawable3 = new BitmapDrawable(createBitmap2);
                    }
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable3, bitmapDrawable2});
                    // Each layer is given an id so code holding the LayerDrawable can find it by
                    // id instead of by index.
                    layerDrawable.setId(0, 16908288);
                    layerDrawable.setId(1, 16908303);
                    layerDrawable.setId(2, 16908301);
                    return layerDrawable;
                }

                // Resolves a tint list for a drawable id, or null for any id not handled below.
                // Exact id matches are checked first, then the membership arrays, then the seekbar
                // thumb.
                public ColorStateList getTintList(Context context, int id) {
                    if (id == DrawableIds.abc_edit_text_material) {
                        return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_edittext);
                    }
                    if (id == DrawableIds.abc_switch_track_mtrl_alpha) {
                        return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_switch_track);
                    }
                    if (id == DrawableIds.abc_switch_thumb_material) {
                        // Entries are ordered disabled, checked, default. A ColorStateList uses
                        // the first entry whose state set matches, so the empty set placed last
                        // acts as the fallback.
                        int[][] states = new int[3][];
                        int[] colors = new int[3];
                        int thumbAttr = ThemeAttrIds.colorSwitchThumbNormal;
                        ColorStateList themeColorStateList = ThemeColors.getThemeColorStateList(context, thumbAttr);
                        // When the theme attribute is itself a stateful list, its own disabled and
                        // default colours are reused. Otherwise the disabled colour is derived
                        // from the plain theme colour by getDisabledColor.
                        if (themeColorStateList != null && themeColorStateList.isStateful()) {
                            states[0] = ThemeColors.DISABLED_STATE_SET;
                            // Falls back to 0 if the theme list has no entry for the disabled set.
                            colors[0] = themeColorStateList.getColorForState(states[0], 0);
                            states[1] = ThemeColors.CHECKED_STATE_SET;
                            colors[1] = ThemeColors.getThemeColor(context, ThemeAttrIds.colorControlActivated);
                            states[2] = ThemeColors.EMPTY_STATE_SET;
                            colors[2] = themeColorStateList.getDefaultColor();
                        } else {
                            states[0] = ThemeColors.DISABLED_STATE_SET;
                            colors[0] = ThemeColors.getDisabledColor(context, thumbAttr);
                            states[1] = ThemeColors.CHECKED_STATE_SET;
                            colors[1] = ThemeColors.getThemeColor(context, ThemeAttrIds.colorControlActivated);
                            states[2] = ThemeColors.EMPTY_STATE_SET;
                            colors[2] = ThemeColors.getThemeColor(context, thumbAttr);
                        }
                        return new ColorStateList(states, colors);
                    } else if (id == DrawableIds.abc_btn_default_mtrl_shape) {
                        return createDefaultTint(context, ThemeColors.getThemeColor(context, ThemeAttrIds.colorButtonNormal));
                    } else {
                        if (id == DrawableIds.abc_btn_borderless_material) {
                            // Borderless buttons use 0 as the base, so the resting state gets
                            // colour 0 and pressed or focused get the highlight blended with 0.
                            return createDefaultTint(context, 0);
                        }
                        if (id == DrawableIds.abc_btn_colored_material) {
                            return createDefaultTint(context, ThemeColors.getThemeColor(context, ThemeAttrIds.colorAccent));
                        }
                        if (id == DrawableIds.abc_spinner_mtrl_am_alpha || id == DrawableIds.abc_spinner_textfield_background_material) {
                            return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_spinner);
                        }
                        if (containsId(controlNormalTintIds, id)) {
                            return ThemeColors.getThemeColorStateList(context, ThemeAttrIds.colorControlNormal);
                        }
                        if (containsId(defaultTintIds, id)) {
                            return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_default);
                        }
                        if (containsId(checkableButtonIds, id)) {
                            return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_btn_checkable);
                        }
                        // The seekbar thumb is the last id tested; every other id ends here with
                        // null.
                        if (id != DrawableIds.abc_seekbar_thumb_material) {
                            return null;
                        }
                        return DrawableResourceLoader.loadTintList(context, TintListIds.abc_tint_seek_thumb);
                    }
                }

                // Mutates first only when DrawableChecks reports the drawable as wrapped, so the
                // filter lands on the instance mutate returns.
                public final void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
                    Drawable mutate = DrawableChecks.isWrapped(drawable) ? drawable.mutate() : drawable;
                    if (mode == null) {
                        mode = AppDrawableManager.defaultTintMode;
                    }
                    mutate.setColorFilter(AppDrawableManager.createTintFilter(color, mode));
                }

                // Builds a four-state list for button backgrounds. Because a ColorStateList uses
                // the first matching entry, disabled wins over pressed or focused, and the empty
                // set placed last catches every other state with baseColor. Pressed and focused
                // share the blend of colorControlHighlight with baseColor.
                public final ColorStateList createDefaultTint(Context context, int baseColor) {
                    int[][] states = new int[4][];
                    int[] colors = new int[4];
                    int themeColor = ThemeColors.getThemeColor(context, ThemeAttrIds.colorControlHighlight);
                    int disabledColor = ThemeColors.getDisabledColor(context, ThemeAttrIds.colorButtonNormal);
                    states[0] = ThemeColors.DISABLED_STATE_SET;
                    colors[0] = disabledColor;
                    states[1] = ThemeColors.PRESSED_STATE_SET;
                    colors[1] = ColorBlender.blend(themeColor, baseColor);
                    states[2] = ThemeColors.FOCUSED_STATE_SET;
                    colors[2] = ColorBlender.blend(themeColor, baseColor);
                    states[3] = ThemeColors.EMPTY_STATE_SET;
                    colors[3] = baseColor;
                    return new ColorStateList(states, colors);
                }
            };
            // The hooks are assigned while holding the delegate's monitor.
            synchronized (drawableManager) {
                drawableManager.hooks = hooks;
            }
        }
    }

    /**
     * Applies a TintConfig to a drawable for one state set. With neither a tint list nor a mode,
     * any filter is cleared. Otherwise the list's colour for stateSet (0 if unmatched) and the
     * configured or default mode form the filter. A missing list gives a null filter, which
     * removes any filter.
     */
    public static void applyDrawableTint(Drawable drawable, TintConfig tintConfig, int[] stateSet) {
        PorterDuff.Mode mode = DrawableManager.DEFAULT_MODE;
        // If mutating a wrapped drawable returns a different instance, a tint would land on an
        // object the caller does not hold, so the method logs and leaves the drawable untouched.
        if (DrawableChecks.isWrapped(drawable) && drawable.mutate() != drawable) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }
        boolean hasTintList = tintConfig.hasTintList;
        if (!hasTintList && !tintConfig.hasTintMode) {
            drawable.clearColorFilter();
        } else {
            ColorStateList tintList = hasTintList ? tintConfig.tintList : null;
            PorterDuff.Mode tintMode = tintConfig.hasTintMode ? tintConfig.tintMode : DrawableManager.DEFAULT_MODE;
            drawable.setColorFilter(tintList != null && tintMode != null ? DrawableManager.createTintFilter(tintList.getColorForState(stateSet, 0), tintMode) : null);
        }
        // On API 23 and below the drawable is invalidated explicitly after its filter changes;
        // newer versions skip this call.
        if (Build.VERSION.SDK_INT <= 23) {
            drawable.invalidateSelf();
        }
    }

    /**
     * Both accessors hold the instance lock while forwarding, so calls through this manager into
     * the delegate never overlap.
     */
    public synchronized Drawable getDrawable(Context context, int id) {
        return this.delegate.getDrawable(context, id);
    }

    public synchronized ColorStateList getColorStateList(Context context, int id) {
        return this.delegate.getTintList(context, id);
    }
}
