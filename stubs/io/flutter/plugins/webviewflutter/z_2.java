// Stand-in for the webview plugin's web view class (outside code, not served here).
package io.flutter.plugins.webviewflutter;

public class z_2 {
}
