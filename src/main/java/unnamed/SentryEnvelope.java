/*
 * Pairs an envelope header with its items.
 */
package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class SentryEnvelope {
    public final Iterable<ei2> items;

    public SentryEnvelope(io.sentry.protocol.o id, io.sentry.protocol.m details, ei2 item) {
        // Builds the header from id and details and wraps the single item in a one-element list.
        fv1.a(item, "SentryEnvelopeItem is required.");
        this.header = new wh2(id, details);
        ArrayList<ei2> arrayList = new ArrayList<>(1);
        arrayList.add(item);
        this.items = arrayList;
    }

    public final wh2 header;

    public SentryEnvelope(wh2 header, Iterable<ei2> items) {
        // Takes header and items as given; only the header is passed to fv1.a.
        fv1.a(header, "SentryEnvelopeHeader is required.");
        this.header = header;
        this.items = items;
    }
}
