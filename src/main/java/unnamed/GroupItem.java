/*
 * A list header for a group, identified only by child birth time and group time. Equality and
 * hashing use just those two values, so the mutable expanded, visible and enabled flags never
 * affect identity. For Selectable, isActive and setFlag read and write expanded, and isAttached
 * returns visible.
 */
package unnamed;

public final class GroupItem extends ListItem implements Selectable {
   public final long childBirthTimeMillis;
   /**
    * Starts true; no method here reads it.
    */
   public boolean enabled;
   public boolean expanded;
   public final long groupTimeLocalMills;
   public boolean visible;
   /** False for a header that carries only a growth record. */
   public boolean hasMedia = true;

   public GroupItem(long childBirthTimeMillis, long groupTimeLocalMills) {
      super(ItemType.GROUP);
      this.childBirthTimeMillis = childBirthTimeMillis;
      this.groupTimeLocalMills = groupTimeLocalMills;
      this.visible = true;
      this.enabled = true;
   }

   /**
    * Two items that differ only in their flags or hasMedia compare equal.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GroupItem)) {
         return false;
      } else {
         if (this.childBirthTimeMillis != ((GroupItem)other).childBirthTimeMillis) {
            return false;
         } else {
            return this.groupTimeLocalMills == ((GroupItem)other).groupTimeLocalMills;
         }
      }
   }

   @Override
   public int hashCode() {
      long bits = this.childBirthTimeMillis;
      // Folds the high 32 bits into the low 32 by XOR, as Long.hashCode does; for 4294967296 the
      // result is 1.
      int birthHash = (int)(bits ^ bits >>> 32);
      bits = this.groupTimeLocalMills;
      int groupHash = (int)(bits >>> 32 ^ bits);
      // Combining both fields this way keeps equal items at equal hashes.
      return birthHash * 31 + groupHash;
   }

   @Override
   public boolean isActive() {
      return this.expanded;
   }

   @Override
   public boolean isAttached() {
      return this.visible;
   }

   @Override
   public void setFlag(boolean expanded) {
      this.expanded = expanded;
   }

   /**
    * The flags and hasMedia are left out of the text.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GroupItem(childBirthTimeMillis=");
      builder.append(this.childBirthTimeMillis).append(", groupTimeLocalMills=");
      builder.append(this.groupTimeLocalMills);
      builder.append(')');
      return builder.toString();
   }
}
