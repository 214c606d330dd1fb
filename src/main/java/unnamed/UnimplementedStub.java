/*
 * Operation subclass whose execute override never returns normally.
 */
package unnamed;

public class UnimplementedStub extends Operation {
    @Override
    public void execute() {
        throw null;
    }
}
