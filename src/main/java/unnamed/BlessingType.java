package unnamed;

/**
 * The blessing a child's age calls for: thirty days, a hundred days or a birthday (BlessingHelper
 * picks one; BlessingRecord keeps it).
 */
public enum BlessingType {
    TYPE_THIRTY,
    TYPE_HUNDRED,
    TYPE_BIRTH
}
