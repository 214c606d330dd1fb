package unnamed;

import com.netease.boo.repository.MediaEvent;

/**
 * Adds no members; it only narrows EventListener to MediaEvent events.
 */
public interface MediaEventSubscriber extends EventListener<MediaEvent> {
}
