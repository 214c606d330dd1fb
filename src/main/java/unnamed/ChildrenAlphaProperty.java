/*
 * Animatable property that sets the alpha of every direct child of a ViewGroup at once, leaving
 * the group's own alpha alone; the last value set is kept in a view tag so get can report it.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(ViewGroup object) {
    Float value = (Float) object.getTag(MaterialIds.mtrl_internal_children_alpha_tag);
    // Before any set there is no tag, so the property reads as fully opaque.
    return value != null ? value : 1f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    float alpha = value;
    object.setTag(MaterialIds.mtrl_internal_children_alpha_tag, alpha);
    final int childrenCount = object.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      object.getChildAt(i).setAlpha(alpha);
    }
  }
}
