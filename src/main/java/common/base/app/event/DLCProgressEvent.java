package common.base.app.event;

/**
 * Posted while a downloadable content bundle is being downloaded.
 */
public class DLCProgressEvent {
}
