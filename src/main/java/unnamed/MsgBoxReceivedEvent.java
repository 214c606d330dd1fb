/*
 * Value object carrying a received MsgBox and the id of the child it belongs to, with equality,
 * hashing and a text form built over both fields.
 */
package unnamed;

import com.netease.boo.model.msgBox.MsgBox;
import kotlin.jvm.internal.Intrinsics;

public final class MsgBoxReceivedEvent extends AbstractPlaceholder {
    public final MsgBox msgBox;
    public final String childId;

    public MsgBoxReceivedEvent(MsgBox msgBoardItem, String childId) {
        super(null);
        this.msgBox = msgBoardItem;
        this.childId = childId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MsgBoxReceivedEvent)) {
            return false;
        }
        MsgBoxReceivedEvent that = (MsgBoxReceivedEvent) other;
        if (!Intrinsics.areEqual(this.msgBox, that.msgBox)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childId, that.childId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MsgBox msgBoardItem = this.msgBox;
        // Null-safe combination computed as hash(msgBox) * 31 + hash(childId), where a null field
        // counts as 0; for example, two null fields give 0.
        int result = (msgBoardItem == null ? 0 : msgBoardItem.hashCode()) * 31;
        String str = this.childId;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        MsgBox msgBoardItem = this.msgBox;
        String id = this.childId;
        // The printed name and first label differ from this class's names, so logs show
        // NewMsgBoardEvent(msgBoardItem=..., childId=...).
        return "NewMsgBoardEvent(msgBoardItem=" + msgBoardItem + ", childId=" + id + ")";
    }
}
