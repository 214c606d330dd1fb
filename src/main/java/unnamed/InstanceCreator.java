/*
 * Abstract factory that creates instances of a given class, together with a static check that
 * rejects interfaces and abstract classes.
 */
package unnamed;

import java.lang.reflect.Modifier;

public abstract class InstanceCreator
{
    public abstract <T> T newInstance(Class<T> paramClass)
            throws Exception;

    /**
     * Throws UnsupportedOperationException naming the class. The interface test runs first because
     * interfaces also carry the abstract modifier, so an interface gets the interface message.
     */
    public static void checkInstantiable(Class<?> paramClass)
    {
        int i = paramClass.getModifiers();
        if (Modifier.isInterface(i))
        {
            throw new UnsupportedOperationException(new StringBuilder().append("Interface can't be instantiated! Interface name: ").append(paramClass.getName()).toString());
        }
        if (Modifier.isAbstract(i))
        {
            throw new UnsupportedOperationException(new StringBuilder().append("Abstract class can't be instantiated! Class name: ").append(paramClass.getName()).toString());
        }
    }
}
