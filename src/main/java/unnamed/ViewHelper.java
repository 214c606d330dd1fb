/*
 * Hit-tests a view tree with a breadth-first walk from the root. Only children whose on-screen
 * bounds contain the point are visited. It returns the first match when the matcher asks to stop
 * early, and otherwise the last match in walk order. A separate helper looks up a view's resource
 * entry name.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public final class ViewHelper {
    public static View findViewAt(View rootView, float screenX, float screenY, ViewMatcher predicate) {
        ArrayDeque<View> viewDeque = new ArrayDeque<>();
        viewDeque.add(rootView);
        int[] point = new int[2];
        // Keeps the latest match, so without early stopping the match found last in breadth-first
        // order is returned.
        View lastMatch = null;

        while (viewDeque.size() > 0) {
            View currentView = viewDeque.poll();
            ObjectUtils.requireNonNull(currentView, "view is required");
            // The root is always tested against the matcher, even when the point lies outside it.
            if (predicate.matches(currentView)) {
               if (predicate.stopOnFirstMatch()) {
                  return currentView;
               }
               lastMatch = currentView;
            }

            if (currentView instanceof ViewGroup) {
               ViewGroup group = (ViewGroup) currentView;

               for (int i = 0; i < group.getChildCount(); i++) {
                  View child = group.getChildAt(i);
                  // The screen location is written into one point array that is reused for every
                  // child.
                  child.getLocationOnScreen(point);
                  int left = point[0];
                  boolean isInside = true;
                  int top = point[1];
                  int width = child.getWidth();
                  int height = child.getHeight();
                  // The bounds are inclusive, so a point exactly on a child's right or bottom edge
                  // still counts as inside.
                  if (screenX < left
                     || screenX > left + width
                     || screenY < top
                     || screenY > top + height) {
                     isInside = false;
                  }

                  if (isInside) {
                     viewDeque.add(child);
                  }
               }
            }
         }

         // Null when no visited view matched.
         return lastMatch;
      }

      public static String getResourceName(View view) throws Resources.NotFoundException {
         int id = view.getId();
         Resources resources = view.getContext().getResources();
         // Returns an empty string when the context has no resources. getResourceEntryName throws
         // NotFoundException for an id with no resource entry.
         return resources != null ? resources.getResourceEntryName(id) : "";
      }
}
