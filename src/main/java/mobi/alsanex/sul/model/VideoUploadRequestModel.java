/*
 * Request type with no fields, so Gson serialises it as {}.
 */
package mobi.alsanex.sul.model;

public class VideoUploadRequestModel {
}
