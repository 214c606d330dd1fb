/*
 * Holds the shared AngledString key built from RESUME_TOKEN.
 */
package unnamed;

public final class ResumeKeys {
    public static final AngledString RESUME_TOKEN_KEY= new AngledString("RESUME_TOKEN");
}
