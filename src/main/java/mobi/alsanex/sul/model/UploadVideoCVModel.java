/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package mobi.alsanex.sul.model;

public class UploadVideoCVModel {}
