/*
 * Immutable event carrying one badge number, with equality, hashing and text all based on that
 * number.
 */
package unnamed;

public final class UserBadgeEvent extends DefaultsBase2 {
   public final int userBadge;

   public UserBadgeEvent(int userBadge) {
      super(null);
      this.userBadge = userBadge;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserBadgeEvent)) {
         return false;
      } else {
         UserBadgeEvent event = (UserBadgeEvent)other;
         // Two events are equal exactly when their badge numbers match.
         return this.userBadge == event.userBadge;
      }
   }

   @Override
   public int hashCode() {
      // The badge value itself is the hash, which stays consistent with equals.
      return this.userBadge;
   }

   @Override
   public String toString() {
      return StringConcat6.concat("UserBadgeEvent(userBadge=", this.userBadge, ")");
   }
}
