/*
 * Instance allocator that creates objects by invoking a stored method on a stored target, passing
 * the requested class as the only argument, after the base class check on that class.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 通过反射调用指定方法创建实例
 */
public class ReflectiveFactory extends InstanceAllocator {
    public final Object target;
    public final Method method;

    public ReflectiveFactory(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newInstance(Class<T> type) throws Exception {
        InstanceAllocator.checkInstantiable(type);
        // The result is cast without a check, so its type must match what the caller expects.
        return (T) method.invoke(target, type);
    }
}
