/*
 * Creates one caption output track per caption format, in list order, and stores each in
 * captionTracks at the same index. Each format's mime type must be CEA-608 or CEA-708, and the new
 * track gets a format built from a few of the original's fields.
 */
package unnamed;

import java.util.List;

public final class ClosedCaptionTracks {
    public final List<wk0> captionFormats;
    public final sz2[] captionTracks;

    public ClosedCaptionTracks(List<wk0> list) {
        this.captionFormats = list;
        // Sized to the list but left empty until createCaptionTracks fills it.
        this.captionTracks = new sz2[list.size()];
    }

    public void createCaptionTracks(vf0 extractorOutput, i13.d idGenerator) {
        String str;
        for (int i = 0; i < this.captionTracks.length; i++) {
            idGenerator.a();
            sz2 trackOutput = extractorOutput.j(idGenerator.c(), 3);
            wk0 format = this.captionFormats.get(i);
            String mimeType = format.l;
            // Only these two mime types pass the check made through ra.b with the message built
            // below.
            boolean isCea = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            String valueOf = String.valueOf(mimeType);
            if (valueOf.length() == 0) {
                str = new String("Invalid closed caption mime type provided: ");
            } else {
                str = "Invalid closed caption mime type provided: ".concat(valueOf);
            }
            ra.b(isCea, str);
            String id = format.a;
            // A format without its own id takes one from idGenerator.b().
            if (id == null) {
                id = idGenerator.b();
            }
            wk0.b builder = new wk0.b();
            builder.a = id;
            builder.k = mimeType;
            builder.d = format.d;
            builder.c = format.c;
            builder.C = format.I;
            builder.m = format.n;
            trackOutput.e(builder.a());
            this.captionTracks[i] = trackOutput;
        }
    }
}
