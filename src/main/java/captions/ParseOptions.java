/*
 * Empty options type that CaptionParser.parse accepts with each call.
 */
package captions;

public class ParseOptions {
}
