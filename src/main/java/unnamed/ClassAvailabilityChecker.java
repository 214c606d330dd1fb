/*
 * Tests whether a class can be loaded and initialized by name, returning null or false instead of
 * throwing.
 */
package unnamed;

public class ClassAvailabilityChecker {
    public ClassAvailabilityChecker(int flags) {
    }

    public boolean isAvailable(String className, EventLoggerHolder eventLoggerHolder) {
        return loadClassOrNull(className, eventLoggerHolder != null ? eventLoggerHolder.getLogger() : null) != null;
    }

    /**
     * Class.forName also initializes the class, so a failing static initializer ends in the last
     * catch. Missing classes are logged at DEBUG and link or init failures at ERROR; nothing is
     * logged without a logger.
     */
    public Class<?> loadClassOrNull(String className, ClassLoadLogger logger) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            if (logger != null) {
                logger.warn(LogLevel.DEBUG, "Class not available:" + className, e);
            }
        } catch (UnsatisfiedLinkError e2) {
            if (logger != null) {
                logger.warn(LogLevel.ERROR, "Failed to load (UnsatisfiedLinkError) " + className, e2);
            }
        } catch (Throwable th) {
            if (logger != null) {
                logger.warn(LogLevel.ERROR, "Failed to initialize " + className, th);
            }
        }
        return null;
    }
}
