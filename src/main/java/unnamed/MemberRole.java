/*
 * Member roles, each carrying the string that getValue returns; MEMBER_MODIFY carries admin.
 */
package unnamed;

public enum MemberRole implements ValueProvider {
    UPLOAD("upload"),
    MEMBER_MODIFY("admin");

    public final String value;

    private MemberRole(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
