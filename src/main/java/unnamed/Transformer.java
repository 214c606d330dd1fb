/*
 * Contract for turning one ContentPayload into another.
 */
package unnamed;

public interface Transformer {
	ContentPayload transform(ContentPayload payload);
}
