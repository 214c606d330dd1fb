/*
 * Holds one selectable age-year entry (display text, a current flag, an id, a validity flag and a
 * count named lastYearMonthCount) and gives it value equality over all five fields. Only isCurrent
 * can change after construction. Both equals and hashCode read isCurrent, so changing it while the
 * item sits in a hash-based collection leaves the item under a stale hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AgeYearItem {
    
    public final String text;
    /**
     * This is the only mutable field, yet it takes part in equality and hashing like the final
     * ones.
     */
    public boolean isCurrent;
    public final int id;
    public final boolean isValid;
    public final int lastYearMonthCount;
    
    public AgeYearItem(String itemText, boolean isCurrent, int id, boolean isValid, int lastYearMonthCount) {
        // A null itemText throws before any field is set, so text is never null and hashCode can
        // call text.hashCode() directly.
        Intrinsics.checkNotNullParameter(itemText, "itemText");
        
        this.text = itemText;
        this.isCurrent = isCurrent;
        this.id = id;
        this.isValid = isValid;
        this.lastYearMonthCount = lastYearMonthCount;
    }
    
    // Bit 2 of the mask selects the default isCurrent (false), bit 8 the default isValid (true).
    public AgeYearItem(String itemText, boolean isCurrent, int id, boolean isValid, int lastYearMonthCount, int defaultsMask) {
        // Other mask bits are ignored. For example, a mask of 10 (2 + 8) forces isCurrent to false
        // and isValid to true, whatever values were passed in.
        this(itemText, (defaultsMask & 2) != 0 ? false : isCurrent, id, (defaultsMask & 8) != 0 ? true : isValid, lastYearMonthCount);
    }
    
    @Override
    public boolean equals(Object other) {
        // The identity check returns true at once; otherwise the fields are compared in
        // declaration order, and the first difference returns false.
        if (this != other) {
            if (!(other instanceof AgeYearItem)) {
                return false;
            }
            
            AgeYearItem otherItem = (AgeYearItem) other;
            if (!Intrinsics.areEqual(this.text, otherItem.text)) {
                return false;
            }
            if (this.isCurrent != otherItem.isCurrent) {
                return false;
            }
            if (this.id != otherItem.id) {
                return false;
            }
            if (this.isValid != otherItem.isValid) {
                return false;
            }
            return this.lastYearMonthCount == otherItem.lastYearMonthCount;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        int hashCode = this.text.hashCode();
        
        int isCurrentHash = this.isCurrent ? 1 : 0;
        int isValidHash = this.isValid ? 1 : 0;
        
        // This is a 31-multiplier fold in field order, with each boolean counted as 1 or 0, and
        // overflow wraps silently. For example, text hash 1, isCurrent true, id 2, isValid false
        // and count 3 give ((((1*31+1)*31+2)*31+0)*31+3) = 955237.
        return (((((hashCode * 31) + isCurrentHash) * 31) + this.id) * 31 + isValidHash) * 31 + this.lastYearMonthCount;
    }
    
    @Override
    public String toString() {
        String text = this.text;
        boolean isCurrent = this.isCurrent;
        int id = this.id;
        boolean isValid = this.isValid;
        int lastYearMonthCount = this.lastYearMonthCount;
        
        StringBuilder sb = new StringBuilder();
        // The label reads itemText even though the field is named text, giving output such as
        // AgeYearItem(itemText=abc, isCurrent=true, id=2, isValid=false, lastYearMonthCount=3).
        sb.append("AgeYearItem(itemText=");
        sb.append(text);
        sb.append(", isCurrent=");
        sb.append(isCurrent);
        sb.append(", id=");
        sb.append(id);
        sb.append(", isValid=");
        sb.append(isValid);
        sb.append(", lastYearMonthCount=");
        sb.append(lastYearMonthCount);
        sb.append(")");
        
        return sb.toString();
    }
}
