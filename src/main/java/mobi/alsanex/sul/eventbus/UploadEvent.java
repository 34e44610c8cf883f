/*
 * Empty event class; it carries no data beyond its type.
 */
package mobi.alsanex.sul.eventbus;

public class UploadEvent {
}
