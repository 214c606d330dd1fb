/*
 * Reads an int reached through a stored relative offset in a buffer-backed table, or 0 when the
 * field's offset is zero.
 */
package unnamed;

public final class FlatTable extends BaseItem {
   public final int getIntField() {
      int fieldOffset = this.offset(6);
      int value;
      int fieldPosition;
      if (fieldOffset != 0) {
         fieldPosition = this.position + fieldOffset;
         // Adds the relative offset stored at the field's position to reach the int.
         fieldOffset = this.buffer.getInt(fieldPosition) + fieldPosition;
         value = this.buffer.getInt(fieldOffset);
      } else {
         value = 0;
      }

      return value;
   }
}
