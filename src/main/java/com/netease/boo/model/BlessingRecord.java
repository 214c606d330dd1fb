/*
 * Immutable value holding one blessing entry: a user id, a child id, a timestamp in milliseconds,
 * a BlessingType and a year, all fixed in the constructor. Moshi is asked to generate its JSON
 * adapter, and equals, hashCode and toString all cover the same five fields in declaration order.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonClass;

import unnamed.BlessingType;
import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

/**
 * Class Blessing Record.
 */
@JsonClass(generateAdapter = true)
public final class BlessingRecord {

    /**
     * User id.
     */
    public final String userId;

    /**
     * Child id.
     */
    public final String childId;

    /**
     * Blessing date mills.
     */
    public final long blessingDateMills;

    /**
     * Blessing type.
     */
    public final BlessingType blessingType;

    /**
     * Blessing record year.
     */
    public final int year;

    /**
     * Class constructor specifying user id, child id, date mills, type and year.
     *
     * @param userId           user id
     * @param childId          child id
     * @param blessingDateMills long
     * @param blessingType     blessing type
     * @param year             int
     */
    public BlessingRecord(String userId, String childId, long blessingDateMills, BlessingType blessingType, int year) {
        this.userId = userId;
        this.childId = childId;
        this.blessingDateMills = blessingDateMills;
        this.blessingType = blessingType;
        this.year = year;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BlessingRecord)) {
            return false;
        } else {
            BlessingRecord blessingRecord = (BlessingRecord) o;
            // Ids are compared with Kotlin's null-tolerant equality, the long and int by value,
            // and blessingType by reference; all five must match.
            return Intrinsics.areEqual(this.userId, blessingRecord.userId) && Intrinsics.areEqual(this.childId, blessingRecord.childId) && this.blessingDateMills == blessingRecord.blessingDateMills && this.blessingType == blessingRecord.blessingType && this.year == blessingRecord.year;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = userId.hashCode() * 31;
        hashCode = HashUtil.combineHash(childId, hashCode, 31);
        // Folds the 64-bit time into 32 bits by XORing its high and low halves: for 4294967301
        // (high half 1, low half 5) the added term is 5 ^ 1 = 4.
        hashCode = (hashCode + (int) (blessingDateMills ^ blessingDateMills >>> 32)) * 31;
        hashCode = (blessingType.hashCode() + hashCode) * 31;
        return hashCode + year;
    }

    @Override
    public String toString() {
        // Renders every field in declaration order inside BlessingRecord(...), with the long and
        // int appended as numbers.
        return StringConcatenator.concatenate("BlessingRecord(userId=", userId, ", childId=", childId, ", blessingDateMills=").append(blessingDateMills)
                .append(", blessingType=").append(blessingType).append(", year=").append(year).append(")").toString();
    }
}
