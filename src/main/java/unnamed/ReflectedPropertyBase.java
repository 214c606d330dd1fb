/*
 * Abstract PropertyReference that passes owner, template, name, getter and flags unchanged to its
 * superclass.
 */
package unnamed;

public abstract class ReflectedPropertyBase extends PropertyReference {

  public ReflectedPropertyBase(
      Object owner, Class<?> template, String name, String getter, int flags) {
    super(owner, template, name, getter, flags);
  }

}
