/*
 * Internal callback contract: start receives context and data, process maps one envelope to
 * another, and finish and error report outcomes with the context.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface EventPipeline {

    void start(PipelineContext pipelineCtx, PipelineData data);

    EventEnvelope process(EventEnvelope envelope);

    void finish(PipelineContext pipelineCtx, EventEnvelope envelope);

    void error(PipelineContext pipelineCtx, PipelineError pipelineError);
}
