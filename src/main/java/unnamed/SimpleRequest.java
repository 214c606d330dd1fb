/*
 * Request built with the DEFAULT source type and 0 as its last argument; a context that is not a
 * ClientContextImpl throws ClassCastException at the cast.
 */
package unnamed;

public class SimpleRequest extends BaseRequest
{

    public SimpleRequest(final ClientContext context, final String url, final String fileName)
    {
        super(RequestSources.SourceType.DEFAULT, ((ClientContextImpl) context).getRequestContext(), url, fileName, 0);
    }
}
