/*
 * Lists the actions on a member, each paired with the string that getValue returns. getAll builds
 * a new array of all six in declaration order.
 */
package unnamed;

public enum MemberAction implements ValueProvider {
    UNCONFIRMED("local_unconfirmed"),
    CONFIRMED("agree"),
    REFUSE("reject"),
    DELETE("remove"),
    MODIFY("modify"),
    QUIT("quit");

    public final String value;

    private MemberAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static final MemberAction[] getAll() {
        return new MemberAction[]{UNCONFIRMED, CONFIRMED, REFUSE, DELETE, MODIFY, QUIT};
    }
}
